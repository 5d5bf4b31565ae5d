/*
 * Form screen for sending a goods consultation to the server. onCreate reads uname and uid from
 * the "login" preferences and goods_id and store_id from the launching intent, then opens
 * AreaSelectorOfBBSActivity with request code 100 when the area text is tapped. onActivityResult
 * writes the chosen province, city and district back into tv_area. onConfirm maps the checked
 * radio button to sort_id, checks the required fields and posts everything to GOODS_CONSULT. The
 * inner handler shows the server's message and closes the screen only when the reply's code is 1.
 */
package com.landario.zhuyitong.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class GoodsConsultActivity extends BaseNoScrollActivity {
	private FixedAnimatedRadioButton rb01, rb02, rb03;
	private TextView tv_area;
	private EditText et_lxr, et_mobile, et_qq, et_count, et_remark;
	private String store_id = "";
	private String goods_id = "";
	private String sort_id = "";
	private String province = "";
	private String city = "";
	private String district = "";
	/**
	 * Slots 0 to 2 hold the area codes for province, city and district, in the same order as the
	 * names above.
	 */
	private String[] ids = new String[3];
	private String uname = "";
	private String uid = "";
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_consult);

		spf = getSharedPreferences("login", MODE_PRIVATE);
		uname = spf.getString("uname", "");
		uid = spf.getString("uid", "");

		Intent mintent = getIntent();
		// getStringExtra returns null when the extra is absent, which replaces the empty-string
		// defaults, and that value is then posted as is.
		goods_id = mintent.getStringExtra("goods_id");
		store_id = mintent.getStringExtra("store_id");
		initWidget();
		// 商品咨询所在地点选择
		tv_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SlDataAutoTrackHelper.trackViewOnClick(v);
				Intent intent = new Intent(GoodsConsultActivity.this,
						AreaSelectorOfBBSActivity.class);
				startActivityForResult(intent, 100);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void initWidget() {
		rb01 = (FixedAnimatedRadioButton) findViewById(R.id.rb_01);
		rb02 = (FixedAnimatedRadioButton) findViewById(R.id.rb_02);
		rb03 = (FixedAnimatedRadioButton) findViewById(R.id.rb_03);

		tv_area = (TextView) findViewById(R.id.tv_area);
		et_lxr = (EditText) findViewById(R.id.et_lxr);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_count = (EditText) findViewById(R.id.et_count);
		et_remark = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回调成功
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// A RESULT_OK reply without an Intent leaves the current area unchanged.
				if (data == null) {
					return;
				}
				String[] valueList = data.getStringArrayExtra("valueList");
				String[] area = data.getStringArrayExtra("area");

				// Each level clears the levels below it, so a shorter pick does not keep stale
				// parts. For example, two entries set province and city and leave district empty.
				// area is read at the same indexes, so it must be at least as long as valueList.
				if (valueList != null) {
					for (
							int i = 0; i < valueList.length; i++) {
						if (i == 0) {
							province = valueList[i];
							city = "";
							district = "";
							ids[0] = area[i];
							ids[1] = "";
							ids[2] = "";
						} else if (i == 1) {
							city = valueList[i];
							district = "";
							ids[1] = area[i];
							ids[2] = "";
						} else if (i == 2) {
							district = valueList[i];
							ids[2] = area[i];
						}
					}
					// The names are joined with no separator, and this text is later sent as
					// region_name.
					tv_area.setText(province + city + district);
				}
			}
		}
	}

	/**
	 * Starts the same picker with request code 100, so its result also goes through
	 * onActivityResult.
	 */
	@SlDataTrackViewOnClick
	public void onArea(View v) {
		SlDataAutoTrackHelper.trackViewOnClick(v);
		Intent intent = new Intent(GoodsConsultActivity.this,
				AreaSelectorOfBBSActivity.class);
		startActivityForResult(intent, 100);
	}

	public void onConfirm(View v) {
		String lxr = et_lxr.getText().toString().trim();
		String mobile = et_mobile.getText().toString().trim();
		String count = et_count.getText().toString().trim();
		String area = tv_area.getText().toString().trim();
		String qq = et_qq.getText().toString().trim();
		String remark = et_remark.getText().toString().trim();

		// If no button is checked, sort_id keeps its previous value, which is "" on the first
		// confirm.
		if (rb01.isChecked()) {
			sort_id = "6";
		} else if (rb02.isChecked()) {
			sort_id = "7";
		} else if (rb03.isChecked()) {
			sort_id = "10";
		}

		if (lxr.length() <= 0) {
			Toast.makeText(GoodsConsultActivity.this, "联系人不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Only the length is checked: any 11 characters pass, and any other length shows a toast
		// and stops.
		if (mobile.length() == 0 || mobile.length() != 11) {
			Toast.makeText(GoodsConsultActivity.this, "请填写正确的手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (count.length() == 0) {
			Toast.makeText(GoodsConsultActivity.this, "请填写引种数量",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// qq and remark are optional and are sent even when empty; lxr, mobile and count have
		// passed the checks above.
		RequestParams params = new RequestParams();
		params.put("id", goods_id);
		params.put("sort_id", sort_id);
		params.put("lxr", lxr);
		params.put("store_id", store_id);
		params.put("phonenumber", mobile);
		params.put("region_name", area);
		params.put("qq", qq);
		params.put("buy_number", count);
		params.put("content", remark);
		params.put("user_id", uid);

		// The handler is given the same URL, which its onToSuccess receives as requestUrl.
		getAppHttpHelper().getDefaultHttpClient().post(this,
				ConstantsUrl.INSTANCE.getGOODS_CONSULT(), params,
				new MyAsyncHttpResponseHandler(ConstantsUrl.INSTANCE.getGOODS_CONSULT()));
	}

	class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponseHandler(String requestUrl) {
			super(requestUrl);
		}

		@Override
		public void onToStart() {
			Log.d("onStart", "开始请求");
		}

		@Override
		public void onToSuccess(String requestUrl, String strJson)
				throws Exception {
			Log.d("onSuccess", "请求成功:" + requestUrl);


			if (strJson != null) {
				JSONObject jsonObject = new JSONObject(strJson);
				Log.d("Consult", strJson);
				// optInt yields 0 when code is missing, which takes this branch and keeps the form
				// open. getString throws if message is missing, and that exception leaves
				// onToSuccess.
				if (jsonObject.optInt("code") != 1) {
					UIUtils.showToastSafe(jsonObject.getString("message"));
				} else {
					UIUtils.showToastSafe(jsonObject.getString("message"));
					finish();
				}

			}
		}

		@Override
		public void onToFailure(String requestUrl) throws Exception {
		}

	}
}
