/*
 * Shows a paged, filterable list of branch hospitals, each row opening a detail screen by its id.
 * Every request goes through asyncHttpClient to the find_hospital path with the device latitude
 * and longitude, and MAsyncHttpResponseHandler appends the returned rows to the shared list that
 * ListAdapter reads. The filter choice (area result, professional dialog, distance button or none)
 * resets pageIndex to 1, clears the list and is remembered in flag, so onFooterRefresh can rebuild
 * the same filter for the next page. StageThread fills stageList in the background from a separate
 * settings endpoint, and the sort dialog reads that list when it is opened.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.SortDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.kdf.ApplyHospitalActivity;

/**
 * 分院列表
 */
public class HospitalListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private ImageView iv_back; // 返回
	private LinearLayout tv_area, tv_sort;// area条件1 sort条件2 attention条件3
	private TextView tv_free;// tv_free 立即申请分院
	private ListView lv_doctor;
	private PullToRefreshView mPullToRefreshView;

	private TextView tv_attention;

	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;

	/**
	 * Replaced by a new ListAdapter on every successful page, always wrapping the activity's own
	 * list object.
	 */
	private ListAdapter adapter;

	private SharedPreferences spf;
	private LoadingDialog dialog;
	/**
	 * pageIndex is the next page to request: it starts at 1, is reset to 1 by each filter or
	 * header refresh, and is advanced only after a page's rows are added. totalPage comes from the
	 * last response and bounds footer paging.
	 */
	private int pageIndex = 1, totalPage = 0;

	/**
	 * Area filter parts, sent only when flag is 1; they keep their last values across later filter
	 * changes.
	 */
	private String province = "", city = "", county = "";
	/**
	 * Holds the rows of every loaded page in order; list positions are item positions, so
	 * onItemClick and getView index it directly.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();

	private String username = "";

	/**
	 * flag decides which filter parameters onFooterRefresh appends when it builds the next page
	 * URL.
	 */
	private int flag = 0; // 0没有条件 1区域排序 2字段排序 3距离排序

	private SortDialog sd;

	/**
	 * The professional name last picked in the sort dialog, reused by the footer when flag is 2.
	 */
	private String professional;

	/**
	 * Filled by StageThread from the "data" array of the settings response and shown as the sort
	 * dialog's choices.
	 */
	private List<String> stageList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_hospital);

		AppInstance.getInstance().addActivity(this);

		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		// The dialog is shown before the first request; each handler's onStart shows it again and
		// onFinish hides it.
		dialog.show();

		initWidget();

		spf = getSharedPreferences("login", MODE_PRIVATE);
		// An empty user name means no login; the apply button checks it to choose between login
		// and application screens.
		username = spf.getString("uname", "");

		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// The persistent cookie store lets requests carry cookies kept across app runs.
		asyncHttpClient.setCookieStore(persistentCookieStore);

		Listener listener = new Listener();
		iv_back.setOnClickListener(listener);
		tv_area.setOnClickListener(listener);
		tv_sort.setOnClickListener(listener);
		tv_attention.setOnClickListener(listener);

		// Runs the settings fetch off the main thread so the first list request is not held up by
		// it.
		StageThread st = new StageThread();
		st.start();

		tv_free.setOnClickListener(listener); // 申请分院
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		StringBuffer sb = new StringBuffer();
		// First page with no filter: only page number and location go into the path, so flag stays
		// 0.
		sb.append(AppHttpHelper.base("hospital", "http://www.hospital.example") + "/?/app/find_hospital/");
		sb.append("page-");
		sb.append(pageIndex);
		sb.append("__latx-");
		sb.append(getLocationLat());
		sb.append("__laty-");
		sb.append(getLocationLng());

		System.out.println(sb.toString());
		asyncHttpClient.get(this, sb.toString(),
				new MAsyncHttpResponseHandler(sb.toString()));

		lv_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pose,
					long id) {
				// Positions at or past the loaded row count, such as a footer row, start nothing.
				if (pose < list.size()) {
					Log.d("footer", pose + "");
					Intent intent = new Intent();
					intent.setClass(HospitalListActivity.this,
							HospitalListDetailActivity.class);
					// 通过tid 获取医院详情
					String tid = list.get(pose).optString("id");
					// The row's "id" field travels as the "tid" extra; the detail screen loads the
					// hospital from it.
					intent.putExtra("tid", tid);
					startActivity(intent);
				}
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		dialog.dismiss();
		super.onDestroy();
	}

	// 初始化 控件
	public void initWidget() {
		iv_back = (ImageView) findViewById(R.id.iv_back);

		tv_area = (LinearLayout) findViewById(R.id.tv_area);
		tv_sort = (LinearLayout) findViewById(R.id.tv_sort);
		tv_free = (TextView) findViewById(R.id.tv_free); // 立即申请分院
		lv_doctor = (ListView) findViewById(R.id.lv_doctor);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
	}

	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_free:
				// Without a saved user name the login screen opens with tag "normal" instead of
				// the application form.
				if (username.equals("")) {
					Intent intent = new Intent(HospitalListActivity.this,
							LoginActivity.class);
					intent.putExtra("tag", "normal");
					startActivity(intent);
				} else {
					// 我要申请分院页面
					Intent intent = new Intent(HospitalListActivity.this,
							ApplyHospitalActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_area:
				// flag and pageIndex change only once the area picker returns an area, so a
				// cancelled picker leaves the footer paging on from the rows shown.
				Intent intent = new Intent(HospitalListActivity.this,
						AreaSelectorOfKdfActivity.class);
				startActivityForResult(intent, 300);
				break;
			case R.id.tv_sort:
				// The array is taken when the button is pressed, so the dialog lists only the
				// stages StageThread has added by then, and may be empty.
				final String[] stageArr = stageList.toArray(new String[stageList
						.size()]);
				AlertDialog dialog = new AlertDialog.Builder(
						HospitalListActivity.this)
						.setTitle("请选择...")
						.setItems(stageArr,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Choosing an item switches to professional filtering,
										// restarts at page 1 and empties the visible list before
										// asking for the new results.
										flag = 2;
										pageIndex = 1;

										list.clear();
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
										StringBuffer sb = new StringBuffer();
										professional = stageArr[which];
										sb.append(AppHttpHelper.base("hospital", "http://www.hospital.example") + "/?/app/find_hospital/");
										sb.append("page-");
										sb.append(pageIndex);
										sb.append("__professional-");
										sb.append(professional);
										sb.append("__latx-");
										sb.append(getLocationLat());
										sb.append("__laty-");
										sb.append(getLocationLng());
										asyncHttpClient.get(
												HospitalListActivity.this,
												sb.toString(),
												new MAsyncHttpResponseHandler(
														sb.toString()));
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				dialog.show();
				break;
			case R.id.tv_attention:
				// The distance button sends the fixed "__lan-juli" parameter; the rows then carry
				// a "juli" field that getView shows as the distance.
				flag = 3;
				pageIndex = 1;

				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				StringBuffer sb = new StringBuffer();
				sb.append(AppHttpHelper.base("hospital", "http://www.hospital.example") + "/?/app/find_hospital/");
				sb.append("page-");
				sb.append(pageIndex);
				sb.append("__lan-");
				sb.append("juli");
				sb.append("__latx-");
				sb.append(getLocationLat());
				sb.append("__laty-");
				sb.append(getLocationLng());
				Log.d("near", sb.toString());
				asyncHttpClient.get(HospitalListActivity.this, sb.toString(),
						new MAsyncHttpResponseHandler(sb.toString()));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a confirmed area picker result (request code 300) changes the filter; a cancelled
		// picker changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 300:
				String area = data.getStringExtra("area");
				Log.d("JsonThread area", area);
				// The area string is split on spaces into up to three parts, for example "A B"
				// sets province A and city B; parts the split does not cover keep their earlier
				// values, and four or more parts set none.
				String[] areaList = area.split(" ");
				if (areaList.length == 1) { // 包括省
					province = areaList[0];
				} else if (areaList.length == 2) {
					province = areaList[0];
					city = areaList[1];
				} else if (areaList.length == 3) {
					province = areaList[0];
					city = areaList[1];
					county = areaList[2];
				}

				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				// flag is set to 1 so later footer pages repeat the province, city and county
				// parameters.
				flag = 1;
				pageIndex = 1;
				StringBuffer sb = new StringBuffer();
				sb.append(AppHttpHelper.base("hospital", "http://www.hospital.example") + "/?/app/find_hospital/");
				sb.append("page-");
				sb.append(pageIndex);
				sb.append("__province-");
				sb.append(province);
				sb.append("__city-");
				sb.append(city);
				sb.append("__county-");
				sb.append(county);
				sb.append("__latx-");
				sb.append(getLocationLat());
				sb.append("__laty-");
				sb.append(getLocationLng());

				Log.d("area", sb.toString());
				asyncHttpClient.get(this, sb.toString(),
						new MAsyncHttpResponseHandler(sb.toString()));
				break;
			}
		}
	}

	/**
	 * One handler per request; it owns the loading dialog through onStart and onFinish and does
	 * the parsing in the String onSuccess overload.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			Log.d("HospitalListActivity", "请求成功");

			try {
				// An empty body clears the list view's adapter and stops before any parsing, so
				// pageIndex does not advance.
				if (content.length() == 0 || content.equals(null)) {
					Toast.makeText(HospitalListActivity.this,
							"没有相关信息,请重新选择", Toast.LENGTH_SHORT).show();
					lv_doctor.setAdapter(null);
					adapter.notifyDataSetChanged();
					return;
				}
				if (content != null) {
					// &quot; is decoded before &amp;, so a body holding "&amp;quot;" ends up as
					// the text "&quot;", not as a quote mark.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					JSONObject jsonObj = new JSONObject(content);

					Log.d("FindDoctorActivity:", content);
					// Only code 1 with an empty message counts as data; any other reply shows the
					// server message and leaves list and pageIndex alone.
					if (jsonObj.getInt("code") == 1
							&& jsonObj.getString("message").equals("")) {

						// 获取 data 对象
						JSONObject data = jsonObj.getJSONObject("data");
						// zywy_totalpage arrives as a string and is parsed; a non-number throws
						// into the empty catch below before any rows are added.
						totalPage = Integer.parseInt(data
								.getString("zywy_totalpage"));

						// 获取 数据
						JSONArray jsonArray = data.getJSONArray("list");
						// An empty page ends here, so pageIndex is not advanced and another footer
						// pull asks for the same page.
						if (jsonArray.length() == 0) {
							Toast.makeText(HospitalListActivity.this, "暂无相关内容",
									2000).show();
							return;
						}

						// 把JSONArray 获取的数据 存放到 了List
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							list.add(obj);
						}
						// The new adapter wraps the same list object, so it shows every page
						// loaded so far, not just this one.
						adapter = new ListAdapter(list);
						lv_doctor.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						Log.d("selection",
								""
										+ (lv_doctor.getCount() - jsonArray
												.length()));
						// 定位
						if (pageIndex > 1) {
							lv_doctor.setSelection((pageIndex - 1) * 10);
						}

						// Advancing only after a good page keeps pageIndex equal to the next page
						// the footer should request.
						pageIndex++;

					} else {
						Toast.makeText(HospitalListActivity.this,
								jsonObj.getString("message"), 2000).show();
					}
				}
			} catch (Exception e) {

			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("FindDoctorActivity", "开始请求");
			super.onStart();
			dialog.show();
		}

		@Override
		public void onFinish() {
			if (dialog.isShowing()) {
				dialog.hide();
			}
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The work runs one second later on the view's thread; the footer spinner is closed either
		// way once the request is sent or the last-page notice is shown.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pageIndex was already advanced past the last loaded page, so only a next page
				// beyond the server's total means the last page is shown.
				if (pageIndex > totalPage) {
					// For example, with totalPage 3, loading page 3 leaves pageIndex at 4, so the
					// next pull shows this notice instead of a request.
					Toast.makeText(HospitalListActivity.this, "最后一页了",
							Toast.LENGTH_SHORT).show();
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append(AppHttpHelper.base("hospital", "http://www.hospital.example") + "/?/app/find_hospital/");
					sb.append("page-");
					sb.append(pageIndex);
					sb.append("__latx-");
					sb.append(getLocationLat());
					sb.append("__laty-");
					sb.append(getLocationLng());
					// The filter parameters follow the location here, while the first-page
					// requests put them before it; both build from the current flag.
					if (flag == 1) {
						sb.append("__province-");
						sb.append(province);
						sb.append("__city-");
						sb.append(city);
						sb.append("__county-");
						sb.append(county);
					} else if (flag == 2) {
						sb.append("__professional-");
						sb.append(professional);
					} else if (flag == 3) {
						sb.append("__lan-");
						sb.append("juli");
					}
					asyncHttpClient.get(HospitalListActivity.this,
							sb.toString(),
							new MAsyncHttpResponseHandler(sb.toString()));

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The header label is updated with the current local time before the reload is
				// sent.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());

				// Header refresh reloads page 1 with no filter in the URL, and flag goes back to no
				// filter so the footer pages on without one too.
				flag = 0;
				pageIndex = 1;
				list.clear();
				StringBuffer sb = new StringBuffer();
				sb.append(AppHttpHelper.base("hospital", "http://www.hospital.example") + "/?/app/find_hospital/");
				sb.append("page-");
				sb.append(pageIndex);
				sb.append("__latx-");
				sb.append(getLocationLat());
				sb.append("__laty-");
				sb.append(getLocationLng());
				asyncHttpClient.get(HospitalListActivity.this, sb.toString(),
						new MAsyncHttpResponseHandler(sb.toString()));

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	class ListAdapter extends BaseAdapter {

		/**
		 * The same list object the activity fills, unless setData is called with refresh true,
		 * which swaps in a new list the activity no longer touches.
		 */
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(HospitalListActivity.this);
		}

		public void setData(List<JSONObject> list, boolean refresh) {
			// With refresh false the rows are added onto the current list; with refresh true they
			// start a fresh one.
			if (refresh)
				this.list = new ArrayList<JSONObject>();
			for (int i = 0; i < list.size(); i++) {
				try {
					this.list.add(list.get(i));
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
			notifyDataSetChanged();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused as is; the child views are looked up again on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_hospital_item,
						parent, false);
			}

			ImageView iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			TextView tv_hospital_name = (TextView) convertView
					.findViewById(R.id.tv_hospital_name);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_job = (TextView) convertView.findViewById(R.id.tv_job);
			TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			TextView tv_county = (TextView) convertView
					.findViewById(R.id.tv_county);
			TextView tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);

			// Every text comes from optString, so a missing field shows an empty string rather
			// than throwing.
			JSONObject doctor = list.get(position);

			tv_name.setText(doctor.optString("username"));
			tv_hospital_name.setText(doctor.optString("hospital_name"));
			tv_city.setText(doctor.optString("city"));
			tv_county.setText(doctor.optString("county"));
			tv_job.setText(doctor.optString("professional"));
			tv_distance.setText(doctor.optString("juli"));

			// 加载头像
			String imgUrl = doctor.optString("store");
			Log.d("Adapter", imgUrl);
			ImageLoader.getInstance().displayImage(imgUrl, iv_photo,
					ImageLoaderConfig.jjr);

			return convertView;
		}
	}

	class StageThread extends Thread {

		@Override
		public void run() {
			super.run();
			// Runs on the StageThread, which is not the main thread; a failed fetch or parse is
			// printed and leaves stageList with whatever was added before the error.
			String jsonStr = HttpUtils
					.getJsonFromNetwork(AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=dfzc");
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					stageList.add(jsonArray.getString(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
