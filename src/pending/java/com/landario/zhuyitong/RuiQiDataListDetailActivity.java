/*
 * Shows the detail of one listing picked by the "tid" intent extra. init builds the layout, shows
 * a loading dialog, binds the views through initWidget and sends one GET request. The handler for
 * that request fills the fields, hides empty rows and lists the "nearby" entries through
 * ListAdapter. The handler, the adapter and the item click listener share the list of nearby JSON
 * objects and the set of read ids stored under "haveRead_ruiqi" in the "sp_favours" preferences. A
 * response whose code reads as zero shows its message and closes the page, first opening the VIP
 * page when the message mentions points.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.newactivity.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

// 瑞祺数据详情页
public class RuiQiDataListDetailActivity extends BaseActivity{
	
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	};
	
	/**
	 * Listing id from the intent; it is appended to the request and recorded as read after a
	 * successful load.
	 */
	private String tid = "";
	/**
	 * True when the caller set the "tag" extra; onBack then relaunches RuiQiDataListActivity
	 * before the base back handling.
	 */
	private boolean tag = false;
	private TextView tv_clj;
	private LinearLayout ll_pinxi;
	private TextView tv_pinxi;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_weight;
	private TextView tv_coat_color;
	private TextView tv_market_price;
	private TextView tv_bid_price;
	private TextView tv_call_price;
	private TextView tv_breed;
	private TextView tv_mobile;
	private TextView tv_area_price;
	private TextView tv_volume;
	private TextView tv_remark;
	private TextView tv_company_name;
	private TextView tv_company_type;
	private TextView tv_area;
	private TextView tv_company_content;
	private LinearLayout ll_weight;
	private LinearLayout ll_coat_color;
	private LinearLayout ll_market_price;
	private LinearLayout ll_bid_price;
	private LinearLayout ll_call_price;
	private LinearLayout ll_breed;
	private LinearLayout ll_mobile;
	private LinearLayout ll_area_price;
	private LinearLayout ll_volume;
	private LinearLayout ll_remark;
	private LinearLayout ll_company_name;
	private LinearLayout ll_company_type;
	private LinearLayout ll_area;
	private LinearLayout ll_company_content;
	private NoScrollListView lv_rq;
	/**
	 * Nearby entries from the response. The same list object is handed to ListAdapter and read by
	 * the item click listener, so both index into it by position.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private SharedPreferences sp_favours;
	/**
	 * Ids already opened, loaded from preferences in init. onSuccess adds tid and writes the set
	 * back, and getView grays entries found here.
	 */
	private Set<String> haveRead_set;
	private LoadingDialog dialog;
	/**
	 * Raw phone string from the response; only a masked copy is displayed.
	 */
	private String mobile;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;

	/**
	 * Runs from onCreate after super.onCreate. initWidget has to bind the views before the request
	 * is sent, because the response handler writes into them.
	 */
	private void init() {
		setContentView(R.layout.activity_ruiqi_data_list_detial);

		dialog = new LoadingDialog(this, R.style.LoadingDialog);

		// Shown before the request and dismissed in the handler's onFinish for success and failure
		// alike, and again in onDestroy.
		dialog.show();
		sp_favours = AppInstance.getInstance().getSharedPreferences(
				"sp_favours", Context.MODE_PRIVATE);
		haveRead_set = SharedPreferencesHandler.getStringSet(
				sp_favours, "haveRead_ruiqi", new HashSet<String>());
		asyncHttpClient = new AsyncHttpClient();
		// Attaches the library's persistent cookie store, so cookies saved by earlier requests are
		// sent with this one.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Timeout in milliseconds: 15000 gives 15 seconds.
		asyncHttpClient.setTimeout(15000);
		AppInstance.getInstance().addActivity(this);
		Intent intent = getIntent();
		tid = intent.getStringExtra("tid");
		// 判断由哪个页面进入:1、由瑞祺页面。2、由详情页进入
		tag = intent.getBooleanExtra("tag", false);
		initWidget();
		// Emptied before the fetch so this load starts with no nearby entries.
		list.clear();
		String url = "http://bj.pigapp.example/app/index.php?act=butcher_show&tid=" + tid;
		System.out.println(url);
		asyncHttpClient.get(RuiQiDataListDetailActivity.this, url, new MAsyncHttpResponseHandler(url));
	}

	/**
	 * Only a page opened with tag true brings back the list page; entries opened from the nearby
	 * list pass false and skip it.
	 */
	@Override
	public void onBack(View view) {
		if (tag == true) {
			startActivity(new Intent(this, RuiQiDataListActivity.class));
		}
		super.onBack(view);
	}


	/**
	 * Fills the activity from the detail response and keeps the requested url in its field;
	 * onFinish ends the loading dialog for both outcomes.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		String url = "";
		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}
		
		@Override
		public void onSuccess(String content) {
			if(content != null){
				try {
					// "&quot;" becomes a quote and every "|" becomes a newline before parsing, so
					// a field value "a|b" shows as two lines.
					content = content
							.replaceAll("&quot;", "\"").replaceAll("\\|", "\n");
					Log.d("JsonThread", content);

					JSONObject jsonObject = new JSONObject(content);
					// optInt returns 0 when "code" is missing or not numeric, so a response with
					// no numeric code takes this branch as well as one with "0".
					if (jsonObject.optString("code").equals("0")
							|| jsonObject.optInt("code") == 0) {
						UIUtils.showToastSafe(jsonObject.getString("message"));
						// A message mentioning points (积分) sends the user to the VIP page before
						// this page closes.
						if (jsonObject.getString("message").contains("积分")) {
							goRuiQiVip();
						}
						finish();
						return;
					} else {
						JSONObject data = jsonObject.getJSONObject("data");
						String title = data.optString("title");
						String pinxi = data.optString("pinxi");
						// Titles containing 白条肉 change the price label to 出厂价 and show the pinxi
						// row only when pinxi is non-empty; optString never returns null, so the
						// empty check is the one that matters.
						if (title.contains("白条肉")) {
							tv_clj.setText("出  厂  价:");
							if (pinxi != null && !pinxi.equals("")) {
								ll_pinxi.setVisibility(View.VISIBLE);
								tv_pinxi.setText(pinxi);
							}
						}
						String time = data.optString("time");
						String weight = data.optString("weight");
						String coat_color = data.optString("coat_color");
						String market_price = data.optString("market_price");
						String bid_price = data.optString("bid_price");
						String call_price = data.optString("call_price");
						String breed = data.optString("breed");
						String phone_str = data.optString("phone");
						mobile = phone_str;
						String area_price = data.optString("area_price");
						String volume = data.optString("volume");
						String remark = data.optString("remark");
						String company_name = data.optString("company_name");
						String company_type = data.optString("company_type");
						String company_content = data
								.optString("company_content");
						String area = data.optString("area");
						String volume_type = data.optString("volume_type");

						tv_title.setText(title);
						tv_time.setText("发布时间:" + time);
						tv_weight.setText(weight + "公斤");
						tv_coat_color.setText(coat_color);
						// volume_type is appended as the unit to the market, bid and call prices
						// alike.
						tv_market_price.setText(market_price + volume_type);
						tv_bid_price.setText(bid_price + volume_type);
						tv_call_price.setText(call_price + volume_type);
						tv_breed.setText(breed);
						// Replaces the last four characters: "12345678" becomes "1234xxxx". A
						// number of four or fewer characters is not written, so tv_mobile keeps
						// its layout text.
						StringBuffer sb = new StringBuffer(mobile);
						if (!mobile.equals("") && mobile.length() > 4) {
							sb.replace(mobile.length() - 4, mobile.length(),
									"xxxx");
							tv_mobile.setText(sb.toString());
						}
						tv_area_price.setText(area_price);
						tv_volume.setText(volume + "头");
						tv_remark.setText(remark);
						tv_company_name.setText(company_name);
						tv_company_type.setText(company_type);
						// Two ideographic spaces indent the first line of the company text.
						tv_company_content.setText("　　" + company_content);
						tv_area.setText(area);

						// 不显示为空的或为0的
						if (weight.equals("") || weight.equals("0")) {
							ll_weight.setVisibility(View.GONE);
						}
						if (volume.equals("") || volume.equals("0")) {
							ll_volume.setVisibility(View.GONE);
						}
						if (coat_color.equals("")) {
							ll_coat_color.setVisibility(View.GONE);
						}
						if (market_price.equals("") || market_price.equals("0")) {
							ll_market_price.setVisibility(View.GONE);
						}
						if (bid_price.equals("") || bid_price.equals("0")) {
							ll_bid_price.setVisibility(View.GONE);
						}
						if (call_price.equals("") || call_price.equals("0")) {
							ll_call_price.setVisibility(View.GONE);
						}
						if (breed.equals("")) {
							ll_breed.setVisibility(View.GONE);
						}
						// mobile still holds the unmasked value here, since the masking worked on
						// a separate StringBuffer.
						if (mobile.equals("") || mobile.equals("0")) {
							ll_mobile.setVisibility(View.GONE);
						}
						if (area_price.equals("")) {
							ll_area_price.setVisibility(View.GONE);
						}
						if (volume.equals("")) {
							ll_volume.setVisibility(View.GONE);
						}
						if (remark.equals("")) {
							ll_remark.setVisibility(View.GONE);
						}
						if (company_name.equals("")) {
							ll_company_name.setVisibility(View.GONE);
						}
						if (company_type.equals("")) {
							ll_company_type.setVisibility(View.GONE);
						}
						if (company_content.equals("")) {
							ll_company_content.setVisibility(View.GONE);
						}
						if (area.equals("")) {
							ll_area.setVisibility(View.GONE);
						}
						// A missing or non-array "nearby" gives null, so the loop adds nothing and
						// the list stays empty.
						JSONArray jsonArray = data.optJSONArray("nearby");
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							list.add(obj);
						}
						// Each successful load builds a new adapter over the shared list.
						ListAdapter adapter = new ListAdapter(list);
						lv_rq.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// The listing is marked read only after its fields and nearby list were
						// shown without an exception; commit writes the set synchronously.
						haveRead_set.add(tid);
						SharedPreferencesHandler.putStringSet(sp_favours.edit(),
								"haveRead_ruiqi", haveRead_set).commit();
						UIUtils.showToastSafe(jsonObject.getString("message"));
					}
				} catch (Exception e) {
					// Any parse or missing-key error is logged and reported, and the page keeps
					// whatever was filled so far.
					e.printStackTrace();
					UIUtils.showToastSafe("访问失败");
				}
			}
			// super runs whether content was null, parsed or failed.
			super.onSuccess(content);
		}
		
		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Network or HTTP errors only show a toast; the page stays open with its fields as
			// laid out.
			UIUtils.showToastSafe("访问失败");
			super.onFailure(statusCode, error, content);
		}
		
		@Override
		public void onFinish() {
			dialog.dismiss();
			super.onFinish();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause mark the span during which this screen is
		// visible for Umeng analytics.
		MobclickAgent.onPageStart("RuiQiDataListDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RuiQiDataListDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		tv_clj = (TextView) findViewById(R.id.tv_clj);
		ll_pinxi = (LinearLayout) findViewById(R.id.ll_pinxi);
		tv_pinxi = (TextView) findViewById(R.id.tv_pinxi);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_coat_color = (TextView) findViewById(R.id.tv_coat_color);
		tv_market_price = (TextView) findViewById(R.id.tv_market_price);
		tv_bid_price = (TextView) findViewById(R.id.tv_bid_price);
		tv_call_price = (TextView) findViewById(R.id.tv_call_price);
		tv_breed = (TextView) findViewById(R.id.tv_breed);
		tv_area_price = (TextView) findViewById(R.id.tv_area_price);
		tv_volume = (TextView) findViewById(R.id.tv_volume);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_company_type = (TextView) findViewById(R.id.tv_company_type);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_company_content = (TextView) findViewById(R.id.tv_company_content);

		ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
		ll_coat_color = (LinearLayout) findViewById(R.id.ll_coat_color);
		ll_market_price = (LinearLayout) findViewById(R.id.ll_market_price);
		ll_bid_price = (LinearLayout) findViewById(R.id.ll_bid_price);
		ll_call_price = (LinearLayout) findViewById(R.id.ll_call_price);
		ll_breed = (LinearLayout) findViewById(R.id.ll_breed);
		ll_area_price = (LinearLayout) findViewById(R.id.ll_area_price);
		ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
		ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
		ll_company_name = (LinearLayout) findViewById(R.id.ll_company_name);
		ll_company_type = (LinearLayout) findViewById(R.id.ll_company_type);
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
		ll_company_content = (LinearLayout) findViewById(R.id.ll_company_content);

		lv_rq = (NoScrollListView) findViewById(R.id.lv_rq);

		// Tapping a nearby row opens that listing in a new detail page.
		lv_rq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Positions at or beyond list.size() are ignored.
				if (position < list.size()) {
					TextView tv_content = (TextView) view
							.findViewById(R.id.tv_content);
					// Grays the tapped row at once; the opened listing records its own id as read
					// only when its load succeeds.
					tv_content.setTextColor(getResources().getColor(
							R.color.Gray));
					String tid = list.get(position).optString("id");
					Log.d("footer", position + "");
					Intent intent = new Intent();
					// Opens another instance of this activity for the chosen id with tag false, so
					// backing out of it does not relaunch the list page.
					intent.setClass(RuiQiDataListDetailActivity.this, RuiQiDataListDetailActivity.class);
					intent.putExtra("tid", tid);
					intent.putExtra("tag", false);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Public View handler that sends the user to the VIP page.
	 */
	public void onConsult(View v) {
		goRuiQiVip();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here too in case the activity is destroyed while the request is still running.
		dialog.dismiss();

		super.onDestroy();
	}
	
	/**
	 * Shared by the points message in onSuccess and by onConsult.
	 */
	private void goRuiQiVip(){
		Intent intent = new Intent();
		intent.setClass(RuiQiDataListDetailActivity.this, RuiQiOpenVIPActivity.class);
		// 清除目标Activity之上的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Renders each nearby entry as its company name and date, reading the same list object the
	 * activity fills.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			super();
			this.list = list;
			inflater = LayoutInflater.from(RuiQiDataListDetailActivity.this);
		}

		/**
		 * With b true, the adapter switches to a fresh list holding only the given entries,
		 * detaching it from the activity's list; with b false they are appended to the current
		 * list.
		 */
		public void setData(List<JSONObject> list, boolean b) {
			if (b == true) {
				this.list = new ArrayList<JSONObject>();
			}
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
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled; a new one is inflated only when convertView is null.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_ruiqi_data_item,
						parent, false);
			}
			View tv_l = convertView.findViewById(R.id.tv_l);
			TextView tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			JSONObject doctor = list.get(position);
			String tid = doctor.optString("id");

			// istoday 0 draws the date gray; any other value draws it in NewRed.
			tv_time.setTextColor(doctor.optInt("istoday") == 0 ? getResources()
					.getColor(R.color.Gray) : getResources().getColor(
					R.color.NewRed));

			// Only entries whose id is in the read set have their content color set here.
			if (haveRead_set.contains(tid)) {
				tv_content.setTextColor(getResources().getColor(R.color.Gray));
			}
			tv_l.setVisibility(View.VISIBLE);
			tv_content.setText(doctor.optString("company_name"));
			tv_time.setText(doctor.optString("date"));
			return convertView;
		}
	}

}
