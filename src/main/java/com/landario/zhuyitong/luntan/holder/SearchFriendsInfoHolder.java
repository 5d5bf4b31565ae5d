/*
 * Shows one user search result as a row with a circular avatar, the user name and a friend-status
 * label. initView looks up the three views, and refreshView must come after it because it writes
 * into them. On each binding, refreshView fills the views from the FriendsInfoBean and copies the
 * uid, name and friend flag into fields.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.rongyun.bean.FriendsInfoBean;
import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

public class SearchFriendsInfoHolder extends BaseHolder<FriendsInfoBean> {
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView btn_follow;
    private String followuid;
    private String name;
    private FriendsInfoBean obj;
    private String msg;
    private String note;
    private int isfollow;//0：没有关注 1：已经关注
    private List<FriendsInfoBean> list;
    private Dialog dialog;


    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.search_user_info_item, activity);
        iv_photo = (ImageView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_photo);
        tv_name = (TextView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_name);
        btn_follow = (TextView) view.findViewById(R.id.btn_follow);


        return view;
    }

    public SearchFriendsInfoHolder(List<FriendsInfoBean> list, Dialog dialog) {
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
        // Only the flag values 0 and 1 set the label. Any other value leaves the text from an
        // earlier binding or from the layout unchanged.
        if (isfollow == 0) {
            btn_follow.setText("添加好友");
        } else if (isfollow == 1) {
            btn_follow.setText("已是好友");
        }

        String avatar = obj.getAvatar();
        // The avatar loads asynchronously through Glide with the circular user options, so the
        // image may appear after the rest of the row.
        Glide.with(activity).load(avatar).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(iv_photo);


    }


}
