/*
 * Registers a new account bound to a QQ login, using the openid, access_token and qqname passed in
 * through the Intent. Tapping tv_code stores the entered phone in a field, requests an SMS code
 * for it and starts a 60-second resend countdown. onSubmit then sends the registration with that
 * stored phone. A successful result is passed back to the caller as a "json" extra. tv_bang
 * instead opens BangOldUserNumActivity with request code 101, and onActivityResult relays that
 * screen's "json" result the same way.
 */
package com.landario.zhuyitong.newactivity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 绑定新账号
 */
public class CreatUserNumActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_code;
	private TextView tv_code;
	private TextView tv_bang;
	private EditText et_name;
	private EditText et_phone;
	private String token;
	private String openid;
	private String qqname;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * The number captured when a code was last requested; onSubmit sends this value, not the phone
	 * field's current text.
	 */
	private String phone;
	private MyCount mc;

	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_creat_usernum);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_bang = (TextView) findViewById(R.id.tv_bang);
		tv_code = (TextView) findViewById(R.id.tv_code);
		// The account name field starts out filled with the QQ nickname, and the user can edit it.
		et_name.setText(getIntent().getStringExtra("qqname"));
		tv_bang.setOnClickListener(this);
		tv_code.setOnClickListener(this);
	}

	@Override
	protected void new_init() {
		asyncHttpClient = getHttp();
		qqname = getIntent().getStringExtra("qqname");
		openid = getIntent().getStringExtra("openid");
		token = getIntent().getStringExtra("access_token");
	}

	public void onSubmit(View v) {
		String name = et_name.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		if (name.equals("")) {
			UIUtils.showToastSafe("账号不能为空");
			return;
		} else if (code.equals("")) {
			UIUtils.showToastSafe("验证码不能为空");
			return;
		}
		RequestParams sb = new RequestParams();
		sb.put("username", name);
		sb.put("email", phone + "zyt@qq.com");
		sb.put("conuintoken", token);
		sb.put("conopenid", openid);
		sb.put("code", code);
		sb.put("mobile", phone);
		// The handler is tagged with QQ_REGISTE, so onToSuccess treats this reply as a
		// registration.
		asyncHttpClient.get(this, Constants.QQ_REGISTE, sb, new MyAsyncHttpResponseHandler(Constants.QQ_REGISTE));
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_bang:
				Intent intent = new Intent(CreatUserNumActivity.this, BangOldUserNumActivity.class);
				intent.putExtra("openid", openid);
				intent.putExtra("access_token", token);
				intent.putExtra("qqname", qqname);
				// Request code 101 is matched in onActivityResult, which forwards that screen's
				// result.
				startActivityForResult(intent, 101);
				break;
			case R.id.tv_code: // 发送验证码
				phone = et_phone.getText().toString().trim();
				if (phone.equals("")) {
					UIUtils.showToastSafe("手机号不能为空");
				} else {
					asyncHttpClient.get(this, Constants.SEND_YZM + phone,
							new MyAsyncHttpResponseHandler(Constants.SEND_YZM));
					// Counts down 60000 ms, ticking every 1000 ms; the timer keeps tv_code
					// unclickable until it finishes.
					mc = new MyCount(60000, 1000);
					mc.start();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mc != null) {
			// Stops the timer so its callbacks do not update tv_code after the screen is gone.
			mc.cancel();
		}
		super.onDestroy();
	}

	//接收返回的值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 101) && (resultCode == RESULT_OK)) {
			// Passes on the "json" extra from the bind-old-account screen unchanged, then closes
			// this screen as well.
			setResult(RESULT_OK, new Intent().putExtra("json", data.getStringExtra("json")));
			CreatUserNumActivity.this.finish();
		}
	}

	//网络请求回调
	class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponseHandler(String url2) {
			super(url2);
		}

		@Override
		public void onToStart() {
		}

		@Override
		public void onToFailure(String url) {
			UIUtils.showToastSafe("网络访问失败");
		}

		@Override
		public void onToSuccess(String url, String json) throws Exception {
			// getString throws if "message" is missing, while optInt returns 0 for a missing
			// "code", which counts as a failure here.
			JSONObject jsonObject = new JSONObject(json);
			String message = jsonObject.getString("message");
			int code = jsonObject.optInt("code");
			if (code != 1) {
				UIUtils.showToastSafe(message);
				return;
			}
			// Any handler not tagged SEND_YZM is treated as registration: its JSON is returned to
			// the caller and the screen closes.
			if (url.equals(Constants.SEND_YZM)) {
				UIUtils.showToastSafe("短信验证码已发送，请注意查收");
			} else {
				setResult(RESULT_OK, new Intent().putExtra("json", json));
				CreatUserNumActivity.this.finish();
			}
		}
	}

	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_code.setText("发验证码");
			tv_code.setClickable(true);
			tv_code.setFocusable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds, e.g. 59999 ms shows "59s后重发"; the button stays
			// unclickable on every tick.
			tv_code.setText(millisUntilFinished / 1000 + "s后重发");
			tv_code.setClickable(false);
			tv_code.setFocusable(false);
		}
	}

}
