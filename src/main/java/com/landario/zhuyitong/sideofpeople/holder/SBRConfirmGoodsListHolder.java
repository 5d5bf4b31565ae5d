/*
 * Renders one supplier block on the order confirmation screen: the supplier name, a total read
 * from that supplier's delivery data, and the list of goods. Every refresh hides the shipping and
 * full-cut views. The goods list is handled by a nested SBRGoodsListHolder that is given the same
 * CartListBean. Tapping the supplier name opens that supplier's shop.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.content.Intent;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.SBRShopActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRConfirmOrder;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRConfirmGoodsListHolder extends BaseHolder<SBRConfirmOrder.CartListBean> implements View.OnClickListener {
    private TextView store_name_confirm_holder;
    private TextView store_subTotal_confirm_holder;
    private TextView shipping_confirm_holder;
    private View image_shipping_confirm_holder;
    private TextView full_cut_desc;
    private View image_full_cut_holder;
    /**
     * Cached by refreshView so that onClick can read the supplier id of the block currently shown.
     */
    private SBRConfirmOrder.CartListBean data;
    private FrameLayout container_goodsList;
    private TextView tv_price;
    private View linear_shipping;
    private TextView tvhyf;

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_confirm_goods_list);
        store_name_confirm_holder = view.findViewById(R.id.store_name_confirm_holder);
        container_goodsList = view.findViewById(R.id.container_goodsList);
        store_subTotal_confirm_holder = view.findViewById(R.id.store_subTotal_confirm_holder);
        shipping_confirm_holder = view.findViewById(R.id.shipping_confirm_holder);
        image_shipping_confirm_holder = view.findViewById(R.id.image_shipping_confirm_holder);
        full_cut_desc = view.findViewById(R.id.full_cut_desc);
        image_full_cut_holder = view.findViewById(R.id.image_full_cut_holder);
        linear_shipping = view.findViewById(R.id.linear_shipping);
        tvhyf = view.findViewById(R.id.tv_hyf);
        tv_price = view.findViewById(R.id.tv_price);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The total shown below is read from this delivery object, not summed from the goods, so
        // kuaidi must be present for the block to bind.
        SBRConfirmOrder.CartListBean.KuaidiBean kuaidi = data.getKuaidi();
        linear_shipping.setVisibility(View.GONE);
        // The label reads "合计：" (total) for this block.
        tvhyf.setText("合计：");
        //商家名字
        store_name_confirm_holder.setText(data.getSupplier_name());
        // The tag holds the supplier id, but onClick reads the id from the cached data instead.
        store_name_confirm_holder.setTag(data.getSupplier_id());
        store_name_confirm_holder.setOnClickListener(this);
        //实付
        String price = "" + kuaidi.getTotal_price();
        if (!TextUtils.isEmpty(price)) {
            // formatPrice gets the price text and 14, and the returned spanned text is shown as
            // this supplier's subtotal.
            SpannedString spannedString = UIUtils.formatPrice(price, 14);
            store_subTotal_confirm_holder.setText(spannedString);
        }
        //运费 图标
        shipping_confirm_holder.setVisibility(View.GONE);
        image_shipping_confirm_holder.setVisibility(View.GONE);
//        满减数量
        full_cut_desc.setVisibility(View.GONE);
//        满减图标
        image_full_cut_holder.setVisibility(View.GONE);
//        商品列表
        SBRGoodsListHolder sbrGoodsListHolder = new SBRGoodsListHolder(getActivity());
        // The nested holder's root view is attached first and then given the same CartListBean,
        // whose goods list it shows.
        container_goodsList.addView(sbrGoodsListHolder.getRootView());
        sbrGoodsListHolder.setData(data);

    }

    @Override
    public void onClick(View v) {
        // Opens the shop screen with the supplier id under the "shop_id" key, the same extra that
        // SBRCartStoreHolder sends.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SBRShopActivity.class);
        intent.putExtra("shop_id", data.getSupplier_id());
        getActivity().startActivity(intent);
    }
}
