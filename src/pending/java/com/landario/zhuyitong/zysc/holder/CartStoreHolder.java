/*
 * Shows one supplier's block in the cart: its name, an optional full-cut promotion, gift-promotion
 * lines and a nested ListView of the supplier's goods. refreshView fills these from the bound
 * GoodsList and builds a MyAdapter that calls back into getHolder, which creates a CartGoodsHolder
 * sharing the same CartFragment, so row requests reload the same cart. Taps on the supplier name
 * or on the promotion bar open other screens, using ids saved during refreshView.
 */
package com.landario.zhuyitong.zysc.holder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ViewUtils;
import com.landario.zhuyitong.zysc.GoodsCategoryActivity;
import com.landario.zhuyitong.zysc.SearchResultActivity;
import com.landario.zhuyitong.zysc.StoreActivity;
import com.landario.zhuyitong.zysc.bean.CartData;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.fragment.CartFragment;

import java.util.List;

public class CartStoreHolder extends BaseHolder<CartData.GoodsList> implements MyAdapterInterface<CartData.CartGoods>, View.OnClickListener {
    // 项目组件
    private TextView suppliers_name; // 供货商名字
    private ListView listView_goods; // 列表
    private View linear_full_cut; // 满减布局
    private TextView full_cut_desc; // 满减内容
    private LinearLayout linear_manzengs; // 满赠容器布局
    // 项目数据
    private String supplie_id;
    /**
     * Passed on unchanged to every goods row so that their requests reload this cart.
     */
    private CartFragment cartFragment;
    // 跳转到列表需要传递数据
    private String cat_id;
    /**
     * Saved with cat_id in refreshView and sent with it when the full-cut bar is tapped.
     */
    private String brand_id;

    /**
     * 构造方法
     *
     * @param cartFragment 碎片页面
     */
    public CartStoreHolder(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.holder_cart_store);
        suppliers_name = (TextView) ViewUtils.findViewById(view, R.id.suppliers_name);
        linear_full_cut = ViewUtils.findViewById(view, R.id.linear_full_cut);
        full_cut_desc = (TextView) ViewUtils.findViewById(view, R.id.full_cut_desc);
        linear_manzengs = (LinearLayout) ViewUtils.findViewById(view, R.id.linear_manzengs);
        listView_goods = (ListView) ViewUtils.findViewById(view, R.id.listView_goods);
        return view;
    }

    @Override
    public void refreshView() {
        CartData.GoodsList data = getData();
        supplie_id = data.getSuppliers_id();
        // 供货商名字
        suppliers_name.setTag(Integer.valueOf(data.getIs_show()));
        suppliers_name.setOnClickListener(this);

        cat_id=data.getCat_id();
        brand_id=data.getBrand_id();

        // 给商品列表中填充数据
        List<CartData.CartGoods> cartGoods = data.getGoods_list();
        // A new adapter is set on each refresh, and it asks this holder for row holders through
        // getHolder.
        MyAdapter<CartData.CartGoods> cartGoodsMyAdapter = new MyAdapter<>(
                this, listView_goods, cartGoods, false);
        listView_goods.setAdapter(cartGoodsMyAdapter);
        // 供应商名字
        suppliers_name.setText(data.getSuppliers_name());
        // 满减
        String full_desc = data.getFull_cut_desc();
        // A null or empty description hides the full-cut bar; the click listener below is attached
        // either way.
        if (TextUtils.isEmpty(full_desc)) {
            linear_full_cut.setVisibility(View.GONE);
        } else {
            linear_full_cut.setVisibility(View.VISIBLE);
            full_cut_desc.setText(full_desc);
        }
        linear_full_cut.setOnClickListener(this);
        // 满赠布局
        linear_manzengs.removeAllViews();
        List<String> manzeng = data.getManzeng();
        for (int i = 0; i < manzeng.size(); i++) {
            View man_zeng = UIUtils.inflate(R.layout.layout_cart_man_zeng);
            TextView man = (TextView) ViewUtils.findViewById(man_zeng, R.id.man_zeng);
            man.setText(manzeng.get(i));
            linear_manzengs.addView(man_zeng);
        }
    }

    @Override
    public BaseHolder<CartData.CartGoods> getHolder(int position) {
        return new CartGoodsHolder(cartFragment);
    }

    /**
     * No load-more row is supplied to the adapter.
     */
    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    /**
     * Left empty; taps inside goods rows are handled by CartGoodsHolder's own listeners.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.suppliers_name: // 供应商名称
                // 获取is_show的值
                int is_show = (int) v.getTag();
                if (is_show == 0) {
                    intent.setClass(activity,SearchResultActivity.class);
                    // The MORE_GOODS template is filled with an empty string and the supplier
                    // filter is appended, so the URL ends in "suppliers=" followed by the supplier
                    // id.
                    String url = String.format(URLData.INSTANCE.getMORE_GOODS(), "");
                    intent.putExtra("URL",url+"suppliers="+supplie_id);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, StoreActivity.class);
                    intent.putExtra("suppliers_id", supplie_id);
                    activity.startActivity(intent);
                }
                break;
            case R.id.linear_full_cut:

                // cat_id is passed under the key "id" and brand_id under "brand_id", both saved in
                // refreshView.
                intent.setClass(activity,GoodsCategoryActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",cat_id);
                bundle.putString("brand_id",brand_id);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
        }
    }


}
