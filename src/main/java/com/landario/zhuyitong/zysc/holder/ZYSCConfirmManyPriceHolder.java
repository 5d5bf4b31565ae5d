/*
 * Builds the extra summary lines of an order confirmation from a ConfirmOrder. Each line is a
 * right-aligned TextView made by initTextViewItem and added to ll_other. The rows come in a fixed
 * order: the will-get-integral text, then each order_other_desc entry, then the exchange_integral
 * line.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ConfirmOrder;

import java.util.List;

public class ZYSCConfirmManyPriceHolder extends BaseHolder<ConfirmOrder> {
    private LinearLayout ll_other;


    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_confirm_many_price, activity);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);

        return view;

    }

    @Override
    public void refreshView() {
        ConfirmOrder data = getData();
        String exchange_integral = data.getTotal().getExchange_integral();
        List<String> order_other_desc = data.getOrder_other_desc();
        // Clearing first means each refresh replaces the rows instead of adding to those from the
        // previous call.
        ll_other.removeAllViews();
        String will_get_integral_desc = data.getTotal().getWill_get_integral_desc();
        // The will-get-integral row is added only when UIUtils.isEmpty reports text, so it is
        // always first when present.
        if (!UIUtils.isEmpty(will_get_integral_desc)) {
            TextView textView = initTextViewItem();
            textView.setText(will_get_integral_desc);
            ll_other.addView(textView);
        }

        // order_other_desc must be non-null, since the for-each loop dereferences it; an empty
        // list adds no rows.
        for (String s : order_other_desc) {
            TextView textView = initTextViewItem();
            textView.setText(s);
            ll_other.addView(textView);
        }
        // This row is skipped when UIUtils.isEmptyAnd0 reports the value; otherwise it is shown
        // after a fixed text prefix.
        if (!UIUtils.isEmptyAnd0(exchange_integral)) {
            TextView textView = initTextViewItem();
            String text = "积分商城商品需要消耗猪易豆：" + exchange_integral;
            textView.setText(text);
            ll_other.addView(textView);
        }

    }

    /**
     * Each call returns a fresh view with wrap-content size, a 15 dp top margin, right gravity
     * both inside its parent and for its text, and 14 sp text. MyZYT.setShopFonntsNum is applied
     * after all the other settings.
     */
    private TextView initTextViewItem() {
        TextView textView = new TextView(getActivity());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).setMargins(0, UIUtils.dip2px(15), 0, 0);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.RIGHT;
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(getActivity().getResources().getColor(R.color.text_color_1));
        textView.setTextSize(14);
        textView.setLayoutParams(layoutParams);
        MyZYT.setShopFonntsNum(textView);
        return textView;
    }
}
