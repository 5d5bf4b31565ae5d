/*
 * Binds one user in a list of likers with name, occupation, area and avatar, plus a follow button
 * that toggles the follow state over HTTP. The holder is its own AsyncHttpInterface callback: a
 * tap sends an add or delete request through getHttp, and on2Start shows the dialog and disables
 * the button. on2Success flips the follow flag on both the holder and the bean and repaints the
 * button through initCare, while on2Failure or on2Finish re-enable it. The follow button is hidden
 * on the current user's own row.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.bean.LunTanZanListItemBean;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONObject;

public class LunTanZanListItemHolder extends BaseHolder<LunTanZanListItemBean> implements AsyncHttpInterface {

    private LinearLayout llcare, lla;
    private TextView tvname, tvcare, tvjob, tvarea, tvdistance;
    private ImageView ivphoto, ivcare;
    private LunTanZanListItemBean data;
    /**
     * userId is the viewing user's id. It is compared against each row's uid and treated as logged
     * out when empty. followuid is the uid the follow request targets.
     */
    private String userId, followuid;
    /**
     * Mirror of data.getIsfollow() used by initCare. 1 means followed, and anything else is drawn
     * as not followed.
     */
    private int isfollow;
    private String name;

    public LunTanZanListItemHolder(Activity activity, String userId) {
        super(activity);
        this.userId = userId;
    }


    @Override
    public View initView(FrameLayout flRoot) {
        View view = UIUtils.inflate(R.layout.layout_my_friend_item, activity);
        llcare = (LinearLayout) view.findViewById(R.id.ll_care);
        tvcare = (TextView) view.findViewById(R.id.tv_care);
        ivcare = (ImageView) view.findViewById(R.id.iv_care);
        tvjob = (TextView) view.findViewById(R.id.tv_job);

        lla = (LinearLayout) view.findViewById(R.id.ll_a);
        tvdistance = (TextView) view.findViewById(R.id.tv_distance);
        tvarea = (TextView) view.findViewById(R.id.tv_area);
        tvname = (TextView) view.findViewById(R.id.tv_name);
        ivphoto = (ImageView) view.findViewById(R.id.iv_photo);
        return view;
    }


    @Override
    public void refreshView() {
        data = getData();
        followuid = data.getRecommenduid();
        name = data.getUsername();
        tvname.setText(name);
        tvjob.setText(data.getOccupation());
        // Province and city are joined by a tab. Only when both are empty does this equal "\t" and
        // hide the area, so an empty province with city "X" gives "\tX", which stays visible.
        String area = data.getResideprovince() + "\t" + data.getResidecity();

        if (area.equals("\t")) {
            tvarea.setVisibility(View.GONE);
        } else {
            tvarea.setVisibility(View.VISIBLE);
        }
        tvarea.setText(area);
        String uid = data.getRecommenduid();
        tvdistance.setVisibility(View.GONE);
        // no follow button for the current user's own entry
        if (uid.equals(userId)) {
            llcare.setVisibility(View.GONE);
        } else {
            llcare.setVisibility(View.VISIBLE);
        }


        isfollow = data.getIsfollow();
        initCare();
        // A new listener is set on each bind. It reads the data field at tap time, so it acts on
        // the item bound last.
        llcare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlDataAutoTrackHelper.trackViewOnClick(v);
                if (userId.isEmpty()) {
                    MyZYT.on2Login(null);
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("fuid", followuid);
                String url ;
                // The request is chosen from the bean's flag, not the isfollow field. A flag other
                // than 0 or 1 sends nothing.
                if (data.getIsfollow() == 0) {
                    url = ConstantsUrl.INSTANCE.getADD_FRIEND();
                    getHttp(url, params, LunTanZanListItemHolder.this);
                } else if (data.getIsfollow() == 1) {
                    url = ConstantsUrl.INSTANCE.getDELETE_FRIENT();
                    getHttp(url, params, LunTanZanListItemHolder.this);
                }
            }
        });


        String url = data.getAvatar();
        Glide.with(activity).load(url).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivphoto);


    }

    /**
     * Repaints the button from isfollow: followed shows a grey "已关注" with ivcare hidden, otherwise
     * a red "关注" with ivcare shown.
     */
    public void initCare() {
        if (isfollow == 1) {
            ivcare.setVisibility(View.GONE);
            tvcare.setText("已关注");
            tvcare.setTextColor(UIUtils.getColor(R.color.text_color_4));
            llcare.setBackgroundResource(R.drawable.selector_share_gray_bg);
        } else {
            ivcare.setVisibility(View.VISIBLE);
            tvcare.setText("关注");
            tvcare.setTextColor(UIUtils.getColor(R.color.text_color_2));
            llcare.setBackgroundResource(R.drawable.selector_share_red_bg);
        }
    }

    @Override
    public void isNullToDo(String url) {

    }

    @Override
    public void on2Failure(String url) throws Exception {
        // The dialog may be absent, so each callback checks it for null before showing or
        // dismissing it.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        llcare.setEnabled(true);
        UIUtils.showToastSafe("操作失败,请重试");
    }

    @Override
    public void on2Start(String url) {
        if (getDialog() != null) {
            getDialog().show();
        }
        // The button stays disabled until a later callback re-enables it, so repeated taps during
        // a request do nothing.
        llcare.setEnabled(false);
    }

    @Override
    public boolean is0tiao(JSONObject TiaoJson, String url, Object[] args) {
        return false;
    }

    @Override
    public void on2Success(String url, JSONObject TiaoJson, Object[] args) throws Exception {
        llcare.setEnabled(true);
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        // Any URL other than ADD_FRIEND is treated as a completed unfollow.
        if (url.equals(ConstantsUrl.INSTANCE.getADD_FRIEND())) {
            isfollow = 1;
            if (data != null) {

                data.setIsfollow(1);
            }
        } else {
            isfollow = 0;
            if (data != null) {

                data.setIsfollow(0);
            }
        }
        initCare();
        // Shows the server's message field. optString avoids an exception when the field is
        // missing.
        UIUtils.showToastSafe(TiaoJson.optString("message"));
    }

    @Override
    public void onFileErrToDo(String url, Exception e) {
    }

    @Override
    public void on2Finish(String url) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        llcare.setEnabled(true);
    }


}
