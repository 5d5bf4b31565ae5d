/*
 * Lists the logged-in user's business orders from the forum RPC endpoint in a pull-to-refresh
 * list. onCreate sends the request. The handler appends each object of data.data to the shared
 * list and attaches a new ListAdapter. ListAdapter reads display fields straight from each
 * JSONObject. Tapping a row opens MyBusinessDetailActivity with that item's "id" as "tid". The
 * pull gestures do not reload anything; they only end their animation after one second.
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

/**
 * 我的商机
 */
public class MyBusinessListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private TextView tvTitle;
	private ListView listview;
	private ListAdapter adapter;
	/**
	 * No query parameters are added; the server picks the user from the cookies set below.
	 */
	private String URL = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=mybusiness";
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * One list is shared by the activity, the adapter and the click listener, so positions in the
	 * ListView match indices here.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private SharedPreferences spf;
	private String username = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_ordformlist);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		username = spf.getString("uname", "");
		// finish() does not stop onCreate, so the request and view setup below still run while the
		// login screen opens.
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "gq");
			startActivity(intent);
			finish();
		}
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// The persistent cookie store lets the request reuse the login session cookies saved on
		// the device.
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.get(this, URL, new MAsyncHttpResponseHandler(URL));
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("我的商机");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefresh);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item "id" becomes the "tid" extra that the detail screen sends to its
				// details endpoint.
				String id1 = list.get(position).optString("id");
				Log.d("####", "id=" + id1);
				Intent intent = new Intent(MyBusinessListActivity.this,
						MyBusinessDetailActivity.class);
				intent.putExtra("tid", id1);
				MyBusinessListActivity.this.startActivity(intent);
			}

		});

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Only waits one second and then shows the current time as the last update; the list is
		// not fetched again.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Every footer pull reports the last page, because all items come from one request.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MyBusinessListActivity.this, "最后一页了",
						Toast.LENGTH_SHORT).show();

				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Reads directly from the list it is given, so later changes to that list appear once the view
	 * is refreshed.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> array;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.array = list;
			inflater = LayoutInflater.from(MyBusinessListActivity.this);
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
			// Recycles convertView when one is given and inflates a new row only when it is null.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_my_businesslist_item, parent, false);
			}
			TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvState = (TextView) convertView
					.findViewById(R.id.tv_state);
			TextView tvNumber = (TextView) convertView
					.findViewById(R.id.tv_number);
			TextView tvWeight = (TextView) convertView
					.findViewById(R.id.tv_weight);
			TextView tvPrice = (TextView) convertView
					.findViewById(R.id.tv_price);

			JSONObject obj = array.get(position);
			String type = obj.optString("ygqtype");
			tvType.setText("【" + type + "】");
			String realName = obj.optString("yrealname");
			tvName.setText(realName);
			String state = obj.optString("status");
			// The status is shown exactly as the server sends it, wrapped in 【】 and coloured
			// through Html.fromHtml.
			tvState.setText(Html.fromHtml("订单状态：<font color=#FF5000>【" + state
					+ "】" + "</font>"));
			String number = obj.optString("ynums");
			tvNumber.setText("数量：" + number);
			String weight = obj.optString("yweight");
			tvWeight.setText("重量：" + weight);
			String price = obj.optString("yprice");
			tvPrice.setText("期  望  价：" + price);
			return convertView;
		}
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			Toast.makeText(MyBusinessListActivity.this, "网络请求失败，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * Each successful reply appends to the existing list, so a second reply adds its items
		 * after the first set.
		 */
		@Override
		@Deprecated
		public void onSuccess(String content) {
			if (content != null) {
				content = content.replaceAll("&quot;", "\"");
				content = content.replaceAll("&amp;", "&");
				try {
					JSONObject jsonObject = new JSONObject(content);
					Log.d("####", "jsonObject=" + jsonObject.toString());
					// Items sit under data.data; if either level is missing, JSONException is
					// thrown and the list stays empty with no message.
					JSONArray array = jsonObject.getJSONObject("data")
							.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						list.add(obj);
					}
					Log.d("####", "list=" + list.toString());
					adapter = new ListAdapter(list);
					listview.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}
	}
}
