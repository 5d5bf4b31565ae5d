/*
 * Shows the logged-in user's submitted quotes as a paged list, under a header with the profile,
 * score and grade icons. onCreate reads the stored username and photo from the "login" preferences
 * and requests page 1 of the "herprice" action. Every response goes through
 * MAsyncHttpResponseHandler, which fills the header, appends the page's rows to the shared list,
 * rebuilds ListAdapter and advances pageIndex. Pulling the footer requests the next page until
 * pageIndex passes totalPage, and pulling the header clears the list and starts again at page 1.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 我的报价
 */
public class MyOfferActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * One client serves every request on this screen, and the persistent cookie store lets cookies
	 * carry over between requests.
	 */
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private ImageView iv_back;
	private ImageView ivPhoto;
	private TextView tv_userName;
	private TextView tv_level;
	private TextView tv_integral;
	private LinearLayout ll_grade;
	private TextView tv_bidtime;
	private Button btn_apply;
	private ListView lv_offer;
	private LoadingDialog dialog;
	private SharedPreferences spf;
	private String uid;
	private String userName;
	private String imgUrl;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * Holds the rows of every page loaded so far, in arrival order. The handler appends to it and
	 * only a header refresh clears it. ListAdapter keeps this same list by reference rather than a
	 * copy.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private ListAdapter adapter;
	private TextView textView;
	/**
	 * The client appends the RequestParams to this base as the query.
	 */
	private static final String URI = ConstantsUrl.INSTANCE.getBASE_BJ() + "app/index_test.php?";
	/**
	 * pageIndex is the next page to ask for, and it moves only after a response is fully parsed.
	 * totalPage comes from "pagenum" and starts at 1, so a footer pull before the first response
	 * still sends a request.
	 */
	private int pageIndex = 1;
	private int totalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myoffer);
		AppInstance.getInstance().addActivity(this);
		// The dialog is shown before the first request, then shown again by each handler's onStart
		// and dismissed in onFinish.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Timeout in milliseconds (20 s).
		asyncHttpClient.setTimeout(20000);
		initView();
		spf = getSharedPreferences("login", MODE_PRIVATE);
		imgUrl = spf.getString("photo", "");
		userName = spf.getString("uname", "");
		// An empty string is the default when no photo was saved, so it selects the bundled
		// placeholder.
		if (!imgUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imgUrl, ivPhoto,
					ImageLoaderConfig.users);
		} else {
			ivPhoto.setImageResource(R.drawable.photo);
		}
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The first page request uses the same three parameters that the footer and header
		// refreshes send.
		RequestParams params = new RequestParams();
		params.put("act", "herprice");
		params.put("username", userName);
		params.put("page", pageIndex + "");
		Log.d("url",URI+"?"+params.toString());
		asyncHttpClient.get(MyOfferActivity.this, URI, params,
				new MAsyncHttpResponseHandler(URI));
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		textView = (TextView) findViewById(R.id.none);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		ll_grade = (LinearLayout) findViewById(R.id.ll_grade);
		tv_bidtime = (TextView) findViewById(R.id.tv_bidtime);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		lv_offer = (ListView) findViewById(R.id.lv_offer);
	}

	public void OnChouJiang(View view) {
		MyZYT.goToDefaultWeb(this,"http://bj.api.example/myprice_cj_zhuyitong.php?type=mobile");
	}

	public void onApply(View view) {
		Intent intent = new Intent(this, ApplyQuoteActivity.class);
		intent.putExtra("tag", 2);
		startActivity(intent);
	}

	/**
	 * A new instance is made for each request, always on the UI thread. The library delivers its
	 * callbacks to that thread, so they can touch views directly.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(final int statusCode, final Header[] headers,
				final byte[] responseBody) {
			// Handing the raw bytes to super lets the library decode the body and route it to the
			// String overload below.
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			StringBuffer sb = new StringBuffer();
			try {

				if (content != null) {
					// Turns entity-escaped quotes back into real quotes so the body parses as
					// JSON.
					content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content);
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("code");
					// When the code is anything other than "1", the server message is shown and
					// nothing else is touched. If "message" is absent, the exception is caught
					// and a load error is shown.
					if (!jsonObject.optString("code").equals("1")) {
						Toast.makeText(MyOfferActivity.this,
								jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						return;
					}
					// "0" hides the apply button, and any other value, including a missing key,
					// shows it.
					if (jsonObject.optString("is_quote").equals("0")) {
						btn_apply.setVisibility(View.GONE);
					} else {
						btn_apply.setVisibility(View.VISIBLE);
					}

					// A missing or non-numeric "pagenum" throws here, and the outer catch reports
					// it. The rest of the response is then skipped: no rows are added and the page
					// counter does not move.
					totalPage = Integer.parseInt(jsonObject.optString("pagenum"));
					tv_userName.setText(jsonObject.optString("username"));
					tv_level.setText(jsonObject.optString("type"));
					tv_integral.setText(jsonObject.optString("scores"));
					tv_bidtime.setText(jsonObject.optString("num") + "次");
					// getInt throws when any of these three keys is missing. The header texts and
					// totalPage set above then stay, but no rows are added and pageIndex does not
					// move.
					int moon = jsonObject.getInt("moon");
					int icon = jsonObject.getInt("icon");
					int sun = jsonObject.getInt("sun");
					// Clearing first stops icons from stacking up as each new page's response
					// redraws the header.
					ll_grade.removeAllViews();
					// At most five grade icons: suns first, then moons, then icons
					if (sun > 5) {
						for (int i = 0; i < 5; i++) {
							ImageView iv_sun = new ImageView(
									MyOfferActivity.this);
							iv_sun.setImageResource(R.drawable.sun);
							ll_grade.addView(iv_sun);
						}
					} else {
						for (int i = 0; i < sun; i++) {
							ImageView iv_sun = new ImageView(
									MyOfferActivity.this);
							iv_sun.setImageResource(R.drawable.sun);
							ll_grade.addView(iv_sun);
						}
						// Worked example: sun=2, moon=4, icon=1 draws 2 suns, and because 6 > 5 it
						// draws 5-2=3 moons and no icons. With sun=1, moon=1, icon=5 it draws 1
						// sun, 1 moon and 3 icons.
						if (sun + moon > 5) {
							for (int i = 0; i < 5 - sun; i++) {
								ImageView iv_moon = new ImageView(
										MyOfferActivity.this);
								iv_moon.setImageResource(R.drawable.moon);
								ll_grade.addView(iv_moon);
							}
						} else {
							for (int i = 0; i < moon; i++) {
								ImageView iv_moon = new ImageView(
										MyOfferActivity.this);
								iv_moon.setImageResource(R.drawable.moon);
								ll_grade.addView(iv_moon);
							}

							if (sun + moon + icon > 5) {
								for (int i = 0; i < 5 - sun - moon; i++) {
									ImageView iv_icon = new ImageView(
											MyOfferActivity.this);
									iv_icon.setImageResource(R.drawable.icon);
									ll_grade.addView(iv_icon);
								}
							} else {
								for (int i = 0; i < icon; i++) {
									ImageView iv_icon = new ImageView(
											MyOfferActivity.this);
									iv_icon.setImageResource(R.drawable.icon);
									ll_grade.addView(iv_icon);
								}
							}
						}
					}
					// getJSONArray throws if "data" is missing, which the outer catch reports.
					JSONArray array = jsonObject.getJSONArray("data");
					// The toast depends only on this page, so it can appear on a later page while
					// earlier rows stay on screen.
					if (array.length() == 0) {
						Toast.makeText(MyOfferActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
					}
					for (int i = 0; i < array.length(); i++) {
						list.add(array.getJSONObject(i));
					}

					// Visibility follows the whole accumulated list, not just this page.
					if (list.size() == 0) {
						mPullToRefreshView.setVisibility(View.GONE);
						textView.setVisibility(View.VISIBLE);
					} else {
						mPullToRefreshView.setVisibility(View.VISIBLE);
						textView.setVisibility(View.GONE);
					}

					// A fresh adapter is built over the same shared list on every response. The
					// selection then jumps ten rows before the end, so with 20 rows, position 10
					// is placed at the top.
					adapter = new ListAdapter(list);
					lv_offer.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					lv_offer.setSelection(list.size() - 10);
					pageIndex++;
				} else {
					// A null body shows the empty-data toast and leaves the list and page counter
					// unchanged.
					Toast.makeText(MyOfferActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("onSuccess", "parse error", e);
				Toast.makeText(MyOfferActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
			}
			sb.append(content);
			super.onSuccess(content);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// A failure shows no message of its own, and the dialog is still dismissed by
			// onFinish.
			super.onFailure(statusCode, error, content);
		}

		@Override
		public void onStart() {
			super.onStart();
			dialog.show();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dialog.dismiss();
		}
	}

	/**
	 * Renders each JSON row as time, type and price, reading straight from the activity's list.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(MyOfferActivity.this);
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
			// Inflates a row only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_myoffer_item,
						parent, false);
			}
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			TextView tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			TextView tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			JSONObject obj = list.get(position);
			// If a key is missing, getString throws and the views not yet set keep their text from
			// a recycled row. For example, a missing "money" leaves the previous price in place.
			try {
				tv_time.setText(obj.getString("add_time"));
				// The type column joins the two name fields with an underscore.
				tv_type.setText(obj.getString("puote_bname") + "_"
						+ obj.getString("puote_sname"));
				tv_price.setText(obj.getString("money"));
			} catch (Exception e) {
			}
			return convertView;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page analytics are started here and ended in onPause, so the two calls stay paired
		// across the visible lifetime.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, then either shows the last-page message or requests pageIndex. The
		// footer is marked complete right after the request is sent, not when the response
		// arrives.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Worked example: with pagenum=3, three successful loads leave pageIndex at 4, and
				// 4 > 3 shows the last-page message.
				if (pageIndex > totalPage) {
					Toast.makeText(MyOfferActivity.this,"最后一页了",Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.put("act", "herprice");
					params.put("page", pageIndex + "");
					params.put("username", userName);
					// 载入数据。。
					asyncHttpClient.get(MyOfferActivity.this, URI,
							params, new MAsyncHttpResponseHandler(URI));
				}
				// 加载更多完成
				mPullToRefreshView.onFooterRefreshComplete();

			}

		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clears rows and resets the page before the request, and detaching the adapter
				// empties the list view until the response rebuilds it. totalPage keeps its old
				// value until that response arrives.
				list.clear();
				pageIndex = 1;
				lv_offer.setAdapter(null);
				RequestParams params = new RequestParams();
				params.put("act", "herprice");
				params.put("page", pageIndex + "");
				params.put("username", userName);
				asyncHttpClient.get(MyOfferActivity.this, URI,
						params, new MAsyncHttpResponseHandler(URI));
				// Labels the header with the local time of this refresh.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();

			}

		}, 1000);
	}
}
