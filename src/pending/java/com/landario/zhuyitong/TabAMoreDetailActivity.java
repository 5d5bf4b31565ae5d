/*
 * Shows the detail of one price quote and the person who posted it, and acts on it for the user.
 * onCreate sends a request for the quote id passed in the Intent, and onSuccess fills the views
 * from the reply. The same reply also sets the fields that the later button handlers read: hisId,
 * userId, memberName, phone and the area and product strings. Votes, reports, friend changes,
 * chat, sharing and calls all run from those handlers, and most of them first send a logged-out
 * user to LoginActivity. Every request uses one inner handler class, which decides how to treat a
 * reply by the URL it was built with.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.AlertDialog;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

public class TabAMoreDetailActivity extends BaseActivity {

	private TextView tv_usename;
	private TextView tv_grade;
	private TextView tv_contribution;
	private TextView tv_credible;
	private TextView tv_credible_number;
	private TextView tv_not_credible;
	private TextView tv_not_credible_number;
	private ImageView ivZanN, ivZanY;
	private ImageView ivZanedN, ivZanedY;
	/**
	 * The response handler tells replies apart by comparing its stored url to these fields with
	 * ==, so the same field object must be passed to both the request and the handler's
	 * constructor.
	 */
	private String Uri_Credible = "http://bj.quote.example/app/index.php?act=is_credible&";
	private String Uri_NotCredible = "http://bj.quote.example/app/index.php?"
			+ "act=is_credible&not_credible=true&";
	private String Uri_Report = ConstantsUrl.INSTANCE.getURI_REPORT();
	private TextView tv_reported;
	private TextView tv_day;
	private TextView tv_area;
	private TextView tv_products;
	private TextView tv_price;
	private TextView tv_type;
	private View viewlayout;
	private LinearLayout ll_di;
	private TextView btn_care;
	private TextView tv_remarks;
	/**
	 * Stays null until a quote detail reply has loaded; onCall checks for null or empty before
	 * dialing.
	 */
	private String phone;
	private SharedPreferences spf;
	private String name;
	private ImageView iv_guan;
	private RelativeLayout ll_bj;
	/**
	 * Filled from "puote_user_id" only when the detail's type is not "0". It is sent as
	 * comment_uid in votes and as uid to HisOfferActivity.
	 */
	private String hisId;

	private PersistentCookieStore persistentCookieStore;
	// 用户Id，用于加好友、私聊传递Id
	private String userId;
	// 整个报价Id
	private String id = "";
	private AlertDialog alertDialog;
	private String tv_area_str;

	private String tv_products_str;

	/**
	 * Taken from "puote_name" in the detail reply. It is sent with reports and passed to the chat
	 * opened in onApply.
	 */
	private String memberName;
	private LayoutInflater mInflater;
	private android.app.AlertDialog alertDialogReport;
	private EditText etName;
	private EditText etPhone;
	private EditText etReason;
	private LinearLayout ll_reportkinds;
	private TextView tvCancle;
	private TextView tvSure;
	private AsyncHttpClient asyncHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_more_detail);
		initWidget();
		AppInstance.getInstance().addActivity(this);

		mInflater = LayoutInflater.from(this);
		// An empty "uname" means no one is logged in, and every login check in this class tests
		// for that. onResume reads it again, so a login finished in LoginActivity counts once the
		// user comes back.
		spf = this.getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		asyncHttpClient = new AsyncHttpClient();

		// 添加cookie
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// The quote id. It is used for the detail request, both votes, the report's bjb_tid and
		// the share link.
		id = getIntent().getStringExtra("aid");
		System.out.println(id);
		RequestParams params = new RequestParams();
		params.put("act", "quote_user");
		params.put("id", id);

		System.out.println("http://bj.quote.example/app/index_test.php?" + params.toString());
		// This URL string is none of Uri_Credible, Uri_NotCredible or Uri_Report, so its reply
		// falls through to the detail branch of onSuccess.
		asyncHttpClient.get(TabAMoreDetailActivity.this,
				"http://bj.quote.example/app/index_test.php?", params,
				new MAsyncHttpResponseHandler("http://bj.quote.example/app/index_test.php?"));
	}

	public void initWidget() {
		tv_usename = (TextView) findViewById(R.id.tv_usename);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_contribution = (TextView) findViewById(R.id.tv_contribution);
		tv_credible = (TextView) findViewById(R.id.tv_credible);
		tv_credible_number = (TextView) findViewById(R.id.tv_credible_number);
		tv_not_credible = (TextView) findViewById(R.id.tv_not_credible);
		tv_not_credible_number = (TextView) findViewById(R.id.tv_not_credible_number);

		ivZanY = (ImageView) findViewById(R.id.iv_zan_y);
		ivZanedY = (ImageView) findViewById(R.id.iv_zaned_y);
		ivZanN = (ImageView) findViewById(R.id.iv_zan_n);
		ivZanedN = (ImageView) findViewById(R.id.iv_zaned_n);

		tv_reported = (TextView) findViewById(R.id.tv_reported);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_products = (TextView) findViewById(R.id.tv_products);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_type = (TextView) findViewById(R.id.tv_type);
		ll_di = (LinearLayout) findViewById(R.id.ll_di);
		btn_care = (TextView) findViewById(R.id.btn_care);
		tv_remarks = (TextView) findViewById(R.id.tv_remarks);
		iv_guan = (ImageView) findViewById(R.id.iv_guan);
		ll_bj = (RelativeLayout) findViewById(R.id.ll_bj);
	}

	public void on2All(View v) {
		Intent intent = new Intent();
		// If no one is logged in, show a notice and open the login screen. Otherwise open the full
		// quote list for the user in hisId.
		if (name.equals("")) {
			Toast.makeText(this, "查看他的所有报价需要积分，请先登录", Toast.LENGTH_SHORT)
					.show();
			intent.setClass(TabAMoreDetailActivity.this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			intent.setClass(this, HisOfferActivity.class);
			intent.putExtra("uid", hisId);
			startActivity(intent);
		}
	}

	/**
	 * The icon switches to the voted state right away. The visible count goes up only later, when
	 * the server answers with code 1.
	 */
	public void onCredible(View view) {
		if (name.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(TabAMoreDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			RequestParams params = new RequestParams();
			params.put("comment_uid", hisId);
			params.put("comment_bjid", id);
			System.out.println(Uri_Credible + params.toString());
			asyncHttpClient.get(TabAMoreDetailActivity.this, Uri_Credible,
					params, new MAsyncHttpResponseHandler(Uri_Credible));
			ivZanY.setVisibility(View.GONE);
			ivZanedY.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Works like onCredible but calls the not-credible endpoint and switches the other pair of
	 * icons.
	 */
	public void onNotCredible(View view) {
		if (name.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(TabAMoreDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			RequestParams params = new RequestParams();
			params.put("comment_uid", hisId);
			params.put("comment_bjid", id);
			System.out.println(Uri_NotCredible + params.toString());
			asyncHttpClient.get(TabAMoreDetailActivity.this, Uri_NotCredible,
					params, new MAsyncHttpResponseHandler(Uri_NotCredible));
			ivZanN.setVisibility(View.GONE);
			ivZanedN.setVisibility(View.VISIBLE);
		}
	}

	public void onReport(View view) {
		if (name.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(TabAMoreDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		}
		else{


		// The dialog view is inflated fresh on every tap, so each report starts with empty fields.
		// The report-kind section is hidden.
		viewlayout = mInflater.inflate(R.layout.alert_app_dialog, null);
        ll_reportkinds=(LinearLayout)viewlayout.findViewById(R.id.ll_reportkinds);
        ll_reportkinds.setVisibility(View.GONE);
		etName = (EditText) viewlayout.findViewById(R.id.et_name);
		etPhone = (EditText) viewlayout.findViewById(R.id.et_phone);
		etReason = (EditText) viewlayout.findViewById(R.id.et_reason);
		tvCancle = (TextView) viewlayout.findViewById(R.id.tv_cancle);
		tvSure = (TextView) viewlayout.findViewById(R.id.tv_sure);
		alertDialogReport = new android.app.AlertDialog.Builder(this).setView(
				viewlayout).create();
		alertDialogReport.show();
		tvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialogReport.dismiss();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String jbName = etName.getText().toString().trim();
				String jbPhone = etPhone.getText().toString().trim();
				// The phone check runs before the empty-field test but is only used once all three
				// fields have text. If it fails, no request is sent and the dialog stays open, and
				// any message for that case comes from isPhoneValid.
				boolean isMobile = EditTextCheckUtil.isPhoneValid(
						TabAMoreDetailActivity.this, etPhone);
				String jbReason = etReason.getText().toString().trim();
				String latitude = getLocationLat();
				String longitude = getLocationLng();
				if (jbName.length() == 0 || jbPhone.length() == 0
						|| jbReason.length() == 0) {
					Toast.makeText(TabAMoreDetailActivity.this, "请检查内容是否为空或格式是否正确",
							Toast.LENGTH_SHORT).show();
				} else if (isMobile == true) {
					RequestParams params = new RequestParams();
					// If the detail has not loaded yet, memberName is still null when it is sent
					// here.
					params.put("jubao[bjb_username]", memberName);
					params.put("jubao[jbname]", jbName);
					params.put("jubao[jbmobile]", jbPhone);
					params.put("jubao[jbreason]", jbReason);
					params.put("jubao[bjb_tid]", id);
					params.put("jubao[latitude]",latitude);
					params.put("jubao[longitude]",longitude);
					asyncHttpClient.post(TabAMoreDetailActivity.this,
							Uri_Report, params,
							new MAsyncHttpResponseHandler(Uri_Report));
					alertDialogReport.dismiss();
				}

			}
		});
		}

	}

	public void onApply(View view) {

		// A logged-out user is sent to login and this screen is closed. Otherwise a chat opens
		// with the poster's bbs uid and name.
		if (name.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		} else {
			MyZYT.openRongYun(TabAMoreDetailActivity.this,userId,memberName);
		}
	}

	// 加好友或删除好友
	public void onCare(View view) {

		if (name.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		} else {
			RequestParams params = new RequestParams();
			params.put("fuid", userId);
			// The choice depends on the button's current label, which onSuccess sets from
			// isFriend. Any other label does nothing, and btn_care is handed to both DemoApi
			// calls.
			if (btn_care.getText().toString().equals("加好友")) {
				DemoContext.getInstance().getDemoApi()
						.applyFriends(null, 0, this, userId, dialog, null, true,btn_care);
			}else if (btn_care.getText().toString().equals("删除好友")) {
				DemoContext.getInstance().getDemoApi()
						.deletefriends(this, userId, dialog, false,btn_care);
			}
		}
	}

	// 分享
	public void onShare(View v) {
		ShareSDK.initSDK(TabAMoreDetailActivity.this);
		// Before the detail loads, both parts are null, and Java string concatenation turns them
		// into the text "null".
		String title = tv_area_str + tv_products_str;
		OnekeyShare oks = new OnekeyShare();
		String content_share = "我正在使用猪易通APP查看" + title + "的报价，分享给你！";
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// title标题
		oks.setTitle(title + "价格");
		String url_share = "http://bj.quote.example/myprice_view.php?id=" + id;
		// titleUrl标题跳转链接
		oks.setTitleUrl(url_share);
		// text是分享文本
		oks.setText(content_share + " 分享链接：" + url_share);
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zhuyitong/img/logo.png");
		// imageUrl图片地址
		oks.setImageUrl(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "zhuyitong/img/logo.png");
		// url分享链接
		oks.setUrl(url_share);
		// site是分享此内容的网站名称
		oks.setSite("猪易通");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url_share);
		// 启动分享GUI
		oks.show(TabAMoreDetailActivity.this);
	}

	/**
	 * A new instance is made for each request. Its url field is the only thing that tells
	 * onSuccess which kind of reply it is handling.
	 */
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

		/**
		 * 
		 * responseBody为字节数组，可以在这里进行将byte转换，例如String
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		};

		/**
		 * 
		 * 返回String
		 */
		@Override
		public void onSuccess(String content) {
			if (content != null) {
				try {
					// HTML entities are undone before JSON parsing. &quot; goes first, so
					// "&amp;quot;" becomes "&quot;" and is not turned into a quote mark.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					content = content.replaceAll("&nbsp;", " ");
					JSONObject result = new JSONObject(content);
					Log.d("QuoteDetail", content);
					// Only code 1 counts as success. Any other code shows the server's message,
					// handled in the else branch below.
					if (result.optInt("code") == 1) {
						// 返回Json不同
						if (url == Uri_Credible) {
							Toast.makeText(TabAMoreDetailActivity.this,
									result.optString("message"),
									Toast.LENGTH_SHORT).show();
							String number = tv_credible_number.getText()
									.toString();
							// A count of "12" becomes "13". If the text is not a number, parseInt
							// throws and the catch below logs it, so the toast still shows but the
							// count does not change.
							int ss = Integer.parseInt(number) + 1;
							tv_credible_number.setText(ss + "");
						} else if (url == Uri_NotCredible) {
							Toast.makeText(TabAMoreDetailActivity.this,
									result.optString("message"),
									Toast.LENGTH_SHORT).show();
							String number = tv_not_credible_number.getText()
									.toString();
							int ss = Integer.parseInt(number) + 1;
							tv_not_credible_number.setText(ss + "");
						} else if(url== Uri_Report){
							Toast.makeText(TabAMoreDetailActivity.this, result.optString("message"),
									Toast.LENGTH_SHORT).show();
							Log.d("ReportMessage", result.toString());

						} else {
							// getJSONObject and getString throw when a key is missing, which skips
							// the rest of these updates. optString returns "" instead.
							JSONObject data = result.getJSONObject("data");
							phone = data.getString("contact");
							Log.d("task", result.toString());
							// A type of "0" hides the poster block and the bottom bar, and leaves
							// hisId and userId unassigned.
							if (data.getString("type").equals("0")) {
								ll_bj.setVisibility(View.GONE);
								ll_di.setVisibility(View.GONE);
							} else {
								ll_bj.setVisibility(View.VISIBLE);
								ll_di.setVisibility(View.VISIBLE);
								String isgf = data.optString("isgf");
								// An isgf of "1", "3" or "2" picks the red, black or green badge,
								// and "0" or "" hides it. Any other value leaves the badge as it
								// was.
								if (isgf.equals("0") || isgf.equals("")) {
									iv_guan.setVisibility(View.INVISIBLE);
								} else if (isgf.equals("1")) {
									iv_guan.setVisibility(View.VISIBLE);
									iv_guan.setImageResource(R.drawable.guan_red);
								} else if (isgf.equals("3")) {
									iv_guan.setVisibility(View.VISIBLE);
									iv_guan.setImageResource(R.drawable.guan_black);
								} else if (isgf.equals("2")) {
									iv_guan.setVisibility(View.VISIBLE);
									iv_guan.setImageResource(R.drawable.guan_green);
								}
								tv_usename
										.setText(data.optString("username"));
								hisId = data.optString("puote_user_id");

								tv_grade.setText(data.optString("score_type"));
								tv_contribution
										.setText(Html
												.fromHtml("本月报价<font color=\"#ff5000\">"
														+ data.getString("nums")
														+ "</font>次"));
								tv_credible_number.setText(data
										.optString("credible"));
								tv_not_credible_number.setText(data
										.optString("credible_not"));
								tv_reported.setText("共被举报"
										+ data.optString("jubao_count") + "次");
								userId = data.optString("bbs_uid");
								// Friendship is checked once, when the detail loads. The label it
								// sets decides which call onCare makes.
								boolean isFriend = DemoApi.getInstance()
										.isFriend(userId);
								// 判断是否是好友，显示btn_care
								if (!isFriend) {
									btn_care.setText("加好友");
								} else {
									btn_care.setText("删除好友");
								}
							}
							// Province and city are required keys, and county is optional. For
							// example, a missing county_name adds "" to the end.
							tv_area_str = data.getString("province_name")
									+ data.getString("city_name")
									+ data.optString("county_name");
							tv_area.setText(tv_area_str);
							tv_day.setText(data.optString("add_time"));
							tv_type.setText(data.getString("sort"));
							tv_price.setText(Html
									.fromHtml(data.optString("money")));
							tv_remarks.setText(data.optString("remark"));
							memberName = data.optString("puote_name");
							tv_products_str = data.optString("puote_bname") + data.optString("puote_sname");
							tv_products.setText(tv_products_str);
						}
					}
					// If code != 1
					else {
						Toast.makeText(TabAMoreDetailActivity.this,
								result.optString("message"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
			// The parent method is called even when the content is null or could not be parsed.
			super.onSuccess(content);
		};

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

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded because the user may have logged in or out while away from this screen.
		name = spf.getString("uname", "");
		MobclickAgent.onPageStart("TabAMoreDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabAMoreDetailActivity");
		MobclickAgent.onPause(this);
	}

	public void onCall(View view) {
		// The number exists only after a detail reply. Without it, a toast is shown instead of the
		// dialog.
		if (phone != null && phone.length() > 0) {
			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + phone + "打电话?");
			// The number is copied so the dial button calls the number that was shown, even if the
			// phone field changes later. ACTION_CALL dials straight away and needs Android's
			// CALL_PHONE permission.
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

	/**
	 * Opens SubmitGQActivity without checking login, unlike the other actions.
	 */
	public void onBuy(View view) {
		Intent intent = new Intent(this, SubmitGQActivity.class);
		startActivity(intent);
	}

}
