/*
 * Lets a user who arrived with QQ login data link it to an existing account. The launching intent
 * supplies the QQ name, openid and access token. onSubmit checks the typed account and password
 * and posts them, with the openid and token, to the bind endpoint, and the inner handler reads the
 * JSON reply. Code 1 closes the screen with RESULT_OK and the raw reply under the "json" extra;
 * any other code only shows the server's message. Tapping tv_bang closes the screen without
 * sending anything.
 */
package com.landario.zhuyitong.newactivity;

import android.content.Intent;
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

public class BangOldUserNumActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText et_name;
	private EditText et_code;
	private TextView tv_bang;
	private AsyncHttpClient asyncHttpClient;

	private TextView tv_code;
	private String qqname;
	private String openid;
	private String token;

	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_bang_old_usernum);
		et_name = (EditText) findViewById(R.id.et_name);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_bang = (TextView) findViewById(R.id.tv_bang);
		tv_bang.setOnClickListener(this);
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
		// Both fields are trimmed first, so input of only spaces counts as empty and stops before
		// any request is made.
		if (name.equals("")) {
			UIUtils.showToastSafe("账号不能为空");
			return;
		} else if (code.equals("")) {
			UIUtils.showToastSafe("密码不能为空");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("password", code);
		params.put("conuintoken", token);
		params.put("conopenid", openid);

		/** 接口 QQ绑定已有账号 */
		// only the endpoint is logged, the body carries the password and token
		System.out
				.println(Constants.QQ_BANG_OLDUSER_NUMBER);
		asyncHttpClient.post(this, Constants.QQ_BANG_OLDUSER_NUMBER, params,
				new MyAsyncHttpResponseHandler(
				Constants.QQ_BANG_OLDUSER_NUMBER));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bang:
			finish();
			break;

		default:
			break;
		}

	}

	class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponseHandler(String url) {
			super(url);
		}

		@Override
		public void onToStart() {

		}

		@Override
		public void onToFailure(String url) {
			UIUtils.showToastSafe("网络访问失败");
		}

		@Override
		public void onToSuccess(String url, String content) throws Exception {
			// message is read with getString before code is checked, so a reply lacking it throws
			// out of this method even when code is 1. A missing code counts as 0 through optInt
			// and takes the toast branch.
			JSONObject object = new JSONObject(content);
			String messageString = object.getString("message");
			if (object.optInt("code") != 1) {
				UIUtils.showToastSafe(messageString);
			} else {
				setResult(RESULT_OK,
						new Intent().putExtra("json", content));
				finish();
			}
		}
	}
}
