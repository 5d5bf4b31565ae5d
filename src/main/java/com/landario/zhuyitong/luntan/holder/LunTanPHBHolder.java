/*
 * Binds one leaderboard row and lets the user follow or unfollow that row's author. refreshView
 * copies the bound item's author id, follow flag and zero-based position into fields and widgets,
 * then installs a click listener on the follow button. A click either opens login, when the holder
 * was built with an empty name, or sends fuid to the add-friend or delete-friend URL, chosen by
 * the item's current follow flag. The request callbacks disable the button while a request runs
 * and re-enable it when it ends. On success they flip both the button label and the item's own
 * flag, so a later refresh of the same item shows the new state.
 */
package com.landario.zhuyitong.luntan.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.bean.LunTanPHBItemBean;
import com.landario.zhuyitong.util.UIUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * 功能描述:排行榜-条目
 */
public class LunTanPHBHolder extends BaseHolder<LunTanPHBItemBean> implements AsyncHttpInterface {

    private LunTanPHBItemBean data;
    public TextView tv_name;
    public TextView tv_msg_num;
    public TextView tv_job;
    public ImageView iv_photo;
    public TextView btn_follow;
    public ImageView iv_top;
    public TextView tv_ranking;
    /**
     * Only checked for emptiness: an empty value makes a follow click open login instead of
     * sending a request.
     */
    private String name;
    /**
     * Current user's id; the row whose author id equals it hides the follow button.
     */
    private String uid;
    private String followuid;//被关注者的uid
    /**
     * Cached only to pick the initial label; the click handler reads the flag from the item
     * itself, which on2Success keeps up to date.
     */
    private int isfollow;//是否关注 1关注 0没关注

    public LunTanPHBHolder(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    @Override
    public View initView(FrameLayout root) {
        View view = UIUtils.inflate(R.layout.layout_luntan_superman_item, activity);
        tv_name = view.findViewById(R.id.tv_name);
        tv_msg_num = view.findViewById(R.id.tv_msg_num);
        tv_job = view.findViewById(R.id.tv_job);
        iv_photo = view.findViewById(R.id.iv_photo);
        iv_top = view.findViewById(R.id.iv_top);
        btn_follow = view.findViewById(R.id.btn_follow);
        tv_ranking = view.findViewById(R.id.tv_ranking);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        followuid = data.getAuthorid();
        tv_name.setText(data.getUsername());
        tv_msg_num.setText("(" + data.getNum() + ")");
        tv_job.setText(data.getGrouptitle());
        isfollow = data.getIsfollow();
        // The bean's position is zero-based, so 0 becomes rank 1; ranks 1 to 3 get the ph_p
        // background and every other rank gets ph.
        int position=data.getPosition()+1;
        if (position==1||position==2||position==3){
            iv_top.setBackgroundResource(R.drawable.ph_p);
        }else {
            iv_top.setBackgroundResource(R.drawable.ph);
        }
        // Same zero-based to one-based shift, so position 4 shows "5".
        tv_ranking.setText(""+(data.getPosition()+1));
        String icon = data.getAvatar();
        Glide.with(getActivity()).load(icon).apply(MyGlideOption.Companion.getOPTION_R10()).into(iv_photo);
        if (followuid.equals(uid)) {
            btn_follow.setVisibility(View.GONE);//屏蔽自己
        } else {
            btn_follow.setVisibility(View.VISIBLE);
        }
        if (isfollow == 1) {
            btn_follow.setText("取消关注");
        } else {
            btn_follow.setText("加关注");
        }
        // A new listener replaces the old one on every refresh; it reads data at click time, so it
        // acts on whichever item was bound last.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlDataAutoTrackHelper.trackViewOnClick(view);
                // Both click trackers still run before returning, matching the normal path.
                if (name.isEmpty()) {
                    MyZYT.on2Login(null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("fuid", followuid);
                // The request follows the item's current flag: 0 follows, 1 unfollows, and any
                // other value sends nothing.
                if (data.getIsfollow() == 0) {
                    getHttp(ConstantsUrl.INSTANCE.getADD_FRIEND(), params, LunTanPHBHolder.this);
                } else if (data.getIsfollow() == 1) {
                    getHttp(ConstantsUrl.INSTANCE.getDELETE_FRIENT(), params, LunTanPHBHolder.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        // The label and the item's flag stay as they were, so the user can simply tap again.
        if (getDialog() != null)
            getDialog().dismiss();
        btn_follow.setEnabled(true);
        UIUtils.showToastSafe("操作失败,请重试");
    }

    @Override
    public void on2Start(String tag) {
        if (getDialog() != null)
            getDialog().show();
        // Disabling the button blocks a second request until one of the ending callbacks
        // re-enables it.
        btn_follow.setEnabled(false);
    }

    @Override
    public void on2Success(String tag, JSONObject json, Object[] arrayData) throws Exception {
        btn_follow.setEnabled(true);
        if (getDialog() != null)
            getDialog().dismiss();
        // Any tag other than the add-friend URL is treated as an unfollow result.
        if (tag.equals(ConstantsUrl.INSTANCE.getADD_FRIEND())) {
            btn_follow.setText("取消关注");
            data.setIsfollow(1);
        } else {
            btn_follow.setText("加关注");
            data.setIsfollow(0);
        }
        // The server's message is shown as-is; optString yields an empty string when the key is
        // absent.
        UIUtils.showToastSafe(json.optString("message"));
    }

    @Override
    public void on2Finish(String tag) {
        if (getDialog() != null)
            getDialog().dismiss();
        btn_follow.setEnabled(true);
    }
}
