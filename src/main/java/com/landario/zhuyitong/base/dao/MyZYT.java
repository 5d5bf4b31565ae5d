/*
 * Static helpers shared by the app's screens. They send SMS verification-code requests and drive
 * the resend countdown. They build share sheets with OnekeyShare, adding a screenshot or
 * Glide-loaded image, a mini-program card and a copy-link tile. They also validate and submit
 * forms, build dialogs and bottom pop-ups, and read login state. The largest part, isToGood, turns
 * a link into a native screen by testing, in a fixed order, prefixes of the shop, forum, price and
 * app-page bases. goWeb and goWebAd open the default web page when isToGood returns true, and
 * otherwise load the link into one static WebView. Login state comes from the private "login"
 * preferences, where an empty uname means logged out; the login helpers park a pending target and
 * callback in MainActivity's static fields. Typefaces and the WebView are cached in static fields
 * on first use.
 */
package com.landario.zhuyitong.base.dao;

import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.pushlive.RecorderLetvActivity;
import android.animation.IntEvaluator;
import android.app.Activity;
import com.sobot.chat.api.model.ConsultingContent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.renromex.lib.view.FixLollipopWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.cfmmc.app.cfmmckh.common.HttpCallback;
import com.cfmmc.app.cfmmckh.common.ManagerUtil;
import com.hundsun.khylib.utils.NetworkUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.NewBasicClientCookie;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.ZYSCFragment;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.MyPlayVedioActivity;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.bean.UserInfo;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.BaseCallBackResult;
import com.landario.zhuyitong.base.newinterface.BaseCallSuccessBack;
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface;
import com.landario.zhuyitong.base.newinterface.Java2KotlinFunInterface;
import com.landario.zhuyitong.base.newinterface.NoDialogSubmitInterface;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.bj.BjQhActivity;
import com.landario.zhuyitong.bj.BjQhKhListActivity;
import com.landario.zhuyitong.bj.BjQhTieDetailActivity;
import com.landario.zhuyitong.bj.BjQhTieListActivity;
import com.landario.zhuyitong.db.bean.History;
import com.landario.zhuyitong.db.bean.History_Table;
import com.landario.zhuyitong.gkk.GKKActivity;
import com.landario.zhuyitong.gkk.GKKMsdkListActivity;
import com.landario.zhuyitong.gkk.GKKMyKcListActivity;
import com.landario.zhuyitong.gkk.GKKResultActivity;
import com.landario.zhuyitong.gkk.GKKTeacherDetailActivity;
import com.landario.zhuyitong.gkk.GKKTieDetailActivity;
import com.landario.zhuyitong.home.AppQianDaoActivity;
import com.landario.zhuyitong.home.BjNcListActivity;
import com.landario.zhuyitong.home.HomeZYGBAllListActivity;
import com.landario.zhuyitong.home.HomeZYGBDetailActivity;
import com.landario.zhuyitong.home.JjrListActivity;
import com.landario.zhuyitong.home.NewSearchAllActivity;
import com.landario.zhuyitong.home.PlayPigActivity;
import com.landario.zhuyitong.home.RuiQiDataListActivity;
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.home.TabAMoreActivity;
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity;
import com.landario.zhuyitong.home.TabAYaoActivity;
import com.landario.zhuyitong.home.ZhuYouZhiJia;
import com.landario.zhuyitong.kdf.AskDiseaseActivity;
import com.landario.zhuyitong.kdf.AskOtherActivity;
import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity;
import com.landario.zhuyitong.kdf.DoctorCenterActivity;
import com.landario.zhuyitong.kdf.FindDoctorActivity;
import com.landario.zhuyitong.kdf.KangDaiFuActivity;
import com.landario.zhuyitong.kdf.WZBCommentRecordActivity;
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity;
import com.landario.zhuyitong.luntan.LiveListActivity;
import com.landario.zhuyitong.luntan.LunTanDetailActivity;
import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity;
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity;
import com.landario.zhuyitong.luntan.LunTanSyspDetailActivity;
import com.landario.zhuyitong.luntan.LunTanZTListActivity;
import com.landario.zhuyitong.luntan.TradeListActivity;
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment;
import com.landario.zhuyitong.managepigfarm.MpfCreatZCActivity;
import com.landario.zhuyitong.managepigfarm.MpfHomeActivity;
import com.landario.zhuyitong.managepigfarm.bean.CreatZTGJInfo;
import com.landario.zhuyitong.msg.LuntanMessageActivity;
import com.landario.zhuyitong.msg.ZYSCMessageActActivity;
import com.landario.zhuyitong.msg.ZYSCMessageCareActivity;
import com.landario.zhuyitong.msg.ZYSCMessageInteractionActivity;
import com.landario.zhuyitong.msg.ZYSCMessageOrderActivity;
import com.landario.zhuyitong.msg.ZYSCMessageZanActivity;
import com.landario.zhuyitong.msg.ZckfMsgListActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.person.MyZYSCJifenActivity;
import com.landario.zhuyitong.person.PersonMsgActivity;
import com.landario.zhuyitong.person.PhoneAuthActivity;
import com.landario.zhuyitong.person.PullNewUserActivity;
import com.landario.zhuyitong.person.SubmitBJActivity;
import com.landario.zhuyitong.pigtool.PigToolGJFWActivity;
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity;
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity;
import com.landario.zhuyitong.pigtool.PigToolSypwActivity;
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity;
import com.landario.zhuyitong.shortvedio.HomeVideoListActivity;
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity;
import com.landario.zhuyitong.shortvedio.VideoDetailActivity;
import com.landario.zhuyitong.shortvedio.VideoTwDetailActivity;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.util.CalendarHintUtils;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.MD5;
import com.landario.zhuyitong.util.MyAnimationUtils;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.PackageUtils;
import com.landario.zhuyitong.util.StatusBarSelfUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ZYSCToPayUtils;
import com.landario.zhuyitong.view.BaseEditDialog;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.view.BaseViewDialog;
import com.landario.zhuyitong.view.DragGridView;
import com.landario.zhuyitong.view.DragView;
import com.landario.zhuyitong.view.MyPopupWindow;
import com.landario.zhuyitong.wxapi.WXEntryActivity;
import com.landario.zhuyitong.zixun.TabEDetailActivity;
import com.landario.zhuyitong.zixun.TabEFinanceActivity;
import com.landario.zhuyitong.zyh.ZyhTiaoActivity;
import com.landario.zhuyitong.zyh.ZzxCqListActivity;
import com.landario.zhuyitong.zyh.ZzxListActivity;
import com.landario.zhuyitong.zyh.ZzxPlayActivity;
import com.landario.zhuyitong.zyh.ZzxZsListActivity;
import com.landario.zhuyitong.zysc.AfterSaleRateActivity;
import com.landario.zhuyitong.zysc.AppXrzxActivity;
import com.landario.zhuyitong.zysc.CartActivity;
import com.landario.zhuyitong.zysc.DaySaleActivity;
import com.landario.zhuyitong.zysc.DrpUidKeyInterface;
import com.landario.zhuyitong.zysc.FromAdInterface;
import com.landario.zhuyitong.zysc.GetBonusActivity;
import com.landario.zhuyitong.zysc.GoodsCategoryActivity;
import com.landario.zhuyitong.zysc.GoodsDetailsActivity;
import com.landario.zhuyitong.zysc.PayStyleListActivity;
import com.landario.zhuyitong.zysc.StoreActivity;
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity;
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity;
import com.landario.zhuyitong.zysc.ZYSCFxjcAyzDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscApplyActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscOrderListActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreActivity;
import com.landario.zhuyitong.zysc.ZYSCFxscStoreMakeActivity;
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity;
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCKanJiaListActivity;
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity;
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchActivity;
import com.landario.zhuyitong.zysc.ZYSCSelfActivity;
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity;
import com.landario.zhuyitong.zysc.ZYSCZymsListActivity;
import com.landario.zhuyitong.zysc.bean.BaseShareBean;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysw.ZyswMainActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import screenShot.ScreenShot;

import tools.shenle.slbaseandroid.baseall.extensions.StringKt;

public class MyZYT {


    /**
     * One WebView shared by every loadWebUrl call. It is created on first use with the context
     * from UIUtils.getContext() and then reused, so each new load replaces whatever page the
     * previous call left in it. Callers that keep the returned reference all hold this same
     * instance.
     */
    private static WebView webView;

