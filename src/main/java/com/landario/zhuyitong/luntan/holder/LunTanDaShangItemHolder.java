/*
 * Binds one PostsBean to a list row showing the username, amount, time and title. initView
 * inflates the layout, keeps the four text views and makes only the username clickable.
 * refreshView fills them from getData() and stores the author id. A tap on the username then
 * passes that id to MyZYT.onToCenter.
 */
package com.landario.zhuyitong.luntan.holder;

import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanDaShangItemBean;
import com.landario.zhuyitong.util.UIUtils;

public class LunTanDaShangItemHolder extends BaseHolder<LunTanDaShangItemBean.PostsBean> implements View.OnClickListener {
    private TextView tvUsername, tvMoney, tvTime, tvTitle;
    private String authorid;

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.item_luntan_dashang);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvTime = (TextView) view.findViewById(com.letv.recorder.letvrecorderskin.R.id.tv_time);
        tvTitle = (TextView) view.findViewById(com.letv.recorder.letvrecorderskin.R.id.tv_title);
        tvUsername.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        LunTanDaShangItemBean.PostsBean data = getData();
        // The id is kept in a field so onClick uses the author of the item bound most recently;
        // before the first refresh it is null.
        authorid = data.getAuthorid();
        tvUsername.setText(data.getAuthor());
        // The fee is shown with a "元" suffix, so a total_fee of 5 displays as "5元".
        tvMoney.setText(data.getTotal_fee() + "元");
        tvTime.setText(data.getDateline());
        tvTitle.setText(data.getSubject());
    }

    @Override
    public void onClick(View view) {
        MyZYT.onToCenter(authorid);
    }
}
