/*
 * Shows a paged list of people fetched as JSON from a remote endpoint, filtered by region and job,
 * or by the device location in nearby mode. Each entry point sets curPage, nearby and click and
 * then starts a DataTask: the first load, a picker result, the nearby button, pull-down and
 * pull-up. DataTask builds the query from those fields off the UI thread and hands the page to
 * DataAdapter. Page 1 replaces the adapter's rows and later pages append, up to totalPage from the
 * last response. Tapping a row opens a detail screen with that row's uid.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabAListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * DataTask appends its query string directly after the trailing '?'.
	 */
	private  static final String URI = "http://bbs.example/source/plugin/zywx/rpc/agent.php?";
	private PullToRefreshView mPullToRefreshView;
	private SharedPreferences spf;
	private String uname;
	private ListView listView;
	private TextView nextView;
	private DataAdapter adapter;
	/**
	 * The 1-based page for the next request. Every new search resets it to 1, so setData clears
	 * the old rows instead of appending.
	 */
	private int curPage = 1;
	private boolean loading = true;
	private LoadingDialog dialog;
	private String job = "";// 职位
	private boolean nearby = true;// true 时按定位查询附近

	/**
	 * Region filters. An empty string sends an empty parameter, because the picker's "不限" choice
	 * is mapped to "".
	 */
	private String province = "";
	private String city = "";
	private String district = "";
	/**
	 * Taken from zywy_totalpage in the last successful response. It is 0 until then, so a pull-up
	 * before any load shows the last-page toast.
	 */
	private int totalPage = 0;
	/**
	 * Counts nearby taps since the last reset. Every other load path sets it back to 0, so a later
	 * nearby tap fetches again.
	 */
	private int click = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_list);
		//界面关闭栈
		AppInstance.getInstance().addActivity(this);


		listView = (ListView) this.findViewById(R.id.lv_list);
		// An empty uname is treated as not signed in, and onVerify sends the user to login.
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		// Shown before the first request and dismissed in DataTask.onPostExecute.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		adapter = new DataAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					// The row is the adapter's JSONObject. A null or missing uid throws, and the
					// exception is logged instead of opening the detail screen.
					JSONObject obj = (JSONObject) parent
							.getItemAtPosition(position);
					Intent intent = new Intent(TabAListActivity.this,
							TabAListDetailActivity.class);
					String id2=obj.getString("uid").toString();
					intent.putExtra("id",id2);
					startActivity(intent);

				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		});
		// The first load uses filter mode with every filter empty, not the nearby query.
		nearby = false;
		click = 0;
		new DataTask().execute();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	public void onVerify(View v) {
		if (uname.equals("")) {
			Toast.makeText(this, "请先登录", 1500).show();
			Intent intent = new Intent();
			intent.setClass(TabAListActivity.this, LoginActivity.class);
			intent.putExtra("tag", "verify");
			startActivity(intent);
		} else {
			Intent intent = new Intent(TabAListActivity.this,
					AgentActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Code 100 comes from the region picker and 200 from the job picker. Any OK result restarts at
	 * page 1 in filter mode and reloads.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			curPage = 1;
			nearby = false;
			if (requestCode == 100) {
				if (data == null) {
					return;
				}
				// Each level clears the levels below it. For example, {"X", "不限"} gives province X
				// with city and district both "", and {"X"} alone also empties city and district.
				String[] valueList = data.getStringArrayExtra("valueList");
				if (valueList != null) {
					for (int i = 0; i < valueList.length; i++) {
						if (i == 0) {
							province = valueList[i];
							if (province.equals("不限")) {
								province = "";
							}
							city = "";
							district = "";
						} else if (i == 1) {
							city = valueList[i];
							if (city.equals("不限")) {
								city = "";
							}
							district = "";
						} else if (i == 2) {
							district = valueList[i];
							if (district.equals("不限")) {
								district = "";
							}

						}
					}
				}
			} else if (requestCode == 200) {
				job = data.getStringExtra("value");
				// "不限" becomes an empty job filter, matching the region rule.
				if(job=="不限"||job.equals("不限")){
					job="";
				}
			}
			Log.d("DataTask", "province:"+province+"city:"+city+"district:"+district+"job:"+job);
			// Resets the nearby counter so a later nearby tap loads again.
			click = 0;
			new DataTask().execute();

		}
	}

	/**
	 * Rows are kept as a JSONArray of objects copied from each response.
	 */
	class DataAdapter extends BaseAdapter {

		private JSONArray data = new JSONArray();
		private LayoutInflater mInflater;

		public DataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * With clear true the previous array is dropped first. Entries that are not objects are
		 * logged and skipped, and notifyDataSetChanged redraws the list.
		 */
		public void setData(JSONArray data, boolean clear) {
			if (clear) {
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
			return data.length();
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
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; its views are cached in a
			// ViewHolder on the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.layout_tab_a_list_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.right = (TextView) convertView
						.findViewById(R.id.tv_right);
				holder.position = (TextView) convertView
						.findViewById(R.id.tv_position);
				holder.content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				final JSONObject obj = data.getJSONObject(position);
				holder.title.setText(obj.getString("realname"));
				holder.position.setText(obj.getString("occupation"));
				holder.content.setText(obj.optString("bio"));
				
				// The location reads as province, a space, then city and district joined with no
				// separator. The optString fields give "" when absent. A missing realname,
				// occupation, szprovince or szcity throws, is logged, and stops filling the row at
				// that field.
				holder.right.setText(obj.getString("szprovince") + " " + obj.getString("szcity") + obj.optString("szdist"));
				ImageLoader.getInstance().displayImage(obj.optString("avatar"), holder.image, ImageLoaderConfig.jjr);

			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView left;
		public TextView right;
		public TextView position;
		public TextView content;
	}

	/**
	 * The region picker's answer arrives in onActivityResult with request code 100.
	 */
	public void onMenuA(View view) {
		Intent intent = new Intent(TabAListActivity.this,
				AreaSelectorOfBBSActivity.class);
		startActivityForResult(intent, 100);
	}

	public void onMenuB(View view) {
		// Job options are fetched first, and the selector opens only after a successful reply.
		new JobTask().execute("");
	}

	/**
	 * Switches to nearby mode at page 1. Only the first tap since the last reset sends a request;
	 * later taps close the dialog that was just shown and keep the current list.
	 */
	public void onMenuC(View view){
		nearby = true;
		curPage = 1;
		dialog.show();
		click++;
		// 只有第一次点击才加载附近列表
		try{
			if(click <= 1){
				new DataTask().execute();
			} else{
				dialog.dismiss();
			}
		} catch (Exception e){}

	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... url) {
			try {

				StringBuffer uri = new StringBuffer();

				// Nearby mode sends the location getters' latitude and longitude. Filter mode
				// sends each filter URL-encoded as UTF-8. The page number is appended in both
				// modes.
				if(nearby) {
					uri.append("mod=getnear&latitude=");
					uri.append(getLocationLat());

					uri.append("&longitude=");
					uri.append(getLocationLng());
				} else {
					uri.append("mod=list&szprovince=");
					uri.append(URLEncoder.encode(province, "utf-8"));
					uri.append("&szcity=");
					uri.append(URLEncoder.encode(city, "utf-8"));
					uri.append("&szdist=");
					uri.append(URLEncoder.encode(district, "utf-8"));

					uri.append("&field5=");
					uri.append(URLEncoder.encode(job, "utf-8"));
				}

				uri.append("&page=");
				uri.append(curPage);

				Log.d("Task", URI+uri.toString());

				// Any exception while building or sending the request is logged and becomes a null
				// result.
				JSONObject json = JsonUtil.getContent(URI, uri.toString());
				return json;
			} catch (Exception e) {
				LogUtil.e(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// The loading dialog closes on every answer. A null result, returned when the request
			// throws, leaves the list unchanged.
			dialog.dismiss();
			if (result != null) {

				try {
					Log.d("result:",result+"");
					// When code is 1 but there is no data, the adapter is removed to blank the
					// list and the server's message is shown.
					if (result.getInt("code") == 1) {
						if(!result.has("data")){
							listView.setAdapter(null);
							AlertDialog dialog = new AlertDialog.Builder(TabAListActivity.this)
									.setTitle("提示信息")
									.setMessage(result.getString("message"))
									.setNegativeButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									})
									.create();
							dialog.show();
						}else{
							// Restores the adapter that the no-data branch removed.
							if (listView.getAdapter() == null) {
								listView.setAdapter(adapter);
							}
							JSONObject data = result.getJSONObject("data");
							totalPage = data.getInt("zywy_totalpage");
							// Rows sit under the key "0" inside data. Page 1 replaces the list and
							// later pages append to it.
							adapter.setData(data.getJSONArray("0"),
									curPage == 1 ? true : false);
							// The empty label follows the total row count after the merge, not the
							// size of this page.
							if (adapter.getCount() == 0) {
								findViewById(R.id.tv_empty).setVisibility(
										View.VISIBLE);
							} else {
								findViewById(R.id.tv_empty).setVisibility(
										View.GONE);
							}
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							loading = false;
						}
					}else{
						// Any code other than 1 gives a fixed not-found alert and leaves the list
						// as it was.
						AlertDialog dialog = new AlertDialog.Builder(TabAListActivity.this)
								.setTitle("提示信息")
								.setMessage("没有找到相关经纪人，请重新选择！")
								.setNegativeButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
								.create();
						dialog.show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}

			}
		}
	}

	public class JobTask extends AsyncTask<String, Integer, JSONObject> {
		/**
		 * This shadows the outer URI inside JobTask, so the request goes to the settings endpoint.
		 */
		private static final String URI = "http://bbs.example/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... url) {
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("op=jjrjob");

				JSONObject json = JsonUtil.getContent(URI, uri.toString());
				return json;
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// Job names are copied into a String array for the selector. The chosen value
					// comes back as "value" with request code 200.
					if (result.getInt("code") == 1) {
						Intent intent = new Intent(TabAListActivity.this,
								ListSelectorActivity.class);
						JSONArray data = result.getJSONArray("data");
						String[] items = new String[data.length()];
						for (int i = 0; i < data.length(); i++) {
							items[i] = data.getString(i);
						}
						intent.putExtra("data", items);
						startActivityForResult(intent, 200);
					} else {
						Toast.makeText(TabAListActivity.this,result.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second the next page loads only while curPage is below totalPage. For example,
		// page 3 of 3 shows the toast and page 2 of 3 loads page 3. The footer is closed before
		// the request finishes.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (curPage >= totalPage) {
					Toast.makeText(TabAListActivity.this, "最后一页了", Toast.LENGTH_SHORT)
							.show();
				} else {
					click = 0;
					curPage = curPage + 1;
					new DataTask().execute();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 in the current mode with the current filters; nearby is left unchanged.
		// The header shows the refresh time.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				click = 0;
				curPage = 1;
				new DataTask().execute();
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
