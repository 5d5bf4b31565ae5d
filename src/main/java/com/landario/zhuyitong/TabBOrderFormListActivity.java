/*
 * Shows the signed-in user's orders. onCreate sends users without a stored name to the login
 * screen with tag "gq" and closes the list. Otherwise it starts one GET request, and
 * MAsyncHttpResponseHandler appends each entry of data.data to the shared list and binds it
 * through ListAdapter. Tapping a row opens the detail screen with that entry's "id". Pull-down and
 * pull-up send no request: after one second they only end their indicators, and pull-up shows a
 * "last page" toast.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.person.LoginActivity;

public class TabBOrderFormListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	private SharedPreferences spf;
	private String username = null;
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Fetched only once, from onCreate.
	 */
	private String URL = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=xiadan_mybusiness";
	private TextView tvTitle;
	private PullToRefreshView mPullToRefreshView;
	private ListView listview;
	/**
	 * One list is shared: the response handler appends to it, ListAdapter holds this same
	 * instance, and the item click reads from it by position.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private ListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_ordformlist);
		AppInstance.getInstance().addActivity(this);
		
		spf = getSharedPreferences("login", MODE_PRIVATE);
		username = spf.getString("uname", "");
		// An empty "uname" means no login; finish and return skip the request and all view setup.
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "gq");
			startActivity(intent);
			finish();
			return;
		}
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// The request starts before the views are found; the response is handled on the main
		// thread, so it cannot run before onCreate has set up listview.
		asyncHttpClient.get(TabBOrderFormListActivity.this, URL, new MAsyncHttpResponseHandler(URL));
		
		tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText("我的订单");
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.pulltorefresh);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(TabBOrderFormListActivity.this, TabBOrderDetailActivity.class);
				// The row position indexes the shared list directly; optString gives "" when an
				// entry has no "id".
				String tid = list.get(position).optString("id");
				intent.putExtra("tid", tid);
				startActivity(intent);
			}
		});
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url = "";
		public MAsyncHttpResponseHandler(String url) {
			this.url= url;
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
		}
		@Override
		@Deprecated
		public void onSuccess(String content) {
			if (content != null) {
				content = content.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
				try {
					JSONObject jsonObject = new JSONObject(content);
					Log.d("####", "jsonObject="+jsonObject.toString());
					
					// A missing outer "data" object throws and leaves the list unchanged; a
					// missing inner "data" array gives null, which skips the loop.
					JSONArray array = jsonObject.getJSONObject("data").optJSONArray("data");
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						list.add(object);
					}
					Log.d("####", "list="+list.toString());
					// Each response builds a new adapter, but it wraps the same list.
					adapter = new ListAdapter(list);
					listview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}
	}
	// 下拉刷新回调方法
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After a 1000 ms delay, the first call sets the "last updated" label with the
				// current time; the no-argument call then closes the header.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	// 上拉加载回调方法
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Always shows the "last page" toast, because no further page is requested.
				Toast.makeText(TabBOrderFormListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	class ListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<JSONObject> array = new ArrayList<JSONObject>();
		public ListAdapter(List<JSONObject> lista) {
			// Keeps a reference to the list rather than a copy, so the adapter sees whatever the
			// handler appended.
			this.array = lista;
			inflater = LayoutInflater.from(TabBOrderFormListActivity.this);
		}
		
		@Override
		public int getCount() {
			return array.size();
		}
		
		@Override
		public Object getItem(int position) {
			return array.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given, but looks up its TextViews again on
			// each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_my_orderlist_item, parent, false);
			}
			TextView tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			TextView tvNumber = (TextView)convertView.findViewById(R.id.tv_number);
			TextView tvWeight = (TextView)convertView.findViewById(R.id.tv_weight);
			TextView tvPrice = (TextView)convertView.findViewById(R.id.tv_price);
			TextView tvState = (TextView)convertView.findViewById(R.id.tv_state);
			
			JSONObject object = array.get(position);
			String title = object.optString("goods_title");
			tvTitle.setText(title);//title	
			String ynums = object.optString("ynums");
			tvNumber.setText("数量："+ynums);//数量nums
			String yweight = object.optString("yweight");
			tvWeight.setText("重量："+yweight);//重量weight
			String yprice = object.optString("yprice");
			tvPrice.setText("期  望  价："+yprice);//期望价yprice
			String status = object.optString("status");
			// The status text goes inside a font tag and is parsed by Html.fromHtml, so any markup
			// in it is rendered.
			tvState.setText(Html.fromHtml("订单状态："+"<font color=#FF5000>"+status+"</font>"));//订单状态status
			return convertView;
		}
		
	}
}
