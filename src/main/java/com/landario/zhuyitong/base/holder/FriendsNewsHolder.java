/*
 * Renders one friend-activity entry: avatar, poster name, group title, date and subject. An action
 * line reads either as a reply to the author or as a new post. A tap on the title row passes the
 * entry's fuid to MyZYT.onToCenter.
 */
package com.landario.zhuyitong.base.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.luntan.bean.FriendsNews;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.TextViewFixTouchConsume;

public class FriendsNewsHolder extends BaseHolder<FriendsNews> implements View.OnClickListener {


    private View rl_title;
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_job;
    private TextView tv_time;
    private TextViewFixTouchConsume tv_content;
    private TextView tv_action;

    @Override
    public View initView(FrameLayout parent) {
        View view = UIUtils.inflate(R.layout.item_friends_news, activity);
        rl_title = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.rl_title);
        iv_photo = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_photo);
        tv_name = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_name);
        tv_job = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_job);
        tv_time = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time);
        tv_action = view.findViewById(R.id.tv_action);
        tv_content = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_content);
        rl_title.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        // The avatar is loaded through Glide using the OPTION_R10 request option from
        // MyGlideOption.
        Glide.with(getActivity()).load(getData().getAvatar()).apply(MyGlideOption.Companion.getOPTION_R10()).into(iv_photo);
        tv_name.setText(getData().getFusername());
        tv_job.setText(getData().getGrouptitle());
        tv_time.setText(getData().getDateline());
        String m = getData().getSubject();
        tv_content.setText(m);
        // A first value of "0" marks a reply, so the action line names the author being replied
        // to. Any other value is shown as a new post.
        if (getData().getFirst().equals("0")) {
            m = "回复" + getData().getAuthor();
            tv_action.setText(m);
        } else {
            tv_action.setText("发表新帖");
        }
    }

    @Override
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Branches on the clicked view's id: the title row uses fuid and the content view uses
        // authorid.
        int id = view.getId();
        if (id == com.jeremyfeinstein.slidingmenu.lib.R.id.rl_title) {
            MyZYT.onToCenter(getData().getFuid());
        } else if (id == com.jeremyfeinstein.slidingmenu.lib.R.id.tv_content) {
            MyZYT.onToCenter(getData().getAuthorid());
        }
    }
}
