/*
 * Shows one supplier's section of the cart: the supplier name, plus a nested list of that
 * supplier's goods with one SBRCartGoodsHolder per row. The holder is the callback for its own
 * goods adapter, so MyAdapter calls getHolder for each row, and each row gets the cart fragment
 * passed in at construction. refreshView stores the supplier id that onClick later sends to the
 * shop screen, so a tap carries the right id only after data has been bound.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.sideofpeople.SBRShopActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRCartData;
import com.landario.zhuyitong.sideofpeople.fragment.SBRCartFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ViewUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRCartStoreHolder extends BaseHolder<SBRCartData.GoodsShopListBean> implements MyAdapterInterface<SBRCartData.GoodsShopListBean.GoodsListBean>, View.OnClickListener {
    private ListView listView_goods;
    private View linear_full_cut;
    private TextView suppliers_name, full_cut_desc;
    private LinearLayout linear_manzengs;
    private String supplie_id;
    /**
     * Passed to every goods row holder that getHolder creates; this class never calls it itself.
     */
    private SBRCartFragment cartFragment;

    public SBRCartStoreHolder(Activity activity, SBRCartFragment cartFragment) {
        super(activity);
        this.cartFragment = cartFragment;
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_cart_store);
        suppliers_name = ViewUtils.findViewById(view, R.id.suppliers_name);
        linear_full_cut = ViewUtils.findViewById(view, R.id.linear_full_cut);
        full_cut_desc = ViewUtils.findViewById(view, R.id.full_cut_desc);
        linear_manzengs = ViewUtils.findViewById(view, R.id.linear_manzengs);
        listView_goods = ViewUtils.findViewById(view, R.id.listView_goods);
        // Both promotion views start hidden, and nothing in this class shows them again.
        linear_manzengs.setVisibility(View.GONE);
        full_cut_desc.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void refreshView() {
        SBRCartData.GoodsShopListBean data = getData();
        // Kept in a field because onClick runs later, outside refreshView, and needs the id of the
        // supplier currently bound.
        supplie_id = data.getSupplier_id();
        suppliers_name.setOnClickListener(this);
        List<SBRCartData.GoodsShopListBean.GoodsListBean> goods_list = data.getGoods_list();
        // Each refresh builds a new adapter, so binding the holder to another supplier replaces
        // the whole goods list rather than merging into it.
        MyAdapter adapter = new MyAdapter(this, listView_goods, goods_list, false);
        listView_goods.setAdapter(adapter);
        suppliers_name.setTag(1);
        suppliers_name.setText(data.getSupplier_name());
    }

    @Override
    public BaseHolder<SBRCartData.GoodsShopListBean.GoodsListBean> getHolder(int position) {
        // Each row gets a fresh holder that shares the same activity and cart fragment.
        return new SBRCartGoodsHolder(getActivity(), cartFragment);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the supplier name has this listener, so this single case covers every click the
        // holder gets; the shop screen receives the id under the "shop_id" key.
        switch (v.getId()) {
            case R.id.suppliers_name:
                intent.setClass(getActivity(), SBRShopActivity.class);
                intent.putExtra("shop_id", supplie_id);
                getActivity().startActivity(intent);
                break;
        }
    }
}
