/*
 * Sets a new password from the user id and id string passed in the launching intent. onCreate
 * reads those extras and attaches a persistent cookie store to the HTTP client. onSubmit, taking a
 * View, checks the new password's format and that both entries match, then posts them to
 * Constants.FIND_PWD. The response handler shows the server message and, on code 1, opens
 * LoginActivity.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {

	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;

	private EditText et_pwd1;
	private EditText et_pwd2;

	/**
	 * Replaced in onCreate by the intent extras and posted back unchanged with the new password.
	 */
	private String uid = "";
	private String idstring = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);

		// 获取提交过来的数据
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		idstring = intent.getStringExtra("idstring");

		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(
				SetPasswordActivity.this);
		asyncHttpClient.setCookieStore(persistentCookieStore);

		AppInstance.getInstance().addActivity(this);

		et_pwd1 = (EditText) findViewById(R.id.et_password_new);
		et_pwd2 = (EditText) findViewById(R.id.et_password_again);
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("SetPasswordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd("SetPasswordActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 修改密码提交
	 */
	public void onSubmit(View v) {
		String pwd1 = et_pwd1.getText().toString().trim();
		String pwd2 = et_pwd2.getText().toString().trim();

		// Requires at least 8 ASCII letters or digits, not all lowercase letters and not all
		// digits. "abcd1234" passes, "abcdefgh" and "12345678" fail, and "ABCDEFGH" passes.
		if (!pwd1.matches("(?![a-z]+$|[0-9]+$)^[a-zA-Z0-9]{8,}$")) {
			Toast.makeText(SetPasswordActivity.this,
					R.string.str_set_password_notice, 2000).show();
		} else if (!pwd1.equals(pwd2)) {
			Toast.makeText(SetPasswordActivity.this, "两次密码不一致",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			// Both trimmed passwords are sent, together with the uid and idstring read in
			// onCreate.
			params.put("getpwsubmit", "1");
			params.put("uid", uid);
			Log.d("uid", uid);
			params.put("newpasswd1", pwd1);
			params.put("newpasswd2", pwd2);
			params.put("idstring", idstring);
			asyncHttpClient.post(SetPasswordActivity.this,
					Constants.FIND_PWD, params,
					new MAsyncHttpResponseHandler(Constants.FIND_PWD));
		}
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {

			if (content != null) {
				try {
					// Same unescaping as the profile screen, so &quot; becomes " before the JSON
					// is parsed.
					content = content.replaceAll("&quot;", "\"");
					JSONObject jsonObject = new JSONObject(content);
					Log.d("devtag", content);
					// On code 1 the login screen is started with tag "normal"; this activity
					// itself is not finished here.
					if (jsonObject.getInt("code") == 1) {
						Toast.makeText(SetPasswordActivity.this,
								jsonObject.getString("message"),
								Toast.LENGTH_LONG).show();
						Intent intent = new Intent(SetPasswordActivity.this,
								LoginActivity.class);
						intent.putExtra("tag", "normal");
						startActivity(intent);
					} else {
						Toast.makeText(SetPasswordActivity.this,
								jsonObject.getString("message"),
								Toast.LENGTH_LONG).show();
						return;
					}
				} catch (Exception e) {
					Log.e("devtag", "set password response error", e);
					Toast.makeText(SetPasswordActivity.this, "修改密码失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}
}
