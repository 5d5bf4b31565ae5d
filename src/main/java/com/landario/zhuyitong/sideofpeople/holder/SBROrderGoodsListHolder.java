/*
 * Shows one supplier's block in an order detail. refreshView writes the supplier name and total
 * price, hides the shipping and full-cut rows, and nests an SBROrderDetailGoodsListItemHolder for
 * the cart entry inside container_goodsList. Tapping the supplier name opens SBRShopActivity for
 * that supplier. initView must run before refreshView, which writes to the views it binds.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.SBRShopActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBROrderGoodsListHolder extends BaseHolder<SBROrderDetailBean.CartListBean> implements View.OnClickListener {
    private TextView store_name_confirm_holder;
    private TextView store_subTotal_confirm_holder;
    private TextView tvHyf;

    private TextView shipping_confirm_holder;
    private TextView full_cut_desc;
    private View image_shipping_confirm_holder;
    private View image_full_cut_holder;
    private FrameLayout container_goodsList;
    private View linear_shipping;
    private TextView tv_price;

    private SBROrderDetailBean.CartListBean data;

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_confirm_goods_list);

        store_name_confirm_holder = (TextView) view.findViewById(R.id.store_name_confirm_holder);
        tvHyf = (TextView) view.findViewById(R.id.tv_hyf);
        // The total label is set once here, because refreshView never changes it.
        tvHyf.setText("合计：");
        container_goodsList = (FrameLayout) view.findViewById(R.id.container_goodsList);
        store_subTotal_confirm_holder = (TextView) view.findViewById(R.id.store_subTotal_confirm_holder);
        shipping_confirm_holder = (TextView) view.findViewById(R.id.shipping_confirm_holder);
        image_shipping_confirm_holder = view.findViewById(R.id.image_shipping_confirm_holder);
        full_cut_desc = (TextView) view.findViewById(R.id.full_cut_desc);
        image_full_cut_holder = view.findViewById(R.id.image_full_cut_holder);
        linear_shipping = view.findViewById(R.id.linear_shipping);

        tv_price = view.findViewById(R.id.tv_price);

        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The whole shipping row is hidden on every refresh, whatever the cart entry holds.
        linear_shipping.setVisibility(View.GONE);
        store_name_confirm_holder.setText(data.getSupplier_name());
        // The supplier id is also kept as the view tag, but onClick reads the id from data
        // instead.
        store_name_confirm_holder.setTag(data.getSupplier_id());
        store_name_confirm_holder.setOnClickListener(this);
        // Concatenating with "" turns the total into a string before it is shown.
        String totalPrice = "" + data.getTotal_price();
        if (!TextUtils.isEmpty(totalPrice)) {
            store_subTotal_confirm_holder.setText(totalPrice.toString());
        }

        // The shipping and full-cut texts and their icons are hidden for every entry, so only the
        // name, total and goods show.
        shipping_confirm_holder.setVisibility(View.GONE);
        image_shipping_confirm_holder.setVisibility(View.GONE);
        full_cut_desc.setVisibility(View.GONE);
        image_full_cut_holder.setVisibility(View.GONE);

        // The nested holder receives the whole cart entry. Its root view is added to the container
        // before setData is called.
        SBROrderDetailGoodsListItemHolder goodsListHolder = new SBROrderDetailGoodsListItemHolder(getActivity());
        container_goodsList.addView(goodsListHolder.getRootView());
        goodsListHolder.setData(data);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SBRShopActivity.class);
        // The shop id extra is the supplier id of the entry that refreshView showed last.
        intent.putExtra("shop_id", data.getSupplier_id());
        getActivity().startActivity(intent);
    }
}
