/*
 * Shows a paged list of orders awaiting delivery, with each row held in a ZYSCNeedPayBean.
 * new_init fetches page 1 and sets isFrist so the first onResume skips a second fetch; later
 * resumes clear the list and reload from page 1. go appends new_page to the need-get URL and calls
 * getHttp with this activity as callback. On success or failure, isRe is called on the pull view
 * before the dialog is dismissed. A successful response is parsed from order_list into list,
 * copied to list_copy and shown through a new adapter, and each row holder is given the activity's
 * dialog.
 */
package com.landario.zhuyitong.zysc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.PullToRefreshView.OnFooterRefreshListener;
import com.landario.zhuyitong.view.PullToRefreshView.OnHeaderRefreshListener;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.ZYSCNeedGetHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待收货
 */
public class ZYSCNeedGetActivity extends BaseActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener,
		PullToRefreshInterface, AsyncHttpInterface,MyAdapterInterface<ZYSCNeedPayBean>{

	private TextView tv_title;
	private ListView listView;
	/**
	 * All orders loaded so far, emptied before every page-1 fetch and on refresh.
	 */
	private List<ZYSCNeedPayBean> list = new ArrayList<ZYSCNeedPayBean>();
	private List<ZYSCNeedPayBean> list_copy = new ArrayList<ZYSCNeedPayBean>();
	private MyAdapter<ZYSCNeedPayBean> adapter;
	
	/**
	 * Set in new_init and cleared by the first onResume, so one launch makes one request.
	 */
	private boolean isFrist;
	
	@Override
	protected void new_initView() {
		setContentView(R.layout.base_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listview);
		MyUtils.setEmptyText(this, listView, getString(R.string.empty));
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		tv_title.setText("待收货");
	}
	
	@Override
	protected void onResume() {
		if (!isFrist) {
			list.clear();
			new_page = 1;
			go();
		}
		isFrist = false;
		super.onResume();
	}
	@Override
	protected void new_init() {
		// Must be true before the onResume that follows creation.
		isFrist = true;
		list.clear();
		new_page = 1;
		go();
		mPullToRefreshView.setOnFooterRefreshListener(this);// 上拉
		mPullToRefreshView.setOnHeaderRefreshListener(this);// 下拉
	}
	
	@Override
	public void on2Success(String url, JSONObject response) throws Exception {
		// Called before parsing, so it still runs if the parsing below throws.
		isRe(mPullToRefreshView);
		dialog.dismiss();
		JSONObject jsonObject2 = response.optJSONObject("data");
		JSONObject jsonObject = jsonObject2.optJSONObject("page");
		// new_total comes from page_all_num, and new_page takes the server's page value in place
		// of the local one.
		new_total = jsonObject.optInt("page_all_num");
		new_page = jsonObject.optInt("page");
		JSONArray jsonArrayAll = jsonObject2.optJSONArray("order_list");
		for (int i = 0; i < jsonArrayAll.length(); i++) {
			JSONObject jsonObject3 = (JSONObject) jsonArrayAll.get(i);
			ZYSCNeedPayBean persons = new ZYSCNeedPayBean();
			persons.setOrder_sn(jsonObject3.optString("order_sn"));
			persons.setOrder_status(jsonObject3.optString("order_status"));
			persons.setOrder_id(jsonObject3.optString("order_id"));
			persons.setOrder_time(jsonObject3.optString("order_time"));
			persons.setGoods_amount(jsonObject3.optString("Goods_amount"));
			persons.setTotal_fee(jsonObject3.optString("total_fee"));
			// Each order's shipping_status is also stored on the bean.
			persons.setShipping_status(jsonObject3.optString("shipping_status"));
			// Name and thumbnail come from the first goods entry. An empty goods array makes
			// get(0) throw a JSONException, which leaves on2Success.
			persons.setGoods_name(((JSONObject) jsonObject3
					.optJSONArray("goods").get(0)).optString("goods_name"));
			persons.setGoods_thumb(((JSONObject) jsonObject3
					.optJSONArray("goods").get(0)).optString("goods_thumb"));
			
			list.add(persons);
		}
		list_copy.clear();
		list_copy.addAll(list);
		adapter = new MyAdapter<ZYSCNeedPayBean>(this, listView,
				 list_copy,false);
		listView.setAdapter(adapter);
		// With 10 rows assumed per page, page 2 scrolls to position 10, the first row of the new
		// page.
		listView.setSelection((new_page -1) * 10);
		adapter.notifyDataSetChanged();
		
	}

	@Override
	public void on2Failure(String url) throws Exception {
		isRe(mPullToRefreshView);
		dialog.dismiss();
		UIUtils.showToastSafe("网络加载失败");
	}

	@Override
	public void on2Start() {
		dialog.show();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The stored mPullToRefreshView is passed instead of the view argument, along with this
		// activity as the loader.
		super.onFooterRefresh(mPullToRefreshView, this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(mPullToRefreshView, this);
	}
	
	private void go() {

		// 待收货
		String url = URLData.INSTANCE.getZYSC_NEED_GET() + "&page="
				+ new_page;
		getHttp(url, null, this);
	}

	@Override
	public void loadNextPage(PullToRefreshView view) {
		go();

	}

	@Override
	public void loadRefresh(PullToRefreshView view) {
		// Emptying list first makes the reloaded page replace the earlier rows.
		list.clear();
		go();

	}

	@Override
	public BaseHolder<ZYSCNeedPayBean> getHolder(int position) {
		ZYSCNeedGetHolder zyscNeedGetHolder = new ZYSCNeedGetHolder();
		// Each new holder is given the activity's dialog before it is returned.
		zyscNeedGetHolder.setDialog(dialog);
		
		return zyscNeedGetHolder;
	}

	@Override
	public BaseHolder<ZYSCNeedPayBean> getMoreHolder() {
		return null;
	}

}
