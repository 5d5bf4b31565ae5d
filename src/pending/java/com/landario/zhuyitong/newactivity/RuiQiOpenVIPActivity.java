/*
 * A VIP membership purchase screen. For a signed-in user, new_init sends three GET requests: one
 * for up to four packages, one for the user's VIP status and one for the agreement text.
 * on2Success routes each reply by comparing its exact URL. Picking a package tile stores its price
 * and goods_id in the price and good_id fields. The payment picker (request 100) sets pay_id and
 * pay_name. Submit posts these values to app_pay, and that reply is turned into an order for
 * MyZYT.toPay. The submit button is disabled while a request runs and re-enabled when it ends; the
 * agreement checkbox also switches it on or off.
 */
package com.landario.zhuyitong.newactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean;
import com.landario.zhuyitong.zysc.parse.BaseParse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开通会员
 *
 */
public class RuiQiOpenVIPActivity extends BaseActivity implements AsyncHttpInterface, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * 姓名
	 */
	private TextView tvName;
	/**
	 * 到期时间
	 */
	private TextView tvTime;
	/**
	 * 头像
	 */
	private ImageView ivPhoto;
	/**
	 * 套餐一
	 */
	private LinearLayout ll11;
	/**
	 * 套餐一名称
	 */
	private TextView tv111;
	/**
	 * 套餐一说明
	 */
	private TextView tv112;
	/**
	 * 套餐二
	 */
	private LinearLayout ll12;
	/**
	 * 套餐二名称
	 */
	private TextView tv121;
	/**
	 * 套餐二说明
	 */
	private TextView tv122;
	/**
	 * 套餐三
	 */
	private LinearLayout ll21;
	/**
	 * 套餐三名称
	 */
	private TextView tv211;
	/**
	 * 套餐三说明
	 */
	private TextView tv212;
	/**
	 * 套餐四
	 */
	private LinearLayout ll22;
	/**
	 * 套餐四名称
	 */
	private TextView tv221;
	/**
	 * 套餐四说明
	 */
	private TextView tv222;
	/**
	 * 预留手机号
	 */
	private EditText etPhone;
	/**
	 * 金额
	 */
	private TextView tvMoney;
	/**
	 * 支付方式
	 */
	private TextView tvZffs;
	/**
	 * 提交
	 */
	private TextView tvSubmit;
	/**
	 * 套餐价格
	 */
	private String price;
	/**
	 * 支付方式id
	 */
	private String pay_id = "1";
	/**
	 * 支付方式名称
	 */
	private String pay_name = "支付宝";
	/**
	 * 支付方式集合
	 */
	private List<ZYSCOrderDetailBean.PaymentListEntity> payment_list;
	/**
	 * 套餐id
	 */
	private String good_id;
	/**
	 * Shows the "( VIP )" marker, set only when the user info reports an expiry date.
	 */
	private TextView tv_is_vip;
	/**
	 * 会员到期时间
	 */
	private String end_time;
	/**
	 * 预留手机号
	 */
	private String mobile;
	/**
	 * 服务热线
	 */
	private String phone;
	/**
	 * 1 - 激活 （续费） -1 - 未激活 （尚未成为会员）
	 */
	private int status;
	/**
	 * 协议
	 */
	private TextView tv_xieyi;

	/**
	 * Built once in initXieYi, opened from tv_xieyi and closed only through bt_submit, because
	 * outside touches do not cancel it.
	 */
	private AlertDialog xieyi_dialog;
	private TextView tv_content;
	private Button bt_submit;
	/**
	 * Its checked state switches tvSubmit on or off in onCheckedChanged.
	 */
	private CheckBox is_agree;

	private void assignViews() {
		tvName = (TextView) findViewById(R.id.tv_name);
		tvTime = (TextView) findViewById(R.id.tv_time);
		ivPhoto = (ImageView) findViewById(R.id.iv_photo);
		ll11 = (LinearLayout) findViewById(R.id.ll_1_1);
		tv111 = (TextView) findViewById(R.id.tv11_1);
		tv112 = (TextView) findViewById(R.id.tv11_2);
		ll12 = (LinearLayout) findViewById(R.id.ll_1_2);
		tv121 = (TextView) findViewById(R.id.tv12_1);
		tv122 = (TextView) findViewById(R.id.tv12_2);
		ll21 = (LinearLayout) findViewById(R.id.ll_2_1);
		tv211 = (TextView) findViewById(R.id.tv21_1);
		tv212 = (TextView) findViewById(R.id.tv21_2);
		ll22 = (LinearLayout) findViewById(R.id.ll_2_2);
		tv221 = (TextView) findViewById(R.id.tv22_1);
		tv222 = (TextView) findViewById(R.id.tv22_2);
		etPhone = (EditText) findViewById(R.id.et_phone);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvZffs = (TextView) findViewById(R.id.tv_zffs);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		tv_is_vip = (TextView) findViewById(R.id.tv_is_vip);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		is_agree = (CheckBox) findViewById(R.id.is_agree);
		is_agree.setOnCheckedChangeListener(this);
		tv_xieyi.setOnClickListener(this);
		// Html.fromHtml shows the agreement title underlined in a different color after the plain
		// prefix.
		tv_xieyi.setText(Html.fromHtml("已阅读并同意<font color=\"#324d82\"><u>《猪易通VIP会员服务协议》</u></font>"));
	}

	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_ruiqi_openvip);

		assignViews();
		// Creates tv_content, which the agreement reply later fills, so the dialog has to exist
		// before that reply arrives.
		initXieYi();
	}

	@Override
	protected void new_init() {
		// An empty user name sends the user to login; otherwise x is reused for the avatar URL.
		String x = getUserName();
		if (!x.isEmpty()) {//用户名
			tvName.setText(x);
			initPayStyle();
			x = getUserHead();
			ImageLoader.getInstance().displayImage(x, ivPhoto, ImageLoaderConfig.users);// 用户头像

			// Each URL string here is also the key that on2Success compares against, so a change
			// must be made in both places.
			getHttp("http://app.example/app/user_vip.php?act=vip_goods", null, this);
			getHttp("http://app.example/app/user_vip.php?act=vip_user", null, this);
			getHttp("http://app.example/app/index.php?act=zhuyi_agreement", null, this);
		} else {
			MyZYT.on2Login(null);
		}
	}

	/**
	 * 初始化支付方式
	 */
	private void initPayStyle() {
		// Two fixed choices whose first entry matches the defaults pay_id "1" and pay_name "支付宝".
		payment_list = new ArrayList<ZYSCOrderDetailBean.PaymentListEntity>();
		ZYSCOrderDetailBean.PaymentListEntity p1 = new ZYSCOrderDetailBean.PaymentListEntity();
		p1.setPay_name("支付宝");
		p1.setPay_id("1");
		ZYSCOrderDetailBean.PaymentListEntity p2 = new ZYSCOrderDetailBean.PaymentListEntity();
		p2.setPay_name("微信");
		p2.setPay_id("2");
		payment_list.add(p1);
		payment_list.add(p2);
		tvZffs.setText(pay_name);
	}

	@Override
	public void on2Failure(String url) throws Exception {
		tvSubmit.setEnabled(true);
		// Dismisses the inherited progress dialog only when it is showing, then re-enables submit
		// after a failure.
		if (dialog.isShowing()){
			dialog.dismiss();
		}
		UIUtils.showToastSafe("请求失败!");
	}

	@Override
	public void on2Start() {
		tvSubmit.setEnabled(false);
	}

	@Override
	public void on2Finish() {
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		tvSubmit.setEnabled(true);
	}

	@SuppressLint("NewApi")
	@Override
	public void on2Success(String url, JSONObject json) throws Exception {
		if (url.equals("http://app.example/app/user_vip.php?act=vip_goods")) {// 套餐集合
			JSONArray data = json.optJSONArray("data");
			// Only indexes 0 to 3 fill a tile; further packages fall to the default case, and
			// fewer leave tiles blank. getString throws if any of the four keys is missing.
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonObject = data.optJSONObject(i);
				String name = jsonObject.getString("goods_title");
				String price = jsonObject.getString("goods_price");
				String money = jsonObject.getString("pay_desc");
				String id = jsonObject.getString("goods_id");
				switch (i) {
					case 0:
						tv111.setText(name);
						tv112.setText(money);
						// The name view's tag holds goods_id and the description view's tag holds
						// the price; onClick reads them back when a tile is picked.
						tv111.setTag(id);
						tv112.setTag(price);
						ll11.setBackground(getResources().getDrawable(R.drawable.edit_green_press));
						tv111.setTextColor(getResources().getColor(R.color.White));
						tv112.setTextColor(getResources().getColor(R.color.White));
						// Package 0 is selected by default, so its price and id are ready even if
						// the user never taps a tile.
						this.price = price;
						this.good_id = id;
						tvMoney.setText(this.price);
						break;
					case 1:
						tv121.setText(name);
						tv122.setText(money);
						tv121.setTag(id);
						tv122.setTag(price);
						break;
					case 2:
						tv211.setText(name);
						tv212.setText(money);
						tv211.setTag(id);
						tv212.setTag(price);
						break;
					case 3:
						tv221.setText(name);
						tv222.setText(money);
						tv221.setTag(id);
						tv222.setTag(price);
						break;
					default:
						break;
				}
			}
		} else if (url.equals("http://app.example/app/user_vip.php?act=vip_user")) {//获取用户信息
			JSONObject userinfo = json.getJSONObject("data");
			phone = userinfo.optString("phone");
			mobile = userinfo.optString("mobile");
			end_time = userinfo.optString("end_time");
			status = userinfo.optInt("status");
			// Status 1 shows the renewal label and -1 the open label; any other value keeps the
			// layout's text.
			if(status == 1) {
				tvSubmit.setText("会员续费");
			} else if(status == -1) {
				tvSubmit.setText("开通会员");
			}

			// optString gives "" for a missing end_time, so the promotional line is shown instead
			// of an expiry date.
			if (end_time.isEmpty()) {
				tvTime.setText("开通会员，可免费查看锐奇数据所有价格。");
			} else {
				tvTime.setText("有效期至(" + end_time + ")");
				tv_is_vip.setText("　( VIP )");
			}
			etPhone.setText(mobile);

		} else if (url.equals("http://app.example/app/user_vip.php?act=app_pay")) {//下单支付
			dialog.dismiss();
			System.out.println(json.toString());
			JSONObject data = json.getJSONObject("data");
			ZYSCOrderDetailBean.OrderEntity order = BaseParse.parse(data.toString(), ZYSCOrderDetailBean.OrderEntity.class);
			// The pay type follows the name picked in the payment chooser; if the name contains
			// neither choice, the parsed order keeps its own pay type.
			if (pay_name.contains("支付宝")) {
				order.setPay_type("alipay_app");
			} else if (pay_name.contains("微信")) {
				order.setPay_type("wx_new_jspay_app");
			}
			ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity parameter_str = order.getParameter_str();
			// Replaces the parsed "package" value with the raw string from the response's
			// parameter_str before the order is handed to MyZYT.toPay.
			parameter_str.setPackage(data.getJSONObject("parameter_str").optString("package"));
			order.setParameter_str(parameter_str);
			MyZYT.toPay(this, order, 1);
		} else if (url.equals("http://app.example/app/index.php?act=zhuyi_agreement")) {
			String xiyi = json.optString("data");
			tv_content.setText(xiyi);
		}
		// Every handled success turns submit back on, whatever the checkbox state.
		tvSubmit.setEnabled(true);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_submit:
				// Only a phone number that passes the check is sent. The dialog is shown and
				// submit disabled until on2Finish or on2Failure runs.
				if (EditTextCheckUtil.isPhoneValid(this, etPhone)) {
					RequestParams params = new RequestParams();
					params.add("goods_id", good_id);
					params.add("mobile", etPhone.getText().toString().trim());
					params.add("price", price);
					params.add("pay_mode", pay_id);
					dialog.show();
					tvSubmit.setEnabled(false);
					postHttp("http://app.example/app/user_vip.php?act=app_pay", params, this);
				}
				break;
			case R.id.bt_submit:
				xieyi_dialog.dismiss();
				break;
			case R.id.ll_1_1:
				// All tiles are reset first, then only the tapped one is highlighted. Its price
				// and id come from tags set by the package reply; before that reply they are null.
				setBGColor();
				ll11.setBackground(getResources().getDrawable(R.drawable.edit_green_press));
				tv111.setTextColor(getResources().getColor(R.color.White));
				tv112.setTextColor(getResources().getColor(R.color.White));
				price = (String)tv112.getTag();
				tvMoney.setText(price);
				good_id = (String)tv111.getTag();
				break;
			case R.id.ll_1_2:
				setBGColor();
				ll12.setBackground(getResources().getDrawable(R.drawable.edit_green_press));
				tv121.setTextColor(getResources().getColor(R.color.White));
				tv122.setTextColor(getResources().getColor(R.color.White));
				price = (String)tv122.getTag();
				tvMoney.setText(price);
				good_id = (String)tv121.getTag();
				break;
			case R.id.ll_2_1:
				setBGColor();
				ll21.setBackground(getResources().getDrawable(R.drawable.edit_green_press));
				tv211.setTextColor(getResources().getColor(R.color.White));
				tv212.setTextColor(getResources().getColor(R.color.White));
				price = (String)tv212.getTag();
				tvMoney.setText(price);
				good_id = (String)tv211.getTag();
				break;
			case R.id.ll_2_2:
				setBGColor();
				ll22.setBackground(getResources().getDrawable(R.drawable.edit_green_press));
				tv221.setTextColor(getResources().getColor(R.color.White));
				tv222.setTextColor(getResources().getColor(R.color.White));
				price = (String)tv222.getTag();
				tvMoney.setText(price);
				good_id = (String)tv221.getTag();
				break;
			case R.id.tv_zffs:
				// Opens the payment chooser with request code 100; onActivityResult reads the
				// chosen name and id.
				MyZYT.chagePayStyle(this, payment_list, null, 100);
				break;
			case R.id.tv_xieyi:
				xieyi_dialog.show();
				break;
			case R.id.iv_call:
				// phone comes from the user info reply, so nothing is dialed until that reply has
				// loaded.
				if(phone != null && !phone.isEmpty()) {
					MyZYT.on2Call(this, phone);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化用户协议的 dialog
	 */
	private void initXieYi() {
		View dialogview = UIUtils.inflate(R.layout.dialog_ruiqi_vip_xieyi);
		tv_content = (TextView) dialogview.findViewById(R.id.tv_content);
		bt_submit = (Button) dialogview.findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);

		xieyi_dialog = new AlertDialog.Builder(this).setView(dialogview).create();
		xieyi_dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 将所有套餐恢复为未选中样式
	 */
	@SuppressLint("NewApi")
	private void setBGColor() {
		ll11.setBackground(getResources().getDrawable(R.drawable.edit_green));
		ll12.setBackground(getResources().getDrawable(R.drawable.edit_green));
		ll21.setBackground(getResources().getDrawable(R.drawable.edit_green));
		ll22.setBackground(getResources().getDrawable(R.drawable.edit_green));
		tv111.setTextColor(getResources().getColor(R.color.vip_green));
		tv112.setTextColor(getResources().getColor(R.color.vip_green));
		tv211.setTextColor(getResources().getColor(R.color.vip_green));
		tv212.setTextColor(getResources().getColor(R.color.vip_green));
		tv121.setTextColor(getResources().getColor(R.color.vip_green));
		tv122.setTextColor(getResources().getColor(R.color.vip_green));
		tv221.setTextColor(getResources().getColor(R.color.vip_green));
		tv222.setTextColor(getResources().getColor(R.color.vip_green));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 is handled: the chosen pay_name and pay_id are used by the next submit
		// and by the app_pay branch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					pay_name = data.getStringExtra("pay_name");
					pay_id = data.getStringExtra("pay_id");
					tvZffs.setText(pay_name);
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking the box enables submit with its normal background; unchecking disables it and
		// swaps in the alert_neg background.
		if (isChecked) {
			tvSubmit.setEnabled(true);
			tvSubmit.setBackground(getResources().getDrawable(R.drawable.submit_selector));
		} else {
			tvSubmit.setEnabled(false);
			tvSubmit.setBackground(getResources().getDrawable(R.drawable.alert_neg));
		}
	}

}
