/*
 * Renders one tip-amount cell in ZBRedBagHolder's grid, showing the CheckBean's getMsg value and
 * highlighting the cell when isCheck is true. The selection flags are owned and flipped by
 * ZBRedBagHolder, which then redraws the grid, so this holder only reflects the state.
 */
package com.landario.zhuyitong.live.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.CheckBean;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZBRedBagMoneyHolder extends BaseHolder<CheckBean> {

    private TextView tvMoney;

    private TextView tvMsg;

    private void assignViews(View rootView) {
        tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
    }


    public ZBRedBagMoneyHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void refreshView() {
        // Keeps the bound bean in a field; only this method reads it.
        data = getData();
        String money = data.getMsg();
        tvMoney.setText(money);
        // A checked cell uses text_color_5 and the pressed background, while an unchecked one uses
        // text_color_7 and the plain background. tvMsg only has its color changed here, since its
        // text is never set in this holder.
        if (data.isCheck()) {
            tvMoney.setTextColor(UIUtils.getColor(R.color.text_color_5));
            tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_5));
            getRootView().setBackgroundResource(R.drawable.background_dashang_type_press);
        } else {
            tvMoney.setTextColor(UIUtils.getColor(R.color.text_color_7));
            tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_7));
            getRootView().setBackgroundResource(R.drawable.background_dashang_type);
        }
    }

    private CheckBean data;

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout linearLayout) {
        View view = UIUtils.inflate(R.layout.holder_redbag_money);
        assignViews(view);
        return view;
    }
}
