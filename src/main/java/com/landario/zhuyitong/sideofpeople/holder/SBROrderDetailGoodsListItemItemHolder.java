/*
 * Shows one purchased goods line of an order detail. initView inflates the confirm item layout and
 * caches its name, count and price views, and refreshView fills them from the current
 * GoodsListBean. initView has to run first, because refreshView writes to the views it finds.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBROrderDetailGoodsListItemItemHolder extends BaseHolder<SBROrderDetailBean.CartListBean.GoodsListBean> {
    private TextView nameitemconfirm;
    private TextView priceitemconfirm;

    private TextView goodsCountitemconfirm;

    public SBROrderDetailGoodsListItemItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view= UIUtils.inflate(R.layout.listview_item_confirm_holder);

        goodsCountitemconfirm =view.findViewById(R.id.goodsCount_item_confirm);
        priceitemconfirm =view.findViewById(R.id.price_item_confirm);
        nameitemconfirm =view.findViewById(R.id.name_item_confirm);
        return view;
    }

    @Override
    public void refreshView() {
        SBROrderDetailBean.CartListBean.GoodsListBean goodsListBean = getData();
        String googsName = goodsListBean.getSub_name();
        nameitemconfirm.setText(googsName);

       // The count gets an "x " prefix, so a number of 3 is shown as "x 3".
       String goods = "x "+goodsListBean.getNumber();
       goodsCountitemconfirm.setText(goods);
        // Concatenating the unit price with "" turns it into a string before formatPrice receives
        // it.
        priceitemconfirm.setText(UIUtils.formatPrice(goodsListBean.getUnit_price()+""));

    }
}
