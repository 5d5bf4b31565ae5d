/*
 * Binds one nearby-user record (FriendsInfoBean) to a list row that shows avatar, nickname,
 * occupation, area and distance. initView inflates the row and caches its widgets. refreshView
 * runs once data has been set, reads the record through getData, copies its fields into those
 * widgets and loads the avatar through Glide with a circular-crop option.
 */
package com.landario.zhuyitong.rongyun.holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.rongyun.bean.FriendsInfoBean;
import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 附近好友，展示附近好友的信息
 */
public class NearUseritemHolder extends BaseHolder<FriendsInfoBean>{
    private TextView tv_name,tv_job,tv_area,tv_distance;
    private ImageView iv_photo;

    private int isfollow;//好友状态	0:没关注 1：已关注 2:申请中

    private String followuid;//好友uid
    private String name;//好友昵称
    private String jobname;//工作
    private String note;//附加信息
    private String msg;//验证信息

    private FriendsInfoBean obj;
    private List<AllTieBeanInface> list;
    private Dialog dialog;

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout parent) {
        View inflate = UIUtils.inflate(R.layout.holder_near_user_item);
        iv_photo = inflate.findViewById(R.id.ll_zuiyou_haoyou_item);
        tv_name = inflate.findViewById(R.id.tv_zuiyou_haoyou_name);
        tv_area = inflate.findViewById(R.id.tv_zuiyou_haoyou_area);
        tv_job = inflate.findViewById(R.id.tv_zuiyou_haoyou_job);
        tv_distance = inflate.findViewById(R.id.tv_distance);
        return inflate;
    }

    /**
     * The activity goes to BaseHolder; getActivity later returns it so Glide can bind the avatar
     * load to that Activity's lifecycle.
     */
    public NearUseritemHolder(Activity activity, List<AllTieBeanInface> list, Dialog dialog){
        super(activity);
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void refreshView() {
        obj = getData();
        isfollow = obj.getIsfriend();
        followuid = obj.getUid();
        name = obj.getUsername();
        tv_name.setText(name);
        jobname = obj.getOccupation();
        tv_job.setText(jobname);
        // Province and city are joined with no separator, so "山东" and "济南" show as "山东济南"; a null
        // from either getter appears as the text "null".
        String area = obj.getSzprovince() + obj.getSzcity();
        tv_area.setText(area);

        // The distance text is shown exactly as the record supplies it, with no unit or formatting
        // added.
        String distance = obj.getJuli();
        tv_distance.setText(distance);
        String url = obj.getAvatar();
        Glide.with(getActivity()).load(url)
                .apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE())
                .into(iv_photo);


    }
}
