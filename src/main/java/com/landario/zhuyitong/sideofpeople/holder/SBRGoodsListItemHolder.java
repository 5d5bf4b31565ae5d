/*
 * Binds one goods row of the order confirmation list: the name, quantity and unit price from a
 * GoodsListBean.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRConfirmOrder;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRGoodsListItemHolder extends BaseHolder<SBRConfirmOrder.CartListBean.GoodsListBean> {
    private TextView goodsCountitemconfirm;
    private TextView priceitemconfirm;
    private TextView nameitemconfirm;

    public SBRGoodsListItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.listview_item_confirm_holder);
        goodsCountitemconfirm = view.findViewById(R.id.goodsCount_item_confirm);
        priceitemconfirm = view.findViewById(R.id.price_item_confirm);
        nameitemconfirm = view.findViewById(R.id.name_item_confirm);
        return view;
    }

    @Override
    public void refreshView() {
        SBRConfirmOrder.CartListBean.GoodsListBean data = getData();
        // A quantity of 3 shows "x 3"; the unit price is turned into text and passed through
        // formatPrice, so the row shows the price of one unit, not price times quantity.
        String sub_name = data.getSub_name();
        //商品名子
        nameitemconfirm.setText(sub_name);
        //商品数量
        goodsCountitemconfirm.setText("x " + data.getNumber());
        //商品价格
        priceitemconfirm.setText(UIUtils.formatPrice(data.getUnit_price() + ""));
    }
}
