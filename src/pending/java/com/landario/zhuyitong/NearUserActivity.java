/*
 * Shows a paged list of nearby users fetched from Constants.NEAR_USER, using a latitude and
 * longitude saved in preferences. onCreate requests page 1, pulling up the footer requests the
 * next page up to totalPage, and pulling down the header clears everything and reloads page 1.
 * Every response goes through MAsyncHttpResponseHandler, which appends the returned rows to the
 * shared list and binds a fresh ListAdapter over that same list. The loading dialog, pageIndex,
 * totalPage and list are shared between the refresh callbacks and the response handler.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.PullToRefreshView.OnFooterRefreshListener;
import com.landario.zhuyitong.view.PullToRefreshView.OnHeaderRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi.FriendViewHolder;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NearUserActivity extends BaseActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView lv_near;
	/**
	 * The page number last requested, starting at 1; the footer refresh raises it and the header
	 * refresh resets it.
	 */
	private int pageIndex = 1;
	/**
	 * Set from each successful response; until one arrives it stays 0, so every footer refresh
	 * stops at the last-page toast.
	 */
	private int totalPage = 0;
	/**
	 * Holds the rows of every loaded page in order; each ListAdapter is given this same list, not
	 * a copy.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private String lat = "";
	private String lon = "";
	private ListAdapter adapter;
	/**
	 * Picks the response branch in onSuccess; every shown caller sets it to "list".
	 */
	private String type = "list";
	private LoadingDialog dialog;
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences prefs;
	private String c_uid, c_name, c_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearuser);

		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();

		// The coordinates are read only here, so later page requests and refreshes reuse them;
		// with nothing stored both are sent as empty strings.
		prefs = getSharedPreferences("place", Context.MODE_PRIVATE);
		lat = prefs.getString("lat", "");
		lon = prefs.getString("lon", "");

		// 初始化网络连接相关
		asyncHttpClient = new AsyncHttpClient();
		// The cookies are kept in a persistent store, so cookies saved from earlier responses go
		// out with these requests.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(20000); // req超时

		AppInstance.getInstance().addActivity(this);
		lv_near = (ListView) findViewById(R.id.lv_near);
		lv_near.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position indexes straight into list, whose order matches the adapter's
				// rows, and the row's "uid" is passed on as the extra.
				startActivity(new Intent(NearUserActivity.this,
						MyLunTanCenterActivity.class).putExtra("uid", list
						.get(arg2).optString("uid")));
			}
		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		RequestParams params = new RequestParams();
		params.put("latitude", lat);
		params.put("longitude", lon);
		params.put("page", pageIndex + "");
		System.out.println(Constants.NEAR_USER + params.toString());
		asyncHttpClient.get(this, Constants.NEAR_USER, params,
				new MAsyncHttpResponseHandler(Constants.NEAR_USER));
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NearUserActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NearUserActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 请求返回数据的处理
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] binaryData) {
			super.onSuccess(statusCode, headers, binaryData);

		}

		@Override
		public void onSuccess(String content) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (content != null) {
				try {
					// HTML-escaped quotes are turned back into real quotes before parsing, since
					// JSONObject would not parse the escaped text.
					content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content);
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					// Any code other than 1 shows the server's message and returns early, leaving
					// the list unchanged and skipping super.onSuccess.
					if (code != 1) {
						Toast.makeText(NearUserActivity.this,
								jsonObject.optString("message"),
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (type.equals("list")) {
						JSONObject data = jsonObject.getJSONObject("data");
						totalPage = data.optInt("zywy_totalpage");
						// The rows sit under the key "0" inside "data"; a missing key throws and
						// ends in the parse-failure toast.
						JSONArray jsonArray = data.getJSONArray("0");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							list.add(object);
						}
						// A new adapter is built for every page, but it wraps the shared list, so
						// the rows of earlier pages stay visible.
						adapter = new ListAdapter(list);
						lv_near.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						if (pageIndex > 1) {
							// This keeps the view near the newly added rows instead of jumping to
							// the top; for example, with 25 rows after page 3 the selection moves
							// to row 15.
							lv_near.setSelection(list.size() - 10);
						}
					}

				} catch (Exception e) {
					// The dialog was already dismissed above, so a failed parse still clears the
					// loading indicator.
					Log.e("onSuccess", "parse failed", e);
					Toast.makeText(NearUserActivity.this, "数据解析失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// The dialog is shown again for every request, including refreshes started after
			// onCreate.
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int arg0, Throwable arg1, String content) {
			// A network failure only hides the dialog; pageIndex keeps the value it was advanced
			// to.
			if (dialog != null) {
				dialog.dismiss();
			}
			super.onFailure(arg0, arg1, content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// The work runs after a one-second delay. The footer is marked complete right after the
		// request is sent, not when the response arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				type = "list";
				pageIndex = pageIndex + 1;
				// With totalPage 3 and page 3 loaded, pageIndex becomes 4, the toast shows and it
				// drops back to 3, so the next pull tries page 4 again.
				if (pageIndex > totalPage) {
					Toast.makeText(NearUserActivity.this, "最后一页了",
							Toast.LENGTH_SHORT).show();
					pageIndex = pageIndex - 1;
				} else {

					RequestParams params = new RequestParams();
					params.put("latitude", lat);
					params.put("longitude", lon);
					params.put("page", pageIndex + "");

					System.out.println(Constants.NEAR_USER + params.toString());
					asyncHttpClient.get(NearUserActivity.this,
							Constants.NEAR_USER, params,
							new MAsyncHttpResponseHandler(Constants.NEAR_USER));
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				type = "list";
				// 刷新操作
				pageIndex = 1;
				// The shared list is cleared and the adapter detached before reloading, so no old
				// rows show and stale positions cannot be clicked while page 1 loads.
				list.clear();
				lv_near.setAdapter(null);
				RequestParams params = new RequestParams();
				params.put("latitude", lat);
				params.put("longitude", lon);
				params.put("page", "1");
				asyncHttpClient.get(NearUserActivity.this,
						Constants.NEAR_USER, params,
						new MAsyncHttpResponseHandler(Constants.NEAR_USER));
				// The header is first completed with a timestamp label, then completed again with
				// no label.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

	/**
	 * Turns each JSONObject in the list into a friend-style row; a recycled row keeps its view
	 * holder in the view tag.
	 */
	class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<JSONObject> list;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(NearUserActivity.this);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final JSONObject obj = list.get(position);
			// Read once per bind and captured by the click listener, so a click acts on the value
			// that was bound to that row.
			final int isfollow = obj.optInt("isfriend");
			final FriendViewHolder mHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_my_friend_item, parent, false);
				mHolder = new FriendViewHolder();
				mHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				mHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				mHolder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				mHolder.tv_job = (TextView) convertView
						.findViewById(R.id.tv_job);
				mHolder.tv_distance = (TextView) convertView
						.findViewById(R.id.tv_distance);
				mHolder.btn_follow = (ImageView) convertView
						.findViewById(R.id.btn_follow);
				convertView.setTag(mHolder);
			} else {
				mHolder = (FriendViewHolder) convertView.getTag();
			}
			try {
				final String followuid = obj.optString("uid");
				String name = obj.optString("username");
				mHolder.tv_name.setText(name);
				String jobname = obj.optString("occupation");
				mHolder.tv_job.setText(jobname);
				// Province and city are joined with a tab; when both are empty the result is just
				// "\t", and the area view is hidden.
				String area = obj.optString("szprovince") + "\t"
						+ obj.optString("szcity");
				if (area.equals("\t")) {
					mHolder.tv_area.setVisibility(View.GONE);
				} else {
					mHolder.tv_area.setVisibility(View.VISIBLE);
				}
				mHolder.tv_area.setText(area);
				String distance = obj.optString("juli");
				mHolder.tv_distance.setText(distance);

				// 0 shows the add icon and 1 the cancel icon; any other value leaves whatever
				// image the recycled row already had.
				if (isfollow == 0) {
					((ImageView) mHolder.btn_follow)
							.setImageResource(R.drawable.add_follow_true);
				} else if (isfollow == 1) {
					((ImageView) mHolder.btn_follow)
							.setImageResource(R.drawable.cancel_follow_true);
				}

				String imgUrl = obj.optString("avatar");
				ImageLoader.getInstance().displayImage(imgUrl,
						mHolder.iv_photo, ImageLoaderConfig.users);
				final FriendViewHolder holder = mHolder;
				// The listener is replaced on every bind, so a recycled row never keeps a previous
				// row's uid or position.
				mHolder.btn_follow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only rows with isfriend 0 react; applyFriends gets the list, the
						// position, the holder and the dialog.
						if (isfollow == 0) {
							DemoContext
									.getInstance()
									.getDemoApi()
									.applyFriends(list, position,
											NearUserActivity.this, followuid,
											dialog, holder, false, null);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
