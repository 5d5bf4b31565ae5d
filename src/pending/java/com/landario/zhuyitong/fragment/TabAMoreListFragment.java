/*
 * Shows a paged, pull-to-refresh list of entries fetched for the "id" and "area" arguments. A tap
 * opens a detail screen, and a long press hands the entry to the host activity. onCreateView reads
 * the arguments and the stored user name, then starts a DataTask for page 1. A header pull resets
 * page to 1 and a footer pull advances it, each running a new DataTask. DataTask builds the query
 * on a background thread, then on the main thread replaces or appends rows in both the list field
 * and the adapter's array, which must stay in step. The row layout depends on isZz, which is set
 * when id is "1".
 */
package com.landario.zhuyitong.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.TabAMoreActivity;
import com.landario.zhuyitong.TabAMoreDetailActivity;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabAMoreListFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private MAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	public View rootView;
	private LayoutInflater mInflater;
	private String id;
	/**
	 * True only when the "id" argument is "1"; getView then swaps which values tv_c and tv_d show
	 * and their colors.
	 */
	private boolean isZz;
	private String name;
	private String area;
	private SharedPreferences spf;
	/**
	 * Parallel copy of the adapter's rows, indexed by list position for long presses; recreated on
	 * page 1 and appended to for later pages.
	 */
	private List<JSONObject> list;
	private String URI = "http://bj.quotes.example/app/index_test.php";
	/**
	 * Page count from the last successful response; it is 0 until then, so a footer pull before
	 * the first load only shows the last-page toast.
	 */
	private int totalPage;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private LoadingDialog pDialog;
	private TextView tvMessage;
	/**
	 * Host activity set in onAttach; the long-press handler calls onLongClick on it.
	 */
	private TabAMoreActivity ta;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		rootView = inflater.inflate(R.layout.layout_tab_fragment2, // 界面的文件
				container, false);

		// 得到组件
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.lv_list);
		tvMessage = (TextView) rootView.findViewById(R.id.tv_empty);

		pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);

		Bundle bundle = getArguments();

		// The argument bundle must hold "id", since equals is called on it directly; area is
		// URL-encoded later by DataTask, so a null area makes every load return null.
		id = bundle.getString("id");
		if (id.equals("1")) {
			isZz = true;
		}
		area = bundle.getString("area");
		spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		// User name stored under "uname" in the "login" preferences, passed with the entry on long
		// press; empty when absent.
		name = spf.getString("uname", "");

		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(getActivity());
		asyncHttpClient.setCookieStore(this.persistentCookieStore);

		adapter = new MAdapter(getActivity());
		listView.setAdapter(adapter);

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		// 异步获取
		pDialog.show();
		// page is still 1 here, so the first response builds fresh rows rather than appending.
		new DataTask().execute("");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag is the row's "aid", set by MAdapter.getView when it binds the row.
				String aid = (String) view.getTag();

				Intent intent = new Intent(getActivity(),
						TabAMoreDetailActivity.class);
				intent.putExtra("aid", aid);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the list field, which holds the same rows in the same order as
				// the adapter.
				JSONObject object = list.get(position);
				ta.onLongClick(object, name);
				return true;
			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			ta = (TabAMoreActivity) activity;
		} catch (Exception e) {
		}
		super.onAttach(activity);
	}

	/**
	 * Page to request next, starting at 1; DataTask reads it when building the query, and a failed
	 * load steps it back.
	 */
	private int page = 1;

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs one second after the pull.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Resetting to 1 makes onPostExecute rebuild both list and adapter data instead of
				// appending.
				page = 1;
				new DataTask().execute();

				// The header is marked complete at once, without waiting for the task to finish.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page is advanced before the task starts because DataTask reads this field.
				// totalPage comes from the last response's "pagesize".
				if (page >= totalPage) {
					Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT)
							.show();
				} else {
					page++;
					new DataTask().execute("");
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 用于执行异步任务
	 * 
	 */
	public class DataTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... url) {
			// Any failure while building the query or fetching returns null, and onPostExecute
			// then closes the dialog and steps page back.
			JSONObject linShi = null;
			try {
				// The query looks like act=list_version1&puote_small_id=<id>&address=<encoded
				// area>&page=2 and is sent after a '?'.
				StringBuffer uri = new StringBuffer();
				uri.append("act=list_version1&puote_small_id=" + id);
				uri.append("&address=");
				uri.append(URLEncoder.encode(area, "utf-8"));
				uri.append("&page=");
				uri.append(page + "");
				Log.d("more", URI + "?" + uri.toString());
				linShi = JsonUtil.getContent(URI, "?" + uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return linShi;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// Stepping page back lets the next footer pull ask for the same page again; page 1 is
			// never decremented.
			if (result == null) {
				if (page > 1)
					page--;
				pDialog.dismiss();
			} else {
				try {
					// Code 1 is success; any other code steps page back and toasts the server's
					// "message".
					int code = result.getInt("code");
					if (code == 1) {
						Log.e("result", result.toString());
						JSONArray data = result.getJSONArray("data");

						// Page 1 starts a fresh list, matching the refresh flag passed to setData
						// below.
						if (page == 1)
							list = new ArrayList<JSONObject>();

						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.getJSONObject(i);
							list.add(obj);
						}

						// The adapter array grows the same way, so positions in list and adapter
						// keep matching.
						adapter.setData(data, page == 1 ? true : false);
						totalPage = result.getInt("pagesize");

						// The empty-state text shows only when no rows are held at all, counting
						// earlier pages.
						if (adapter.getCount() == 0)
							tvMessage.setVisibility(View.VISIBLE);
						else
							tvMessage.setVisibility(View.GONE);

						if (page > 1) {

							// Scrolls to the last row of the previous page, taking 20 rows per
							// page; for example, page 3 gives position 39.
							listView.setSelection((page - 1) * 20 - 1);
						}

						pDialog.dismiss();
					} else {
						if (page > 1)
							page--;
						Toast.makeText(getActivity(), result.getString("message"), 0).show();
						pDialog.dismiss();
					}
				} catch (Exception e) {
					pDialog.dismiss();
					LogUtil.e(e);
				}
			}

		}
	}

	class MAdapter extends BaseAdapter {
		private Context context;
		private JSONArray data;

		public MAdapter(Context context) {
			this.context = context;
		}

		/**
		 * refresh replaces the array, otherwise rows are appended; data starts null, so the first
		 * call must pass true, which page 1 always does.
		 */
		public void setData(JSONArray data, Boolean refresh) {
			if (refresh) {
				this.data = new JSONArray();
			}
			for (int i = 0; i < data.length(); i++) {
				try {
					this.data.put(data.getJSONObject(i));
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reports 0 before the first setData.
			return data != null ? data.length() : 0;
		}

		@Override
		public Object getItem(int position) {
			JSONObject jsonObject = null;
			try {
				jsonObject = data.getJSONObject(position);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return jsonObject;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and rebound with the current position's values below.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.layout_tab_a_more_item, null);
			}
			try {
				JSONObject obj = data.getJSONObject(position);
				((TextView) convertView.findViewById(R.id.tv_a)).setText(obj
						.getString("add_time"));
				((TextView) convertView.findViewById(R.id.tv_b)).setText(obj
						.getString("city_name"));

				TextView tv_d = (TextView) convertView.findViewById(R.id.tv_d);
				TextView tv_c = (TextView) convertView.findViewById(R.id.tv_c);

				// With isZz, tv_d shows the name in black and tv_c the money in red; otherwise
				// tv_d shows the money in red, tv_c the name in black, and isgf picks the badge.
				if (isZz) {
					tv_d.setText(obj.optString("puote_sname"));
					tv_c.setText(obj.optString("money"));
					tv_d.setTextColor(getResources().getColor(R.color.Black));
					tv_c.setTextColor(getResources()
							.getColor(R.color.NewRed));
				} else {
					tv_d.setText(obj.optString("money"));
					tv_c.setText(obj.optString("puote_name"));
					tv_c.setTextColor(getResources().getColor(R.color.Black));
					tv_d.setTextColor(getResources()
							.getColor(R.color.NewRed));
					String isgf = obj.getString("isgf");
					// isgf "0" or empty hides the badge; "1", "2" and "3" show the red, green and
					// black drawables respectively.
					if (isgf.equals("0") || isgf.equals("")) {
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setVisibility(View.INVISIBLE);
					} else if (isgf.equals("1")) {
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setVisibility(View.VISIBLE);
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setImageResource(R.drawable.guan_red);
					} else if (isgf.equals("3")) {
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setVisibility(View.VISIBLE);
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setImageResource(R.drawable.guan_black);
					} else if (isgf.equals("2")) {
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setVisibility(View.VISIBLE);
						((ImageView) convertView.findViewById(R.id.iv_guan))
								.setImageResource(R.drawable.guan_green);
					}
				}
				// This tag carries the aid read by the item-click listener.
				convertView.setTag(obj.getString("aid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	// 当httpClient执行完成时，会回调该函数
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Log.d("Log", "请求失败");
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		/**
		 * Replaces &quot;, &amp; and &nbsp; before parsing so escaped bodies become valid JSON,
		 * then toasts its "message"; parse errors are only logged.
		 */
		@Override
		public void onSuccess(String content) {
			if (content != null) {
				try {
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					content = content.replaceAll("&nbsp;", " ");

					JSONObject result = new JSONObject(content);
					Log.e("OnSuccess", result.toString());

					Toast.makeText(getActivity(),
							result.optString("message"), Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.e("OnStart", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}
}
