/*
 * Phone-number verification screen. new_initView binds the views, and new_init loads the current
 * number and status from url1. on2Success dispatches on the URL. A url1 response fills the screen
 * and caches an "isphone" flag. Any other successful URL is treated as a completed binding, which
 * sets the flag true, returns RESULT_OK and closes the screen.
 */
package com.landario.zhuyitong;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.EditTextCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 手机认证
 */
public class PhoneAuthActivity extends BaseActivity implements
		AsyncHttpInterface {

	private TextView etName;  //原手机号
	private TextView tvIstrue;  //是否认证
	private EditText etPhone; //手机号
	private TextView tvCode;  //获取验证码
	private EditText etCode;  //验证码
	private Button bt_submit;//提交
	/**
	 * url1 loads the current number and status. url2 submits a new binding and is the only other
	 * URL this screen requests.
	 */
	private String url1=Constants.PHONEAUTH_GETPHONE;
	private String url2=Constants.PHONEAUTH;
	private SharedPreferences spf;

	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_phone_auth);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		etName=(TextView) findViewById(R.id.et_name);
		tvIstrue=(TextView) findViewById(R.id.tv_istrue);
		etPhone=(EditText) findViewById(R.id.et_phone);
		tvCode=(TextView) findViewById(R.id.tv_code);
		etCode=(EditText) findViewById(R.id.et_code);
		bt_submit=(Button) findViewById(R.id.bt_submit);
	}

	@Override
	protected void new_init() {
		go1();
	}
	private void go1() {
		getHttp(url1, null, this);
	}

	@Override
	public void on2Failure(String url) throws Exception {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void on2Start() {
		if (dialog != null){
			dialog.show();
		}
	}

	@Override
	public void on2Finish() {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject) throws Exception {
		if (dialog != null) {
			dialog.dismiss();
		}
		if(url.equals(url1)){
			JSONObject data = jsonObject.optJSONObject("data");
			etName.setText(data.optString("mobile"));
			// A status of "1" counts as verified. It picks both label texts and the cached
			// "isphone" value.
			tvIstrue.setText(data.optString("status").equals("1")?"已认证":"未认证");
			bt_submit.setText(data.optString("status").equals("1")?"重新绑定手机号":"绑定手机号");
			spf.edit().putBoolean("isphone", data.optString("status").equals("1")).commit();
		}else{
			UIUtils.showToastSafe(jsonObject.optString("message"));
			// Reached only for url2, so a successful bind marks the phone verified before
			// returning RESULT_OK to the caller.
			spf.edit().putBoolean("isphone", true).commit();
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 提交
	 */
	public void onSubmit(View v){
		if(EditTextCheckUtil.isPhoneValid(this, etPhone)){
			// The trimmed input is compared with the number shown from the server. Re-binding the
			// same number is refused before any request is made.
			if(etPhone.getText().toString().trim().equals(etName.getText().toString())){
				UIUtils.showToastSafe("您绑定的手机号与原手机号相同,无须再次绑定");
			}else{
				List<EditTextCheck> list=new ArrayList<EditTextCheck>();
				list.add(new EditTextCheck(etCode,"验证码不能为空","code"));
				// Each check pairs a field, its empty-field message and the request parameter name
				// passed to on2SubmitGet with url2.
				list.add(new EditTextCheck(etPhone,"手机号不能为空","mobie"));
				MyZYT.on2SubmitGet(this, this, list, url2, null);
			}
		}
	}	
	
	/**
	 * 获取验证码
	 */
	public void onCode(View v) {
		MyZYT.setYZM(etPhone,tvCode);
	}
}
