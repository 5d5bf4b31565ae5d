/*
 * Lets the logged-in user change their password through a forum form post. onSubmit checks the new
 * password locally and then posts the old and new values with the session cookies. On a success
 * code the handler clears the stored login and sends the user to the login screen. onResume and
 * onPause report page start and end to the analytics agent under the same page name, so the two
 * calls stay paired.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * 修改密码
 *
 */
public class ModifyPwdActivity extends BaseActivity{
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);

		AppInstance.getInstance().addActivity(this);
		asyncHttpClient=new AsyncHttpClient();
		persistentCookieStore=new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, or the analytics visit
		// is not closed.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	public void onClick(View v){
		// Hides the soft keyboard when the user taps outside the fields; with no focused view
		// there is no window token to use.
		InputMethodManager im = (InputMethodManager) this .getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = this.getCurrentFocus();
		if(focus != null){
			im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
    }
	
	/**
	 * Only the new password is checked here; the old one is sent as typed and checked by the
	 * server.
	 */
	public void onSubmit(View view){
		String pwd = ((EditText)findViewById(R.id.et_password_old)).getText().toString().trim();
		String pwd1 = ((EditText)findViewById(R.id.et_password_new)).getText().toString().trim();
		String pwd2 = ((EditText)findViewById(R.id.et_password_again)).getText().toString().trim();
		// Requires 8 or more ASCII letters or digits, not all lowercase and not all digits. For
		// example, "abcdefgh" and "12345678" fail, while "abcd1234" and "ABCDEFGH" pass.
		if(!pwd1.matches("(?![a-z]+$|[0-9]+$)^[a-zA-Z0-9]{8,}$")){
			Toast.makeText(this, R.string.str_set_password_notice, 2000).show();
		}else if(!pwd1.equals(pwd2)){
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		}else{
			// The form fields below are sent as a POST body; newpassword2 repeats the new value,
			// which equals newpassword at this point.
			RequestParams params=new RequestParams();
			params.put("mod", "spacecp");
			params.put("ac", "profile");
			params.put("op", "password");
			params.put("oldpassword", pwd);
			params.put("newpassword", pwd1);
			params.put("newpassword2", pwd2);
			params.put("passwordsubmit", "1");
			Log.d("Modify url",Constants.MODIFY_PWD);
			asyncHttpClient.post(this, Constants.MODIFY_PWD, params, new MAsyncHttpResponseHandler(Constants.MODIFY_PWD));
		}
	}
	
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		public MAsyncHttpResponseHandler(String url){
			this.url=url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			Log.d("Modify success", "请求成功");
			if(null!=content){
				try{
					// &quot; is replaced before &amp; so that a double-escaped quote stays as text
					// instead of becoming a raw quote inside the JSON.
					content=content.replaceAll("&quot;", "\"");
					content=content.replaceAll("&amp;", "&");

					Log.d("Modify content",content);
					JSONObject jsonObject=new JSONObject(content);
					System.out.println("code:"+jsonObject.getString("code"));
					// Success requires "code" to read as the number 1 and as the string "1".
					if(jsonObject.getInt("code")==1 && "1".equals(jsonObject.getString("code"))){
						Toast.makeText(ModifyPwdActivity.this, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
						
						Intent intent=new Intent(ModifyPwdActivity.this,LoginActivity.class);
						intent.putExtra("tag", "normal");
						ModifyPwdActivity.this.startActivity(intent);
						
						// Clearing "uname" marks the user as logged out, which the other screens
						// check through the same "login" preferences. commit writes the change
						// before this screen closes.
						SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("uname", "");
						editor.putString("photo", "");
						editor.commit();
						ModifyPwdActivity.this.finish();
					}else{
						Toast.makeText(ModifyPwdActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						// Returning here skips super.onSuccess for server-side rejections.
						return;
					}
				}catch(Exception e){
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("Modify", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			Log.d("Modify error", String.valueOf(content));
		}
	}

}
