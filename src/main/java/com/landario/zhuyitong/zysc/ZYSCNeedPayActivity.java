/*
 * Shows a paged list of orders awaiting payment. new_init fetches page 1 and sets isFrist so that
 * the onResume right after launch does not fetch again; later resumes clear the list and reload
 * from page 1. go appends new_page to the need-pay URL and passes it to getHttp with this activity
 * as callback. on2Start shows the dialog, on2Success appends parsed orders to list and installs a
 * fresh adapter over a copy, and on2Failure shows a toast. Pull gestures go to the base class with
 * this activity as the PullToRefreshInterface, whose loadRefresh and loadNextPage both call go.
 */
package com.landario.zhuyitong.zysc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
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
import com.landario.zhuyitong.zysc.holder.ZYSCNeedPayHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待付款
 */
public class ZYSCNeedPayActivity extends BaseActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener,
		PullToRefreshInterface, AsyncHttpInterface,MyAdapterInterface<ZYSCNeedPayBean> {
	private TextView tv_title;
	private ListView listView;
	/**
	 * Holds the orders from every page loaded so far. It is cleared before each page-1 fetch and
	 * on refresh.
	 */
	private List<ZYSCNeedPayBean> list = new ArrayList<ZYSCNeedPayBean>();
	/**
	 * Snapshot of list handed to the adapter, refilled after every successful response.
	 */
	private List<ZYSCNeedPayBean> list_copy = new ArrayList<ZYSCNeedPayBean>();
	private MyAdapter<ZYSCNeedPayBean> adapter;
	/**
	 * True only between new_init and the first onResume, so one launch makes one initial request.
	 */
	private boolean isFrist;
	
	@Override
	protected void new_initView() {	
		setContentView(R.layout.base_list);
		tv_title = (TextView) findViewById(R.id.tv_title);	
		listView = (ListView) findViewById(R.id.listview);
		MyUtils.setEmptyText(this, listView, getString(R.string.empty));
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView);
		tv_title.setText("待付款");
	}
	@Override
	protected void onResume() {
		// Skipped right after new_init. On any later return to the screen the list is rebuilt from
		// page 1.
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
		list.clear();
		new_page = 1;
		isFrist = true;
		go();
		
		mPullToRefreshView.setOnFooterRefreshListener(this);// 上拉
		mPullToRefreshView.setOnHeaderRefreshListener(this);// 下拉
	}

	@Override
	public void on2Success(String url, JSONObject response) throws Exception {
		dialog.dismiss();
		JSONObject jsonObject2 = response.optJSONObject("data");
		// page_all_num becomes new_total and page overwrites new_page, so new_page follows the
		// server's value rather than the one requested.
		JSONObject jsonObject = jsonObject2.optJSONObject("page");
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
			persons.setGoods_amount(jsonObject3.optString("goods_amount"));
            persons.setTotal_fee(jsonObject3.optString("total_fee"));
            // Only the first entry of the order's goods array supplies the thumbnail and name for
            // the row.
            persons.setGoods_thumb(((JSONObject) jsonObject3
					.optJSONArray("goods").get(0)).optString("goods_thumb"));
            persons.setGoods_name(((JSONObject) jsonObject3
					.optJSONArray("goods").get(0)).optString("goods_name"));
			list.add(persons);
		}
		list_copy.clear();
		list_copy.addAll(list);
		// A new adapter over list_copy is built on every response instead of updating the previous
		// one.
		adapter = new MyAdapter<ZYSCNeedPayBean>(this, listView,
				 list_copy,false);
		listView.setAdapter(adapter);
		// Scrolls to the first row of the page just loaded, assuming 10 rows per page: page 3
		// selects position 20.
		listView.setSelection((new_page -1) * 10);
		adapter.notifyDataSetChanged();
		
	}

	@Override
	public void on2Failure(String url) throws Exception {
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
		// The base class receives this activity as the loader that it calls back.
		super.onFooterRefresh(view, this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {		
		super.onHeaderRefresh(view, this);
	}
	
	private void go() {
		String url = URLData.INSTANCE.getZYSC_NEED_PAY() + "&page="
				+ new_page;
		getHttp(url, null, this);
	}

	@Override
	public void loadNextPage(PullToRefreshView view) {
		go();
		
	}

	@Override
	public void loadRefresh(PullToRefreshView view) {
		// Clearing first means the refreshed page replaces the earlier rows instead of being
		// appended to them.
		list.clear();
		go();
		
	}

	@Override
	public BaseHolder<ZYSCNeedPayBean> getHolder(int position) {
		// Every row gets a new ZYSCNeedPayHolder, whatever its position.
		return new ZYSCNeedPayHolder();
	}

	@Override
	public BaseHolder<ZYSCNeedPayBean> getMoreHolder() {
		return null;
	}


}
