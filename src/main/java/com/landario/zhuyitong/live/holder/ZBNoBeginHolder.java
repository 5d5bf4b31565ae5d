/*
 * Shows a live broadcast that has not started yet: a cover image scaled to a 16:9 box at screen
 * width, the title, and a day/hour/minute/second countdown to the start time. refreshView reads
 * everything from the holder's Bundle and the AboutLive parcel inside it, then picks a role from
 * getIs_my(): the owner gets a start button and, when time runs out, only the countdown box is
 * hidden; anyone else gets a reservation button and the activity is switched with change2ZB(). A
 * reservation is an HTTP request whose success callback marks the button as reserved and posts
 * ZBYYSuccess on the EventBus.
 */
package com.landario.zhuyitong.live.holder;

import android.widget.FrameLayout;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.ZBYYSuccess;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.live.BZLiveShowActivity;
import com.landario.zhuyitong.pushlive.ModifyLiveActivity;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.eventbus.EventBus;

import org.json.JSONObject;

/**
 * Listens for its own clicks and receives the reservation request's callbacks, so hasYY is set
 * both by refreshView and by on2Success.
 */
public class ZBNoBeginHolder extends BaseHolder<Bundle> implements View.OnClickListener, AsyncHttpInterface {

    private TextView tvsecond;
    private TextView tvminute;
    private TextView tvhour;
    private TextView tvday;
    private RelativeLayout rlts;
    private ImageView ivImg;
    private LinearLayout llBack;
    private LinearLayout llModify;
    private Bundle mBundle;
    private String mPlayUrl;
    private TextView tvTitle;
    private RelativeLayout videoContainer;
    private boolean mHasSkin;
    private boolean mPano;
    private TextView tvStart;
    private int mPlayMode;
    private int is_my;
    /**
     * At most one countdown runs; refreshView cancels the previous one before creating another.
     */
    private CountDownTimer ct;
    private TextView tvYy;
    private LinearLayout llShare;
    private AboutLive datainfo;
    /**
     * Mirrors the reserved state so a second tap shows a toast instead of sending another request.
     */
    private boolean hasYY;
    private TextView tvTs;

    public ZBNoBeginHolder(BZLiveShowActivity activity) {
        super(activity);
        // ivImg is assigned only in initView, so this line needs the base constructor to have run
        // initView already; otherwise ivImg would be null here.
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        layoutParams.width = DeviceUtil.getScreenWidth(activity);
        // Integer division truncates: a 1080-pixel-wide screen gives a height of 1080 * 9 / 16 =
        // 607.
        layoutParams.height = layoutParams.width * 9 / 16;
        ivImg.setLayoutParams(layoutParams);
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View convertView = UIUtils.inflate(R.layout.holder_zb_no_begin);
        llShare = (LinearLayout) convertView.findViewById(R.id.ll_share);
        llShare.setOnClickListener(this);
        tvsecond = (TextView) convertView.findViewById(R.id.tv_second);
        tvminute = (TextView) convertView.findViewById(R.id.tv_minute);
        tvhour = (TextView) convertView.findViewById(R.id.tv_hour);
        tvday = (TextView) convertView.findViewById(R.id.tv_day);
        rlts = (RelativeLayout) convertView.findViewById(R.id.rl_ts);
        ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
        llBack = (LinearLayout) convertView.findViewById(R.id.ll_back);
        llModify = (LinearLayout) convertView.findViewById(R.id.ll_modify);
        tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTs = (TextView) convertView.findViewById(R.id.tv_ts);
        tvStart = (TextView) convertView.findViewById(R.id.tv_start);
        tvYy = (TextView) convertView.findViewById(R.id.tv_yy);
        // These stay hidden until refreshView knows whether the viewer owns the broadcast.
        llModify.setVisibility(View.GONE);
        tvStart.setVisibility(View.GONE);
        tvYy.setVisibility(View.GONE);
        llBack.setOnClickListener(this);
        llModify.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvYy.setOnClickListener(this);
        return convertView;
    }


