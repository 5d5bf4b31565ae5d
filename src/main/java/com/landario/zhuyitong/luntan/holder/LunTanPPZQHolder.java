/*
 * Binds one forum-section row and lets the user add or remove that section from their collection.
 * refreshView shows the section name, its thread and favourite counts, its description and its
 * icon, and sets the button label from the item's is_favorite flag. A click either opens login,
 * when the holder was built with an empty name, or sends a GET to a forum.php URL on the BBS base
 * that carries the section's fid, with an explicit tag of "add" or "cancel". The callbacks lock
 * the button while a request runs, and on success flip both the label and the item's flag.
 */
package com.landario.zhuyitong.luntan.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.bean.LunTanPPZQBean;
import com.landario.zhuyitong.util.UIUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class LunTanPPZQHolder extends BaseHolder<LunTanPPZQBean> implements AsyncHttpInterface {

    private LunTanPPZQBean data;
    public TextView tv_name;
    public TextView tv_msg_num;
    public TextView tv_job;
    public ImageView iv_photo;
    public TextView btn_follow;
    private String name;
    /**
     * fid is refreshed from the bound item on every refreshView and is appended to the request
     * URLs; uid is kept but not read here.
     */
    private String uid,fid;
    /**
     * Holds the item's is_favorite value at bind time and is used only for the initial label.
     */
    private int followuid;//是否关注 1关注 0没关注

    public LunTanPPZQHolder(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    @Override
    public View initView(FrameLayout root) {
        View view = UIUtils.inflate(R.layout.layout_luntan_ppzq_item, activity);
        tv_name = view.findViewById(R.id.tv_name);
        tv_msg_num = view.findViewById(R.id.tv_msg_num);
        tv_job = view.findViewById(R.id.tv_job);
        iv_photo = view.findViewById(R.id.iv_photo);
        btn_follow = view.findViewById(R.id.btn_follow);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        fid =data.getFid();
        followuid = data.getIs_favorite();
        tv_name.setText(data.getName());
        tv_msg_num.setText("帖子 " + data.getThreads()+"　"+"粉丝数 "+data.getFavtimes());
        tv_job.setText(data.getDescription());
        String icon = data.getIcon();
        Glide.with(getActivity()).load(icon).apply(MyGlideOption.Companion.getOPTION_R10()).into(iv_photo);
        if (followuid == 1) {
            btn_follow.setText("取消关注");
        } else {
            btn_follow.setText("加关注");
        }
        // Replaced on each refresh; it reads data and fid when clicked, so it always targets the
        // item bound last.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlDataAutoTrackHelper.trackViewOnClick(view);
                if (name.isEmpty()) {
                    MyZYT.on2Login(null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Only exactly 0 sends an add request; any other flag value sends a cancel.
                if (data.getIs_favorite() == 0) {
                    String URI = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/forum.php?mod=collect&view=collect&type=forum&id=" + fid;
                    // The request takes no params, because the id travels in the query string; the
                    // explicit tag is what on2Success compares against.
                    getHttp(URI, null, "add", LunTanPPZQHolder.this);
                } else  {
                    String URI= ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/forum.php?mod=collect&view=del_collect&id="+fid;
                    getHttp(URI, null, "cancel", LunTanPPZQHolder.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }



    @Override
    public void on2Failure(String tag) throws Exception {
        if (getDialog() != null)
            getDialog().dismiss();
        btn_follow.setEnabled(true);
        UIUtils.showToastSafe("操作失败,请重试");
    }

    @Override
    public void on2Start(String tag) {
        if (getDialog() != null)
            getDialog().show();
        btn_follow.setEnabled(false);
    }

    @Override
    public void on2Success(String tag, JSONObject json, Object[] arrayData) throws Exception {
        btn_follow.setEnabled(true);
        if (getDialog() != null)
            getDialog().dismiss();
        // Any tag other than "add", which here means "cancel", resets the flag to 0.
        if (tag.equals("add")) {
            btn_follow.setText("取消关注");
            data.setIs_favorite(1);
        } else {
            btn_follow.setText("加关注");
            data.setIs_favorite(0);
        }
        // Shows the server's message, or an empty toast when the response has no message key.
        UIUtils.showToastSafe(json.optString("message"));
    }

    @Override
    public void on2Finish(String tag) {
        if (getDialog() != null)
            getDialog().dismiss();
        btn_follow.setEnabled(true);
    }
}
