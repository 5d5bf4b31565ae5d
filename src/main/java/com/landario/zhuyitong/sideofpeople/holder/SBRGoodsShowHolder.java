/*
 * Binds one collected-goods tile: name, icon, formatted current price and, when present, the sales
 * count. Every refresh hides the mobile and sale-description views and makes the bought marker
 * invisible. These views are therefore reset no matter what the previously bound item showed.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRCollectGoodsBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRGoodsShowHolder extends BaseHolder<SBRCollectGoodsBean> {

    private TextView sales_griditem_homeBottom;
    private TextView name_griditem_homeBottom;
    private TextView price_griditem_homeBottom;
    private TextView tv_sale_desc;
    private View linear_mobil;
    private ImageView imageView_griditem_homeBottom;
    private View is_buy_griditem;

    public SBRGoodsShowHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_collect_goods_item);
        imageView_griditem_homeBottom = view.findViewById(R.id.imageView_griditem_homeBottom);
        name_griditem_homeBottom = view.findViewById(R.id.name_griditem_homeBottom);
        price_griditem_homeBottom = view.findViewById(R.id.price_griditem_homeBottom);
        sales_griditem_homeBottom = view.findViewById(R.id.sales_griditem_homeBottom);
        tv_sale_desc = view.findViewById(R.id.tv_sale_desc);
        linear_mobil = view.findViewById(R.id.linear_mobil);
        is_buy_griditem = view.findViewById(R.id.is_buy_griditem);
        return view;
    }

    @Override
    public void refreshView() {
        SBRCollectGoodsBean data = getData();
        name_griditem_homeBottom.setText(data.getName());
        Glide.with(activity).load(data.getIcon()).apply(MyGlideOption.Companion.getOPTION()).into(imageView_griditem_homeBottom);
        linear_mobil.setVisibility(View.GONE);
        //价格
        String price = data.getCurrent_price();
        //样式
        MyZYT.setShopFonntsNum(price_griditem_homeBottom);
        // The font setting is applied before the text is set, so the formatted price is drawn with
        // it.
        price_griditem_homeBottom.setText(UIUtils.formatPrice(price));
        //销量
        String sales = data.getBuy_count();
        // An empty or null buy count hides the sales line entirely; a count of "35" shows "销量: 35"
        // (sales).
        if (!TextUtils.isEmpty(sales)) {
            sales_griditem_homeBottom.setText("销量: " + sales);
            sales_griditem_homeBottom.setVisibility(View.VISIBLE);
        } else {
            sales_griditem_homeBottom.setVisibility(View.GONE);
        }
        tv_sale_desc.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the marker's space in the layout, so every tile keeps
        // the same arrangement.
        is_buy_griditem.setVisibility(View.INVISIBLE);
    }
}