    @Override
    public void refreshView() {
        mBundle = getData();
        mPlayUrl = mBundle.getString("path");
        mPlayMode = mBundle.getInt("playMode", -1);
        mHasSkin = mBundle.getBoolean("hasSkin");
        mPano = mBundle.getBoolean("pano");
        // datainfo is used without a null check, so the Bundle must carry a "datainfo" parcel.
        datainfo = mBundle.getParcelable("datainfo");
        is_my = datainfo.getIs_my();
        ImageLoader.getInstance().displayImage(datainfo.getCoverImgUrl(), ivImg, ImageLoaderConfig.options);
        tvTitle.setText(datainfo.getActivityName());
        // startTime is compared with System.currentTimeMillis(), so it must be epoch milliseconds;
        // a non-numeric string throws NumberFormatException here.
        long startTime = Long.parseLong(datainfo.getStartTime());
        long currentTimeMillis = System.currentTimeMillis();
        long limit_TimeMillis = startTime - currentTimeMillis;
        // Without this cancel, a second refreshView would leave two timers writing to the same
        // four TextViews.
        if (ct != null) {
            ct.cancel();
            ct = null;
        }
        if (limit_TimeMillis > 0) {
            // Ticks once per second until the start time.
            ct = new CountDownTimer(limit_TimeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each unit is taken from what remains after the larger units. For example,
                    // 90061000 ms gives day 1, leaving 3661000, then hour 1, leaving 61000, then
                    // minute 1 and second 1, shown as "01" four times. The 1000L literals make the
                    // subtraction use long arithmetic.
                    int day = (int) (millisUntilFinished / 1000 / 60 / 60 / 24);
                    int hour = (int) ((millisUntilFinished - day * 24 * 60 * 60 * 1000L) / 1000 / 60 / 60);
                    int minute = (int) ((millisUntilFinished - day * 24 * 60 * 60 * 1000L - hour * 60 * 60 * 1000L) / 1000 / 60);
                    int second = (int) ((millisUntilFinished - day * 24 * 60 * 60 * 1000L - hour * 60 * 60 * 1000L - minute * 60 * 1000L) / 1000);
                    // Values under 10 get a leading zero; 100 days or more show three digits.
                    tvday.setText(day < 10 ? "0" + day : day + "");
                    tvhour.setText(hour < 10 ? "0" + hour : hour + "");
                    tvminute.setText(minute < 10 ? "0" + minute : minute + "");
                    tvsecond.setText(second < 10 ? "0" + second : second + "");
                }

                @Override
                public void onFinish() {
                    if (is_my != 1) {
                        // The timer can fire after the activity has begun finishing, so the switch
                        // is skipped in that case.
                        if (activity != null && !((BZLiveShowActivity) activity).isFinishing()) {
                            ((BZLiveShowActivity) activity).change2ZB();
                        }
                    } else {
                        rlts.setVisibility(View.INVISIBLE);
                    }
                }
            };
            ct.start();
        } else {
            // The start time has already passed, so the same role choice is made at once with no
            // timer.
            if (is_my != 1) {
                if (activity != null) {
                    ((BZLiveShowActivity) activity).change2ZB();
                }
            } else {
                rlts.setVisibility(View.INVISIBLE);
            }
        }
        if (datainfo.getIs_my() == 1) {
            tvStart.setVisibility(View.VISIBLE);
            tvYy.setVisibility(View.GONE);
        } else {
            tvYy.setVisibility(View.VISIBLE);
            tvStart.setVisibility(View.GONE);
        }
        String is_yuyue = datainfo.getIs_yuyue();
        // is_yuyue is checked for null first so that equals cannot throw; only "1" counts as
        // reserved.
        if (is_yuyue != null && datainfo.getIs_yuyue().equals("1")) {
            tvYy.setBackgroundResource(R.drawable.shape_red_empty);
            hasYY = true;
            tvYy.setText("已预约");
            tvYy.setTextColor(UIUtils.getColor(R.color.text_color_2));
        } else {
            tvYy.setBackgroundResource(R.drawable.selector_shape_red_submit);
            tvYy.setText("我要预约");
            tvYy.setTextColor(UIUtils.getColor(R.color.text_color_5));
            hasYY = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                // The share text is built from the activity name and the presenter returned by
                // getLive_compere().
                MyZYT.showShare(
                        activity,
                        datainfo.getShare(),
                        "【直播】" + datainfo.getActivityName(),
                        "我正在看看" + datainfo.getLive_compere() + "主讲"
                                + datainfo.getActivityName() + "直播，邀请你也来看-示例直播");
                break;
            case R.id.ll_back:
                ((BZLiveShowActivity) activity).onBack(v);
                break;
            case R.id.ll_modify:
                // Guards against a click arriving before refreshView has filled mBundle.
                if (mBundle != null) {
                    UIUtils.startActivity(ModifyLiveActivity.class, mBundle);
                }
                break;
            case R.id.tv_start:
                if (datainfo != null) {
                    MyZYT.openLSYPushZB(datainfo.getActivityId(), datainfo.getActivityName(), false, datainfo);
                }
                break;
            case R.id.tv_yy:
                // When the user is not logged in, nothing happens.
                if (hasYY) {
                    UIUtils.showToastSafe("已经预约");
                } else {
                    //调用预约接口判断是否请求成功
                    if (MyZYT.isLogin()) {
                        // live_id comes from datainfo.getId(), and this holder receives the
                        // callbacks.
                        getHttp(AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php?mod=live&action=live_yuyue&live_id=" + datainfo.getId(), null, this);
                    }
                }
                break;
        }
    }

    /**
     * No progress UI is shown while the request runs.
     */
    @Override
    public void on2Start(String action) {

    }

    @Override
    public void on2Success(String action, JSONObject jsonObject, Object[] objects) throws Exception {
        tvYy.setBackgroundResource(R.drawable.shape_red_empty);
        hasYY = true;
        tvYy.setText("已预约");
        tvYy.setTextColor(UIUtils.getColor(R.color.text_color_2));
        EventBus.getDefault().post(new ZBYYSuccess());
    }

    /**
     * On failure hasYY stays false, so the next tap sends the request again.
     */
    @Override
    public void on2Failure(String action) throws Exception {

    }

    /**
     * Nothing needs cleanup after the request ends.
     */
    @Override
    public void on2Finish(String action) {

    }
}
