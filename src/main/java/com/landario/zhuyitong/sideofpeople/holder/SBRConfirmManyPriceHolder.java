/*
 * Shows the order-wide price split: the goods amount and the delivery fee summed across all
 * supplier blocks. refreshView adds up getDelivery_fee from each CartListBean's delivery data,
 * then shows the order total minus that sum as the price and the sum itself as shipping.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRConfirmOrder;
import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRConfirmManyPriceHolder extends BaseHolder<SBRConfirmOrder> {

    private LinearLayout ll_other;
    private TextView shippingtextViewholder;
    private TextView shippingformatedconfirmholder;
    private TextView priceformatedconfirmholder;

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_confirm_many_price);
        shippingtextViewholder = view.findViewById(R.id.shipping_textView_holder);
        shippingformatedconfirmholder = view.findViewById(R.id.shipping_formated_confirm_holder);
        priceformatedconfirmholder = view.findViewById(R.id.price_formated_confirm_holder);
        return view;
    }

    //实付款
    @Override
    public void refreshView() {
        SBRConfirmOrder data = getData();
        List<SBRConfirmOrder.CartListBean> goods_list = data.getGoods_list();
        // With an empty list the sum stays 0, and the full order total is shown as the price.
        float shipping = 0;
        for (int i = 0; i < goods_list.size(); i++) {
            shipping += goods_list.get(i).getKuaidi().getDelivery_fee();
        }
        // Example: delivery fees of 5 and 3 give a shipping of 8; an order total of 58 then shows
        // "50.0", because the float result keeps its decimal when turned into text.
        priceformatedconfirmholder.setText(data.getTotal_data().getTotal_price() - shipping + "");
        shippingformatedconfirmholder.setText(shipping + "");
    }
}
