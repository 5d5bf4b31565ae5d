/*
 * Shows one business order, identified by the "tid" extra, and lets the user act on it: agree,
 * refuse, call the customer, open the linked goods or start a chat. onCreate sends the details
 * request. The shared handler parses the reply into label/value rows and stores phone, goodId,
 * userId and member_username. The click handlers later read those fields, so before the reply
 * arrives they see empty or null values. onYes and onNo set trade and send a status request with
 * the same params, and the handler then shows the server message instead of building rows.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.view.AlertDialog;
import com.galsalio.data.DemoContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.home.TabBADetailActivity;

/**
 * 我的商机详情
 */
public class MyBusinessDetailActivity extends BaseActivity {

	/**
	 * Details endpoint; the order id is not in the string but is sent through params as "tid".
	 */
	private String URL = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=details&";
	/**
	 * Agree and refuse requests reuse the same params object, so they carry the tid loaded in
	 * onCreate.
	 */
	private String urlY = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=status&sta=agree&";
	private String urlN = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=status&sta=refuse&";
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	private TextView tvTitle;
	/**
	 * Starts empty so onCall shows the "no phone number" toast until the details reply fills it.
	 */
	private String phone = "";
	/**
	 * Filled once in onCreate and shared by all three requests.
	 */
	private RequestParams params = new RequestParams();
	private String tid;
	private String username;
	private SharedPreferences spf_log;
	private String userId;
	private String member_username;
	private String goodId = "";
	/**
	 * Empty while the details request is pending; "trade" makes the handler treat the next reply
	 * as a status reply. Nothing resets it, so any later reply is handled that way too.
	 */
	private String trade = "";
	/**
	 * Holds the agree/refuse buttons; it is visible only while the order status is "0".
	 */
	private LinearLayout llButton;
	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_businessdetail);
		spf_log = getSharedPreferences("login", MODE_PRIVATE);
		// An empty "uname" means no one is logged in, which onLine checks.
		username = spf_log.getString("uname", "");
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		tid = getIntent().getStringExtra("tid");
		initView();
		params.put("tid", tid);
		asyncHttpClient.get(URL, params, new MAsyncHttpResponseHandler(URL));
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llButton = (LinearLayout) findViewById(R.id.ll_down);
	}

	/**
	 * Inflates one label/value row and appends it to layout. The label gets a full-width colon.
	 * The value goes through Html.fromHtml, so any markup in server text is rendered rather than
	 * shown as text.
	 */
	private void initItem(LinearLayout layout, String left, String right) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_tab_b_a_detail_item, null);
		((TextView) view.findViewById(R.id.tv_left)).setText(left + "：");
		((TextView) view.findViewById(R.id.tv_right)).setText(Html
				.fromHtml(right));
		layout.addView(view);
	}

	public void onDetail(View view) {
		Intent intent = new Intent(this, TabBADetailActivity.class);
		intent.putExtra("id", goodId);
		startActivity(intent);
	}

	/**
	 * Asks for confirmation before dialling; a null or empty phone only shows a toast.
	 */
	public void onCall(View view) {
		if (phone != null && phone.length() > 0) {

			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + phone + "打电话?");
			// The listener runs later, so it captures the number in a final local rather than
			// reading the field at click time.
			final String mobile = phone;
			alertDialog.setPositiveButton("确定",new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_CALL dials at once instead of opening the dialer, which needs
							// the CALL_PHONE permission.
							Intent toInent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + mobile));
							MyBusinessDetailActivity.this.startActivity(toInent);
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

	public void onLine(View view) {
		// A user who is not logged in is sent to login with tag "normal", and this screen closes.
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		} else {
			// If userId is still null because details have not loaded, nothing happens and no
			// message is shown.
			if ((RongIM.getInstance() != null)
					&& (DemoContext.getInstance() != null) && (userId != null)) {
				UserInfo seachInfo = DemoContext.getInstance().getUserInfoById(
						userId);
				// Chat starts only if DemoContext knows the user id; member_username is passed as
				// the chat title.
				if (seachInfo != null) {
					RongIM.getInstance().startPrivateChat(this, userId,
							member_username);
				} else {
					Toast.makeText(this, "该用户可能不是猪易通用户,无法使用该功能",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	public void onYes(View view) {
		trade = "trade";
		asyncHttpClient.get(urlY, params, new MAsyncHttpResponseHandler(urlY));
	}

	public void onNo(View view) {
		trade = "trade";
		asyncHttpClient.get(urlN, params, new MAsyncHttpResponseHandler(urlN));
	}

	/**
	 * Handles every request from this screen; the url is stored but never read, and the branch
	 * taken depends on trade.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		@Deprecated
		public void onSuccess(String content) {
			if (content != null) {
				// &quot; is replaced before &amp;. A double-escaped "&amp;quot;" therefore becomes
				// the text "&quot;" and not a bare quote that would break the JSON.
				content = content.replaceAll("&quot;", "\"");
				content = content.replaceAll("&amp;", "&");
				try {
					JSONObject jsonObject = new JSONObject(content);
					Log.d("####", "jsonObject=" + jsonObject.toString());
					// Status reply: shows the server "message" and hides the buttons so the order
					// cannot be answered twice.
					if (trade.equals("trade")) {
						Toast.makeText(MyBusinessDetailActivity.this,jsonObject.optString("message"),Toast.LENGTH_LONG).show();
						llButton.setVisibility(View.GONE);
					} else {
						JSONObject data = jsonObject.getJSONObject("data");
						String title = data.optString("goods_title");
						tvTitle.setText(title);
						MyBusinessDetailActivity.this.phone = data.optString("yphone");
						MyBusinessDetailActivity.this.goodId = data.optString("goods_id");
						LinearLayout layout = (LinearLayout) findViewById(R.id.ll_order);
						String realName = data.optString("yrealname");
						member_username = data.optString("yuname");
						userId = data.optString("yuid");
						// Customer row in the form realName（member_username）, with full-width
						// brackets.
						MyBusinessDetailActivity.this.initItem(layout, "客户名称",realName + "（" + member_username + "）");
						String area = data.optString("yarea");
						String juli = data.optString("juli");
						// Distance is added in brackets only when present, for example
						// "area(juli)"; otherwise only the area is shown.
						if (juli.equals("")) {
							MyBusinessDetailActivity.this.initItem(layout, "所在地区", area);
						} else {
							MyBusinessDetailActivity.this.initItem(layout,"所在地区", area + "(" + juli + ")");
						}
						String type = data.optString("goods_type");
						MyBusinessDetailActivity.this.initItem(layout, "交易类型", type);
						String price = data.optString("yprice");
						MyBusinessDetailActivity.this.initItem(layout, "期  望  价",price);
						String number = data.optString("ynums");
						MyBusinessDetailActivity.this.initItem(layout, "交易数量",number);
						String company = data.optString("ycompany");
						// The optional rows below are added only when their value is non-empty.
						// The address row also skips a single space, and the verification row
						// skips a lone full-width space.
						if (!company.equals("") && company.length() > 0) {
							MyBusinessDetailActivity.this.initItem(layout, "企业名称", company);
						}
						String address = data.optString("member_address");
						if (address != null && !address.equals(" ") && !address.equals("") && address.length() > 0) {
							MyBusinessDetailActivity.this.initItem(layout, "详细地址", address);
						}
						String rzType = data.optString("ytype");
						if (rzType != null && !rzType.equals("　")&& rzType.length() > 0) {
							MyBusinessDetailActivity.this.initItem(layout, "认证类型", rzType);
						}
						String time = data.optString("ydatetime");
						if (!time.equals("") && time.length() > 0) {
							MyBusinessDetailActivity.this.initItem(layout, "订单时间", time);
						}
						String remarks = data.optString("yask");
						if (!remarks.equals("") && remarks.length() > 0) {
							MyBusinessDetailActivity.this.initItem(layout, "具体要求", remarks);
						}
						String statue = data.optString("status");
						Log.e("####", statue);
						// Status "0" shows the buttons and "未确认". "1" and "2" hide the buttons and
						// add a confirmed or refused row. Any other value hides the buttons and
						// adds no status row.
						if (!statue.equals("0")) {
							llButton.setVisibility(View.GONE);
							if (statue.equals("1")) {
								MyBusinessDetailActivity.this.initItem(layout, "订单状态", "已确认");
							} else if (statue.equals("2")) {
								MyBusinessDetailActivity.this.initItem(layout, "订单状态", "已拒绝");
							}
						} else {
							llButton.setVisibility(View.VISIBLE);
							MyBusinessDetailActivity.this.initItem(layout, "订单状态", "未确认");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyBusinessDetailActivity.this, "数据获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}
	}

}
