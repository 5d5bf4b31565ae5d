/*
 * Shows a paged, filterable list of piglet supply and demand posts fetched from a market endpoint.
 * Filter menus open selector screens for a result, and onActivityResult stores the chosen area,
 * subcategory, type or order before reloading from page 1. Pulling down reloads page 1, and
 * pulling up fetches the next page. Every load goes through DataTask, which takes curPage on the
 * UI thread, builds the query from the shared filter fields and hands the rows to DataAdapter. The
 * last successful response is kept in cache, written to SharedPreferences on destroy and reused
 * when a later request returns nothing.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.person.AuthPigfarmActivity;
import com.landario.zhuyitong.person.SubmitGQActivity;
import com.landario.zhuyitong.home.TabBADetailActivity;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;

/**
 * 仔猪供求列表
 */
public class TabBCListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private DataAdapter adapter;
	private ListView listView;
	private LinearLayout llMenuList;

	// 分页数据
	private int curPage = 1;
	/**
	 * Set from each successful response; footer refresh stops loading once curPage passes it.
	 */
	private int totalPage = 0;

	/**
	 * Filter values sent as query parameters, where an empty string sends the parameter with no
	 * value.
	 */
	private String area = "";
	private String type = "";
	private String sub = "";
	private String order = "";

	private PullToRefreshView mPullToRefreshView;
	/**
	 * Menu labels map to server codes, and the key sets double as the choices offered by the
	 * selector screens.
	 */
	private Map<String, String> typeMap = new HashMap<String, String>();// 供应类型
	private Map<String, String> subMap = new HashMap<String, String>();// 子分类
	private Map<String, String> orderMap = new HashMap<String, String>();// 排序分类
	/**
	 * Holds the last non-null response so onDestroy can persist it for offline fallback.
	 */
	private JSONObject cache = new JSONObject();
	private SharedPreferences spf;
	private LoadingDialog pDialog;
	private LinearLayout rlLayout;
	/**
	 * True while the menu list is hidden; onMyList flips it on each tap.
	 */
	private boolean flag = true;

	/**
	 * When false, doInBackground clears area and sends latitude and longitude instead; any OK
	 * selector result sets it back to true.
	 */
	private boolean nearby = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_c_list);
		AppInstance.getInstance().addActivity(this);
		// The "cache" file's "cache" key holds the last response, written in onDestroy and read
		// when a request fails.
		spf = getSharedPreferences("cache", Context.MODE_PRIVATE);
		pDialog = new LoadingDialog(this, R.style.LoadingDialog);
		// Shown before the first load and dismissed in DataTask's finally block, whatever the
		// response.
		pDialog.show();
		llMenuList = (LinearLayout) findViewById(R.id.ll_menulist);
		rlLayout = (LinearLayout) findViewById(R.id.rl_fu);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		typeMap.put("供应", "1");
		typeMap.put("求购", "2");
		subMap.put("10---15kg仔猪", "9");
		subMap.put("15---20kg仔猪", "10");
		subMap.put("20---30kg仔猪", "11");
		orderMap.put("数量倒序", "goods_number desc");
		orderMap.put("价格倒序", "goods_price desc");
		orderMap.put("发布时间倒序", "goods_time desc");
		listView = (ListView) findViewById(R.id.lv_list);
		adapter = new DataAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long itemId) {
				try {
					// The item is the row's JSONObject from DataAdapter.getItem; a missing
					// goods_id throws and is only logged, so nothing opens.
					JSONObject obj = (JSONObject) adapterView.getItemAtPosition(position);
					Intent intent = new Intent(TabBCListActivity.this,
							TabBADetailActivity.class);
					String id = obj.getString("goods_id");
					intent.putExtra("id", id);
					startActivity(intent);
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		});
		// First load; onPreExecute takes page 1 and moves curPage to 2.
		new DataTask().execute("");
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabBCListActivity");
		MobclickAgent.onResume(this);
	}

	@SuppressLint("NewApi")
	public void onMyList(View view) {
		if (flag) {
			llMenuList.setVisibility(View.VISIBLE);
			rlLayout.setBackgroundResource(R.drawable.heitiao);
			flag = false;
		} else {
			llMenuList.setVisibility(View.INVISIBLE);
			rlLayout.setBackground(null);
			flag = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabBCListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled selectors leave every filter unchanged and trigger no reload.
		if (resultCode == RESULT_OK) {
			nearby = true;
			if (requestCode == 100) {
				area = "";
				String[] valueList = data.getStringArrayExtra("valueList");
				if (valueList != null) {
					// Parts are concatenated, and an "不限" part wipes what came before it, e.g.
					// ["A", "不限"] gives "" while ["不限", "B"] gives "B".
					for (int i = 0; i < valueList.length; i++) {
						area += valueList[i];
						if (valueList[i].equals("不限")) {
							area = "";
						}
					}
				}
			} else if (requestCode == 200) {
				sub = subMap.get(data.getStringExtra("value"));
			} else if (requestCode == 300) {
				type = typeMap.get(data.getStringExtra("value"));
			} else if (requestCode == 400) {
				order = orderMap.get(data.getStringExtra("value"));
				if (order.equals("goods_time")) {
					order = "";
				}
			}
			// Any filter change restarts at page 1 so the adapter replaces its rows instead of
			// appending.
			curPage = 1;
			new DataTask().execute("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the last good response so the next launch has something to show if the network
		// fails.
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("cache", cache.toString());
		editor.commit();
	}

	public void onGQ(View v) {
		Intent intent = new Intent(this, SubmitGQActivity.class);
		intent.putExtra("type", "pigling");
		startActivity(intent);
	}

	public void onMyOrder(View view) {
		Intent intent = new Intent(this, TabBOrderFormListActivity.class);
		startActivity(intent);
	}

	public void onMyBusiness(View view) {
		Intent intent = new Intent(this, MyBusinessListActivity.class);
		startActivity(intent);
	}

	public void onMyAuthentica(View view) {
		Intent intent = new Intent(this, AuthPigfarmActivity.class);
		startActivity(intent);
	}

	public void onMenuA(View view) {
		Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
		startActivityForResult(intent, 100);
	}

	public void onMenuB(View view) {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		String[] items = new String[subMap.size()];
		int i = 0;
		// HashMap iteration order is unspecified, so the selector shows the labels in no fixed
		// order.
		for (String s : subMap.keySet()) {
			items[i++] = s;
		}
		intent.putExtra("data", items);
		startActivityForResult(intent, 200);
	}

	public void onMenuC(View view) {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		String[] items = new String[typeMap.size()];
		int i = 0;
		for (String s : typeMap.keySet()) {
			items[i++] = s;
		}
		intent.putExtra("data", items);
		startActivityForResult(intent, 300);
	}

	public void onMenuD(View view) {
		// Switches to the location-based query and reloads from page 1 with the area cleared.
		nearby = false;
		curPage = 1;
		new DataTask().execute("");
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The load runs after a 1000 ms delay, and the footer spinner is closed whether or not a
		// page was requested.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After page 3 of 3 is loaded curPage is 4, so 4 > 3 shows the last-page toast
				// instead of loading.
				if (curPage > totalPage) {
					Toast.makeText(TabBCListActivity.this, "最后一页了",
							Toast.LENGTH_SHORT).show();
				} else {
					new DataTask().execute();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Resetting curPage makes the task fetch page 1, which replaces the list.
				curPage = 1;
				new DataTask().execute();
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

	class DataAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // 动态布局映射
		private JSONArray data = new JSONArray();

		public DataAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * With refresh true the old rows are dropped first; otherwise the new rows are appended,
		 * and any entry that is not an object is logged and skipped.
		 */
		public void setData(JSONArray data, boolean refresh) {
			if (refresh)
				this.data = new JSONArray();
			for (int i = 0; i < data.length(); i++) {
				try {
					this.data.put(data.getJSONObject(i));
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
			notifyDataSetChanged();
		}

		public int getCount() {
			return data.length();
		}

		/**
		 * Returns null for a position the array cannot supply, after logging the exception.
		 */
		public Object getItem(int position) {
			JSONObject jsonObject = null;
			try {
				jsonObject = data.getJSONObject(position);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return jsonObject;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
			// views skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.layout_tab_b_a_list_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.count = (TextView) convertView
						.findViewById(R.id.tv_count);
				holder.subcat = (TextView) convertView
						.findViewById(R.id.tv_subcat);
				holder.price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				JSONObject obj = data.getJSONObject(position);
				holder.title.setText(obj.getString("goods_title"));
				holder.time.setText(CalculateTime.getDate(obj
						.optString("goods_time")));
				String goods_type = "";
				// Codes 1 and 2 match the values in typeMap; any other code leaves the label
				// blank.
				if (obj.optInt("goods_type") == 1) {
					goods_type = "供应";
				} else if (obj.optInt("goods_type") == 2) {
					goods_type = "求购";
				}
				holder.type.setText(goods_type);
				// getString throws for a missing key, which skips the remaining fields of this row
				// and is logged.
				holder.count.setText(obj.getString("goods_number") + "头");
				holder.subcat.setText(obj.getString("subcat_title") + "仔猪");
				holder.price.setText(obj.getString("goods_price")
						+ obj.getString("goods_unit"));
				ImageLoader.getInstance().displayImage(
						obj.getString("goods_upload_file_1"), holder.image,
						ImageLoaderConfig.options);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView type;
		public TextView count;
		public TextView subcat;
		public TextView price;
		public TextView time;
		public TextView content;
	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {
		private int page;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work, so with curPage 2 this task loads
			// page 2 and the next one will request page 3.
			page = curPage++;
		}

		protected JSONObject doInBackground(String... url) {
			JSONObject content = null;
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("mod=index&area=");
				// Area is cleared on the shared field itself, so it stays empty until a new area
				// is chosen.
				if (!nearby) {
					area = "";
				}
				uri.append(URLEncoder.encode(area, "utf-8"));
				uri.append("&goods_type=");
				uri.append(type);
				uri.append("&subcat_id=");
				uri.append(sub);
				uri.append("&cat_pid=");
				uri.append("2");
				uri.append("&order=");
				uri.append(URLEncoder.encode(order, "utf-8"));
				uri.append("&page=");
				// The page was taken, and curPage moved to the next page, on the UI thread before
				// the task started.
				uri.append(page);
				// Coordinates are sent only in the location-based mode started by onMenuD.
				if (!nearby) {
					uri.append("&latitude=");
					uri.append(getLocationLat());
					uri.append("&longitude=");
					uri.append(getLocationLng());
				}
				Log.d("TabBCListActivity", Constants.ZZ_MARKET + uri.toString());
				// Any exception while building or sending the request leaves content null, which
				// onPostExecute treats as a network failure.
				content = JsonUtil.getContent(Constants.ZZ_MARKET,
						uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return content;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// With no saved cache, parsing "" throws here and result stays null; the user is told
			// the load failed, and the outer catch then absorbs the failure.
			if (result == null) {
				try {
					result = new JSONObject(spf.getString("cache", ""));
				} catch (Exception e) {
					Toast.makeText(TabBCListActivity.this, "网络访问失败!", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Only non-null responses replace the cache, even when their code reports an
				// error.
				cache = result;
			}

			try {
				// A code other than 1 shows the server's message and leaves the list unchanged.
				if (result.getInt("code") != 1) {
					Toast.makeText(TabBCListActivity.this,
							result.getString("message"), Toast.LENGTH_LONG)
							.show();
				} else {
					JSONObject data = result.getJSONObject("data");
					totalPage = data.getInt("zywy_totalpage");
					// Page 1 replaces the rows and every later page appends.
					adapter.setData(data.getJSONArray("0"),
							page == 1 ? true : false);
					// The empty-state text tracks the adapter's total row count after the merge,
					// not the size of this page.
					if (adapter.getCount() == 0) {
						findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.tv_empty).setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					if (curPage > 1) {
						listView.setSelection((curPage - 1) * 10 + 1
								- adapter.getCount() - 6);
					}
				}
			} catch (Exception e) {
				LogUtil.e(e);
			} finally {
				// The loading dialog is dismissed whatever the response.
				pDialog.dismiss();
			}
		}
	}
}
