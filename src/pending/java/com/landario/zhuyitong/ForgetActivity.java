/*
 * Password recovery in two steps. onCode sends the phone number to the code endpoint on a
 * background AsyncTask and starts a 15-second countdown that locks the resend label. onSubmit
 * posts username, phone and code, URL-encoded into the query string. The handler reads "code" and
 * "status": status "2" keeps the "data" object and asks whether to go on to SetPasswordActivity
 * with its uid and idstring, and status "3" asks before closing. onClickYes switches on the dialog
 * title, so the titles passed to showTC and the case labels must stay identical.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.newinterface.AlertDialogInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ForgetActivity extends BaseActivity {
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Both the code request and the submit use this endpoint; onSubmit appends its query text
	 * directly after it.
	 */
	private static final String URI = Constants.CODE_FIND;
	private String name,phone,code;
	private TextView tv_code;
    private MyCount mc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		AppInstance.getInstance().addActivity(this);
		tv_code=(TextView)findViewById(R.id.tv_code);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
	}

	public void onSubmit(View view){
		name=((EditText)findViewById(R.id.et_name)).getText().toString().trim();
		phone=((EditText)findViewById(R.id.et_phone)).getText().toString().trim();
		code=((EditText)findViewById(R.id.et_code)).getText().toString().trim();
		RequestParams params = new RequestParams();      
		params.put("mod", "lostpasswd");
		params.put("lostpwsubmit", "1");
		params.put("username", name);
		params.put("mobile", phone);
		params.put("code", code);
		Log.d("Forget", URI);
		// Values are URL-encoded so a space or '&' in a field cannot split the query, e.g. "a b"
		// becomes "a+b".
		String query = URI + "mod=lostpasswd&lostpwsubmit=1&username=" + encodeValue(name) + "&mobile="+ encodeValue(phone) + "&code="+ encodeValue(code);
		// The body is null and all data travels in the URL; the handler receives that full URL as
		// its url.
		asyncHttpClient.post(this, query, null, new  MAsyncHttpResponseHandler(query));

	}

	/**
	 * UTF-8 is supported on every Java platform, so the raw value is returned only if encoding
	 * throws.
	 */
	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetActivity"); 
		MobclickAgent.onResume(this);       
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetActivity"); 
		MobclickAgent.onPause(this);
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler implements AlertDialogInterface{
		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}
		String url;
		private String status;
		private String message;
		/**
		 * Set only for status "2"; onClickYes reads it only under the "温馨提示" title, which is shown
		 * only for that status.
		 */
		private JSONObject obj;
		private AlertDialog showTC;


		@Override
		public void onSuccess(String content){
			if(content != null){
				try {
					content = content.replaceAll("&quot;", "\"") ;
					JSONObject result = new JSONObject(content);
					// A missing or non-numeric "code" throws, and the catch below only prints the
					// trace.
					if(result.getInt("code")==1){
						if(url.equals(Constants.PERSON_FIND)){
							UIUtils.showToastSafe(result.optString("message"));
							Intent intent=new Intent(ForgetActivity.this,LoginActivity.class);
							intent.putExtra("tag", "normal");;
							startActivity(intent);
							finish();
							return;
						}
						status = result.optString("status");
						message=result.optString("message");

						// optString gives "" for a missing status, so the switch does not throw;
						// any status other than "2" or "3" shows nothing.
						switch (status) {
						case "2":
							obj = result.getJSONObject("data");
							showTC = MyZYT.showTC(ForgetActivity.this, "温馨提示", message+",是否继续?", this);
							break;
						case "3":
							showTC = MyZYT.showTC(ForgetActivity.this, "人工审核提示", message+",是否继续?", this);
							break;
						}
					}else{
						Toast.makeText(ForgetActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error,
				String content) {
			super.onFailure(statusCode, error, content);
		}

		@Override
		public void onClickYes(String message) {
			showTC.dismiss();
			switch (message) {
			case "人工审核提示":
				ForgetActivity.this.finish();
				break;
			case "温馨提示":
				String uid=obj.optString("uid");
				String idstring=obj.optString("idstring");
				Intent intent=new Intent(ForgetActivity.this,SetPasswordActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("idstring", idstring);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}

	}


	/**
	 * The timer starts on every tap, whether or not the code request succeeds.
	 */
	public void onCode(View view){
		EditText etPhone=(EditText)findViewById(R.id.et_phone);
		String phone =etPhone.getText().toString().trim();
		new CodeTask().execute(phone);
		mc=new MyCount(15000,1000);
		mc.start();
	}


	/**
	 * Each tick shows the whole seconds left, truncated, e.g. 9800 ms gives "9s后重发"; onFinish
	 * restores the label and makes it clickable again.
	 */
	class MyCount extends CountDownTimer{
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
			tv_code.setText(millisUntilFinished / 1000 + "s后重发"); 
			tv_code.setClickable(false); 
			tv_code.setFocusable(false);
		}
	}


	public class CodeTask extends AsyncTask<String, Integer,JSONObject>{

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject json = null;
			try {
				StringBuffer uri=new StringBuffer();
				uri.append("mod=getcode&codesubmit=1&mobile=");
				uri.append(url[0]);
				json = JsonUtil.getContent(URI, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return json;
		}


		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					if(result.getInt("code")!=1){
						Toast.makeText(ForgetActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(ForgetActivity.this, "短信验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				LogUtil.e(e);
			}

		}



	}

}
