/*
 * Lists one store's goods page by page, together with the contact name and phone taken from the
 * launching intent, plus call and SMS actions. onCreate starts DataTask for page 1; DataTask
 * fetches the page for id and curPage, and onPostExecute appends the goods in rows and advances
 * curPage. A footer view is added under the rows while the server reports more pages, and tapping
 * it requests the next page, but only while the loading flag is false. Tapping a goods image opens
 * TabBBListDetailActivity with that item's goods_id.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.jar.image.ImageLoad;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import com.landario.zhuyitong.home.TabBBListDetailActivity;

public class TabBBDetailBActivity extends BaseActivity {

	private LayoutInflater mInflater;
	private AlertDialog alertDialog;
	private LinearLayout llBody;
	private TextView tv_phone;
	private TextView tv_name;
	private static final String URI = AppHttpHelper.base("shop", "http://shop.example") + "/index.php?";
	private String id;
	private TextView nextView;
	private int curPage = 1;
	/**
	 * Starts true, so footer clicks do nothing until the first request has finished. It is set
	 * true when the footer is tapped and false when each request finishes.
	 */
	private boolean loading = true;
	private String phone = "";
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInstance.getInstance().addActivity(this);
		setContentView(R.layout.activity_tab_b_b_detail_b);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_name = (TextView) findViewById(R.id.tv_user);
		mInflater = LayoutInflater.from(this);
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		// getStringExtra gives null when the extra is missing, which onCall checks before dialing.
		phone = getIntent().getStringExtra("mobile");
		Log.d("info", "name:" + name + ",mobile:" + phone);
		tv_name.setText(name);
		tv_phone.setText(phone);
		llBody = (LinearLayout) findViewById(R.id.ll_body);
		// One footer view is inflated and reused; onPostExecute removes it and adds it back, so it
		// always sits below the newest rows.
		nextView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.layout_list_pager_next, null);
		nextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag keeps a second request from starting for the same curPage, which would
				// append the same goods twice.
				if (!loading) {
					loading = true;
					nextView.setText("正在加载");
					new DataTask().execute("");
				}
			}
		});
		// First request; loading is already true, so the footer cannot start a parallel one.
		new DataTask().execute("");
	}

	/**
	 * Null or empty phone shows a toast instead; otherwise the dialog's confirm button starts
	 * ACTION_CALL, which Android only permits with the CALL_PHONE permission.
	 */
	public void onCall(View view) {
		if (phone != null && phone.length() > 0) {
			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + phone + "打电话?");
			// Final copy so the click handler, an inner class, can use the number.
			final String mobile = phone;
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent toInent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + mobile));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabBBDetailBActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabBBDetailBActivity");
		MobclickAgent.onPause(this);
	}

	public void onSMS(View view) {
		// Opens the messaging app addressed to the phone number with an empty body.
		Uri uri = Uri.parse("smsto:" + phone);
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		sendIntent.putExtra("sms_body", "");
		startActivity(sendIntent);
	}

	/**
	 * Inflates one row showing the left goods entry, with moren as both the loading and the
	 * failure image, then a row for the right entry when there is one, as the item layout holds
	 * one goods. Tapping the image opens that item's detail. A missing key throws before
	 * addView, so the row is skipped and only logged.
	 */
	private void initRow(JSONObject objLeft, JSONObject objRight) {
		try {
			View itemView = mInflater.inflate(
					R.layout.layout_tab_b_b_detail_b_list_item, null);
			ImageView imageL = (ImageView) itemView
					.findViewById(R.id.iv_image_left);
			new ImageLoad(this)
					.loadingImage(objLeft.getString("default_image"), imageL,
							R.drawable.moren, R.drawable.moren);
			imageL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onDetailClick(objLeft);
				}
			});
			((TextView) itemView.findViewById(R.id.tv_title_left)).setText(objLeft
					.getString("goods_name"));
			((TextView) itemView.findViewById(R.id.tv_price_left)).setText("￥"
					+ objLeft.getString("price"));
			llBody.addView(itemView);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		// The second call passes null as its right entry, so the recursion goes only one level
		// deep.
		if (objRight != null) {
			initRow(objRight, null);
		}
	}

	/**
	 * A missing goods_id is logged and no screen is opened.
	 */
	private void onDetailClick(JSONObject obj) {
		try {
			Intent intent = new Intent(this, TabBBListDetailActivity.class);
			intent.putExtra("goods_id", obj.getString("goods_id"));
			startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}

	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject content = null;
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("app=zytstore&act=search&id=");
				uri.append(id);
				uri.append("&page=");
				// The page advances only after a page with code 1 arrives. The first request asks
				// for page 1, the next for page 2, and so on.
				uri.append(curPage);
				// Any failure leaves content null, so onPostExecute only clears the loading flag.
				content = JsonUtil.getContent(URI, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return content;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// Cleared before the result is checked, so a null or failed response still lets the
			// footer start another request.
			loading = false;
			if (result != null) {
				try {
					if (result.getInt("code") == 1) {
						JSONObject data = result.getJSONObject("data");
						JSONObject page = data.getJSONObject("page");
						// Removed before new rows go in so it can be added back after them;
						// nothing happens when it is not yet a child.
						llBody.removeView(nextView);
						JSONArray list = data.getJSONArray("goods_list");
						// 每次两个，各占一行
						for (int i = 0; i < list.length(); i += 2) {
							final JSONObject objLeft = list.getJSONObject(i);
							final JSONObject objRight = list
									.optJSONObject(i + 1);
							initRow(objLeft, objRight);
						}
						// Advances even when goods_list is empty, as long as code was 1.
						curPage++;
						// With page_count 3 and curr_page 1 the footer returns; on the last page
						// it stays removed, so no more requests start.
						if (page.getInt("page_count") > page.getInt("curr_page")) {
							llBody.addView(nextView);
							nextView.setText("点击加载更多");
						}
					} else {
						// On any code other than 1 the server's message is shown and curPage and
						// the footer stay as they were.
						Toast.makeText(TabBBDetailBActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}
}
