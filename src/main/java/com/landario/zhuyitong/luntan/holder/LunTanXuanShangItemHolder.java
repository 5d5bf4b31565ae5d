/*
 * Displays one list row: initView inflates the row layout and keeps its four text views,
 * refreshView fills them from the bean returned by getData(), and a tap on the user name passes
 * that row's author uid to MyZYT.onToCenter. The uid is copied into authorid during refreshView,
 * so a click uses the bean bound most recently.
 */
package com.landario.zhuyitong.luntan.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanXuanShangItemBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LunTanXuanShangItemHolder extends BaseHolder<LunTanXuanShangItemBean> implements View.OnClickListener {

    private TextView tvUsername,tvMoney,tvTime,tvTitle;
    private String authorid;


    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.item_luntan_dashang);
        tvUsername = view.findViewById(R.id.tv_username);
        tvMoney = view.findViewById(R.id.tv_money);
        tvTime = view.findViewById(R.id.tv_time);
        tvTitle = view.findViewById(R.id.tv_title);
        tvUsername.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        LunTanXuanShangItemBean luntanDSBean = getData();
        // Kept in a field because onClick cannot reach the bean; it stays null until refreshView
        // has run once.
        authorid = luntanDSBean.getUid();
        tvUsername.setText(luntanDSBean.getAuthor()+"  采纳为最佳答案");
        // Each text is built by appending a fixed suffix to the bean value, e.g. money 5 is shown
        // as "5元".
        tvMoney.setText(luntanDSBean.getMoney()+"元");
        tvTime.setText(luntanDSBean.getDateline());
        tvTitle.setText(luntanDSBean.getSubject());
    }

    @Override
    public void onClick(View view) {
        MyZYT.onToCenter(authorid);
    }
}
