/*
 * Shows the shopping cart and drives checkout. Each resume or refreshData call requests the cart
 * list with the tag "cartList". on2Success matches that tag and passes the response to result,
 * which parses it into SBRCartData, fills the list (rows come from SBRCartStoreHolder) and updates
 * the item count and total price footer. The count is also posted on the default EventBus as
 * SBRCartNum. Tapping checkout sends a request tagged "onSubmit", whose response's data object is
 * forwarded to SBRConfirmActivity as a JSON string.
 */
package com.landario.zhuyitong.sideofpeople.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.eventbean.SBRCartNum;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.SBRConfirmActivity;
import com.landario.zhuyitong.sideofpeople.SBRMyCollectActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRCartData;
import com.landario.zhuyitong.sideofpeople.bean.SBRCollectGoodsBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRCartStoreHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class SBRCartFragment extends BaseFragment implements View.OnClickListener, MyAdapterInterface<SBRCartData.GoodsShopListBean>, PullToRefreshView.OnFooterRefreshListener, PullToRefreshInterface {
    public static final String TAG = "CartFragment";
    /**
     * Key under which getInstance stores its string argument in the fragment's arguments bundle.
     */
    private static final String PARAMS1 = "CartFragment1";
    private TextView goods_count_cart, price_count_cart;
    /**
     * Host activity, cast in onAttach and used as the Context for intents and for finishing the
     * screen.
     */
    private BaseNoScrollActivity mContext;
    private ListView listView_cart;

    private MyAdapter listCartAdapter;
    private ImageView back_cart;
    private View check_out_cart;
    /**
     * Bottom footer bar holding the checkout view. It is shown on every cart-list success and
     * hidden again by result when the count is zero.
     */
    private View linear_bottom;
    private NoScrollGridView grid_empty;
    private List<SBRCollectGoodsBean> datasEmpty = new ArrayList<>();
    private boolean loadFlag = false;
    private TextView tv_cnxh;

    /**
     * Stores v in the arguments bundle rather than a field, so the Android framework keeps it when
     * it recreates the fragment.
     */
    public static Fragment getInstance(String v) {
        SBRCartFragment cartFragment = new SBRCartFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS1, v);
        cartFragment.setArguments(bundle);
        return cartFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity that is
        // not a BaseNoScrollActivity.
        mContext = (BaseNoScrollActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views are looked up in initView, so this relies on the view having been created
        // first; otherwise the setOnClickListener calls throw NullPointerException.
        check_out_cart.setOnClickListener(this);
        back_cart.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the confirm or collect screens shows
        // the cart as the server now has it.
        loadNetData();
    }

    @Override
    public void refreshData() {

        loadNetData();
    }


    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    //获取数据
    public void loadNetData() {
        // No request parameters are sent. The "cartList" tag is what on2Success matches to route
        // the response into result.
        loadNetData_get(SBRUrlData.INSTANCE.getCART(), null, "cartList");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The collect row and the collect text are both wired up in initView by these ids.
            case R.id.tv_collect: {
                //跳到收藏页面
                Intent intent = new Intent(mContext, SBRMyCollectActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case R.id.check_out_cart://结算界面
                // Checkout sends no item list, only the "onSubmit" tag. The confirm screen is
                // opened only after this request succeeds.
                loadNetData_get(SBRUrlData.INSTANCE.getCHECK_OUT_CART(), null, "onSubmit");
                break;
            case R.id.back_cart://回退
                // back_cart and ll_collect both close the host activity, one through mContext and
                // the other through getActivity().
                mContext.finish();
                break;
            case R.id.ll_collect:
                getActivity().finish();
                break;
        }
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sbr_cart, container, false);
        back_cart = (ImageView) view.findViewById(R.id.back_cart);//回退
        check_out_cart = view.findViewById(R.id.check_out_cart);//结算
        listView_cart = (ListView) view.findViewById(R.id.listView_cart);
        goods_count_cart = (TextView) view.findViewById(R.id.goods_count_cart);
        price_count_cart = (TextView) view.findViewById(R.id.price_count_cart);
        linear_bottom = view.findViewById(R.id.linear_bottom);
        View llCollect = view.findViewById(R.id.ll_collect);
        View tvCollect = view.findViewById(R.id.tv_collect);
        grid_empty = (NoScrollGridView) view.findViewById(R.id.grid_empty);
        tv_cnxh = (TextView) view.findViewById(R.id.tv_cnxh);

        // Head and foot pulling are both disabled, so this view serves mainly as the empty view
        // that result attaches when the cart has no goods.
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.view_empt_cart));
        getMPullToRefreshView().setHasHead(false);
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnFooterRefreshListener(this);
        llCollect.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        // The adapter starts with an empty list and calls back into this fragment, as
        // MyAdapterInterface, through getHolder to build each row.
        listCartAdapter = new MyAdapter<>(this, listView_cart, new ArrayList<>(), false);
        listView_cart.setAdapter(listCartAdapter);
        return view;
    }


    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws JSONException {
        if (tag.equals("cartList")) {
            // The footer is made visible before parsing; result hides it again if the count turns
            // out to be zero.
            linear_bottom.setVisibility(View.VISIBLE);
            result(response);
        } else if (tag.equals("onSubmit")) {
            Intent cart2ConfirmIntent = new Intent();
            cart2ConfirmIntent.setClass(mContext, SBRConfirmActivity.class);

            // The receiving activity gets the data object as a string under "cart_to_confirm" and
            // has to parse it back into JSON.
            cart2ConfirmIntent.putExtra("cart_to_confirm", response.optJSONObject("data").toString());
            mContext.startActivity(cart2ConfirmIntent);
        } else if (tag.equals("cart_empty")) {
        }
    }

    /**
     * getJSONObject throws JSONException when "data" is missing, and the exception propagates out
     * of on2Success.
     */
    private void result(JSONObject response) throws JSONException {
        SBRCartData bean = BaseParse.parse(response.getJSONObject("data").toString(), SBRCartData.class);
        int cart_goods_number = bean.getCount();
        // With zero goods, the footer is hidden, the totals are reset to (0) and 0.00, and the
        // adapter is detached. A ListView with a null adapter shows its empty view, here the
        // pull-to-refresh view.
        if (cart_goods_number == 0) {
            linear_bottom.setVisibility(View.GONE);
            goods_count_cart.setText("(0)");
            price_count_cart.setText("合计：￥0.00");
            listView_cart.setAdapter(null);
            listView_cart.setEmptyView(getMPullToRefreshView());
            loadNetDataEmpty();
        } else {
            // For example, a count of 3 shows "(3)".
            goods_count_cart.setText("(" + cart_goods_number + ")");
            // The total is turned into text by string concatenation, so it appears exactly as
            // getTotal_price's value prints.
            String goods_total = bean.getTotal_price() + "";
            if (goods_total == null) {
                price_count_cart.setText("合计：￥0.00");
            } else {
                price_count_cart.setText("合计：￥" + goods_total);
            }
            List<SBRCartData.GoodsShopListBean> listCart = bean.getGoods_list();
            // The adapter is detached, reloaded and attached again. Reattaching is needed because
            // the zero-count branch sets the adapter to null, and without it items added later
            // would never show.
            listView_cart.setAdapter(null);
            listCartAdapter.reLoadAdapter(listCart);
            listView_cart.setAdapter(listCartAdapter);
        }
        // The count is posted in both branches, including 0, so anything listening for SBRCartNum
        // is updated even when the cart becomes empty.
        EventBus.getDefault().post(new SBRCartNum(cart_goods_number));
    }

    private void loadNetDataEmpty() {
    }


    @Override
    public void on2Failure(String tag) throws JSONException {
        // The same generic error is shown for every tag, whether the cart list or checkout failed.
        UIUtils.showErr();

    }

    @Override
    public BaseHolder getHolder(int poistion) {
        // Every row gets a new SBRCartStoreHolder regardless of position. The holder receives this
        // fragment as well as the activity.
        return new SBRCartStoreHolder(getActivity(), this);
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Resets the base class's page counter to 1 before the refresh hook.
        setNew_page(1);
        loadNetDataEmpty();
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {
        loadNetDataEmpty();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Passes this fragment to the base class as the PullToRefreshInterface that receives the
        // loadRefresh and loadNextPage callbacks.
        super.onFooterRefresh(view, this);
    }


    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }


}
