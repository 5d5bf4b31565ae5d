/*
 * Shows one ZanShangItemBean entry as a row with avatar, money text, time and user name. initView
 * inflates the row and looks up its four views once. refreshView fills them on each binding and
 * also stores the entry's uid in a field.
 */
package com.landario.zhuyitong.luntan.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.ZanShangItemBean;
import com.landario.zhuyitong.util.UIUtils;

public class ZanShangItemHolder extends BaseHolder<ZanShangItemBean> {
    private ImageView ivPhoto;
    private TextView tvUsername;
    private TextView tvMoney;
    private TextView tvTime;
    private String uid;


    private void assignViews(View v) {
        ivPhoto = (ImageView) v.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_photo);
        tvUsername = (TextView) v.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_username);
        tvMoney = (TextView) v.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_money);
        tvTime = (TextView) v.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time);

    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.item_luntan_list_dashang, activity);
        assignViews(view);
        return view;
    }

    @Override
    public void refreshView() {

        ZanShangItemBean zsbObj = getData();
        // The avatar loads asynchronously with the circular user options, while the text fields
        // are set directly from the bean's strings.
        Glide.with(getActivity()).load(zsbObj.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);
        tvMoney.setText(zsbObj.getMoney());
        tvTime.setText(zsbObj.getDateline());

        String username = zsbObj.getUsername();
        // A null or empty user name falls back to the label 游客, so the name field is never blank
        // for an entry.
        if (username == null || username.equals("")) {
            username = "游客";
        }
        tvUsername.setText(username);
        uid = zsbObj.getUid();


    }
}
