/*
 * Shows the shopping cart and a grid of suggested goods for when the cart is empty. Every resume
 * requests URLData.CART, and result turns a successful reply into per-store groups, each drawn by
 * a CartStoreHolder, along with the item count and total. A reply with no entries goes to is0tiao
 * instead, which zeroes the totals, swaps in the empty view and loads a page of suggested goods
 * under the key "cart_empty". The checkout button fetches URLData.CHECK_OUT_CART and passes the
 * whole reply to ConfirmActivity. Footer pulls page through more suggestions via new_page, and
 * every cart reply updates CartCount.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.ConfirmActivity;
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity;
import com.landario.zhuyitong.zysc.bean.CartData;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.data.CartCount;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.CartStoreHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends BaseFragment implements View.OnClickListener, MyAdapterInterface<CartData.GoodsList>, PullToRefreshView.OnFooterRefreshListener, PullToRefreshInterface {

	private static final String PARAMS1 = "CartFragment1";
	public static final String TAG = "CartFragment";
	private BaseNoScrollActivity mContext;
	private ImageView back_cart;
	private View check_out_cart;
	private ListView listView_cart;
	private TextView goods_count_cart, price_count_cart;
	private View linear_bottom;
	private NoScrollGridView grid_empty;
	private List<DisplayGoodsGridView> datasEmpty = new ArrayList<>();
	/**
	 * Set true once a suggestions page loads and back to false when that request fails. As a
	 * result, is0tiao starts the suggestions load only until one succeeds, and a failed load is
	 * retried on the next empty-cart reply.
	 */
	private boolean loadFlag = false;

	/**
	 * Stores param1 in the arguments bundle under PARAMS1, so it is kept when the fragment is
	 * re-created.
	 */
	public static Fragment getInstance(String param1) {
		CartFragment newsFragment = new CartFragment();
		Bundle bundle = new Bundle();
		bundle.putString(PARAMS1, param1);
		newsFragment.setArguments(bundle);
		return newsFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseNoScrollActivity; any other activity makes this cast throw
		// ClassCastException.
		mContext = (BaseNoScrollActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on initView having already assigned the views; back_cart is made visible here
		// whatever the layout sets.
		back_cart.setVisibility(View.VISIBLE);
		check_out_cart.setOnClickListener(this);
		back_cart.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, not only on first creation, so the list and CartCount are
		// refreshed each time the fragment becomes visible.
		loadNetData();
	}

	@Override
	public void refreshData() {
		loadNetData();
	}

	public void loadNetData() {
		loadNetData_get(URLData.CART, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_cart:
			case R.id.to_shop_cart:
				mContext.finish();
				break;
			case R.id.check_out_cart:
				// Only starts the request; the move to ConfirmActivity happens in on2Success when
				// the reply arrives.
				loadNetData_get(URLData.CHECK_OUT_CART, null);
				break;
			case R.id.to_collect_cart:
				ZYSCMyStreetActivity.goHere(1);
				break;
		}

	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cart, container, false);
		back_cart = (ImageView) view.findViewById(R.id.back_cart);
		check_out_cart = view.findViewById(R.id.check_out_cart);
		listView_cart = (ListView) view.findViewById(R.id.listView_cart);
		goods_count_cart = (TextView) view.findViewById(R.id.goods_count_cart);
		price_count_cart = (TextView) view.findViewById(R.id.price_count_cart);
		linear_bottom = view.findViewById(R.id.linear_bottom);
		View to_shop_cart = view.findViewById(R.id.to_shop_cart);
		View to_collect_cart = view.findViewById(R.id.to_collect_cart);
		grid_empty = (NoScrollGridView) view.findViewById(R.id.grid_empty);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
		// Only footer pulls are enabled, and they drive the paging of the suggested-goods grid.
		mPullToRefreshView.setHasHead(false);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		to_shop_cart.setOnClickListener(this);
		to_collect_cart.setOnClickListener(this);
		return view;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void initData() {
	}

	@Override
	public boolean is0tiao(JSONObject jsonObject, String url) {
		// Returns true only for the cart URL, where it takes over handling of the empty cart; any
		// other URL returns false.
		boolean is0tiao = false;
		if (url.equals(URLData.CART)) {
			is0tiao = true;
			linear_bottom.setVisibility(View.GONE);
			goods_count_cart.setText("(0)");
			price_count_cart.setText("合计: ￥0.00");
			CartCount.getInstance().setCart_count("0");
			// With the adapter removed and the pull-to-refresh container set as the empty view,
			// the ListView hides itself and shows the suggestions grid in its place.
			listView_cart.setAdapter(null);
			listView_cart.setEmptyView(mPullToRefreshView);
			if (!loadFlag)
				loadNetDataEmpty();
		}
		return is0tiao;
	}

	private void loadNetDataEmpty() {
		// new_page fills the URL's format placeholder, and the callbacks match this request by the
		// key "cart_empty" rather than by the formatted URL.
		String url_empty = String.format(URLData.ZYSC_CART_EMPTY, new_page);
		loadNetData_get(url_empty, null, "cart_empty");
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws JSONException {
		String content = jsonObject.toString();
		if (url.equals(URLData.CART)) {
			// A non-empty cart brings back the bottom bar that is0tiao hid.
			linear_bottom.setVisibility(View.VISIBLE);
			result(jsonObject);
		} else if (url.equals(URLData.CHECK_OUT_CART)) {
			Intent intent = new Intent();
			intent.setClass(mContext, ConfirmActivity.class);
			intent.putExtra("cart_to_confirm", content);
			mContext.startActivity(intent);
		} else if (url.equals("cart_empty")) {
			loadFlag = true;
			JSONObject json_data = jsonObject.getJSONObject("data");
			JSONObject json_page = json_data.optJSONObject("page");
			// new_page takes the page number the server reports, and new_total takes its
			// page_all_num.
			new_page = json_page.optInt("page");
			new_total = json_page.optInt("page_all_num");
			JSONArray json_goods = json_data.optJSONArray("goods");
			// Goods pile up in datasEmpty across pages, and each reply sets a new adapter over the
			// whole list.
			for (int i = 0; i < json_goods.length(); i++) {
				String str = json_goods.getJSONObject(i).toString();
				DisplayGoodsGridView goods = BaseParse.parse(str, DisplayGoodsGridView.class);
				datasEmpty.add(goods);
			}
			MyAdapter<DisplayGoodsGridView> adapter = new MyAdapter<>(new MyAdapterInterface<DisplayGoodsGridView>() {
				@Override
				public BaseHolder<DisplayGoodsGridView> getHolder(int position) {
					return new ZYSCGoodsShowHolder();
				}

				@Override
				public BaseHolder<?> getMoreHolder() {
					return null;
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes datasEmpty, which the adapter shows in the same order.
					String goods_id = datasEmpty.get(position).getGoods_id();
					UIUtils.toGoodsDetailsActivity(mContext, goods_id);
				}
			}, grid_empty, datasEmpty, false);
			grid_empty.setAdapter(adapter);
			// Scrolls to the first item of the page just loaded, taking eight goods per page: page
			// 3 gives position (3 - 1) * 8 = 16.
			grid_empty.setSelection((new_page - 1) * 8);
		}
	}

	private void result(JSONObject jsonObject) throws JSONException {
		JSONObject json_data = jsonObject.getJSONObject("data");
		CartData cartData = BaseParse.parse(json_data.toString(), CartData.class);
		int goodsCount = 0;
		List<CartData.GoodsList> goods_list = cartData.getGoods_list();
		// Counts single goods summed across store groups: groups of 2 and 3 goods give "(5)" and a
		// CartCount of "5".
		for (CartData.GoodsList element : goods_list) {
			goodsCount += element.getGoods_list().size();
		}
		goods_count_cart.setText("(" + goodsCount + ")");
		CartCount.getInstance().setCart_count("" + goodsCount);
		String goods_amount = cartData.getGoods_amount();
		// A missing amount shows a zero total; otherwise the server's string is shown as is,
		// labelled as not including shipping.
		if (goods_amount == null) {
			price_count_cart.setText("合计: ￥0.00");
		} else {
			price_count_cart.setText("合计(不含运费): ￥" + goods_amount);
		}
		// The fragment serves as the MyAdapterInterface, so getHolder below supplies the holder
		// for each store group.
		MyAdapter<CartData.GoodsList> listCartAdapter = new MyAdapter<CartData.GoodsList>(this, listView_cart, goods_list, false);
		listView_cart.setAdapter(listCartAdapter);
	}

	@Override
	public void on2Failure(String url) throws JSONException {
		// A failed suggestions request stays silent and only clears loadFlag; any other failed
		// request shows a toast.
		if (url.equals("cart_empty")) {
			loadFlag = false;
		} else {
			UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
		}
	}

	@Override
	public void on2Start(String url) {

	}

	@Override
	public BaseHolder<CartData.GoodsList> getHolder(int position) {
		return new CartStoreHolder(this);
	}

	@Override
	public BaseHolder<?> getMoreHolder() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Hands the footer event to the base class together with this fragment as its
		// PullToRefreshInterface.
		super.onFooterRefresh(view, this);
	}

	@Override
	public void loadNextPage(PullToRefreshView mPullToRefreshView) {
		// Requests the page held in new_page, which on2Success updates from each suggestions
		// reply.
		loadNetDataEmpty();
	}

	@Override
	public void loadRefresh(PullToRefreshView mPullToRefreshView) {
		// Starts paging again from the first page before requesting suggestions.
		new_page = 1;
		loadNetDataEmpty();
	}

	public interface IUpdateBadgeText {
		void getBadgeText(String value);
	}
}
