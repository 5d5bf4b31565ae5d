/*
 * Shows the details of one order, named by the "tid" extra, and lets the user open the ordered
 * goods, chat with the order's poster or call the business. onCreate sends a single GET through a
 * client with persistent cookies, and MAsyncHttpResponseHandler fills the order and business
 * sections. The same handler stores the chat ID, username, goods ID and phone that onDetail,
 * onLineTalk and onCall read later. Until that response arrives, those fields keep their initial
 * values.
 */
package com.landario.zhuyitong;

import android.content.Context;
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
 * 订单详情
 */
public class TabBOrderDetailActivity extends BaseActivity {
	private TextView tvTitle;
	private LinearLayout llOrder;
	private LinearLayout llBusiness;
	private AlertDialog alertDialog;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * The "login" preferences supply uname, and an empty value is treated as not logged in.
	 */
	private SharedPreferences spf_log;
	private String username;
	private String userId;//订单发布人在融云中的ID
	private String member_username;// 订单发布人的用户名
	/**
	 * The order's tid is appended to this base to form the request URL.
	 */
	private String url = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=xiadan_details&tid=";
	private String phone = "";
	private String goodId = "";//商品id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		spf_log = TabBOrderDetailActivity.this.getSharedPreferences("login",
				Context.MODE_PRIVATE);// 从SharedPreferences中获取数据
		username = spf_log.getString("uname", "");
	
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Requests time out after 15 seconds, and onFailure only calls the superclass, so a
		// failure leaves both sections empty.
		asyncHttpClient.setTimeout(15 * 1000);
		AppInstance.getInstance().addActivity(this);
		initView();
		String id = getIntent().getStringExtra("tid");
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append(id);
		String URL = sb.toString().trim();
		Log.d("####", "URL="+URL);
		asyncHttpClient.get(this, URL, new MAsyncHttpResponseHandler(URL));
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llOrder = (LinearLayout) findViewById(R.id.ll_order);
		llBusiness = (LinearLayout) findViewById(R.id.ll_business);
	}

	/**
	 * Appends one label/value row to the given layout, so rows appear in call order. The value
	 * goes through Html.fromHtml, so markup in server text renders rather than showing as tags.
	 */
	private void initItem(LinearLayout layout, String left, String right) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_tab_b_a_detail_item, null);
		TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
		tvLeft.setText(left + "：");
		TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
		tvRight.setText(Html.fromHtml(right));
		layout.addView(view);
	}


	 public void onDetail(View view) {
		 Intent intent = new Intent(TabBOrderDetailActivity.this, TabBADetailActivity.class);
		 intent.putExtra("id", goodId);
		 startActivity(intent);
	 }

		public void onLineTalk(View view) {
			// A user who is not logged in is sent to login, and this screen is closed.
			if (username.equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("tag", "normal");
				startActivity(intent);
				finish();
			} else {
				// userId stays null until the response handler runs, so tapping chat before the
				// details load does nothing.
				if (RongIM.getInstance() == null || DemoContext.getInstance()== null || userId == null)
				{
					return;
				}

				UserInfo seachInfo = DemoContext
						.getInstance().getUserInfoById(userId);
				// A chat opens only if the local user store knows this ID; otherwise the user is
				// told the counterpart cannot be chatted with.
				if (seachInfo != null) {
					RongIM.getInstance().startPrivateChat(this, userId, member_username);
				}else {
					Toast.makeText(TabBOrderDetailActivity.this,
							"该用户可能不是猪易通用户,无法使用该功能", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
		}

	// 打电话
	public void onCall(View view) {
		final String mobile = phone;
		// phone stays empty until the business section is parsed, so the empty-number toast also
		// covers a failed or pending load.
		if (mobile != null && mobile.length() > 0) {
			alertDialog = new AlertDialog(TabBOrderDetailActivity.this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + mobile + "打电话?");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL dials directly instead of opening the dialer with the number.
					Intent toInent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + mobile));
					TabBOrderDetailActivity.this.startActivity(toInent);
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
			Toast.makeText(TabBOrderDetailActivity.this, "没有设置电话号码",
					Toast.LENGTH_SHORT).show();
		}
	};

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

		@Deprecated
		@Override
		public void onSuccess(String content) {
			// The server escapes quotes and ampersands, so they are restored before parsing.
			if (content!=null) {
				//还原字符串中转义的双引号和&符号
				content = content.replaceAll("&quot;", "\"");
				// &quot; is replaced before &amp;, so "&amp;quot;" ends up as the literal "&quot;"
				// rather than a quote character.
				content = content.replaceAll("&amp;", "&");
				try {
					JSONObject jsonObject = new JSONObject(content);
					Log.d("####", "jsonObject="+jsonObject.toString());
					JSONObject data = jsonObject.getJSONObject("data");
					// This is the ID onLineTalk passes to the chat service.
					userId = data.optString("ysend_id");
					member_username = data.optString("member_username");
					String title = data.optString("goods_title");
					tvTitle.setText(title);//商品标题
					goodId = data.optString("goods_id");
					initItem(llOrder, "数        量", data.optString("ynums"));//商品数量
					initItem(llOrder, "重        量", data.optString("yweight"));//商品重量
					initItem(llOrder, "期  望  价", data.optString("yprice"));//商品期望价格
					initItem(llOrder, "下单时间", data.optString("ydatetime"));//商品下单时间
					initItem(llOrder, "订单状态", data.optString("status"));//商品订单状态
					String yask = data.optString("yask");
					// Optional order fields are added only when non-empty, so their rows are
					// absent rather than blank.
					if (!yask.equals("")&&yask.length()>0) {
						initItem(llOrder, "订单要求", yask);//商品订单要求
					}
					// getJSONObject throws if "shang" is missing, which skips every business row
					// and leaves phone empty.
					JSONObject business = data.getJSONObject("shang");
					initItem(llBusiness, "会  员  名",
							business.optString("member_username"));//商家会员名
					String realname = business.optString("realname");
					if (!realname.equals("")&&realname.length()>0) {
						initItem(llBusiness, "联  系  人",
								realname);//商家联系人
					}
					String company = business.optString("field7");
					if (!company.equals("")&&company.length()>0) {
						initItem(llBusiness, "公司名称", company);//商家公司名称
					}
					String address = business.optString("member_address");
					// A value made of a single full-width space counts as empty and gets no row.
					if (address!=null&&address.length()>0&&!address.equals("　")) {
						initItem(llBusiness, "详细地址", address);//商家详细地址
					}
					String comType = business.optString("field8");
					if (!comType.equals("")&&!comType.equals("　")&&comType.length()>0) {
						initItem(llBusiness, "所属类型", comType);
					}
					String renzheng =business.optString("renzheng");
					if (!renzheng.equals("")&&renzheng.length()>0) {
						initItem(llBusiness, "认        证", renzheng);//商家认证类型
					}
					// phone is set last, so any parsing exception earlier in this block leaves it
					// empty and makes onCall show its no-number toast.
					phone = business.optString("member_phone");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}
	}
}