    /**
     * Returns a watcher that asks back.callBack() after every edit and restyles btn. A true answer
     * gives the active look (text_color_5, alpha 1), anything else the inactive look
     * (text_color_17, alpha 0.7). Only the appearance changes; enabled and clickable are left as
     * they are, so the click handler still has to validate on its own. Because the callback
     * decides, one watcher instance can be added to several fields that share one rule.
     */
    public static TextWatcher getSubmitBtnTextWatcher(TextView btn, Java2KotlinFunInterface<Boolean> back) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // callBack() returns a Boolean that is unboxed here, so the callback must return a
                // non-null value on every edit.
                if (back.callBack()) {
                    btn.setTextColor(UIUtils.getColor(R.color.text_color_5));
                    btn.setAlpha(1f);
                } else {
                    btn.setTextColor(UIUtils.getColor(R.color.text_color_17));
                    btn.setAlpha(0.7f);
                }
            }
        };
    }


    /**
     * 校验输入框是空显示灰色,非空和为空的点击才显示不同颜色
     *
     * @param et_phone
     * @param tv_code
     */
    public static void initYZM(EditText et_phone, final TextView tv_code) {
        // Recolors tv_code after each change to the phone field: text_color_8 when the field holds
        // text and tv_code is enabled, text_color_4 otherwise. Nothing happens until the first
        // edit, so the initial color must already be set in the layout. MyCountTime changes
        // clickable and focusable but not enabled, so an edit made while the countdown runs can
        // still switch the label to text_color_8.
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is not trimmed here, so a field holding only spaces counts as filled,
                // while setYZM later trims it and treats it as empty.
                if (!s.toString().isEmpty() && tv_code.isEnabled()) {
                    tv_code.setTextColor(UIUtils
                            .getColor(R.color.text_color_8));
                } else {
                    tv_code.setTextColor(UIUtils
                            .getColor(R.color.text_color_4));
                }

            }
        });
    }

    /**
     * 获取验证码
     *
     * @param et_phone
     */
    public static void setYZM(String formhash, EditText et_phone, TextView tv_code) {
        // Overload without a service_type; the tracking events sent by the String variant then
        // carry a null service_type.
        setYZM(formhash, et_phone, tv_code, null);
    }

    public static void setYZM(String formhash, EditText et_phone,
                              final TextView tv_code, String service_type) {
        // The trimmed text is passed on, so leading or trailing spaces never reach the request
        // URL.
        String phone = et_phone.getText().toString().trim();
        setYZM(formhash, phone, tv_code, service_type);
    }

    /**
     * Requests an SMS code for phone and shows the resend countdown on tv_code. With an empty
     * formhash it first GETs a fresh hash under tag "md5". The same anonymous callback is then
     * passed to postHttp as the listener for the send request, so the hash step and the send step
     * share one object and are told apart by tag. Every refused send, accepted send and network
     * failure of the send step is reported as a getVerificationCode event with service_type. The
     * current activity from UIUtils.getActivity() must implement BaseNeedInterface.
     */
    public static void setYZM(String formhash, String phone,
                              final TextView tv_code, String service_type) {
        if (UIUtils.isEmpty(formhash)) {
            final String finalPhone = phone;
            ((BaseNeedInterface) UIUtils.getActivity()).getHttp(
                    ConstantsUrl.INSTANCE.getLUNTAN_FATIE_MD5(), null, "md5",
                    new AsyncHttpInterface() {

                        @Override
                        public void on2Success(String tag, JSONObject json,
                                               Object[] args) throws Exception {
                            if ("md5".equals(tag)) {
                                String md5_bbs = json.optString("data");
                                // In this path the number is checked only after the hash response
                                // arrives. An empty number shows the toast and stops there, and no
                                // request or countdown follows.
                                if (finalPhone.equals("")) {
                                    UIUtils.showToastSafe("手机号不能为空");
                                    return;
                                }
                                // Body of each code request: the form hash, a device id from
                                // DeviceUtil, is_md5=1 and ZYTTongJiHelper's parameter string
                                // under scpre. The phone number is not a body field; it is
                                // appended directly to the SEND_YZM base URL.
                                RequestParams params = new RequestParams();
                                params.put("formhash", md5_bbs);
                                params.put("devid", DeviceUtil.getUniquePsuedoID());
                                params.put("is_md5", "1");
                                params.put("scpre", ZYTTongJiHelper.Companion.getDefault().getUpParamsStr());
                                ((BaseNeedInterface) UIUtils.getActivity())
                                        .postHttp(
                                                ConstantsUrl.INSTANCE.getSEND_YZM()
                                                        + finalPhone, params, "send", this);

                                // Here the countdown starts only after the hash arrived and the
                                // send was issued, so a failed hash request leaves tv_code
                                // clickable with its normal label. 15000 ms with 1000 ms ticks
                                // shows labels counting down from about 15 seconds.
                                new MyCountTime(15000, 1000, tv_code).start();

                            } else if ("send".equals(tag)) {
                                String message = json.optString("message");
                                // Any code other than 1 counts as a refusal. The server's message
                                // is shown as a toast and sent as fail_reason, and the method
                                // returns before the success toast and success event.
                                if (json.optInt("code") != 1) {
                                    UIUtils.showToastSafe(message);
                                    ZYTTongJiHelper.Companion.getDefault().track("getVerificationCode", (JSONObject object) -> {
                                        try {
                                            object.put("service_type", service_type);
                                            object.put("get_type", "手机号");
                                            object.put("is_success", false);
                                            object.put("fail_reason", message);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        return null;
                                    });
                                    return;
                                }
                                UIUtils.showToastSafe("短信验证码已发送，请注意查收");
                                ZYTTongJiHelper.Companion.getDefault().track("getVerificationCode", (JSONObject object) -> {
                                    try {
                                        object.put("service_type", service_type);
                                        object.put("get_type", "手机号");
                                        object.put("is_success", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                });
                            }
                        }

                        @Override
                        public void on2Start(String tag) {

                        }

                        @Override
                        public void on2Failure(String tag) {
                            // Any failed request shows the generic error. Only the send step is
                            // tracked, with the fixed reason 网络原因, so a failure of the hash
                            // request leaves no getVerificationCode event.
                            UIUtils.showErr();
                            if ("send".equals(tag)) {
                                ZYTTongJiHelper.Companion.getDefault().track("getVerificationCode", (JSONObject object) -> {
                                    try {
                                        object.put("service_type", service_type);
                                        object.put("get_type", "手机号");
                                        object.put("is_success", false);
                                        object.put("fail_reason", "网络原因");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                });
                            }
                        }

                        @Override
                        public void on2Finish(String tag) {

                        }

                        @Override
                        public boolean is0tiao(JSONObject json, String tag,
                                               Object[] args) {
                            return false;
                        }

                        @Override
                        public void onFileErrToDo(String tag, Exception e) {

                        }

                        @Override
                        public void isNullToDo(String tag) {

                        }
                    });
        } else {
            // With a hash already supplied, a null or empty number is rejected before anything is
            // sent, and the countdown is not started either.
            if (phone == null || phone.equals("")) {
                UIUtils.showToastSafe("手机号不能为空");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("formhash", formhash);
            params.put("devid", DeviceUtil.getUniquePsuedoID());
            params.put("is_md5", "1");
            params.put("scpre", ZYTTongJiHelper.Companion.getDefault().getUpParamsStr());
            ((BaseNeedInterface) UIUtils.getActivity())
                    .postHttp(ConstantsUrl.INSTANCE.getSEND_YZM() + phone, params,
                            "send", new AsyncHttpInterface() {

                                @Override
                                public boolean is0tiao(JSONObject json, String tag,
                                                       Object[] args) {
                                    return false;
                                }

                                @Override
                                public void on2Success(String tag, JSONObject json,
                                                       Object[] args) throws Exception {
                                    // This callback serves only the send request, so only the
                                    // "send" tag is handled and any other tag is ignored.
                                    if (tag.equals("send")) {
                                        String message = json.optString("message");
                                        if (json.optInt("code") != 1) {
                                            UIUtils.showToastSafe(message);
                                            ZYTTongJiHelper.Companion.getDefault().track("getVerificationCode", (JSONObject object) -> {
                                                try {
                                                    object.put("service_type", service_type);
                                                    object.put("get_type", "手机号");
                                                    object.put("is_success", false);
                                                    object.put("fail_reason", message);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return null;
                                            });
                                            return;
                                        }
                                        UIUtils.showToastSafe("短信验证码已发送，请注意查收");
                                        ZYTTongJiHelper.Companion.getDefault().track("getVerificationCode", (JSONObject object) -> {
                                            try {
                                                object.put("service_type", service_type);
                                                object.put("get_type", "手机号");
                                                object.put("is_success", true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        });
                                    }
                                }

                                @Override
                                public void on2Start(String tag) {

                                }

                                @Override
                                public void on2Failure(String tag) {
                                    UIUtils.showErr();
                                    if ("send".equals(tag)) {
                                        ZYTTongJiHelper.Companion.getDefault().track("getVerificationCode", (JSONObject object) -> {
                                            try {
                                                object.put("service_type", service_type);
                                                object.put("get_type", "手机号");
                                                object.put("is_success", false);
                                                object.put("fail_reason", "网络原因");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        });
                                    }
                                }

                                @Override
                                public void on2Finish(String tag) {

                                }

                                @Override
                                public void onFileErrToDo(String tag, Exception e) {

                                }

                                @Override
                                public void isNullToDo(String tag) {

                                }


                            });
            // Unlike the hash-first path, the countdown starts as soon as the POST is queued and
            // before any answer, so it also runs when the server later refuses the code or the
            // network fails.
            new MyCountTime(15000, 1000, tv_code).start();
        }
    }

    /**
     * Same hash-then-send sequence, but the send response goes to the caller's asyncHttpInterface
     * under tag "send". This variant tracks nothing, shows no success toast and starts no
     * countdown, so the caller provides all feedback. Only a failure of the hash request is
     * handled here, with the generic error; failures of the send request reach the caller's
     * interface.
     */
    public static void setYZM(String formhash, String phone,
                              AsyncHttpInterface asyncHttpInterface) {
        if (UIUtils.isEmpty(formhash)) {
            final String finalPhone = phone;
            ((BaseNeedInterface) UIUtils.getActivity()).getHttp(
                    ConstantsUrl.INSTANCE.getLUNTAN_FATIE_MD5(), null, "md5",
                    new AsyncHttpInterface() {

                        @Override
                        public void on2Success(String tag, JSONObject json,
                                               Object[] args) throws Exception {
                            if ("md5".equals(tag)) {
                                String md5_bbs = json.optString("data");
                                if (finalPhone.equals("")) {
                                    UIUtils.showToastSafe("手机号不能为空");
                                    return;
                                }
                                RequestParams params = new RequestParams();
                                params.put("formhash", md5_bbs);
                                params.put("devid", DeviceUtil.getUniquePsuedoID());
                                params.put("is_md5", "1");
                                params.put("scpre", ZYTTongJiHelper.Companion.getDefault().getUpParamsStr());
                                ((BaseNeedInterface) UIUtils.getActivity())
                                        .postHttp(
                                                ConstantsUrl.INSTANCE.getSEND_YZM()
                                                        + finalPhone, params, "send",
                                                asyncHttpInterface);
                            }
                        }

                        @Override
                        public void on2Start(String tag) {

                        }

                        @Override
                        public void on2Failure(String tag) {
                            UIUtils.showErr();
                        }

                        @Override
                        public void on2Finish(String tag) {

                        }

                        @Override
                        public boolean is0tiao(JSONObject json, String tag,
                                               Object[] args) {
                            return false;
                        }

                        @Override
                        public void onFileErrToDo(String tag, Exception e) {

                        }

                        @Override
                        public void isNullToDo(String tag) {

                        }
                    });
        } else {
            if (phone == null || phone.equals("")) {
                UIUtils.showToastSafe("手机号不能为空");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("formhash", formhash);
            params.put("devid", DeviceUtil.getUniquePsuedoID());
            params.put("is_md5", "1");
            params.put("scpre", ZYTTongJiHelper.Companion.getDefault().getUpParamsStr());
            ((BaseNeedInterface) UIUtils.getActivity()).postHttp(
                    ConstantsUrl.INSTANCE.getSEND_YZM() + phone, params, "send",
                    asyncHttpInterface);
        }

    }

    /**
     * Shop variant. It posts step=getverifycode and mobile to the shop's own SEND_YZM endpoint
     * instead of putting the number in the path, and it needs no form hash. The response body is
     * not inspected, so any successful HTTP reply shows the sent toast.
     */
    public static void setYZM_zysc(EditText et_phone, final TextView tv_code, String service_type) {


        String phone = et_phone.getText().toString().trim();


        // A blank number (after trim) shows the toast and returns before the request and the
        // countdown.
        if (phone.equals("")) {
            UIUtils.showToastSafe("手机号不能为空");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("step", "getverifycode");
        params.put("mobile", phone);
        params.put("scpre", ZYTTongJiHelper.Companion.getDefault().getUpParamsStr());

        ((BaseNeedInterface) UIUtils.getActivity())
                .postHttp(URLData.INSTANCE.getSEND_YZM(), params, "send",
                        new AsyncHttpInterface() {

                            @Override
                            public boolean is0tiao(JSONObject json, String tag,
                                                   Object[] args) {
                                return false;
                            }

                            @Override
                            public void on2Success(String tag, JSONObject json,
                                                   Object[] args) throws Exception {
                                // Only the tag is checked; a server-side refusal inside a
                                // successful reply still shows the sent message.
                                if (tag.equals("send")) {
                                    UIUtils.showToastSafe("短信验证码已发送，请注意查收");
                                }


                            }

                            @Override
                            public void on2Start(String tag) {

                            }

                            @Override
                            public void on2Failure(String tag) {
                                UIUtils.showErr();
                            }

                            @Override
                            public void on2Finish(String tag) {

                            }

                            @Override
                            public void onFileErrToDo(String tag, Exception e) {

                            }

                            @Override
                            public void isNullToDo(String tag) {

                            }
                        });

        // As in the branch with a supplied hash, the countdown starts right after the request is
        // queued.
        new MyCountTime(15000, 1000, tv_code).start();
    }

    /**
     * 分享  邀请卡
     *
     * @param activity
     * @param purl
     * @param title
     * @param pfrom
     * @param title_url
     * @param mini_path
     * @param mini_ys_appid
     * @param onClickListener
     */
    public static void showZYZBShare(Activity activity, String purl, String title, String pfrom, String title_url, String mini_path, String mini_ys_appid, View.OnClickListener onClickListener) {
        // Invitation-card share. It returns silently when pfrom, title or purl is null. purl
        // becomes both the title link and the shared link, pfrom the text and title_url the image.
        // The extra 邀请卡 tile runs onClickListener instead of sharing. No bitmap is given, so an
        // http title_url is downloaded by Glide before the sheet opens.
        if (pfrom == null || title == null || purl == null) {
            return;
        }

        OnekeyShare oks = initShareInfoAndMine(purl, title, pfrom, title_url, mini_path, mini_ys_appid, null, null, null);

        oks.setCustomerLogo(BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.zyzb_yqk), "邀请卡", onClickListener);
        showOksShare(activity, title_url, oks, null);
    }

    /**
     * Live-room variant of the invitation share. bitmap is passed as image data and as the
     * mini-program thumbnail, and momentsImgUrl as the moments image. Because the same bitmap
     * reaches showOksShare, a non-null bitmap skips the Glide download and the sheet opens
     * immediately.
     */
    public static void showZYZBLiveShare(Activity activity, String purl, String title, String pfrom, String title_url, String mini_path, String mini_ys_appid, View.OnClickListener onClickListener, Bitmap bitmap, String momentsImgUrl) {
        if (pfrom == null || title == null || purl == null) {
            return;
        }

        OnekeyShare oks = initShareInfoAndMine(purl, title, pfrom, title_url, mini_path, mini_ys_appid, null, bitmap, momentsImgUrl);
        oks.setCustomerLogo(BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.zyzb_yqk), "邀请卡", onClickListener);

        showOksShare(activity, title_url, oks, bitmap);
    }

    /**
     * 微信小程序 分享 复制链接功能
     *
     * @param activity
     * @param mini_id
     * @param mini_title
     * @param mini_desc
     * @param mini_imgUrl
     * @param mini_path
     * @param mini_ys_appid
     */
    public static void showShareMini(Activity activity, String mini_id,
                                     String mini_title, String mini_desc, String mini_imgUrl, String mini_path, String mini_ys_appid, String momentsImgUrl) {
        // Picker share with the copy-link tile for a mini-program page. mini_id is the shared link
        // and also the text that tile copies. It returns without showing anything when desc, title
        // or id is null; a null image URL ends with the cached logo image.
        if (mini_desc == null || mini_title == null || mini_id == null) {
            return;
        }

        showShareAndFzlj(activity, mini_id, mini_title, mini_desc,
                mini_imgUrl, mini_path, mini_ys_appid, null, null, momentsImgUrl);
    }

    /**
     * Like showShareMini, but an empty image URL is replaced by a screenshot of activity. The
     * capture is saved by ScreenShot.shootMini and that path is used as the image, while the same
     * bitmap also becomes image data and mini-program thumbnail. No moments image is passed.
     */
    public static void showShareMiniShoot(Activity activity, String mini_id,
                                          String mini_title, String mini_desc, String mini_imgUrl, String mini_path, String mini_ys_appid) {
        if (mini_desc == null || mini_title == null || mini_id == null) {
            return;
        }

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(mini_imgUrl)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            mini_imgUrl = ScreenShot.shootMini(bitmap);
        }

        showShareAndFzlj(activity, mini_id, mini_title, mini_desc,
                mini_imgUrl, mini_path, mini_ys_appid, null, bitmap, null);
    }

    /**
     * Shares bean straight to WeChat friends without the platform picker. The link is the bbs
     * forum.php page, the title is used as both title and text, bean.getLink() is the mini-program
     * path and bean.getMini_ys_appid() its app id. An empty image is replaced by a screenshot of
     * activity. A null bean shows nothing.
     */
    public static void showShareMiniAlone(Activity activity, BaseShareBean bean) {
        if (bean == null) {
            return;
        }

        String img = bean.getImg();

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(img)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            img = ScreenShot.shootMini(bitmap);
        }

        OnekeyShare oks = initShareInfoAndMine(AppHttpHelper.Companion.getBbs() + "/forum.php", bean.getTitle(),
                bean.getTitle(), img, bean.getLink(), bean.getMini_ys_appid(), null, bitmap, null);

        String platform = Wechat.NAME;
        // Silent mode with a fixed platform makes the sheet share directly to that platform
        // instead of offering the list of targets.
        if (platform != null) {
            oks.setSilent(true);
            oks.setPlatform(platform);
        }

        showOksShare(activity, img, oks, bitmap);
    }

    /**
     * Same as showShareMiniAlone except that the mini-program id is the fixed string written here
     * instead of a value from bean.
     */
    public static void showShareMiniAloneLuntan(Activity activity, BaseShareBean bean) {
        if (bean == null) {
            return;
        }

        String img = bean.getImg();

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(img)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            img = ScreenShot.shootMini(bitmap);
        }

        OnekeyShare oks = initShareInfoAndMine(AppHttpHelper.Companion.getBbs() + "/forum.php", bean.getTitle(),
                bean.getTitle(), img, bean.getLink(), "LUNTAN_MINI_PROGRAM_ID", null, bitmap, null);


        String platform = Wechat.NAME;
        if (platform != null) {
            oks.setSilent(true);
            oks.setPlatform(platform);
        }

        showOksShare(activity, img, oks, bitmap);
    }

    /**
     * Shop variant: the link is built on the shop host from getZysc() plus /forum.php, and the
     * mini-program id is the shop's fixed string instead of a value from bean.
     */
    public static void showShareMiniAloneZYSC(Activity activity, BaseShareBean bean) {
        if (bean == null) {
            return;
        }

        String img = bean.getImg();

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(img)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            img = ScreenShot.shootMini(bitmap);
        }

        OnekeyShare oks = initShareInfoAndMine(AppHttpHelper.Companion.getZysc() + "/forum.php", bean.getTitle(),
                bean.getTitle(), img, bean.getLink(), "SHOP_MINI_PROGRAM_ID", null, bitmap, null);


        String platform = Wechat.NAME;
        if (platform != null) {
            oks.setSilent(true);
            oks.setPlatform(platform);
        }

        showOksShare(activity, img, oks, bitmap);
    }


    /**
     * Direct WeChat share of a mini-program card. path, id, appid and title must all be non-null
     * or nothing happens. The screenshot fallback applies only when mini_imgUrl is null. The other
     * screenshot variants use UIUtils.isEmpty, so an empty string here is kept and reaches
     * initShareInfoAndMine as is.
     */
    public static void showShareMiniAlone(Activity activity, String mini_id,
                                          String mini_title, String mini_desc, String mini_imgUrl, String mini_path, String mini_ys_appid, PlatformActionListener platformActionListener) {
        if (mini_path == null || mini_id == null || mini_ys_appid == null || mini_title == null) {
            return;
        }

        Bitmap bitmap = null;
        if (mini_imgUrl == null) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            mini_imgUrl = ScreenShot.shootMini(bitmap);
        }

        OnekeyShare oks = initShareInfoAndMine(mini_id, mini_title, mini_desc, mini_imgUrl,
                mini_path, mini_ys_appid, platformActionListener, bitmap, null);

        String platform = Wechat.NAME;
        if (platform != null) {
            oks.setSilent(true);
            oks.setPlatform(platform);
        }


        showOksShare(activity, mini_imgUrl, oks, bitmap);
    }

    /**
     * Opens the share sheet. When no bitmap was given and the image is an http(s) URL, the image
     * is first downloaded with Glide, so the sheet carries decoded image data instead of a URL.
     * The sheet then opens from onResourceReady; a failed download shows a toast and no sheet at
     * all. An exception thrown while building or submitting the request falls back to handing the
     * URL to the share SDK and opening at once. Local paths, null URLs and calls with a bitmap
     * open immediately.
     */
    private static void showOksShare(Activity activity, String url, OnekeyShare oks, Bitmap picBitmap) {

        // startsWith("http") accepts both http and https. A local screenshot path set through
        // setImagePath fails this test and opens directly.
        if (url != null && url.startsWith("http") && picBitmap == null) {
            try {
                Glide.with(UIUtils.getContext()).asBitmap().load(url)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                UIUtils.showToastSafe("网络异常,分享失败!");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Runs after the download finishes. Returning false tells Glide
                                // the event was not consumed, so its normal delivery continues.
                                oks.setImageData(resource);
                                oks.show(activity);
                                return false;
                            }
                        }).submit();
            } catch (Exception e) {
                // The share SDK receives only the URL in this fallback and fetches or ignores the
                // image itself.
                e.printStackTrace();
                oks.setImageUrl(url);
                oks.show(activity);
            }
        } else {
            oks.show(activity);
        }
    }

    /**
     * 截图  指定单独分享
     *
     * @param activity
     * @param mini_id
     * @param title
     * @param text
     * @param imagePic
     * @param mini_path
     * @param mini_ys_appid
     */
    public static void showShareMiniShootAlone(Activity activity, String mini_id,
                                               String title, String text, String imagePic, String mini_path, String mini_ys_appid, PlatformActionListener platformActionListener) {
        // Screenshot fallback combined with a direct WeChat share. When imagePic is empty the
        // activity is captured and saved, and that bitmap is passed on, so showOksShare opens
        // without a download. text, title and mini_id must be non-null.
        if (text == null || title == null || mini_id == null) {
            return;
        }

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(imagePic)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            imagePic = ScreenShot.shootMini(bitmap);
        }

        OnekeyShare oks = initShareInfoAndMine(mini_id, title, text, imagePic,
                mini_path, mini_ys_appid, platformActionListener, bitmap, null);

        String platform = Wechat.NAME;
        if (platform != null) {
            oks.setSilent(true);
            oks.setPlatform(platform);
        }

        showOksShare(activity, imagePic, oks, bitmap);
    }

    /**
     * 单独指定分享
     *
     * @param activity
     * @param platform
     * @param mini_id
     * @param title
     * @param text
     * @param imagePic
     * @param mini_path
     * @param mini_ys_appid
     */
    public static void showShareAlone(Activity activity, String platform,
                                      String mini_id, String title, String text, String imagePic, String mini_path, String mini_ys_appid, PlatformActionListener platformActionListener, Bitmap bitmap) {
        // Direct share to the caller's platform. With a null platform, silent mode is not set and
        // the normal picker appears instead. There is no screenshot fallback, so an empty imagePic
        // ends with the cached logo file chosen in initShareInfoAndMine.
        if (text == null || title == null || mini_id == null) {
            return;
        }
        OnekeyShare oks = initShareInfoAndMine(mini_id, title, text, imagePic,
                mini_path, mini_ys_appid, platformActionListener, bitmap, null);


        if (platform != null) {
            oks.setSilent(true);
            oks.setPlatform(platform);
        }

        showOksShare(activity, imagePic, oks, bitmap);
    }

    /**
     * Plain link share to one platform. Path, app id, listener and bitmap are all null, so no
     * mini-program card is attached.
     */
    public static void showShareAlone(Activity activity, String platform,
                                      String mini_id, String title, String text, String imagePic) {
        showShareAlone(activity, platform, mini_id, title, text, imagePic,
                null, null, null, null);
    }

    /**
     * Shares only an image, given as bitmap data, silently to platform. Unlike every other entry
     * point it sets no title, text or link, and it bypasses showOksShare.
     */
    public static void showShareAlonePic(Activity activity, String platform,
                                         Bitmap bitmap) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImageData(bitmap);

        oks.setSilent(true);
        oks.setPlatform(platform);

        oks.show(activity);
    }

    /**
     * 分享基础定义
     *
     * @param activity
     * @param mini_id
     * @param title
     * @param text
     * @param mini_path
     * @param mini_ys_appid
     * @param imagePic
     */
    public static void showShareBase(Activity activity, String mini_id,
                                     String title, String text, String mini_path,
                                     String mini_ys_appid, String imagePic) {
        // Picker share with the copy-link tile. An empty imagePic is replaced by a screenshot of
        // activity. This variant also returns early for a null activity, besides null text, title
        // or id.
        if (activity == null || text == null || title == null || mini_id == null) {
            return;
        }

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(imagePic)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            imagePic = ScreenShot.shootMini(bitmap);
        }

        showShareAndFzlj(activity, mini_id, title, text, imagePic,
                mini_path, mini_ys_appid, null, bitmap, null);
    }

    /**
     * Always uses a fresh screenshot as the image, so no remote image is ever downloaded. The
     * captured bitmap goes to shootMini for a file path and to the share as image data and
     * thumbnail.
     */
    public static void showShareBase(Activity activity, String mini_id,
                                     String title, String text, String mini_path,
                                     String mini_ys_appid) {
        if (activity == null || text == null || title == null || mini_id == null) {
            return;
        }

        Bitmap bitmap = ScreenShot.takeScreenShotMini(activity);
        showShareAndFzlj(activity, mini_id, title, text,
                ScreenShot.shootMini(bitmap), mini_path, mini_ys_appid, null, bitmap, null);
    }

    /**
     * Picker with the copy-link tile and a result listener. There is no screenshot fallback, so an
     * empty image URL ends with the cached logo.
     */
    public static void showShareMiniAndFzlj(Activity activity, String mini_id,
                                            String mini_title, String mini_desc, String mini_imgUrl, String mini_path, String mini_ys_appid, PlatformActionListener platformActionListener) {
        if (mini_desc == null || mini_title == null || mini_id == null) {
            return;
        }

        showShareAndFzlj(activity, mini_id, mini_title, mini_desc,
                mini_imgUrl, mini_path, mini_ys_appid, platformActionListener, null, null);
    }

    /**
     * Fullest picker variant: screenshot fallback, result listener and moments image together.
     */
    public static void showShareMiniShootAndFzlj(Activity activity, String mini_id,
                                                 String mini_title, String mini_desc, String mini_imgUrl, String mini_path,
                                                 String mini_ys_appid, String momentsImgUrl, PlatformActionListener platformActionListener) {
        if (mini_desc == null || mini_title == null || mini_id == null) {
            return;
        }

        Bitmap bitmap = null;
        if (UIUtils.isEmpty(mini_imgUrl)) {
            bitmap = ScreenShot.takeScreenShotMini(activity);
            mini_imgUrl = ScreenShot.shootMini(bitmap);
        }

        showShareAndFzlj(activity, mini_id, mini_title, mini_desc, mini_imgUrl,
                mini_path, mini_ys_appid, platformActionListener, bitmap, momentsImgUrl);
    }

    /**
     * Minimal picker share with link, title and text. The image falls back to the cached logo and
     * no mini-program card is attached.
     */
    public static void showShare(Activity activity, String mini_id,
                                 String mini_title, String mini_desc) {
        if (mini_desc == null || mini_title == null || mini_id == null) {
            return;
        }

        showShareAndFzlj(activity, mini_id, mini_title, mini_desc, null, null, null, null, null, null);
    }

    /**
     * As above with an image URL; an http(s) URL is downloaded by Glide before the sheet opens.
     */
    public static void showShare(Activity activity, String mini_id,
                                 String mini_title, String mini_desc, String mini_imgUrl) {
        if (mini_desc == null || mini_title == null || mini_id == null) {
            return;
        }

        showShareAndFzlj(activity, mini_id, mini_title, mini_desc, mini_imgUrl, null, null, null, null, null);
    }

    /**
     * Unlike showShare, this overload and the next skip the null checks and go straight to the
     * private builder.
     */
    public static void showShareAndFzlj(Activity activity, String mini_id,
                                        String mini_title, String mini_desc, String mini_imgUrl) {
        showShareAndFzlj(activity, mini_id, mini_title, mini_desc, mini_imgUrl,
                null, null, null, null, null);
    }

    /**
     * Same as the overload above, plus a listener that receives the share result.
     */
    public static void showShareAndFzlj(Activity activity, String mini_id,
                                        String mini_title, String mini_desc, String mini_imgUrl, PlatformActionListener platformActionListener) {
        showShareAndFzlj(activity, mini_id, mini_title, mini_desc, mini_imgUrl, null,
                null, platformActionListener, null, null);
    }

    /**
     * 初始化分享相关
     *
     * @param mini_id
     * @param mini_title
     * @param mini_desc
     * @param mini_imgUrl
     * @param mini_path
     * @param mini_ys_appid
     * @param bitmap
     * @return
     */
    private static OnekeyShare initShareInfoAndMine(String mini_id, String
            mini_title, String mini_desc, String mini_imgUrl,
                                                    String mini_path, String mini_ys_appid, PlatformActionListener platformActionListener, Bitmap bitmap, String momentsImgUrl) {
        // Builds the share content used by every entry point. mini_id serves as both title link
        // and link. mini_desc becomes the text unless it is the marker "zx_share" or empty, in
        // which case the fixed sentence is used. A mini-program card is attached only when both
        // app id and path are given, and the listener only when non-null. The object is returned
        // unshown; callers add tiles and pass it to showOksShare.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(mini_title);
        oks.setTitleUrl(mini_id);
        // Example: mini_desc "zx_share" gives the fixed sentence, mini_desc "abc" keeps "abc".
        if ("zx_share".equals(mini_desc) || UIUtils.isEmpty(mini_desc)) {
            oks.setText("我在示例应用看到这篇文章很不错，分享给大家。");
        } else {
            oks.setText(mini_desc);
        }

        // An empty image, or any URL containing the site's default logo path, switches to the logo
        // file under CACHE_DIR. The bitmap is then set as image data too, possibly null.
        if (UIUtils.isEmpty(mini_imgUrl) || mini_imgUrl.contains("demo/img/logo.png")) {
            oks.setImagePath(ConstantsUrl.INSTANCE.getCACHE_DIR() + "logo.png");
            oks.setImageData(bitmap);
        } else {
            // A value without "http" anywhere is treated as a local file path, such as the one
            // ScreenShot.shootMini returns; otherwise it is a remote URL. The test is contains, so
            // a local path that includes the letters http somewhere is handled as a URL.
            if (!mini_imgUrl.contains("http")) {
                oks.setImagePath(mini_imgUrl);
            } else {
                oks.setImageUrl(mini_imgUrl);
                LogUtils.d("share_imgUrl=" + mini_imgUrl);
            }

            // Bitmap data is added on top of the path or URL, which keeps a screenshot available
            // when the URL cannot be fetched.
            if (bitmap != null) {
                oks.setImageData(bitmap);
            }
        }


        // The bitmap doubles as the mini-program card's thumbnail. Without it the card is still
        // attached, with a null thumbnail.
        if (mini_ys_appid != null && mini_path != null) {
            oks.setWXMini(mini_ys_appid, mini_path, bitmap);
        }

        // Only set when given; otherwise moments shares use the general image.
        if (momentsImgUrl != null) {
            oks.setWechatMomentsImgUrl(momentsImgUrl);
        }

        // Site and site URL are the same fixed name. mini_id is also the link, so the text the
        // copy-link tile copies equals the shared link.
        oks.setUrl(mini_id);
        oks.setSite("示例应用");
        oks.setSiteUrl("示例应用");
        if (platformActionListener != null) {
            oks.setCallback(platformActionListener);
        }

        return oks;
    }


    /**
     * 分享和复制链接
     *
     * @param activity
     * @param mini_id
     * @param mini_title
     * @param mini_desc
     * @param mini_imgUrl
     * @param mini_path
     * @param mini_ys_appid
     * @return
     */
    private static OnekeyShare showShareAndFzlj(Activity activity, String mini_id,
                                                String mini_title, String mini_desc, String mini_imgUrl,
                                                String mini_path, String mini_ys_appid, PlatformActionListener platformActionListener, Bitmap bitmap, String momentsImgUrl) {
        // Adds a copy-link tile (fzlj icon) that records the click and copies mini_id to the
        // clipboard, then shows the sheet. The returned OnekeyShare may already be on screen or,
        // while a Glide download is pending, may open later or not at all.
        OnekeyShare oks = initShareInfoAndMine(mini_id, mini_title,
                mini_desc, mini_imgUrl, mini_path, mini_ys_appid,
                platformActionListener, bitmap, momentsImgUrl);

        // 自定义logo分享按钮
        oks.setCustomerLogo(BitmapFactory.decodeResource(UIUtils.getResources(), R.drawable.fzlj),
                "复制链接", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The click is reported to the analytics helper before the copy.
                        SlDataAutoTrackHelper.trackViewOnClick(v);
                        UIUtils.onCopyText(mini_id);
                    }
                });

        // mini_imgUrl decides the Glide download; a non-null bitmap skips it.
        showOksShare(activity, mini_imgUrl, oks, bitmap);


        return oks;
    }


    /**
     * Fire-and-forget POST with a null tag. The boolean result of validation is discarded, so the
     * caller cannot tell whether anything was sent.
     */
    public static void on2SubmitPost(BaseNeedInterface base,
                                     AsyncHttpInterface http, List<EditTextCheck> etchecks,
                                     String url, RequestParams params) {
        on2SubmitPost(base, http, etchecks, url, params, null);
    }

    /**
     * Validates fields in list order and then posts url through base.postHttp. The first empty
     * field that has a message stops the submit: its message is toasted, false is returned and
     * nothing is sent. An empty field without a message is skipped, and its param is not added. A
     * filled field whose param name is empty is validated but not sent. A null params is replaced
     * by a new one; a given params object is filled in place.
     */
    public static boolean on2SubmitPost(BaseNeedInterface base, AsyncHttpInterface http,
                                        List<EditTextCheck> etchecks, String url,
                                        RequestParams params, String tag, View view) {
        if (params == null) {
            params = new RequestParams();
        }

        // Example: phone "" with message "请输入手机号" gives that toast and false. phone "138" under
        // param "phone" plus name "" without a message posts only phone=138.
        if (etchecks != null) {
            for (EditTextCheck et : etchecks) {
                String vaule = et.getVaule();
                if (UIUtils.isEmpty(vaule)) {
                    // An empty message makes the field optional: its emptiness never blocks the
                    // submit.
                    if (et.getMsg() == null || et.getMsg().equals("")) {
                        continue;
                    }
                    UIUtils.showToastSafe(et.getMsg());
                    return false;
                } else {
                    // The value, not the field, is put under the param name, so two fields sharing
                    // a param name leave the later value.
                    if (!UIUtils.isEmpty(et.getParam())) {
                        params.put(et.getParam(), vaule);
                    }
                }

            }
        }

        Log.d("sl_submit", url + params);
        base.postHttp(url, params, tag, view, http);
        return true;
    }

    /**
     * Same validation and POST, with no view passed to postHttp.
     */
    public static boolean on2SubmitPost(BaseNeedInterface base, AsyncHttpInterface http,
                                        List<EditTextCheck> etchecks, String url,
                                        RequestParams params, String tag) {
        return on2SubmitPost(base, http, etchecks, url, params, tag, null);
    }

    /**
     * Same validation as the BaseNeedInterface variant, but the request goes through the
     * fragment's loadNetData_post, so the response is delivered to the fragment's own handler
     * under tag.
     */
    public static boolean on2SubmitPost(BaseFragment fragment,
                                        List<EditTextCheck> etchecks, String url,
                                        RequestParams params, String tag) {
        if (params == null) {
            params = new RequestParams();
        }

        if (etchecks != null) {
            for (EditTextCheck et : etchecks) {
                String vaule = et.getVaule();
                if (UIUtils.isEmpty(vaule)) {
                    if (et.getMsg() == null || et.getMsg().equals("")) {
                        continue;
                    }
                    UIUtils.showToastSafe(et.getMsg());
                    return false;
                } else {
                    if (!UIUtils.isEmpty(et.getParam())) {
                        params.put(et.getParam(), vaule);
                    }
                }

            }
        }

        Log.d("sl_submit", url + params);
        // Returns true once the request is handed over, before any response.
        fragment.loadNetData_post(url, params, tag);
        return true;
    }

    /**
     * GET shortcut with a null tag.
     */
    public static void on2SubmitGet(BaseNeedInterface base, AsyncHttpInterface http,
                                    List<EditTextCheck> etchecks, String url, RequestParams params) {
        on2SubmitGet(base, http, etchecks, url, params, null);
    }

    /**
     * GET counterpart of the submit helpers. Unlike the POST variants, etchecks is iterated
     * without a null test, so callers must pass a list, which may be empty. It returns nothing, so
     * a stop caused by validation is visible only through the toast.
     */
    public static void on2SubmitGet(BaseNeedInterface base, AsyncHttpInterface http,
                                    List<EditTextCheck> etchecks, String url,
                                    RequestParams params, String tag) {
        if (params == null) {
            params = new RequestParams();
        }

        for (EditTextCheck et : etchecks) {
            String vaule = et.getVaule();
            if (UIUtils.isEmpty(vaule)) {
                if (et.getMsg() == null || et.getMsg().equals("")) {
                    continue;
                }
                UIUtils.showToastSafe(et.getMsg());
                return;
            } else {
                if (!UIUtils.isEmpty(et.getParam())) {
                    params.put(et.getParam(), vaule);
                }
            }
        }

        Log.d("sl_submit", url + params);
        base.getHttp(url, params, tag, http);
    }

    /**
     * 跳转登录界面
     */
    public static void on2Login(Map<String, String> param) {
        // Does nothing when the current activity is already LoginActivity, so repeated calls do
        // not open a second login screen on top of the first.
        Activity activity = UIUtils.getActivity();
        if (activity instanceof LoginActivity) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(UIUtils.getTiaoActivity(), LoginActivity.class);

        // Without a map the login screen gets tag "normal". With a map, each entry becomes a
        // string extra and no tag is added unless the map holds one.
        if (param == null) {
            intent.putExtra("tag", "normal");
        } else {
            for (String key : param.keySet()) {
                intent.putExtra(key, param.get(key));
            }
        }

        UIUtils.startActivity(intent);
    }

    /**
     * 去个人中心
     *
     * @param uid
     */
    public static void onToCenter(String uid) {
        MyLunTanCenterActivity.Companion.goHere(uid, -1, null, null);
    }


    /**
     * 去个人中心
     *
     * @param uid
     */
    public static void onToAllCenter(String uid, boolean isKdf) {
        // KDF users go to the doctor center, everyone else to the forum user center.
        if (isKdf) {
            onToKDFCenter(uid);
        } else {
            onToCenter(uid);
        }
    }

    /**
     * 去康大夫个人中心
     *
     * @param uid
     */
    public static void onToKDFCenter(String uid) {
        // Defaults is_init to false.
        onToKDFCenter(uid, false);
    }

    /**
     * 去康大夫个人中心
     *
     * @param uid
     */
    public static void onToKDFCenter(String uid, boolean isInit) {
        // A null or empty uid opens nothing. is_init travels as a boolean extra next to uid.
        if (uid == null || uid.isEmpty()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(UIUtils.getTiaoActivity(), DoctorCenterActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("is_init", isInit);
        UIUtils.startActivity(intent);
    }

    /**
     * 去论坛用户主页（只知道用户名时）
     *
     * @param userName
     */
    public static void goUserIndex(String userName) {
        if (userName == null || userName.isEmpty()) {
            return;
        }
        // The user name is encoded with Uri.encode, so names with Chinese characters or spaces
        // stay inside the query value. The link then goes through goWeb and isToGood, whose space
        // rule needs &uid=, so a username link does not open the native center through that rule.
        goWeb(ConstantsUrl.INSTANCE.getBASE_BBS() + "home.php?mod=space&username=" + Uri.encode(userName));
    }

    /**
     * 打开客服会话
     *
     * @param content 会话后自动发送的商品卡片，可为空
     * @param isZysc  从商城首页进入
     */
    public static void openZCKF(Activity activity, ConsultingContent content, boolean isZysc) {
        // Opened from the shop home, 商城首页 is passed as both visit values; otherwise both are null.
        String visit = isZysc ? "商城首页" : null;
        ZhiChiHelper.INSTANCE.startKf(activity, ZhiChiHelper.APPKEY_SOBOT, content, visit, visit,
                null, null, null, "[标题]");
    }

    /**
     * 弹窗 提交
     *
     * @param activity
     * @return
     */
    public static BaseMessageDialog showTC(
            final Activity activity, OkDialogSubmitInterface onDialogSubmit,
            CharSequence message, CharSequence submitTitle, int backColor) {
        // Builds the dialog through its setters and returns it, so callers can chain more setters,
        // as onToCallWindow does with setMessageSize.
        return new BaseMessageDialog(activity, false)
                .setBackground(backColor)
                .setOnDialogSubmit(onDialogSubmit)
                .setMessage(message)
                .setSubmitText(submitTitle);
    }


    /**
     * 编辑弹窗
     *
     * @param activity
     * @param OkDialogSubmit
     * @param title
     * @param hint
     * @param hit
     * @param okText
     * @return
     */
    public static BaseEditDialog showEditTC(final Activity activity,
                                            OkDialogSubmitInterface OkDialogSubmit, String title, String hint, String hit, String okText) {
        // title, hint, hit and okText go to BaseEditDialog in that order, with no preset content.
        return new BaseEditDialog(activity, title, hint, hit, okText, null, OkDialogSubmit);
    }

    /**
     * 编辑弹窗
     *
     * @param context
     * @param OkDialogSubmit
     * @param defContent
     * @param hint
     * @param hit
     * @param okText
     * @param backColor
     * @return
     */
    public static BaseEditDialog showEditTCNew(Context context,
                                               OkDialogSubmitInterface OkDialogSubmit, String defContent, String hint,
                                               String hit, String okText, int backColor) {
        // No title. defContent pre-fills the field, and the background color is applied after
        // construction.
        return new BaseEditDialog(context, null, hint, hit, okText, defContent, OkDialogSubmit)
                .setBackground(backColor);
    }


    /**
     * 错误统一弹窗
     *
     * @param msg
     * @return
     */
    public static BaseMessageDialog showTSTCErr(CharSequence msg) {
        // Error notice on the current activity, with the cancel button hidden and the ts_gth icon.
        // No submit callback is attached.
        return new BaseMessageDialog(UIUtils.getActivity(), false)
                .setMessage(msg)
                .setCancelGone(true)
                .setShowIcon(R.drawable.ts_gth);
    }


    public static BaseMessageDialog showTSTC(final Activity activity, String msg) {
        return showTSTC(activity, null, msg, null);
    }

    /**
     * Only msg and okText reach the dialog. With cancel hidden the notice has a single button.
     */
    public static BaseMessageDialog showTSTC(final Activity activity, String title, String msg, String okText) {
        return new BaseMessageDialog(activity, false)
                .setMessage(msg)
                .setCancelGone(true)
                .setSubmitText(okText);
    }

    /**
     * 展示自定义弹窗
     *
     * @param activity
     * @param localView
     * @return
     */
    public static BaseViewDialog showViewTC(
            Activity activity, BaseHolder localView, BaseViewDialog dialog) {
        // Passes canCancel false and cancelOutSide true to the five-argument overload.
        return showViewTC(activity, localView, dialog, false, true);
    }

    /**
     * 展示自定义弹窗
     *
     * @param activity
     * @param localView
     * @return
     */
    public static BaseViewDialog showViewTC(
            Activity activity, BaseHolder localView, BaseViewDialog dialog, Boolean canCancel) {
        // A null dialog makes a new BaseViewDialog around localView. An existing one only gets
        // show(), and localView is ignored, so the holder from the first call stays inside. show()
        // is called here only on a reused dialog. Keep the returned instance and pass it back on
        // the next call.
        if (dialog == null) {
            dialog = new BaseViewDialog(
                    activity, localView, canCancel, false, null, true, false, false);
        } else {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 展示自定义弹窗
     *
     * @param activity
     * @param localView
     * @return
     */
    public static BaseViewDialog showViewTC(
            Activity activity, BaseHolder localView, BaseViewDialog dialog, Boolean canCancel, Boolean cancelOutSide) {
        // Same as above, with cancelOutSide chosen by the caller.
        if (dialog == null) {
            dialog = new BaseViewDialog(
                    activity, localView, canCancel, false, null, cancelOutSide, false, false);
        } else {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 展示自定义弹窗
     *
     * @param activity
     * @param localView
     * @return
     */
    public static BaseViewDialog showViewTC(
            Activity activity, BaseHolder localView, BaseViewDialog dialog, Boolean canCancel, Boolean cancelOutSide, int color) {
        // Same again, with a background color in place of the null color argument.
        if (dialog == null) {
            dialog = new BaseViewDialog(
                    activity, localView, canCancel, false, color, cancelOutSide, false, false);
        } else {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 弹窗 不可取消提交
     *
     * @param activity
     * @return
     */
    public static BaseMessageDialog showTC(final Activity activity,
                                           OkDialogSubmitInterface onDialogSubmit, CharSequence message, CharSequence submitTitle, int backColor, NoDialogSubmitInterface onNOCDialogSubmit, String cancelTitle) {
        // Two-button variant: onNOCDialogSubmit handles the cancel button, which is labelled
        // cancelTitle.
        return new BaseMessageDialog(activity, false)
                .setOnDialogSubmit(onDialogSubmit)
                .setOnNOCDialogSubmit(onNOCDialogSubmit)
                .setCancelText(cancelTitle)
                .setMessage(message)
                .setSubmitText(submitTitle).setBackground(backColor);
    }

    /**
     * 弹窗 提交
     *
     * @param activity
     * @return
     */
    public static BaseMessageDialog showTCNew(final Activity activity,
                                              OkDialogSubmitInterface onDialogSubmit, String message) {
        // Message and submit callback only; button texts and background are the dialog's defaults.
        return new BaseMessageDialog(activity, false)
                .setOnDialogSubmit(onDialogSubmit)
                .setMessage(message)
                ;
    }

    /**
     * 弹窗 提交
     *
     * @param activity
     * @return
     */
    public static BaseMessageDialog showTC(final Activity activity,
                                           OkDialogSubmitInterface onDialogSubmit, String message) {
        return new BaseMessageDialog(activity, false)
                .setOnDialogSubmit(onDialogSubmit)
                .setMessage(message)
                ;
    }


    /**
     * 展示view样式
     *
     * @param activity
     * @param onDialogSubmit
     * @param view
     * @param submitTitle
     * @param backColor
     * @return
     */
    public static BaseMessageDialog showTC(final Activity activity,
                                           OkDialogSubmitInterface onDialogSubmit, View view, CharSequence submitTitle, int backColor) {
        // Shows a custom view in place of a text message.
        return new BaseMessageDialog(activity, false)
                .setOnDialogSubmit(onDialogSubmit)
                .setShowView(view)
                .setSubmitText(submitTitle)
                .setBackground(backColor)
                ;
    }


    /**
     * 弹窗 不可取消提交
     *
     * @param activity
     * @return
     */
    public static BaseMessageDialog showTC(final Activity activity,
                                           OkDialogSubmitInterface onDialogSubmit, View view, CharSequence submitTitle, int backColor, NoDialogSubmitInterface onNOCDialogSubmit, String cancelTitle) {
        // Custom-view body combined with the two-button setup.
        return new BaseMessageDialog(activity, false)
                .setOnDialogSubmit(onDialogSubmit)
                .setOnNOCDialogSubmit(onNOCDialogSubmit)
                .setCancelText(cancelTitle)
                .setShowView(view)
                .setSubmitText(submitTitle).setBackground(backColor);
    }

    /**
     * 商城支付
     */
    public static void toPay(Activity activity, String pay_type, JSONObject data, String orderId, int requestCode) {
        // Turns the order JSON into an OrderEntity and maps pay_type to a channel: "3" gives
        // bank_app with only pay_desc as parameters, "1" gives alipay_app and "2" gives
        // wx_new_jspay_app. Any other value keeps the parsed pay_type but still takes the non-bank
        // branch. That branch reads data.parameter_str, so the object must be present there.
        // pay_type must be non-null.
        ZYSCOrderDetailBean.OrderEntity orderEntity = BaseParse.parse(data.toString(), ZYSCOrderDetailBean.OrderEntity.class);
        // For bank payment the parameters are rebuilt from scratch, so anything parsed into
        // parameter_str is replaced by an entity holding only pay_desc.
        if (pay_type.equals("3")) {
            ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity parameterStr = new ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity();
            parameterStr.setPay_desc(data.optString("pay_desc"));
            orderEntity.setParameter_str(parameterStr);
            orderEntity.setPay_type("bank_app");
        } else {
            if (pay_type.equals("1")) {
                orderEntity.setPay_type("alipay_app");
            } else if (pay_type.equals("2")) {
                orderEntity.setPay_type("wx_new_jspay_app");
            }

            // The parsed parameter_str is used when present; otherwise it is parsed separately
            // from the raw JSON object.
            ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity parameter_str = orderEntity.getParameter_str();
            if (parameter_str == null) {
                parameter_str = BaseParse.parse(data.optJSONObject("parameter_str").toString(),
                        ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity.class);

            }

            // package is copied by hand from the raw JSON into parameter_str in every non-bank
            // case, overriding whatever the parse produced for it.
            parameter_str.setPackage(data.optJSONObject("parameter_str").optString("package"));
            orderEntity.setParameter_str(parameter_str);
        }
        // The caller's orderId replaces any order id parsed from data.
        orderEntity.setOrder_id(orderId);
        toPay(activity, orderEntity, requestCode);
    }

    /**
     * 商城支付
     */
    public static void toPay(Activity activity, ZYSCOrderDetailBean.OrderEntity order, int requestCode) {
        // A new ZYSCToPayUtils is made per payment, bound to activity and requestCode so the
        // outcome comes back as that result.
        new ZYSCToPayUtils(activity, requestCode).toPay(order);
    }

    /**
     * 商城支付
     */
    public static void toPayNew(Activity activity, ZYSCOrderDetailBean.OrderEntity order, int requestCode) {
        new ZYSCToPayUtils(activity, requestCode).toPayNew(order);
    }

    public static void toUPPay(Context context, String str) {

    }

    /**
     * 切换支付方式
     */
    public static void changePayStyle(Activity activity,
                                      List<ZYSCOrderDetailBean.PaymentListEntity> paymentList, String orderId, int requestCode) {
        // Uses 选择支付方式 as the screen title.
        changePayStyle(activity, paymentList, orderId, requestCode, "选择支付方式");
    }

    /**
     * 切换支付方式
     */
    public static void changePayStyle(Activity activity,
                                      List<ZYSCOrderDetailBean.PaymentListEntity> paymentList, String orderId, int requestCode, String map) {
        // The list, the title (carried by the parameter named map) and the order id travel in a
        // Bundle under extra "b". The list is cast to Serializable, so the caller's List
        // implementation must be serializable; ArrayList is. The result returns through
        // UIUtils.startActivityForResult with requestCode.
        Intent intent = new Intent(activity, PayStyleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) paymentList);
        bundle.putString("title", map);
        // A null orderId becomes "", so the receiving screen never reads a null.
        bundle.putString("order_id", orderId == null ? "" : orderId);
        intent.putExtra("b", bundle);
        UIUtils.startActivityForResult(intent, requestCode);
    }

    /**
     * 去广告默认界面 影响统计
     *
     * @param context
     * @param url
     * @param isInit
     */
    public static void goToDefaultWeb(Context context, String url, boolean isInit) {
        // Opens PigFormActivity with tag 5 and the URL under guanggao. NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(context, PigFormActivity.class);
        intent.putExtra("tag", 5);
        intent.putExtra("guanggao", url);
        intent.putExtra("is_init", isInit);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.startActivity(intent);
    }

    /**
     * 直播去广告默认界面 影响统计
     *
     * @param context
     * @param url
     * @param isInit
     */
    public static void goToZBWeb(Context context, String url, String share_id, boolean isInit) {
        // Requests audio focus first. On API level 27 the link is handed to openLinkBySystem
        // instead of the in-app page, and is_init and share_id are then not used. Other levels
        // open PigFormActivity with tag 7, the URL, is_init and share_id.
        MyUtils.requestMusicFocus(context);
        if (Build.VERSION.SDK_INT == 27) {
            PigFormActivity.Companion.openLinkBySystem(url);
        } else {
            Intent intent = new Intent(context, PigFormActivity.class);
            intent.putExtra("tag", 7);
            intent.putExtra("guanggao", url);
            intent.putExtra("is_init", isInit);
            intent.putExtra("share_id", share_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.startActivity(intent);
        }
    }

    /**
     * 打开乐视云直播推流页：直播活动 id 作推流 id，活动名作推流名，isVertical 为竖屏推流，datainfo 供开播倒计时和结束直播用
     */
    public static void openLSYPushZB(String activityId, String activityName, boolean isVertical, AboutLive datainfo) {
        Intent intent = new Intent(UIUtils.getContext(), RecorderLetvActivity.class);
        intent.putExtra("letvStreamID", activityId);
        intent.putExtra("letvStreamName", activityName);
        intent.putExtra("isVertical", isVertical);
        intent.putExtra("datainfo", datainfo);
        UIUtils.startActivity(intent);
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param callPhoneNum
     */
    public static void on2Call(Context context, String callPhoneNum) {
        // A null or blank number shows a toast and stops.
        if (callPhoneNum == null || callPhoneNum.trim().length() <= 0) {
            UIUtils.showToastSafe("电话号码为空");
            return;
        }
        String url = "tel:" + callPhoneNum;
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
        // placing the call. NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent is started only when some app can handle it; otherwise nothing is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }

    /**
     * 影响统计的去广告
     *
     * @param url
     * @return true直接打开界面false不去点击
     */
    public static boolean isToGood(Context context, String url, String from_ad, boolean is_init) {
        // Link router. It returns false when the link is consumed here: a screen opened, a dialog
        // shown, a request started, or a custom-scheme link ignored. It returns true when the
        // caller should show the link as a web page. Checks run in this order: empty, tel:, custom
        // scheme, non-http, mini-program parameters, the broker link, the shop base family, then
        // the price, forum and app-page prefixes. They use contains, so an earlier, broader rule
        // wins over a later one. A matched rule that cannot read its id may fall through to the
        // later checks.
        if (UIUtils.isEmpty(url)) {
            return false;
        }
        // The number runs from after tel: to the first space or the end; for example, "tel:12345
        // abc" gives "12345". A confirm dialog opens on the current activity, and false keeps the
        // caller from opening a page.
        if (url.startsWith("tel:")) {
            int start = url.indexOf("tel:") + 4;
            int end = url.indexOf(" ", start);
            String phoneCall = "";
            if (end != -1) {
                phoneCall = url.substring(start, end);
            } else {
                phoneCall = url.substring(start);
            }
            onToCallWindow(UIUtils.getActivity(), code -> on2Call(context, code),
                    phoneCall, BaseMessageDialog.Companion.getORANGE());
            return false;
        }
        // Query parameters are parsed once from the original URL, before the https rewrite, and
        // every later branch reads from this map.
        Map<String, List<String>> params = StringKt.getQueryParamsFromUrl(url);
        // Custom-scheme links are always consumed. Only warn (which calls addCalendarMrqd), login
        // and search with keyword and from_ad do anything; any other page is silently ignored.
        if (url.startsWith("demo://")) {
            // app 打开 直接跳转
            if (url.equals("demo://page/warn")) {
                // 直接提醒
                CalendarHintUtils.INSTANCE.addCalendarMrqd(UIUtils.getActivity());
            } else if (url.equals("demo://page/login")) {
                goLoginBackAgain(null);
            } else if (url.startsWith("demo://page/search?keyword=")) {
                // keyword 商城
                String vaule = StringKt.getSingleValue(params, "keyword");
                String fromAd = StringKt.getSingleValue(params, "from_ad");
                LogUtils.d("搜索词=" + vaule);
                NewSearchAllActivity.Companion.goHere(vaule, fromAd);
            }
            return false;
        }
        System.out.println(url);
        // A link that does not start with http (https included) is neither routed nor opened as a
        // page.
        if (!url.startsWith("http")) {
            return false;
        }
        // rawUrl keeps the original scheme for the broker test below. Every later comparison uses
        // the https form, so http and https links route alike against bases passed through
        // replace2Https.
        String rawUrl = url;
        url = url.replace("http://", "https://");

        // A link carrying both mini_path and mini_app_id launches that WeChat mini-program instead
        // of any page, whatever its host.
        String mini_path = StringKt.getSingleValue(params, "mini_path");
        String mini_appid = StringKt.getSingleValue(params, "mini_app_id");
        if (!UIUtils.isEmpty(mini_path) && !UIUtils.isEmpty(mini_appid)) {
            WXEntryActivity.Companion.lauchWxMini(mini_appid, mini_path);
            return false;
        }

        // 掌上期市
        if (rawUrl.startsWith("https://app5bus.cfmmc.com?brokerid=")) {
            String brokerid = StringKt.getSingleValue(params, "brokerid");
            String channel = StringKt.getSingleValue(params, "channel");

            if (!UIUtils.isEmpty(brokerid) && !UIUtils.isEmpty(channel)) {
                ManagerUtil.getCfmmcUrl("https://app5bus.cfmmc.com", brokerid, NetworkUtils.getAllLocalIp(), new HttpCallback() {
                    @Override
                    public void success(Map<String, Object> map) {
                        // A null map shows a toast and ends the flow.
                        if (map == null) {
                            UIUtils.showToastSafe("获取访问地址为空");
                            return;
                        }
                        Log.d("tag", "info=$info");
                        String flag = null;
                        if (map.get("flag") != null) {
                            flag = map.get("flag").toString();
                        }
                        String cfmmcUrl = null;
                        if (map.get("url") != null) {
                            cfmmcUrl = map.get("url").toString();
                        }
                        // Missing keys get defaults: null flag and URL, isIPV6 false, sysStatus
                        // "-1" and the generic 系统服务异常 text. An answer without sysStatus therefore
                        // ends with that text.
                        Boolean isIpV6 = false;
                        if (map.get("isIPV6") != null) {
                            isIpV6 = map.get("isIPV6").toString().equals("true");
                        }
                        String sysStatus = "-1";
                        if (map.get("sysStatus") != null) {
                            sysStatus = map.get("sysStatus").toString();
                        }
                        String sysInfo = "系统服务异常";
                        if (map.get("sysInfo") != null) {
                            sysInfo = map.get("sysInfo").toString();
                        }

                        // Only sysStatus "0" continues. Flag "4" ends silently, flag "5" opens the
                        // broker's main screen with id, address, channel and IP-version flag, and
                        // any other flag shows 响应值无效.
                        if (!"0".equals(sysStatus)) {
                            UIUtils.showToastSafe(sysInfo);
                            return;
                        }

                        if ("4".equals(flag)) {
                            return;
                        }
                        if ("5".equals(flag)) {
                            Intent intent = new Intent(UIUtils.getActivity(), CfmmcMainActivity.class);
                            intent.putExtra("brokerId", brokerid);
                            intent.putExtra("cfmmcUrl", cfmmcUrl);
                            intent.putExtra("channel", channel);
                            intent.putExtra("isIPV6", isIpV6);
                            UIUtils.startActivity(intent);
                            return;
                        }
                        UIUtils.showToastSafe("响应值无效");
                    }

                    @Override
                    public void fail(String errorMsg) {
                        UIUtils.showToastSafe(errorMsg + ",获取访问地址失败");
                    }
                });
                // false is returned before the asynchronous answer, so no web page opens for this
                // link even when the lookup later fails.
                return false;
            }
        }
        // The fisad and fosad values are stored for tracking, for every http link reaching this
        // point, but only when the context is a BaseNoScrollActivity.
        if (context instanceof BaseNoScrollActivity) {
            getUrlFad((BaseNoScrollActivity) context, url);
        }
        // Shop family. Order matters because most tests use contains: the exact home pages are
        // tested first, and generic patterns such as "/exchange.php" or "user.php?act=order_list"
        // match anywhere inside a shop URL.
        if (url.contains(URLData.INSTANCE.getBASE_URL())) {// 商城
            // Equality only: the bare base, mobile/ and mobile/index.php open the shop home tab.
            // The same page with any query string does not match these tests.
            if (url.equals(URLData.INSTANCE.getBASE_URL())
                    || url.equals(URLData.INSTANCE.getBASE_URL() + "mobile/")// 商城首页
                    || url.equals(URLData.INSTANCE.getBASE_URL() + "mobile/index.php")) {// 商城首页
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_ZYSC(),
                        ZYSCFragment.Companion.getINDEX_HOME(), StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.equals(URLData.INSTANCE.getBASE_URL() + "flow.php?step=cart")
                    || url.equals(URLData.INSTANCE.getBASE_URL() + "mobile/flow.php?step=cart")) {// 商城购物车

                // CLEAR_TOP returns to a cart screen already in the task instead of stacking
                // another. The intent starts only when it resolves.
                Intent intent = new Intent();
                intent.setClass(context, CartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("is_init", is_init);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    UIUtils.startActivity(intent);
                }
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/search.php?keywords=")) {// 商城搜索

                String keywords = StringKt.getSingleValue(params, "keywords");

                String suppliers_id = StringKt.getSingleValue(params, "suppliers_id");
                String zhue_code_type = StringKt.getSingleValue(params, "zhue_code_type");
                String tid = StringKt.getSingleValue(params, "tid");
                String authorid = StringKt.getSingleValue(params, "authorid");
                // Optional filters are rebuilt as &name=value pairs in a fixed order. For example,
                // suppliers_id=7 and tid=3 give "&suppliers_id=7&tid=3"; keywords travel
                // separately.
                String pre = "";
                if (!UIUtils.isEmpty(suppliers_id)) {
                    pre += "&suppliers_id=" + suppliers_id;
                }
                if (!UIUtils.isEmpty(zhue_code_type)) {
                    pre += "&zhue_code_type=" + zhue_code_type;
                }
                if (!UIUtils.isEmpty(tid)) {
                    pre += "&tid=" + tid;
                }
                if (!UIUtils.isEmpty(authorid)) {
                    pre += "&authorid=" + authorid;
                }

                ZYSCSearchActivity.Companion.goHere(keywords, null, is_init, false, null, pre);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/goods.php?id=")
                    || url.contains(URLData.INSTANCE.getBASE_URL()
                    + "goods.php?id=")) {// 商品详情

                // The id is read by MyUtils.getZZId from the text starting at /goods.php?id=.
                String good_id = MyUtils.getZZId(
                        url.substring(url.indexOf("/goods.php?id=")),
                        "?id=");

                // An empty id skips this branch, and the link falls through to the later checks.
                if (!UIUtils.isEmpty(good_id)) {
                    // from_ad priority: the caller's value, else the URL's first from_ad up to the
                    // next &, else a FromAdInterface context. A remaining null becomes "".
                    // Example: "...&from_ad=banner&x=1" gives "banner".
                    if (UIUtils.isEmpty(from_ad)) {
                        if (url.contains("from_ad=")) {
                            int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                            int end = url.indexOf("&", indexOf_from_ad);
                            if (end == -1) {
                                from_ad = url.substring(indexOf_from_ad);
                            } else {
                                from_ad = url.substring(indexOf_from_ad, end);
                            }
                        } else if (context instanceof FromAdInterface) {
                            from_ad = ((FromAdInterface) context).getFrom_ad();
                        }
                    }
                    // drp_uid comes from the URL, else from a DrpUidKeyInterface context. Unlike
                    // from_ad it stays null when neither gives one.
                    String drp_uid = null;
                    if (url.contains("drp_uid=")) {
                        int indexOf_drp_uid = url.indexOf("drp_uid=") + 8;
                        int end = url.indexOf("&", indexOf_drp_uid);
                        if (end == -1) {
                            drp_uid = url.substring(indexOf_drp_uid);
                        } else {
                            drp_uid = url.substring(indexOf_drp_uid, end);
                        }
                    } else if (context instanceof DrpUidKeyInterface) {
                        drp_uid = ((DrpUidKeyInterface) context).getDrp_uid();
                    }
                    if (from_ad == null) {
                        from_ad = "";
                    }
                    // times uses the last times= in the URL.
                    String times = getUrlParams(url, "times");
                    GoodsDetailsActivity.Companion.goHere(good_id, from_ad, null, drp_uid, null, is_init, times, null, null, null);
                    return false;
                }
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/goods-")|| url.contains(URLData.INSTANCE.getBASE_URL()
                    + "goods-")) {// 商品详情

                // Static goods pages such as goods-123.html give the text between goods- and the
                // next .html, here "123". The mobile/ form is preferred when both prefixes appear.
                String goods_tag = "";
                if (url.contains(URLData.INSTANCE.getBASE_URL()
                        + "mobile/goods-")) {
                    goods_tag = URLData.INSTANCE.getBASE_URL() + "mobile/goods-";
                }else {
                    goods_tag = URLData.INSTANCE.getBASE_URL() + "goods-";
                }
                int startId = url.indexOf(goods_tag) + (goods_tag).length();
                int endId = url.indexOf(".html", startId);
                // Without .html after the id, indexOf gives -1, which is below startId, so the
                // link is handed back to the caller as a web page.
                if (endId < startId) {
                    return true;
                }
                String good_id = url.substring(startId, endId);

                if (UIUtils.isEmpty(from_ad)) {
                    if (url.contains("from_ad=")) {
                        int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                        int end = url.indexOf("&", indexOf_from_ad);
                        if (end == -1) {
                            from_ad = url.substring(indexOf_from_ad);
                        } else {
                            from_ad = url.substring(indexOf_from_ad, end);
                        }
                    } else if (context instanceof FromAdInterface) {
                        from_ad = ((FromAdInterface) context).getFrom_ad();
                    }
                }
                String drp_uid = null;
                if (url.contains("drp_uid=")) {
                    int indexOf_drp_uid = url.indexOf("drp_uid=") + 8;
                    int end = url.indexOf("&", indexOf_drp_uid);
                    if (end == -1) {
                        drp_uid = url.substring(indexOf_drp_uid);
                    } else {
                        drp_uid = url.substring(indexOf_drp_uid, end);
                    }
                } else if (context instanceof DrpUidKeyInterface) {
                    drp_uid = ((DrpUidKeyInterface) context).getDrp_uid();
                }
                if (from_ad == null) {
                    from_ad = "";
                }

                String times = getUrlParams(url, "times");
                GoodsDetailsActivity.Companion.goHere(good_id, from_ad, null, drp_uid, null, is_init, times, null, null, null);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/category-")|| url.contains(URLData.INSTANCE.getBASE_URL()
                    + "category-")) {// 分类列表

                // Static category links have the form category-<id>-b<order>[-attr<value>]...html.
                // Example: category-12-b3-attr5-x.html gives id 12, order 3 and attr 5.
                String category_temp = "";
                if (url.contains(URLData.INSTANCE.getBASE_URL()
                        + "mobile/category-")) {
                    category_temp = URLData.INSTANCE.getBASE_URL() + "mobile/category-";
                }else {
                    category_temp = URLData.INSTANCE.getBASE_URL() + "category-";
                }

                int startId = url.indexOf(category_temp) + (category_temp).length();
                // A link without -b after the id is returned as a web page.
                int bId = url.indexOf("-b",startId);
                if (bId == -1) {
                    return true;
                }
                int startOrder = bId + 2;
                int end = url.indexOf("-",startOrder);
                int endId = url.indexOf(".html", startOrder);
                // When -attr is absent, indexOf gives -1 and startAttr becomes 4. The attr check
                // below treats that value as no attribute.
                int startAttr = url.indexOf("-attr",startOrder) + 5;
                int endAttr = url.indexOf("-", startAttr);
                String category_id = url.substring(startId, bId);

                if (UIUtils.isEmpty(from_ad)) {
                    if (url.contains("from_ad=")) {
                        int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                        int endFindAd = url.indexOf("&", indexOf_from_ad);
                        if (endFindAd == -1) {
                            from_ad = url.substring(indexOf_from_ad);
                        } else {
                            from_ad = url.substring(indexOf_from_ad, endFindAd);
                        }
                    } else if (context instanceof FromAdInterface) {
                        from_ad = ((FromAdInterface) context).getFrom_ad();
                    }
                }


                // order ends at the next hyphen, or at .html when none follows. Example:
                // category-12-b3.html gives order 3 and an empty attr.
                String order = "";
                if (end != -1){
                    order = url.substring(startOrder,end);
                }else if (endId != -1){
                    order = url.substring(startOrder,endId);
                }

                String attr = "";
                if (startAttr != 4 && startAttr < endId){
                    if (endAttr != -1){
                        attr = url.substring(startAttr,endAttr);
                    }else {
                        attr = url.substring(startAttr,endId);
                    }
                }

                String times = getUrlParams(url, "times");
                String from_ad_select = getUrlParams(url, "from_ad");
                String goods_id = getUrlParams(url, "goods_id");

                // A from_ad query value overrides the one chosen above; goods_id is passed
                // straight to goHereWithGoodsId.
                if (!UIUtils.isEmpty(from_ad_select)) {
                    from_ad = from_ad_select;
                }

                GoodsCategoryActivity.Companion.goHereWithGoodsId(category_id, from_ad,
                        order, attr, null, times, goods_id);
                return false;
            } else if (url.contains("/exchange.php")) {// 商城积分兑换
                // act=do_sign opens AppQianDaoActivity; any other exchange page opens
                // ZYSCJfdhActivity.
                if (url.contains("exchange.php?act=do_sign")) {
                    AppQianDaoActivity.Companion.goHere(is_init);
                } else {
                    ZYSCJfdhActivity.Companion.goHere(is_init);
                }
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/everyday_special.php")) {// 商城每日一淘 type 0 限时   1  每日
                DaySaleActivity.Companion.goHere(1, is_init);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/user.php?act=order_detail&order_id=")) {// 商城订单详情 id

                // The order id is read from the text starting at &order_id=.
                String order_id = MyUtils.getZZId(
                        url.substring(url.indexOf("&order_id=")),
                        "order_id=");

                // A null id opens nothing, but the link is still consumed.
                if (order_id != null) {
                    ZYSCOrderDetailActivity.Companion.goHere(order_id, false);
                }
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/user.php?act=customer_type&order_id=")) {// 商城订单评价 id

                // Same extraction as the order detail, leading to the after-sale rating screen.
                String order_id = MyUtils.getZZId(
                        url.substring(url.indexOf("&order_id=")),
                        "order_id=");

                if (order_id != null) {
                    AfterSaleRateActivity.Companion.goHere(order_id, is_init);
                }
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/live.php?act=info&live_id=")) {// 商城直播间 live_id
                // share_id
                String live_id = MyUtils.getZZId(
                        url.substring(url.indexOf("live_id=")),
                        "live_id=");
                // share_id is read only when present; otherwise "" is passed.
                String share_id = "";
                if (url.indexOf("share_id=") != -1) {
                    share_id = MyUtils.getZZId(
                            url.substring(url.indexOf("share_id=")),
                            "share_id=");
                }

                // A null live_id opens nothing, but the link is still consumed.
                if (live_id != null) {
                    String times = getUrlParams(url, "times");
                    String from_ad_select = getUrlParams(url, "from_ad");

                    ZYZBLiveRoomActivity.Companion.goHere(live_id, "", 1, share_id, from_ad_select, times, is_init);
                }
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/live-")) {// 商城直播间 live_id
                // In the static live- form the id follows live-, and no share_id is read.
                String keyword = "live-";
                String live_id = MyUtils.getZZId(
                        url.substring(url.indexOf(keyword)),
                        keyword);

                if (live_id != null) {
                    String times = getUrlParams(url, "times");
                    String from_ad_select = getUrlParams(url, "from_ad");

                    ZYZBLiveRoomActivity.Companion.goHere(live_id, "", 1, "", from_ad_select, times, is_init);
                }
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/user.php?act=bonus")
                    || url.contains(URLData.INSTANCE.getBASE_URL() + "user.php?act=bonus")) {// 优惠券
                ZYSCMyYouHuiQuanActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/share_user.php")) {// 拉新好友
                PullNewUserActivity.Companion.goHere();
                return false;
            } else if (url.equals(URLData.INSTANCE.getBASE_URL() + "mobile/user.php?act=login")) {// 本机登录
                goLoginBackAgain(null);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/new_list.php")) {// 行软咨询
                AppXrzxActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/drp_reg.php")) {// 分销商申请
                ZYSCFxscApplyActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "coupon.php") || url.contains("https://www.shop.example/mobile/coupon.php")) {// 领券
                // suppliers_id is read only from the coupon.php?suppliers_id= form; any other
                // coupon link passes null.
                String suppliers_id = null;
                int indexOf_coupon_id = url.indexOf("coupon.php?suppliers_id=");
                if (indexOf_coupon_id != -1) {
                    suppliers_id = MyUtils.getZZId(
                            url.substring(indexOf_coupon_id), "suppliers_id=");
                }
                GetBonusActivity.Companion.goHere(suppliers_id, is_init);
                return false;
            }else if (url.contains(URLData.INSTANCE.getBASE_URL() + "brand-") || url.contains("https://www.shop.example/mobile/brand-")) {// 品牌分类下列表
                // code is the text between the first and the last hyphen anywhere in the URL. For
                // example, a URL whose only hyphens sit in brand-15-0.html gives "15".
                String code = url.substring(url.indexOf("-") + 1, url.lastIndexOf("-"));

                String times = getUrlParams(url, "times");
                String from_ad_select = getUrlParams(url, "from_ad");

                if (!UIUtils.isEmpty(from_ad_select)) {
                    from_ad = from_ad_select;
                }

                GoodsCategoryActivity.Companion.goHere("", from_ad, code, null
                        , null, times);
                return false;
            } else if (url.contains("user.php?act=order_comment&status=0")) {// 待评价
                ZYSCAllOrderActivity.Companion.goHere(4);
                return false;
            } else if (url.contains("mobile/new_user_list.php")) {// 行软咨询
                AppXrzxActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains("user.php?act=order_list")) {// 全部订单列表
                ZYSCAllOrderActivity.Companion.goHere(0);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/temai.php") || url.contains("https://www.shop.example/temai.php")) {// 特卖
                // block_id=1450 selects mode 1; any other special-sale link selects mode 0.
                if (url.contains("block_id=1450")) {
                    DaySaleActivity.Companion.goHere(1, is_init);
                } else {
                    DaySaleActivity.Companion.goHere(0, is_init);
                }

                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "app/goods_province.php")) {// 商品分类产地查找
                // Province search always opens the category screen with the fixed key "area".
                String times = getUrlParams(url, "times");
                String from_ad_select = getUrlParams(url, "from_ad");

                if (!UIUtils.isEmpty(from_ad_select)) {
                    from_ad = from_ad_select;
                }
                GoodsCategoryActivity.Companion.goHere("area", from_ad, null,
                        null, null, times);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/search.php?intro=promotion_mobile")) {// 商城促销
                DaySaleActivity.Companion.goHere(0, is_init);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "suppliers.php?cname=") || url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/suppliers.php?cname=")) {// 去店铺 cname
                String good_id = null;
                // The shop key is the last cname= value up to the next &; from_ad follows the same
                // priority as for goods.
                int start = url.lastIndexOf("cname=") + 6;
                int end = url.indexOf("&", start);
                if (end != -1) {
                    good_id = url.substring(start, end);
                } else {
                    good_id = url.substring(start);
                }

                if (UIUtils.isEmpty(from_ad)) {
                    if (url.contains("from_ad=")) {
                        int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                        int endFromAd = url.indexOf("&", indexOf_from_ad);
                        if (endFromAd == -1) {
                            from_ad = url.substring(indexOf_from_ad);
                        } else {
                            from_ad = url.substring(indexOf_from_ad, endFromAd);
                        }
                    } else if (context instanceof FromAdInterface) {
                        from_ad = ((FromAdInterface) context).getFrom_ad();
                    }
                }


                String times = getUrlParams(url, "times");

                StoreActivity.Companion.goHere(good_id, is_init, from_ad, times, null);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL()
                    + "suppliers.php?suppliers_id=") || url.contains(URLData.INSTANCE.getBASE_URL()
                    + "mobile/suppliers.php?suppliers_id=")) {// 去店铺
                // url id
                String vaule = null;
                // suppliers_id uses the last occurrence plus its 13-character length. Example:
                // "...suppliers_id=42&from_ad=x" gives "42".
                int start = url.lastIndexOf("suppliers_id=") + 13;
                int end = url.indexOf("&", start);
                if (end != -1) {
                    vaule = url.substring(start, end);
                } else {
                    vaule = url.substring(start);
                }
                if (UIUtils.isEmpty(from_ad)) {
                    if (url.contains("from_ad=")) {
                        int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                        int endFromAd = url.indexOf("&", indexOf_from_ad);
                        if (endFromAd == -1) {
                            from_ad = url.substring(indexOf_from_ad);
                        } else {
                            from_ad = url.substring(indexOf_from_ad, endFromAd);
                        }
                    } else if (context instanceof FromAdInterface) {
                        from_ad = ((FromAdInterface) context).getFrom_ad();
                    }
                }

                String times = getUrlParams(url, "times");

                StoreActivity.Companion.goHere(vaule, is_init, from_ad, times, null);
                return false;
            } else if (url
                    .contains(URLData.INSTANCE.getBASE_URL()
                            + "mobile/goods_kanjia.php?id=")) {// 砍价详情
                // Needs both keys. id is the text between ?id= and &activity_bargain_id=, and the
                // bargain id is the leading digits after it. Example:
                // "...?id=9&activity_bargain_id=31&x=1" gives 9 and 31. Without the second key the
                // branch falls through.
                String keyword = URLData.INSTANCE.getBASE_URL()
                        + "mobile/goods_kanjia.php?id=";
                int startId = url.indexOf(keyword)
                        + (keyword).length();
                int indexOf_activity_bargain_id = "&activity_bargain_id="
                        .length();
                int endId = url.indexOf("&activity_bargain_id=", startId);
                if (endId != -1) {
                    String id = url.substring(startId, endId);
                    String str = url.substring(endId + indexOf_activity_bargain_id);
                    // [0-9]* also matches zero digits, so find succeeds even when the value starts
                    // with a non-digit, and the bargain id is then "".
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(str);
                    if (m.find()) {
                        String activity_bargain_id = m.group(0);

                        ZYSCKanJiaDetailActivity.Companion.goHere(id, activity_bargain_id, is_init);
                        return false;
                    }
                }
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/user.php?act=customer_service_info&id=")) {// 相关售后服务点

                // The id is read after &id=; an empty id falls through to the later checks.
                String vaule = MyUtils.getZZId(
                        url.substring(url
                                .indexOf("user.php?act=customer_service_info&id=")),
                        "&id=");

                if (!UIUtils.isEmpty(vaule)) {
                    AfterSaleRateActivity.goHere(vaule, is_init);
                    return false;
                }
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/find_wonderful.php")) {// 发现精彩
                // The exact page and unknown variants open the list at index 0. Only
                // act=find_wonderful_desc with an id opens one article; an empty id there falls
                // through.
                if (url.equals(URLData.INSTANCE.getBASE_URL() + "mobile/find_wonderful.php")) {
                    ZYSCFxjcActivity.Companion.goHere(0,
                            null, is_init);
                    return false;
                } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/find_wonderful.php?act=find_wonderful_desc&id=")) {
                    String vaule = MyUtils.getZZId(
                            url.substring(url
                                    .indexOf("act=find_wonderful_desc&id=")),
                            "&id=");

                    if (!UIUtils.isEmpty(vaule)) {
                        ZYSCFxjcAyzDetailActivity.Companion.goHere(vaule, is_init);
                        return false;
                    }
                } else {
                    ZYSCFxjcActivity.Companion.goHere(0,
                            null, is_init);
                    return false;
                }
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/ms_buy.php")) {// 商城秒杀
                // from_ad from the query goes to both the detail and the list; times only to the
                // list.
                String from_ad_select = getUrlParams(url, "from_ad");
                if (url.contains(URLData.INSTANCE.getBASE_URL()
                        + "mobile/ms_buy.php?act=details&act_id=")) {
                    String vaule = MyUtils.getZZId(url.substring(url.indexOf("act_id=")),
                            "act_id=");
                    ZYSCZymsDetailActivity.Companion.goHere(vaule, from_ad_select, is_init);
                    return false;
                }

                String times = getUrlParams(url, "times");

                ZYSCZymsListActivity.Companion.goHere(from_ad_select, times, is_init);
                return false;
            } else if (url.contains(URLData.INSTANCE.getBASE_URL() + "mobile/kanjia.php")) {// 砍价活动列表
                ZYSCKanJiaListActivity.Companion.goHere(is_init);
                return false;
            } else if (url
                    .contains(URLData.INSTANCE.getBASE_URL() + "mobile/drp_store.php")) {// 分销店铺
                // uid
                if (url.contains(URLData.INSTANCE.getBASE_URL()
                        + "mobile/drp_store.php?act=order_list")) {// 分销订单列表

                    String pay_status = MyUtils.getZZId(url,
                            "pay_status=");
                    String shipping_status = MyUtils.getZZId(
                            url, "shipping_status=");
                    // Maps the statuses to a tab. pay_status other than 2 keeps 0. When paid,
                    // shipping 0 gives 1, 2 gives 3, 4 gives 2, 1 keeps 0, and any other value
                    // gives 3.
                    String status = "0";
                    if (pay_status.equals("2")) {// 已付款
                        if (shipping_status.equals("0")) {// 付款未发货
                            status = "1";
                        } else if (shipping_status.equals("1")) {

                        } else if (shipping_status.equals("2")) {// 待收货
                            status = "3";
                        } else if (shipping_status.equals("4")) {// 退货中
                            status = "2";
                        } else {// 已收货
                            status = "3";
                        }
                    }
                    ZYSCFxscOrderListActivity.Companion.goHere(is_init, status);
                    return false;
                }

                // drp_uid is read only from the exact drp_store.php?drp_uid= form; otherwise null
                // is passed.
                String drp_uid = null;
                if (url.contains(URLData.INSTANCE.getBASE_URL()
                        + "mobile/drp_store.php?drp_uid=")) {
                    int indexOf_drp_uid = url.indexOf("drp_uid=") + 8;
                    // The value runs to the end of the URL, so any later parameters are included
                    // in it.
                    drp_uid = url.substring(indexOf_drp_uid);
                }
                ZYSCFxscStoreMakeActivity.Companion.goHere(drp_uid, is_init);
                return false;
            } else if ((url
                    .contains(URLData.INSTANCE.getBASE_URL() + "shop-") || url
                    .contains(URLData.INSTANCE.getBASE_URL()
                            + "mobile/shop-")) && url.contains(".html")) {// 客户个人自营店

                // This one fixed self-run shop link opens ZYSCSelfActivity before the generic
                // shop-<key>.html parse.
                if (url.contains("shop-demo.html?suppliers_id=76,511")) {
                    ZYSCSelfActivity.Companion.goHere(false);
                    return false;
                }

                String url_preShop = "";
                if (url
                        .contains(URLData.INSTANCE.getBASE_URL() + "shop-")) {
                    url_preShop = URLData.INSTANCE.getBASE_URL() + "shop-";
                } else {
                    url_preShop = URLData.INSTANCE.getBASE_URL()
                            + "mobile/shop-";
                }
                String drp_uid = null;
                int indexOf_shop = url.indexOf(url_preShop)
                        + (url_preShop).length();
                int indexOf_shop_html = url.indexOf(".html", indexOf_shop);
                // The key between shop- and .html is passed to StoreActivity as the store id. The
                // branch test guarantees that .html exists, but not that it follows shop-.
                drp_uid = url.substring(indexOf_shop, indexOf_shop_html);
                if (UIUtils.isEmpty(from_ad)) {
                    if (url.contains("from_ad=")) {
                        int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                        int endFromAd = url.indexOf("&", indexOf_from_ad);
                        if (endFromAd == -1) {
                            from_ad = url.substring(indexOf_from_ad);
                        } else {
                            from_ad = url.substring(indexOf_from_ad, endFromAd);
                        }
                    } else if (context instanceof FromAdInterface) {
                        from_ad = ((FromAdInterface) context).getFrom_ad();
                    }
                }
                String times = getUrlParams(url, "times");
                StoreActivity.Companion.goHere(drp_uid, is_init, from_ad, times, null);
                return false;
            }
        }

        // From here the link is compared with the price and forum bases converted by
        // replace2Https.
        if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ()) + "vip/")) {// 会员中心
            Intent intent = new Intent();
            intent.setClass(context, RuiQiDataListActivity.class);
            // SINGLE_TOP reuses RuiQiDataListActivity when it is already on top instead of opening
            // another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("is_init", is_init);
            UIUtils.startActivity(intent);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/mpriceph.php?act=list&typeid=")) {// 价格榜单 id

            // The type id is read after &typeid= and opens TabAMoreActivity at index 2.
            String vaule = MyUtils.getZZId(
                    url.substring(url.indexOf("mpriceph.php?act=list&typeid=")),
                    "&typeid=");

            TabAMoreActivity.Companion.goHere(null, vaule, 2);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "diy.php?mod=activity")) {// 论坛活动页面


            // The bare activity page returns true, so it shows as a web page; only the goods view
            // with a non-empty id opens natively.
            if (url.equals(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "diy.php?mod=activity")) {
                return true;
            } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "diy.php?mod=activity&op=view&goods_id=")) {
                String vaule = MyUtils.getZZId(url.substring(url.indexOf("diy.php?mod=activity&op=view&goods_id=")),
                        "&goods_id=");
                if (!UIUtils.isEmpty(vaule)) {
                    LunTanSyspDetailActivity.Companion.goHere(vaule, is_init);
                    return false;
                }
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "home.php?mod=spacecp&ac=plugin&id=singcere_wechat:redpack")) {// 论坛红包
            LunTanMyMoneyActivity.Companion.goHere(0, is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "plugin.php?id=singcere_auction&mobile=2")) {// 论坛拍卖
            AppQianDaoActivity.Companion.goHere(is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "portal.php")) {// 转到论坛首页
            // Only the exact portal page opens the forum home tab. Lists with catid open the news
            // list. Any other portal link leaves the chain and ends in true.
            if (url.equals(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "portal.php")) {
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, LunTanHomeViewPagerFragment.Companion.getZIXUN_POSITION(),
                        0, StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS() + "portal.php?mod=list&catid="))) {
                // 资讯首页
                String vaule = MyUtils.getZZId(
                        url.substring(url
                                .indexOf("portal.php?mod=list&catid=")),
                        "&catid=");
                if (!UIUtils.isEmpty(vaule)) { // 资讯
                    TabEFinanceActivity.Companion.goHere("", vaule, null);
                    return false;
                }
            }

        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "article-")) {
            // 资讯详情
            if (url.endsWith("-1.html") || url.contains("-1.html?")) {
                // Only first-page article links ending in -1.html are routed. The id lies between
                // article- and -1.html, so article-88-1.html gives 88.
                String keyword = replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "article-";
                int indexOf_vaule = url.indexOf(keyword)
                        + (keyword).length();
                int indexOf_html = url.indexOf("-1.html", indexOf_vaule);
                String vaule = url.substring(indexOf_vaule, indexOf_html);
                TabEDetailActivity.Companion.goHere(vaule, null, 1, null, is_init);
                return false;
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "forum.php?mod=guide&view=recommend&mobile=2")) {// 论坛推荐
            MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_LUNTAN(),
                    LunTanHomeViewPagerFragment.Companion.getTJ_POSITION(), StringKt.getQueryParamsBundleFromUrl(url));
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "forum.php?gid=159")) {// 猪友之家
            ZhuYouZhiJia.Companion.goHere(null, is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "tool_services.php")) {// 工具服务
            PigToolGJFWActivity.Companion.goHere();
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "shake_it.php")) {// 摇一摇
            TabAYaoActivity.Companion.goHere(is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "sow_reminder.php")) {// 播种提醒
            PigToolRSMZActivity.Companion.goHere("0");
            return false;
        } else if (url
                .contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                        + "forum.php?mod=post&action=newthread&fid=")) {// 发帖
            // fid

            String topic_id = StringKt.getSingleValue(params, "topic_id");
            String topic_name = StringKt.getSingleValue(params, "topic_name");
            String fid = StringKt.getSingleValue(params, "fid");

            // fid picks the compose screen: FID_SHORT_VIDEO opens the short-video composer,
            // FID_WQT AskOtherActivity and FID_WZB AskDiseaseActivity. FID_XRBD gets the generic
            // composer with a fixed title, and any other fid the generic composer without a forum.
            // topic_id and topic_name go to the composers that take them.
            if (fid.equals(NomorlData.FID_SHORT_VIDEO)) {
                LunTanShortVedioPaiActivity.Companion.goHere(1946, 3, topic_id, topic_name);
            } else if (fid.equals(NomorlData.FID_WQT)) {
                AskOtherActivity.Companion.goHere(is_init);
            } else if (fid.equals(NomorlData.FID_WZB)) {
                AskDiseaseActivity.Companion.goHere(null, null, null, 0, is_init);
            } else if (fid.equals(NomorlData.FID_XRBD)) {
                LunTanFaTieActivity.Companion.goHere(fid, "论坛新人报道", topic_id, topic_name);
            } else {
                LunTanFaTieActivity.Companion.goHere(null,
                        null, topic_id, topic_name);
            }
            return false;
        } else if (url
                .contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                        + "thread-")) {// 每个帖子
            // Only first-page thread links are routed. tid lies between thread- and -1-1.html, so
            // thread-500-1-1.html gives 500; fid and video_id come from the query.
            if (url.endsWith("-1-1.html") || url.contains("-1-1.html?")) {
                String keyword = replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                        + "thread-";
                int indexOf_tid = url.indexOf(keyword)
                        + (keyword).length();
                int indexOf_html = url
                        .indexOf("-1-1.html", indexOf_tid);

                String fid = StringKt.getSingleValue(params, "fid");
                String videoId = StringKt.getSingleValue(params, "video_id");
                String tid = url.substring(indexOf_tid, indexOf_html);
                LunTanDetailActivity.Companion.goHere(tid, fid, null, null, false, null, videoId);
                return false;
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "forum-")) {// 每个圈子
            // -1-1.html is tested first because such a link also ends in -1.html. Both forms pass
            // the fid, the full URL and the query's from_ad and times to goAllLunTanPlate.
            if (url.endsWith("-1-1.html") || url.contains("-1-1.html?")) {
                String keyword = replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "forum-";
                int indexOf_fid = url.indexOf(keyword)
                        + (keyword).length();
                int indexOf_html = url
                        .indexOf("-1-1.html", indexOf_fid);
                String fid = url.substring(indexOf_fid, indexOf_html);
                goAllLunTanPlate(fid, null, null,
                        is_init, url, StringKt.getSingleValue(params, "from_ad"),
                        StringKt.getSingleValue(params, "times"), null);
                return false;
            } else if (url.endsWith("-1.html") || url.contains("-1.html?")) {
                String keyword = replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS()) + "forum-";
                int indexOf = url.indexOf(keyword)
                        + (keyword).length();
                int indexOf_html = url.indexOf("-1.html");
                String fid = url.substring(indexOf, indexOf_html);
                goAllLunTanPlate(fid, null, null,
                        is_init, url, StringKt.getSingleValue(params, "from_ad"),
                        StringKt.getSingleValue(params, "times"), null);
                return false;
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/zoushi.php")) {// 价格走势
            // Price trend: TabAMoreActivity with typeid "19" at index 1. The estimate below uses
            // index 0.
            TabAMoreActivity.Companion.goHere(null, "19", 1);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/weizhi.php")) {// 估价
            TabAMoreActivity.Companion.goHere(null, "19", 0);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ()) + "price.php")
                || url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/price.php")) {// 提交报价价格
            SubmitBJActivity.Companion.goHere(is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/user_vip.php") && url.endsWith("mobi/user_vip.php")) {// 会员充值
            // Reached only when the URL ends exactly with mobi/user_vip.php, so a version with a
            // query string falls through.
            RuiQiOpenVIPActivity.Companion.goHere(0, is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "portal.php?mod=view&aid=")) {// 语音
            if (url.contains("&voice=1")) {
                String vaule = url.substring(url.lastIndexOf("&aid=") + 5,
                        url.lastIndexOf("&voice=1"));

                HomeZYGBDetailActivity.Companion.goHere(vaule, true, is_init);
                return false;
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "home.php?mod=space&") && url.contains("&uid=")) {
            // The uid follows &uid=; an empty value falls through to the later checks.
            String vaule = MyUtils.getZZId(url.substring(url.indexOf("&uid=")), "&uid=");
            if (!UIUtils.isEmpty(vaule)) {
                onToCenter(vaule);
                return false;
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "zhibo/")) {// 直播页面
            // Any link under the zhibo/ path opens the live list.
            Intent intent = new Intent();
            intent.setClass(context, LiveListActivity.class);
            intent.putExtra("is_init", is_init);
            UIUtils.startActivity(intent);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "jsq")) {// 计算器
            // Any forum link starting with jsq opens the calculator.
            Intent intent = new Intent();
            intent.setClass(context, PigToolYFJSQActivity.class);
            intent.putExtra("is_init", is_init);
            UIUtils.startActivity(intent);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/wx_bobao.php")) {// 猪场播报
            if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ()) + "mobi/wx_bobao.php?id=")) {
                // 16 is the length of wx_bobao.php?id=, so the id is the rest of the URL, later
                // parameters included.
                String bobao_id = url
                        .substring(url.lastIndexOf("wx_bobao.php?id=") + 16);

                PlayPigActivity.Companion.goHere(bobao_id, is_init, null);
                return false;
            } else {
                BjNcListActivity.Companion.goHere(is_init);
                return false;
            }

        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                + "mobi/share_list.php?act=detail&aid=")) {// 猪场播报详情
            // 30 is the length of share_list.php?act=detail&aid=, so the id is the rest of the
            // URL, later parameters included.
            String bobao_id = url
                    .substring(url.lastIndexOf("share_list.php?act=detail&aid=") + 30);

            PlayPigActivity.Companion.goHere(bobao_id, is_init, null);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "class.php")) {// 课堂
            // Exact pages open the class home, my courses and the teacher list. List, view and
            // teacher links with an id open those screens. Everything else, including an id that
            // cannot be read, opens the class home, so no class link returns true.
            if (url.equals(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "class.php")) {
                GKKActivity.Companion.goHere(is_init);
                return false;
            } else if (url.equals(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "class.php?mod=myclass")) {
                GKKMyKcListActivity.Companion.goHere(is_init);
                return false;
            } else if (url.equals(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "class.php?mod=tlist")) {
                GKKMsdkListActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "class.php?mod=list&cate_id=")) {

                String vaule = MyUtils.getZZId(
                        url.substring(url
                                .indexOf("class.php?mod=list&cate_id=")),
                        "&cate_id=");

                if (!UIUtils.isEmpty(vaule)) {
                    GKKResultActivity.Companion.goHere(vaule, is_init);
                    return false;
                }
            } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "class.php?mod=view&cid=")) {
                String vaule = MyUtils.getZZId(
                        url.substring(url
                                .indexOf("class.php?mod=view&cid=")),
                        "&cid=");

                if (!UIUtils.isEmpty(vaule)) {
                    GKKTieDetailActivity.Companion.goHere(vaule, is_init);
                    return false;
                }
            } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "class.php?mod=tview&id=")) {
                String vaule = MyUtils.getZZId(url.substring(url
                                .indexOf("class.php?mod=tview&id=")),
                        "&id=");

                if (!UIUtils.isEmpty(vaule)) {
                    GKKTeacherDetailActivity.Companion.goHere(vaule, is_init);
                    return false;
                }
            }
            GKKActivity.Companion.goHere(is_init);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "sliao/")) {// 饲料配比
            // Opens the feed ratio tool with no extras.
            UIUtils.startActivity(PigToolSLPBActivity.class);
            return false;
        } else if (url.contains("https://shop.example/mobile/search.php?suppliers_id=") || url.contains("https://shop.example/search.php?suppliers_id=")) {

            // The shop key is everything after the first suppliers_id=, so later parameters such
            // as from_ad stay part of it.
            String vaule = url.split("suppliers_id=")[1];

            if (UIUtils.isEmpty(from_ad)) {
                if (url.contains("from_ad=")) {
                    int indexOf_from_ad = url.indexOf("from_ad=") + 8;
                    int endFromAd = url.indexOf("&", indexOf_from_ad);
                    if (endFromAd == -1) {
                        from_ad = url.substring(indexOf_from_ad);
                    } else {
                        from_ad = url.substring(indexOf_from_ad, endFromAd);
                    }
                } else if (context instanceof FromAdInterface) {
                    from_ad = ((FromAdInterface) context).getFrom_ad();
                }
            }

            String times = getUrlParams(url, "times");

            StoreActivity.Companion.goHere(vaule, is_init, from_ad, times, null);
            return false;
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "shouyi")) {// 兽医
            if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                    + "shouyi-")) {
                Intent intent = new Intent();
                intent.setClass(context, DoctorCenterActivity.class);
                // The whole URL is split on hyphens. Only a URL with exactly one hyphen gives a
                // uid; more parts return true.
                String[] split = url.split("-");
                if (split.length == 2) {
                    intent.putExtra("uid", split[1]);
                } else {
                    return true;
                }
                UIUtils.startActivity(intent);
                return false;
            } else {
                // Any other shouyi link opens the doctor finder.
                Intent intent = new Intent();
                intent.setClass(context, FindDoctorActivity.class);
                intent.putExtra("is_init", is_init);
                UIUtils.startActivity(intent);
                return false;
            }

        } else if (url.contains("https://app.example/")) {
            // App pages. Each path fragment maps to one screen; a fragment not listed here, or an
            // inquiry without tid and pid, leaves the chain and returns true.
            if (url.contains("https://app.example/diseasedetial?")) {
                // split takes a regex, and in that regex the trailing ? makes the letter before it
                // optional instead of matching a literal question mark. The remainder therefore
                // still begins with ?, which replace strips. For example, diseasedetial?5-8 gives
                // the ids 5 and 8.
                String[] split = url.split("https://app.example/diseasedetial?");
                String[] split1 = split[1].split("-");
                if (split1.length == 2) {
                    DiseaseNewListToItemListActivity.Companion.goHere(split1[0].replace("?", ""), split1[1], null, is_init);
                }
                return false;
            } else if (url.contains("https://app.example/index")) {
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_HOME(), 0,
                        StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.contains("https://app.example/zyq")) {
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_LUNTAN(),
                        LunTanHomeViewPagerFragment.Companion.getVEDIO_POSITION(), StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.contains("https://app.example/zygb_list")) {
                HomeZYGBAllListActivity.Companion.goHere(0, null, is_init);
                return false;
            } else if (url.contains("https://app.example/szjy")) {
                JjrListActivity.Companion.goHere(null, JjrListActivity.Companion.getINDEX_JJR(), is_init);
                return false;
            } else if (url.contains("https://app.example/short_video")) {
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_LUNTAN(),
                        LunTanHomeViewPagerFragment.Companion.getVEDIO_POSITION(), StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.contains("https://app.example/zysc")) {
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_ZYSC(),
                        ZYSCFragment.Companion.getINDEX_HOME(), StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.contains("https://app.example/luntan_tj")) {
                MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_LUNTAN(),
                        LunTanHomeViewPagerFragment.Companion.getTJ_POSITION(), StringKt.getQueryParamsBundleFromUrl(url));
                return false;
            } else if (url.contains("https://app.example/qiandao")) {
                AppQianDaoActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains("https://app.example/luntan_zt?")) {
                // The two hyphen-separated parts are passed in reverse order: the part after the
                // hyphen goes first.
                String[] split = url.split("https://app.example/luntan_zt?");
                String[] split1 = split[1].split("-");
                if (split1.length == 2) {
                    LunTanZTListActivity.Companion.goHere(split1[1], split1[0], is_init);
                }
                return false;
            } else if (url.contains("https://app.example/edit_persondata")) {
                PersonMsgActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains("https://app.example/drp_store_manager")) {
                ZYSCFxscStoreActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains("https://app.example/verify_phone")) {
                PhoneAuthActivity.Companion.goHere(-1);
                return false;
            } else if (url.contains("https://app.example/zzdg")) {
                // Consumed without opening anything.
                return false;
            } else if (url.contains("https://app.example/futures")) {
                BjQhActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains("https://app.example/open_accoun")) {
                BjQhKhListActivity.Companion.goHere(is_init);
                return false;
            } else if (url.contains("https://app.example/archives_list?type_id=")) {
                String vaule = MyUtils.getZZId(
                        url.substring(url.indexOf("archives_list?type_id=")),
                        "?type_id=");
                BjQhTieListActivity.Companion.goHere(vaule, "", is_init);
                return false;
            } else if (url.contains("https://app.example/archives?aid=")) {
                String vaule = MyUtils.getZZId(
                        url.substring(url.indexOf("archives?aid=")),
                        "?aid=");
                BjQhTieDetailActivity.Companion.goHere(vaule, is_init);
                return false;
            } else if (url.contains("https://app.example/account_log")) {
                MyZYSCJifenActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/goshop_interaction")) {
                ZYSCMessageInteractionActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/bbs_renzheng")) {
                ZyhTiaoActivity.Companion.goHere(0);
                return false;
            } else if (url.contains("https://app.example/goshop_activity")) {
                ZYSCMessageActActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/video?")) {
                // types 1 opens the video detail and types 2 the picture-and-text detail. Other
                // values or a missing id consume the link without opening anything.
                String typeValue = MyUtils.getZZId(url, "types=");
                String video_id = MyUtils.getZZId(url, "video_id=");
                if (video_id != null && typeValue != null) {
                    if (typeValue.equals("1")) {
                        VideoDetailActivity.Companion.goHere(video_id, null, null, 1, 1, null, null, null);
                    } else if (typeValue.equals("2")) {
                        VideoTwDetailActivity.Companion.goHere(video_id, null);
                    }
                }
                return false;
            } else if (url.contains("https://app.example/video_home")) {
                HomeVideoListActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_shop")) {
                ZYSCMessageOrderActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_bbs")) {
                LuntanMessageActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_fuli")) {
                ZYSCMessageActActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_liuyan")) {
                ZYSCMessageInteractionActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_za")) {
                ZYSCMessageZanActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_follow")) {
                ZYSCMessageCareActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/message_zhichi")) {
                ZckfMsgListActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/inquiry")) {
                // Both tid and pid must be present to open the comment record.
                String tid = StringKt.getSingleValue(params, "tid");
                String pid = StringKt.getSingleValue(params, "pid");
                if (!TextUtils.isEmpty(tid)) {
                    if (!TextUtils.isEmpty(pid)) {
                        WZBCommentRecordActivity.Companion.goHere(tid, pid, 1, null);
                        return false;
                    }
                }
            } else if (url.contains("https://app.example/monitor_desc?pigsty_id=")) {
                String pigsty_id = StringKt.getSingleValue(params, "pigsty_id");
                ZzxPlayActivity.Companion.goHere(pigsty_id);
                return false;
            } else if (url.contains("https://app.example/monitor_list")) {
                ZzxListActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/monitor_farm_list?user_id=")) {
                String user_id = StringKt.getSingleValue(params, "user_id");
                ZzxCqListActivity.Companion.goHere(user_id);
                return false;
            } else if (url.contains("https://app.example/monitor_pig_list?pig_farm_id=")) {
                String pig_farm_id = StringKt.getSingleValue(params, "pig_farm_id");
                ZzxZsListActivity.Companion.goHere(pig_farm_id);
                return false;
            } else if (url.contains("https://app.example/gsp")) {
                PigToolSypwActivity.Companion.goHere();
                return false;
            } else if (url.contains("https://app.example/demo_ai")) {
                String from_type = StringKt.getSingleValue(params, "from_type");
                ZyswMainActivity.Companion.goHere(from_type);
                return false;
            } else if (url.contains("https://app.example/ad_share?type=")) {
                // Only a BaseNoScrollActivity context fetches the share id for type; other
                // contexts consume the link without effect.
                String type = StringKt.getSingleValue(params, "type");
                if (context instanceof BaseNoScrollActivity) {
                    ((BaseNoScrollActivity) context).getZhueShareId(type);
                }
                return false;
            } else if (url.contains("https://app.example/more_near_bj?typeid=")) {
                String typeid = StringKt.getSingleValue(params, "typeid");
                String main_index = StringKt.getSingleValue(params, "main_index");
                // main_index is used only when it is all digits: "2" gives 2, while "2a" or a
                // missing value gives 0. A missing typeid defaults to "19".
                int index = 0;
                if (main_index != null && main_index.matches("\\d+")) {
                    index = Integer.parseInt(main_index);
                }
                if (typeid == null) {
                    typeid = "19";
                }
                TabAMoreActivity.Companion.goHere(null, typeid, index);
                return false;
            } else if (url.contains("https://app.example/zyzs?main_index=")) {
                String main_index = StringKt.getSingleValue(params, "main_index");
                int index = 0;
                if (main_index != null && main_index.matches("\\d+")) {
                    index = Integer.parseInt(main_index);
                }
                TabARuiQiZhiShuActivity.Companion.goHere(index);
                return false;
            }
        } else if (url.contains(replace2Https(ConstantsUrl.INSTANCE.getBASE_BBS())
                + "guanjia")) {// 管家
            ((BaseNeedInterface)context).getHttp(replace2Https(ConstantsUrl.INSTANCE.getBASE_BJ())
                    + "app/management.php?action=select_piggery",null,new AsyncHttpInterface() {
                @Override
                public void on2Start(String s) {

                }

                @Override
                public void on2Finish(String s) {

                }

                @Override
                public void on2Failure(String s) {

                }

                @Override
                public void on2Success(String s, JSONObject jsonObject, Object[] objects) {
                    // The data object is parsed into CreatZTGJInfo. An empty id opens the farm
                    // creation screen; otherwise the farm home opens. Failures and empty responses
                    // are ignored.
                    CreatZTGJInfo parse = BaseParse.parse(jsonObject.optJSONObject("data").toString(), CreatZTGJInfo.class);
                    if (UIUtils.isEmpty(parse.getId())){
                        MpfCreatZCActivity.goHere();
                    }else {
                        MpfHomeActivity.goHere();
                    }
                }

                @Override
                public boolean is0tiao(JSONObject jsonObject, String s, Object[] objects) {
                    return false;
                }

                @Override
                public void onFileErrToDo(String s, Exception e) {

                }

                @Override
                public void isNullToDo(String s) {

                }
            });
            // Returned before the piggery query answers; the context must implement
            // BaseNeedInterface for the request to start.
            return false;
        }
        // No rule claimed the link, so the caller shows it as a web page.
        return true;
    }

    /**
     * Returns the value of the last "keyword=" in url, up to the next "&" or the end, with no
     * decoding. Example: "a=1&times=20&b=2" with "times" gives "20". Returns null when the key is
     * absent.
     */
    private static String getUrlParams(String url, String keyword) {
        String vaule = null;
        if (url.contains(keyword + "=")) {
            // The match is plain text. A longer key ending in the same name, such as uptimes= for
            // times, also matches, and lastIndexOf then picks whichever comes last.
            int indexOf_times = url.lastIndexOf(keyword + "=")
                    + (keyword + "=").length();
            int end = url.indexOf("&", indexOf_times);

            if (end != -1) {
                vaule = url.substring(indexOf_times, end);
            } else {
                vaule = url.substring(indexOf_times);
            }
        }
        return vaule;
    }


    /**
     * 从链接中取出 fisad、fosad 参数交给统计
     *
     * @param url
     */
    private static void getUrlFad(BaseNoScrollActivity activity, String url) {
        // Each value runs to the next & or the end, and the first occurrence is used, unlike
        // getUrlParams. Each setter runs only when its key is present, so a link carrying only
        // fosad leaves the stored fisad unchanged.
        if (url.contains("fisad=")) {
            int indexOf_from_ad = url.indexOf("fisad=") + 6;
            int end = url.indexOf("&", indexOf_from_ad);
            String from_ad = "";
            if (end == -1) {
                from_ad = url.substring(indexOf_from_ad);
            } else {
                from_ad = url.substring(indexOf_from_ad, end);
            }
            ZYTTongJiHelper.Companion.getDefault().setFisad_copy(from_ad);

        }

        if (url.contains("fosad=")) {
            int indexOf_from_ad = url.indexOf("fosad=") + 6;
            int end = url.indexOf("&", indexOf_from_ad);
            String from_ad = "";
            if (end == -1) {
                from_ad = url.substring(indexOf_from_ad);
            } else {
                from_ad = url.substring(indexOf_from_ad, end);
            }
            ZYTTongJiHelper.Companion.getDefault().setFosad_copy(from_ad);
        }
    }

    public static String replace2Https(String url) {
        return url.replace("http://", "https://");
    }

    /**
     * Typefaces loaded from assets on first request and then kept in static fields, so every
     * screen shares the same instances.
     */
    private static Typeface typeface_ds_num;
    private static Typeface typeface_ds_num_bold;
    private static Typeface typeface_ds_text;

    public static void setShopFonntsNum(TextView... textView) {
        // A null array returns at once; null entries inside it are skipped.
        if (textView == null) {
            return;
        }
        Typeface ds_typeface = MyZYT.getShopTypeFaceNum();

        for (int i = 0; i < textView.length; i++) {
            TextView tempTextView = textView[i];
            if (tempTextView != null) {
                tempTextView.setTypeface(ds_typeface);
            }
        }
    }

    public static void setShopFonntsNumBold(TextView... textView) {
        if (textView == null) {
            return;
        }
        Typeface ds_typeface = MyZYT.getShopTypeFaceNumBold();

        for (int i = 0; i < textView.length; i++) {
            TextView tempTextView = textView[i];
            if (tempTextView != null) {
                tempTextView.setTypeface(ds_typeface);
            }
        }
    }

    /**
     * 文字
     *
     * @param textView
     */
    public static void setShopFonntsText(TextView... textView) {
        // Here the array itself must be non-null; null entries are still skipped.
        Typeface ds_typeface = MyZYT.getShopTypeFaceText();

        for (int i = 0; i < textView.length; i++) {
            TextView tempTextView = textView[i];
            if (tempTextView != null) {
                tempTextView.setTypeface(ds_typeface);
            }
        }

    }

    public static Typeface getShopTypeFaceNum() {
        // The first call needs a current activity from UIUtils to reach the assets; later calls
        // return the cached typeface without it.
        if (typeface_ds_num == null) {
            typeface_ds_num = Typeface.createFromAsset(UIUtils.getActivity().getAssets(), "fonnts/电商数字.ttf");
        }
        return typeface_ds_num;

    }

    public static Typeface getShopTypeFaceNumBold() {
        if (typeface_ds_num_bold == null) {
            typeface_ds_num_bold = Typeface.createFromAsset(UIUtils.getActivity().getAssets(), "fonnts/电商数字超粗.ttf");
        }
        return typeface_ds_num_bold;

    }

    public static Typeface getShopTypeFaceText() {
        if (typeface_ds_text == null) {
            typeface_ds_text = Typeface.createFromAsset(UIUtils.getActivity().getAssets(), "fonnts/电商文字.ttf");
        }
        return typeface_ds_text;
    }

    public static boolean web2App(Activity activity) {
        // Reads the data URI of the activity's launch intent and logs each part of it.
        Uri uri = activity.getIntent().getData();
        if (uri != null) {
            String url = uri.toString();
            LogUtils.e("url:" + uri);
            String scheme = uri.getScheme();
            LogUtils.e("scheme:" + scheme);
            String host = uri.getHost();
            LogUtils.e("host:" + host);

            int port = uri.getPort();
            LogUtils.e("port:" + port);

            String path = uri.getPath();
            LogUtils.e("path:" + path);

            // 路径URL后面从？开始之前的所有字串
            List<String> paths = uri.getPathSegments();

            String queryString = uri.getQuery();
            LogUtils.e("query:" + queryString);

            // Only the exact path /goods.php is handled. It opens the goods detail with goods_id
            // and from_ad from the query and is_init true, and returns true. Any other link, or an
            // intent without data, returns false and the caller continues its normal start.
            if (path.equals("/goods.php")) {
                // 通过参数key获得值

                String good_id = uri.getQueryParameter("goods_id");

                String from_ad = uri.getQueryParameter("from_ad");
                LogUtils.e("goods_id:" + good_id);
                GoodsDetailsActivity.Companion.goHere(good_id, from_ad, null, null, null, true, null, null, null, null);
                return true;
            }
        }
        return false;
    }

    /*
     * 转sync设置cookie
     */
    public static void addCookie(AsyncHttpClient client, String cookie_bbs, String cookieCheck) {
        // A null cookieCheck returns before the store or client changes.
        if (cookieCheck == null) {
            return;
        }
        // Stores one cookie named cookie_bbs for every domain in AppHttpHelper.getDomains(). Its
        // value is the first 16 characters of MD5.md5 of the device id, the same on every domain.
        // The store is then installed on client.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(
                AppInstance.getInstance());
        // A new cookie object is built per domain because each carries its own domain.
        for (int i = 0; i < AppHttpHelper.Companion.getDomains().length; i++) {
            NewBasicClientCookie bbs = new NewBasicClientCookie(cookie_bbs,
                    MD5.md5(DeviceUtil.getUniquePsuedoID()).substring(0, 16));
            bbs.setDomain(AppHttpHelper.Companion.getDomains()[i]);
            myCookieStore.addCookie(bbs);
        }

        client.setCookieStore(myCookieStore);
    }

    public static void goWeb(String url) {
        // Uses the activity from getTiaoActivity, no from_ad and is_init false.
        goWeb(UIUtils.getTiaoActivity(), url, null, false);
    }

    /**
     * @param from_ad 站外的话没有from_ad
     */
    public static void goWebAd(Context context, AllTieBeanInface bean, String from_ad, boolean is_init) {
        // A null ad URL opens nothing.
        String url = bean.getAd_url();
        if (url == null) {
            return;
        }
        // When isToGood cannot route the link, device and region parameters are added and the
        // default web page opens. When it routed the link, the link is still loaded into the
        // static WebView, where loadWebUrl adds the same parameters itself.
        if (isToGood(context, bean.getAd_url(), from_ad, is_init)) {
            url = addDeviceUrl(context, url);
            goToDefaultWeb(context, url, is_init);
        } else {
            LogUtils.e("ad_url:" + url);
            loadWebUrl(context, url);
        }
    }

    /**
     * @param from_ad 站外的话没有from_ad
     */
    public static void goWeb(Context context, String url, String from_ad, boolean is_init) {
        // Unlike goWebAd, the default web page here receives the URL without device parameters.
        // When isToGood consumed the link, it is still loaded, with those parameters, into the
        // static WebView.
        if (isToGood(context, url, from_ad, is_init)) {
            goToDefaultWeb(context, url, is_init);
        } else {
            loadWebUrl(context, url);
        }
    }

    /**
     * 拨打电话确认弹窗
     */
    public static void onToCallWindow(Activity activity, OkDialogSubmitInterface onDialogSubmit, String phone, int backColor) {
        // A null or blank number shows 暂无联系电话 and no dialog.
        if (phone == null || phone.trim().length() <= 0) {
            UIUtils.showToastSafe("暂无联系电话");
            return;
        }
        // The number is shown through UIUtils.formatPhone in a larger message size, with the
        // button 拨打; onDialogSubmit decides what confirm does.
        showTC(activity, onDialogSubmit, UIUtils.formatPhone(phone), "拨打", backColor).setMessageSize(20);
    }

    public static WebView loadWebUrl(Context context, String url) {
        // An empty url returns the shared WebView, which may still be null, without loading
        // anything.
        if (UIUtils.isEmpty(url)) {
            return webView;
        }
        String newUrl = addDeviceUrl(context, url);
        // Created once with caching off. A plain WebViewClient makes redirects load inside this
        // view instead of leaving for a browser.
        if (webView == null) {
            webView = new FixLollipopWebView(UIUtils.getContext());
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebViewClient webViewClient = new WebViewClient();
            webView.setWebViewClient(webViewClient);
        }
        // Each load replaces the previous page; there is no queue.
        webView.loadUrl(newUrl);

        return webView;
    }

    public static String addDeviceUrl(Context context, String url) {
        // A null url is returned unchanged.
        if (url == null) {
            return url;
        }
        // Region values come from the ad_province, ad_city and ad_district keys in the default
        // preferences and are sent as "" when never saved.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        RequestParams params = new RequestParams();
        params.put("device", DeviceUtil.getUniquePsuedoID());

        params.put("v", PackageUtils.getVersionName2Code() + "");

        params.put("province", sp.getString("ad_province", ""));
        params.put("city", sp.getString("ad_city", ""));
        params.put("county", sp.getString("ad_district", ""));
        // The device id, version, province, city and county are appended to url as a query string
        // by the HTTP library's helper.
        return AsyncHttpClient.Companion.getUrlWithQueryString(true, url, params);
    }

    public static DragView initDragView(Context context, List<DragBean> datas, DragView.IDragSelectListener listener) {
        return initDragView(context, datas, listener, false);
    }

    /**
     * 添加拖拽item
     *
     * @param context
     * @param datas
     * @param listener
     */
    public static DragView initDragView(Context context, List<DragBean> datas, DragView.IDragSelectListener listener, boolean noEdit) {
        // The listener is attached after construction, so events raised inside the DragView
        // constructor do not reach it.
        DragView dragView = new DragView(context, datas, noEdit);
        dragView.setDragSelectListener(listener);
        return dragView;
    }

    public static DragGridView initDragGrid(Activity activity, List<DisplayGoodsBrand> data, DragGridView.IDragGridItemClickListener listener) {
        // Same pattern for the brand grid: build, then attach the click listener.
        DragGridView dragGridView = new DragGridView(activity, data);
        dragGridView.setOnDragGridItemClick(listener);
        return dragGridView;
    }

    public static UserInfo getUserInfo(Context context) {
        // Reads the saved login from the private login preferences. Missing values become empty
        // strings, so an empty uid means no one is logged in.
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        String name = sp.getString("uname", "");
        String photo = sp.getString("photo", "");
        String uid = sp.getString("uid", "");
        return new UserInfo(uid, name, photo);
    }

    public static UserInfo getUserInfo() {
        // Same read through the context from UIUtils.getContext().
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        String name = sp.getString("uname", "");
        String photo = sp.getString("photo", "");
        String uid = sp.getString("uid", "");
        return new UserInfo(uid, name, photo);
    }

    /**
     * Returns "" when logged out.
     */
    public static String getUserUid() {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        return sp.getString("uid", "");
    }

    public static String getUserUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        return sp.getString("uid", "");
    }

    public static String getUserName() {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        return sp.getString("uname", "");
    }

    /**
     * Login is tested by uname, not uid. An empty name also opens the login screen through
     * on2Login(null) as a side effect and returns false.
     */
    public static boolean isLogin() {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp.getString("uname", "").isEmpty()) {
            on2Login(null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * When logged in, callBack runs first, then onClass opens with bundle, and true is returned.
     * When logged out, onClass and callBack are parked in MainActivity's static fields by
     * goLoginBack and login opens. A second call before login finishes overwrites the parked pair.
     */
    public static boolean isLoginBack(Class onClass, Bundle bundle, BaseCallSuccessBack callBack) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp.getString("uname", "").isEmpty()) {
            goLoginBack(onClass, bundle, callBack);
            return false;
        } else {
            // Runs before the target screen starts, on the caller's thread.
            if (callBack != null) {
                callBack.onCallBack(null);
            }
            if (onClass != null) {
                UIUtils.startActivity(onClass, bundle);
            }
            return true;
        }
    }


    /**
     * When logged out, login opens with no pending action, so callBack is dropped and the caller
     * must trigger it again after login.
     */
    public static boolean isLoginBackDoNull(BaseCallSuccessBack callBack) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp.getString("uname", "").isEmpty()) {
            goLoginBack(null, null, null);
            return false;
        } else {
            if (callBack != null) {
                callBack.onCallBack(null);
            }
            return true;
        }
    }

    /**
     * When logged out, callBack is parked as the pending action, with no screen to open
     * afterwards.
     */
    public static boolean isLoginBack(BaseCallSuccessBack callBack) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp.getString("uname", "").isEmpty()) {
            goLoginBack(null, null, callBack);
            return false;
        } else {
            if (callBack != null) {
                callBack.onCallBack(null);
            }
            return true;
        }
    }

    public static void goLoginBack(Class onClass, Bundle bundle, BaseCallSuccessBack callBack) {
        // The target and callback are stored before the login screen starts.
        MainActivity.backClazz = onClass;
        MainActivity.backCallBack = callBack;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A null bundle is replaced by a new one. A given bundle is changed in place and also
        // becomes the login screen's extras, so its own keys reach LoginActivity.
        bundle.putString("tag_login", "go");
        UIUtils.startActivity(LoginActivity.class, bundle);
    }

    /**
     * @param bundle
     */
    public static void goLoginBackAgain(Bundle bundle) {
        // Opens login with tag_login=go without touching MainActivity's pending class or callback,
        // so an action parked earlier stays in place.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("tag_login", "go");
        UIUtils.startActivity(LoginActivity.class, bundle);
    }

    /**
     * When logged out, the target and callback are parked and login starts for result with
     * requestCode. When logged in, callBack runs and onClass starts for result.
     */
    public static boolean isLoginBackForResult(Class onClass, Bundle bundle, int requestCode, BaseCallSuccessBack callBack) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp.getString("uname", "").isEmpty()) {
            MainActivity.backClazz = onClass;
            MainActivity.backCallBack = callBack;
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("tag_login", "go");
            UIUtils.startActivityForResult(LoginActivity.class, bundle, requestCode);
            return false;
        } else {
            if (callBack != null) {
                callBack.onCallBack(null);
            }
            // onClass must be non-null on this path.
            UIUtils.startActivityForResult(onClass, bundle, requestCode);
            return true;
        }

    }

    /**
     * Same uname test as isLogin, with no side effects.
     */
    public static boolean isLoginDoNull() {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp.getString("uname", "").isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public static void tongJi(String event) {

        // Reports event through MobclickAgent, with the current activity as context.
        MobclickAgent.onEvent(UIUtils.getActivity(), event);
    }

    public static void goAllLunTanDetail(String fid, String tid, String videoId, String pid) {
        // Reorders the arguments for goHere, which takes tid first, then fid and pid.
        LunTanDetailActivity.Companion.goHere(tid, fid, pid, null, false, null, videoId);
    }

    /**
     * 用用户url请求跳转去
     *
     * @param
     * @param is_init
     * @param url
     */
    public static void goAllLunTanPlate(String fid, String status, String title, boolean is_init, String url, String from_ad, String times, String drp_uid) {
        // Picks the forum screen by fid. FID_WGSD gets the title 网购晒单 when none is given. fid must
        // be non-null because equals is called on it.
        if (fid.equals(NomorlData.FID_WGSD) && UIUtils.isEmpty(title)) {
            title = "网购晒单";
        }
        // FID_WZB and FID_WQT open KangDaiFuActivity with from_ad, times and drp_uid.
        // FID_SHORT_VIDEO opens the video tab of MainActivity with the query of url.
        if (fid.equals(NomorlData.FID_WZB) || fid.equals(NomorlData.FID_WQT)) {
            KangDaiFuActivity.Companion.goHere(from_ad, times, drp_uid);
        } else if (fid.equals(NomorlData.FID_SHORT_VIDEO)) {
            MainActivity.Companion.goHere(UIUtils.getTiaoActivity(), is_init, MainActivity.Companion.getINDEX_LUNTAN(),
                    LunTanHomeViewPagerFragment.Companion.getVEDIO_POSITION(), StringKt.getQueryParamsBundleFromUrl(url));
        } else {
            Intent intent;
            if (fid.equals(NomorlData.FID_QZZP)) {// 求职招聘
                // When the current activity is already the same list, with the same tag or the
                // same fid, nothing opens, so repeated taps do not stack identical screens.
                if (UIUtils.getActivity() != null && UIUtils.getActivity() instanceof TradeListActivity && "求职招聘".equals(((TradeListActivity) UIUtils.getActivity()).getTag())) {
                    return;
                }

                intent = new Intent(UIUtils.getTiaoActivity(),
                        TradeListActivity.class);
                intent.putExtra("tag", "求职招聘");
            } else if (fid.equals(NomorlData.FID_ESJY)// 交易市场
                    || Arrays.asList(NomorlData.FIDS_ESJY).contains(fid)) {// 父板块包含交易市场！
                // Child forums listed in FIDS_ESJY also open the trade market list.
                if (UIUtils.getActivity() != null && UIUtils.getActivity() instanceof TradeListActivity && "交易市场".equals(((TradeListActivity) UIUtils.getActivity()).getTag())) {
                    return;
                }
                intent = new Intent(UIUtils.getTiaoActivity(),
                        TradeListActivity.class);
                intent.putExtra("tag", "交易市场");
            } else {
                // Every other fid opens LunTanPigDiaryActivity with fid, status and title.
                if (UIUtils.getActivity() != null && UIUtils.getActivity() instanceof LunTanPigDiaryActivity && fid.equals(((LunTanPigDiaryActivity) UIUtils.getActivity()).getFid())) {
                    return;
                }
                intent = new Intent(UIUtils.getTiaoActivity(),
                        LunTanPigDiaryActivity.class);
                intent.putExtra("fid", fid);
                intent.putExtra("status", status);
                intent.putExtra("title", title);
            }

            // is_init is added only on these intent paths; KangDaiFuActivity does not receive it.
            intent.putExtra("is_init", is_init);

            UIUtils.startActivity(intent);
        }
    }

    public static void goAllLunTanPlate(String fid, String status, String title) {
        // A null fid returns. Otherwise is_init is false and no url, from_ad, times or drp_uid is
        // passed.
        if (fid == null) {
            return;
        }
        goAllLunTanPlate(fid, status, title, false, null, null, null, null);
    }

    public static boolean getSetting(String string, boolean flag) {
        // The key is always bzj in the current activity's setting preferences; flag is the default
        // when the key is absent.
        return UIUtils.getActivity().getSharedPreferences("setting",
                Context.MODE_PRIVATE).getBoolean("bzj", flag);
    }

    public static boolean EmptyCheck(List<EditTextCheck> texts) {
        // Only fields whose getTv() is set are checked. The first empty one with a message is
        // shown as a toast and false is returned. Empty fields without a message pass, and so does
        // an all-empty list.
        for (EditTextCheck text : texts) {
            // Emptiness here means null or "" exactly, so a value of spaces passes.
            if (text.getTv() != null) {
                String vaule = text.getVaule();
                if (vaule == null || vaule.equals("")) {
                    if (text.getMsg() == null || text.getMsg().equals("")) {
                        continue;
                    }
                    UIUtils.showToastSafe(text.getMsg());
                    return false;
                }

            }
        }
        return true;
    }

    public static void playVedio(Bundle bundle, String url, String tid, int form, String bg) {
        // A given bundle is changed in place with from, path, tid and an optional bg; otherwise a
        // new one is used.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("from", form);
        bundle.putString("path", url);
        bundle.putString("tid", tid);
        if (!UIUtils.isEmpty(bg)) {
            bundle.putString("bg", bg);
        }

        UIUtils.startActivity(MyPlayVedioActivity.class, bundle);
    }

    public static void playUrlVedio(String url, String bg) {
        // Only path and an optional bg, for playing a plain URL.
        Bundle bundle = new Bundle();
        bundle.putString("path", url);
        if (!UIUtils.isEmpty(bg)) {
            bundle.putString("bg", bg);
        }
        UIUtils.startActivity(MyPlayVedioActivity.class, bundle);
    }

    public static MyPopupWindow showPoPBotm(Activity activity, BaseHolder holder, MyPopupWindow popupWindow, ViewGroup belowLayout, View bg, boolean is_out_dismiss) {
        // Defaults: with a background view, resize input mode and no dismiss callback.
        return showPoPBotm(activity, holder, popupWindow, belowLayout, bg, is_out_dismiss, true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, null);
    }

    /**
     * 默认带背景
     *
     * @param activity
     * @param holder
     * @param popupWindow
     * @param belowLayout
     * @param dismissCallBack
     * @return
     */
    public static MyPopupWindow showPoPBotm(Activity activity, BaseHolder holder, MyPopupWindow popupWindow, ViewGroup belowLayout, BaseCallBackResult dismissCallBack) {
        // Passes a null bg, outside-dismiss true and a background view, with dismissCallBack for
        // the end of the fade-out.
        return showPoPBotm(activity, holder, popupWindow, belowLayout, null, true, true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, dismissCallBack);
    }

    public static MyPopupWindow showPoPBotm(Activity activity, BaseHolder holder, MyPopupWindow popupWindow, ViewGroup belowLayout, View bg, boolean is_out_dismiss, boolean has_bg, int input_type, BaseCallBackResult dismissCallBack) {
        // The pop-up is created once and reused: pass back the returned instance. holder, bg,
        // is_out_dismiss, has_bg, input_type and dismissCallBack matter only on the call that
        // creates it; later calls use only activity and belowLayout.
        if (popupWindow == null) {
            popupWindow = new MyPopupWindow(activity,
                    holder.getRootView(), is_out_dismiss);
            // Without has_bg no dismiss listener is added, so dismissCallBack is never called.
            if (has_bg) {
                if (bg == null) {
                    if (popupWindow.getBg() != null){
                        bg = popupWindow.getBg();
                    }else {
                        bg = UIUtils.inflate(R.layout.bg, activity);
                    }

                    // Removing first means the view is never added twice to belowLayout. It is
                    // appended last, so it sits above the other children.
                    if (belowLayout.indexOfChild(bg) >= 0) {
                        belowLayout.removeView(bg);
                    }
                    belowLayout.addView(bg);
                }
                popupWindow.setBg(bg);
                View finalBg = bg;
                // On dismiss the background fades out over 200 ms. When the value reaches 0 the
                // status-bar color is restored for non-full-window hosts, the view is hidden and
                // dismissCallBack runs.
                popupWindow.addOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        MyAnimationUtils.defaultAnimation(finalBg, new DefaultAnimationInterface() {
                            @Override
                            public void onDoView(Integer value, View dirtyView, IntEvaluator intEvaluator, int position) {
                                // alpha is value/100, so a value of 50 gives half transparency;
                                // the cleanup waits for exactly 0.
                                finalBg.setAlpha(value / 100f);
                                if (value == 0) {
                                    if (activity instanceof BaseNoScrollActivity) {
                                        if (!((BaseNoScrollActivity) activity).isFullWindow()) {
                                            ((BaseNoScrollActivity) activity).StatusBarColor(AppInstance.getInstance().isDayOrNight());
                                        }
                                    }
                                    finalBg.setVisibility(View.GONE);
                                    if (dismissCallBack != null) {
                                        dismissCallBack.onCallBack(null);
                                    }
                                }
                            }
                        }, 200L, 100, 0);
                    }
                });
            }


            popupWindow.setSoftInputMode(input_type);
            holder.setSomething(popupWindow);
        }
        // Shows only when not already showing, so repeated calls while it is open change nothing.
        if (!popupWindow.isShowing()) {
            View finalBg = popupWindow.getBg();
            // Anchored at the bottom of belowLayout's window; the background then fades in over
            // 200 ms with the status-bar compat applied.
            popupWindow.showAtLocation(belowLayout, Gravity.BOTTOM, 0, 0);
            if (finalBg != null) {
                MyAnimationUtils.defaultAnimation(finalBg, new DefaultAnimationInterface() {
                    @Override
                    public void onDoView(Integer value, View dirtyView, IntEvaluator intEvaluator, int position) {
                        finalBg.setVisibility(View.VISIBLE);
                        if (activity instanceof BaseNoScrollActivity){
                            if (!((BaseNoScrollActivity) activity).isFullWindow()) {
                                StatusBarSelfUtil.compat(AppInstance.getInstance().isDayOrNight(), (BaseNoScrollActivity) activity);
                            }
                        }
                        finalBg.setAlpha(value / 100f);
                    }
                }, 200L, 0, 100);
            }
        }
        return popupWindow;
    }

    public static void bgAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window, not a single view; 0.5 dims everything
        // behind a pop-up and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 带动画背景
     *
     * @param activity
     * @param holder
     * @param popupWindow
     * @param belowLayout
     * @param has_bg
     * @return
     */
    public static MyPopupWindow showPoPBotmNew(Activity activity, BaseHolder holder, MyPopupWindow popupWindow, ViewGroup belowLayout, boolean has_bg) {
        // BaseActivity hosts use the background-view pop-up whatever has_bg says. Other hosts with
        // has_bg dim the whole window instead. Without has_bg the six-argument overload still
        // passes has_bg true, so a dimming view is added anyway.
        if (activity instanceof BaseActivity) {
            return showPoPBotm(activity, holder, popupWindow, belowLayout, null, true);
        } else if (has_bg) {
            return showPoPBotmNew1(activity, holder, popupWindow, belowLayout, true);
        } else {
            return showPoPBotm(activity, holder, popupWindow, belowLayout, null, true);
        }
    }

    private static MyPopupWindow showPoPBotmNew1(Activity activity, BaseHolder holder, MyPopupWindow popupWindow, View belowLayout, boolean has_bg) {
        // Window-dimming variant, created once and dismissable by touching outside.
        if (popupWindow == null) {
            popupWindow = new MyPopupWindow(activity,
                    holder.getRootView(), true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // INPUT_METHOD_NEEDED with resize mode lets the keyboard open for fields in the holder
            // while the content resizes above it.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            holder.setSomething(popupWindow);

            if (has_bg) {
                popupWindow.addOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                        MyZYT.bgAlpha(activity, 1f);
                    }
                });
            }
        }
        if (!popupWindow.isShowing()) {
            View finalBg = popupWindow.getBg();
            popupWindow.showAtLocation(belowLayout, Gravity.BOTTOM, 0, 0);

            // Each show dims the window to 0.5; the dismiss listener restores 1.
            if (has_bg) {
                MyZYT.bgAlpha(activity, 0.5f);
            }
            // This method never sets a bg, so the fade runs only if the pop-up already carries
            // one.
            if (finalBg != null) {
                MyAnimationUtils.defaultAnimation(finalBg, new DefaultAnimationInterface() {
                    @Override
                    public void onDoView(Integer value, View dirtyView, IntEvaluator intEvaluator, int position) {
                        finalBg.setVisibility(View.VISIBLE);
                        if (activity instanceof BaseNoScrollActivity){
                            if (!((BaseNoScrollActivity) activity).isFullWindow()) {
                                StatusBarSelfUtil.compat(AppInstance.getInstance().isDayOrNight(), (BaseNoScrollActivity) activity);
                            }
                        }
                        finalBg.setAlpha(value / 100f);
                    }
                }, 200L, 0, 100);

            }
        }
        return popupWindow;
    }

    /**
     * 打开列表选择界面
     *
     * @param context
     * @param mData
     * @param requestCode
     */
    public static void startListSelectorActivity(Activity context, List<String> mData, int requestCode) {
        // mData becomes a String array under "data"; the result returns through UIUtils with
        // requestCode.
        Intent intent = new Intent(context, ListSelectorActivity.class);
        intent.putExtra("data", mData.toArray(new String[mData.size()]));
        UIUtils.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开列表选择界面
     *
     * @param context
     * @param mData
     * @param requestCode
     */
    public static void startListSelectorActivity(Fragment context, List<String> mData, int requestCode) {
        // Fragment overload: the result returns to the fragment's own onActivityResult.
        Intent intent = new Intent(context.getActivity(), ListSelectorActivity.class);
        intent.putExtra("data", mData.toArray(new String[mData.size()]));
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 保存历史记录，同内容的旧记录先删除
     */
    public static History saveHistory(String content, int type) {
        // Keeps one row per content. A matching row is deleted and the same object saved again
        // with the new type; otherwise a new row is made. Only the first match found is replaced.
        History history = SQLite.select().from(History.class)
                .where(History_Table.content.eq(content)).querySingle();
        if (history != null) {
            history.delete();
        } else {
            history = new History();
        }
        history.content = content;
        history.type = type;
        history.save();
        return history;
    }

    public static History saveHistory(String content, int type, String content_id) {
        // An empty content_id is stored as null, so empty and missing ids look the same when read
        // back.
        if (UIUtils.isEmpty(content_id)) {
            content_id = null;
        }
        History history = SQLite.select().from(History.class)
                .where(History_Table.content.eq(content)).querySingle();
        if (history != null) {
            history.delete();
        } else {
            history = new History();
        }
        history.content = content;
        history.content_id = content_id;
        history.type = type;
        history.save();
        return history;
    }

    public static History saveHistory(String content, int type, String content_id, String tag) {
        if (UIUtils.isEmpty(content_id)) {
            content_id = null;
        }
        History history = SQLite.select().from(History.class)
                .where(History_Table.content.eq(content)).querySingle();
        if (history != null) {
            history.delete();
        } else {
            history = new History();
        }
        history.content = content;
        history.content_id = content_id;
        history.type = type;
        history.tag = tag;
        history.save();
        return history;
    }

    /**
     * 高亮 <em></em> 包裹的文字，并去掉标签
     *
     * @param text
     * @param color
     * @param isBold
     * @return
     */
    public static SpannableStringBuilder getHighLightWordEm(String text, int color, boolean isBold) {
        if (text == null) {
            return null;
        }
        // builder receives the spans and the edits, while source keeps the original text for the
        // second matcher's positions.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        SpannableStringBuilder source = new SpannableStringBuilder(text);
        String regex = "<em>.*?</em>";
        if (!TextUtils.isEmpty(regex)) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(builder);
            // The reluctant .*? pairs each <em> with the nearest </em>, so "<em>a</em>b<em>c</em>"
            // gives two spans rather than one across b.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                builder.setSpan(new ForegroundColorSpan(color), start, end, 33);
                if (isBold) {
                    builder.setSpan(new StyleSpan(1), start, end, 33);
                }
            }
            // 每去掉一对 <em></em> 标签，后面的位置前移 9 个字符
            Matcher sourceMatcher = pattern.matcher(source);
            // Example: "a<em>b</em>c<em>d</em>". The first pair at 1..11 becomes "b" and offset
            // becomes 9; the second pair, at 12..22 in source, is replaced at 3..13 in builder.
            // The result is "abcd".
            int offset = 0;
            while (sourceMatcher.find()) {
                int start = sourceMatcher.start();
                int end = sourceMatcher.end();
                builder.replace(start - offset, end - offset,
                        builder.subSequence(start + 4 - offset, end - 5 - offset));
                offset += 9;
            }
        }
        return builder;
    }

    /**
     * Resend countdown bound to one TextView. Each tick shows the remaining whole seconds with
     * s后重发, greys the label and makes it non-clickable. On finish the label goes back to 发验证码 with
     * the remembered color and becomes clickable again.
     */
    public static class MyCountTime extends CountDownTimer {
        private TextView tv_code;
        /**
         * 0 means no color captured yet; it is filled on the first tick.
         */
        private int textColor = 0;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountTime(long millisInFuture, long countDownInterval, TextView tv_code) {
            super(millisInFuture, countDownInterval);
            this.tv_code = tv_code;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 14500 ms left shows 14s后重发.
            tv_code.setText(millisUntilFinished / 1000 + "s后重发");
            // The color is read before the grey is applied. A second timer started on the same
            // view while one runs would remember the grey as the original.
            if (textColor == 0) {
                textColor = tv_code.getCurrentTextColor();
            }
            tv_code.setTextColor(UIUtils.getColor(R.color.text_color_4));
            tv_code.setClickable(false);
            tv_code.setFocusable(false);
        }

        @Override
        public void onFinish() {
            // Restores the color captured on the first tick, or 0 if no tick ever ran.
            tv_code.setText("发验证码");
            tv_code.setTextColor(textColor);
            tv_code.setClickable(true);
            tv_code.setFocusable(true);
        }

    }

    /**
     * Shows the shop's message dialog with a submit button: message, submit label, style
     * (ZYSCMessageDialog.WHITE, ORANGE, ...) and whether the cancel button gives way to the close icon.
     */
    public static com.landario.zhuyitong.view.ZYSCMessageDialog showTC(final Activity activity,
            com.landario.zhuyitong.view.ZYSCMessageDialog.IZYSCDialogSubmit onDialogSubmit,
            CharSequence message, CharSequence submitTitle, int backColor, boolean isCancelGone) {
        return new com.landario.zhuyitong.view.ZYSCMessageDialog(activity, onDialogSubmit)
                .setMessage(message)
                .setSubmitText(submitTitle)
                .setBackground(backColor)
                .setCancelGone(isCancelGone);
    }


    /**
     * Opens the goods detail screen of the 身边人 shop (SBRBsrxDetailActivity) for goods_id, which
     * it reads under "goods_id". The screen is named by its class name while its file waits in
     * src/pending; once it is in the build it can be named by its class.
     */
    public static void toSBRGoodsDetailsActivity(String goods_id) {
        Intent intent = new Intent();
        intent.setClassName(UIUtils.getContext(), "com.landario.zhuyitong.sideofpeople.SBRBsrxDetailActivity");
        intent.putExtra("goods_id", goods_id);
        UIUtils.startActivity(intent);
    }

    /**
     * 聊天（融云 IM）客户端还没连上时去连接。这里的 IM SDK 是没有服务器、没有连接调用的替身，所以什么
     * 也连不上，MainActivity.isConnect 保持 false。
     */
    public static void connectRonyun() {
        if (MainActivity.isConnect) {
            return;
        }
    }

}
