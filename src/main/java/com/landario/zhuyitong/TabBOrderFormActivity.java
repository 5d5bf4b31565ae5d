/*
 * Collects a purchase request for one good and posts it to the forum service. onCreate reads the
 * good, user and type from the launching intent and pre-fills contact fields from the "demand"
 * preferences. onArea and onActivityResult let the user pick a province, city and district.
 * onSubmit validates the form, saves the contact details and posts them with a cookie-backed
 * client. MAsyncHttpResponseHandler reads the JSON reply and either shows a dialog or opens the
 * order list. The submit button stays disabled from the tap until a failure path or a code-0 reply
 * enables it again.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.AppHttpHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.person.LoginActivity;

public class TabBOrderFormActivity extends BaseActivity {
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Endpoint that onSubmit posts the order form to.
	 */
	private String URL = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/gongqiu.php?mod=yuyue";
	private String goodId;
	private EditText etPrice;
	private EditText etNumber;
	private EditText etWeight;
	private EditText etPhone;
	private EditText etLxr; //联系人
	private EditText etCompany;
	private EditText etRemarks;
	private TextView btSubmit;
	private SharedPreferences spf;
	private String userId;
	private String type;
	private TextView tvGood;
	private TextView tvArea; //地区
	
	private final String uri = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_type";
	private String url = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/gongqiu.php?mod=yuyue&action=renzheng";
	/**
	 * Filled from the area selector in onActivityResult; province, city and district stay empty
	 * until a choice is made, so a submit without choosing saves the area as two spaces ("" + " "
	 * + "" + " " + "").
	 */
	private String valueList[] = new String[3];
	private String area[] = new String[3];
	private String province = "";
	private String city = "";
	private String district = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_ordform);
		AppInstance.getInstance().addActivity(this);
		
		asyncHttpClient = new AsyncHttpClient();
		// PersistentCookieStore keeps cookies in the app's preferences, so the post carries the
		// session cookies saved from earlier requests.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		
		// The launching intent must carry a "value" bundle; goodId, userId and type are sent later
		// as ygoods, ysend_id and ygqtype.
		Bundle bunde = getIntent().getBundleExtra("value");
		goodId = bunde.getString("goodId");
		userId = bunde.getString("userId");
		type = bunde.getString("type");
		Log.d("####", goodId+"  "+userId+"  "+type);
		spf = getSharedPreferences("demand", MODE_PRIVATE);
		initView();
	}
	/**
	 * 赋值
	 */
	private void initView() {
		tvArea = (TextView)findViewById(R.id.tv_order_area);
		// The pre-filled area text counts as filled in for the completeness check in onSubmit,
		// even if the selector is never opened.
		tvArea.setText(spf.getString("area", ""));
		etPrice = (EditText)findViewById(R.id.et_order_price);
		etNumber = (EditText)findViewById(R.id.et_order_number);
		etWeight = (EditText)findViewById(R.id.et_order_weight);
		etPhone = (EditText)findViewById(R.id.et_order_phone);
		etPhone.setText(spf.getString("link", ""));//联系方式
		etLxr = (EditText)findViewById(R.id.et_order_lxr);
		etLxr.setText(spf.getString("lxr", ""));
		etCompany = (EditText)findViewById(R.id.et_order_company);
		etCompany.setText(spf.getString("company", ""));
		etRemarks = (EditText)findViewById(R.id.et_order_remarks);
		btSubmit = (TextView)findViewById(R.id.tv_submit);
	}
	//所在地区
	public void onArea(View v) {
		Intent intent = new Intent(TabBOrderFormActivity.this, AreaSelectorOfBjActivity.class);
		intent.putExtra("choice", false);
		// Request code 300 is the one onActivityResult matches.
		startActivityForResult(intent, 300);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 300) {
			if (data==null) {
				return;
			}
			// The selector's "valueList" is read as province, city and district at indexes 0, 1
			// and 2.
			valueList = data.getStringArrayExtra("valueList");
			province = valueList[0];
			city = valueList[1];
			district = valueList[2];
			
			String aa[] = data.getStringArrayExtra("area");
			if (valueList!=null) {
				// Copies the selector's "area" entries into area[] for as many entries as
				// valueList has; area has room for three.
				for (int i = 0; i < valueList.length; i++) {
					area[i] = aa[i];
				}
				tvArea.setGravity(Gravity.CENTER_VERTICAL);
				// For example, the values "A", "B", "C" show as "A B C".
				tvArea.setText(province+" "+city+" "+district);
			}
		}

	}
	/**
	 * 提交采购信息
	 */
	public void onSubmit(View v) {
		// Disabled at once so repeated taps cannot send the form twice; each early return below
		// enables it again.
		btSubmit.setEnabled(false);
		String price = etPrice.getText().toString().trim();
		String number = etNumber.getText().toString().trim();
		String weight = etWeight.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String lxr = etLxr.getText().toString().trim();
		String company = etCompany.getText().toString().trim();
		String remarks = etRemarks.getText().toString().trim();
		//定位经纬度
		String locationLat = getLocationLat();
		String locationLng = getLocationLng();
		
		
		// Company and remarks are optional; the area is checked through the label text, not
		// through the selector fields.
		if (price.length()==0 || number.length()==0 || weight.length()==0 || tvArea.getText().length()==0 || phone.length()==0 || lxr.length()==0) {
			Toast.makeText(this, "采购信息不完整,请补充完整。。。", Toast.LENGTH_LONG).show();
			btSubmit.setEnabled(true);
			return;
		}
		boolean resultPhone = EditTextCheckUtil.isPhoneValid(this, etPhone);
		if (!resultPhone) {
			btSubmit.setEnabled(true);
			return;
		}
		// Contact details go to the "orderform" preferences; the area stored here is built from
		// the selector fields, not from the label.
		spf = getSharedPreferences("orderform", MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("area", province+" "+city+" "+district);
		editor.putString("phone", phone);
		editor.putString("lxr", lxr);
		editor.putString("company", company);
		// commit writes synchronously, so the values are saved before the request starts.
		editor.commit();
		
		RequestParams params = new RequestParams();
		params.put("ygoods", goodId);
		params.put("ysend_id", userId);
		params.put("yprice", price);
		params.put("ynums", number);
		params.put("yweight", weight);
		// The area sent is the label text, which may be the pre-filled value rather than a new
		// selector choice.
		params.put("yarea", tvArea.getText().toString());
		params.put("yphone", phone);
		params.put("yrealname", lxr);
		params.put("ycompany", company);
		params.put("yask", remarks);
		params.put("ygqtype", type);
		
		params.put("latitude", locationLat);//纬度
		params.put("longitude", locationLng);//经度
		
		Log.d("URL=", "URL="+URL+params.toString());
		asyncHttpClient.post(TabBOrderFormActivity.this, URL, params, new MAsyncHttpResponseHandler(URL));
	}
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url = "";
		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// Enables the button again so the user can retry after an HTTP failure.
			btSubmit.setEnabled(true);
		}
		@Override
		public void onSuccess(String content) {
			if (content != null) {
				// Entities are unescaped before parsing: &quot; is replaced first, then &amp;, so
				// "&amp;quot;" becomes "&quot;" and not a quote.
				content = content.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
				try {
					JSONObject jsonObject = new JSONObject(content);
					Log.d("####", "jsonObject="+jsonObject.toString());
					// Accepts code as the string "0" or the number 0; optInt also yields 0 when
					// code is missing or not numeric, so such replies take this branch too.
					if (jsonObject.optString("code").equals("0") || jsonObject.optInt("code")==0) {
						btSubmit.setEnabled(true);
						AlertDialog dialog = new AlertDialog.Builder(TabBOrderFormActivity.this)
						.setTitle("提示信息")
						.setMessage(jsonObject.getString("message"))
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(TabBOrderFormActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						})
						.create();
						dialog.show();
					}else {
						// Any other code opens the order list and leaves the submit button
						// disabled.
						Intent intent = new Intent(TabBOrderFormActivity.this, TabBOrderFormListActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					btSubmit.setEnabled(true);
					Toast.makeText(TabBOrderFormActivity.this, "提交失败,请稍后重试", Toast.LENGTH_LONG).show();
				}
			}
			super.onSuccess(content);
		}
		
	}
	/**
	 * 隐藏键盘
	 */
	public void onClick(View v) {
		hideInput();
	}
	/**
	 * 隐藏键盘
	 */
	@Override
	public void onBack(View v) {
		hideInput();
		super.onBack(v);
	}
	/**
	 * 隐藏键盘
	 */
	private void hideInput(){
	    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    View focus = getCurrentFocus();
	    // A null focus means no view can supply a window token, so nothing is hidden.
	    if (im.isActive() && focus != null) {
	    	im.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
