/*
 * Registers a new account. new_init gives the shared client a freshly cleared persistent cookie
 * store, tapping the code view requests a verification code for the typed phone, and onSubmit
 * validates the form and sends every field URL-encoded in one GET. One inner handler class serves
 * every request and branches on the url it was built with: registration, the numbered follow-up
 * requests built from "tburl", the token request and the last-data request. After a successful
 * registration it sends one request per tburl entry, counts their successes in cookieNum against
 * loginNum, and opens HeadActivity once all of them are counted; it also saves the credentials
 * into two preference files. onDestroy, when a user name is stored, rewrites the stored cookies
 * with fixed domains, copies them into the WebView CookieManager and requests the last-data URL.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.galsalio.data.DemoApi;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
	private EditText et_code;
	private EditText et_phone;
	private TextView tv_code;

	private SharedPreferences spf_login;
	private SharedPreferences spf_m;
	
	private SharedPreferences.Editor edit_login;

	private AsyncHttpClient asyncHttpClient;

	private String name = "";
	private String pwd1 = "";
	
	private String tag = "";
	private String phone_str;

	private String url_regist = Constants.NEW_REGISTER;

	private PersistentCookieStore persistentCookieStore;

	/**
	 * Counts successful numbered tburl requests; it is reset to 0 before the requests go out and
	 * again after navigating.
	 */
	public int cookieNum;

	/**
	 * Set to the number of tburl entries; navigation happens when cookieNum reaches it.
	 */
	private int loginNum;

	private String re_mobile = "";
	@Override
	protected void new_init() {
		tag = getIntent().getStringExtra("tag");
		spf_login = getSharedPreferences("login_pwd", Context.MODE_PRIVATE);
		spf_m = getSharedPreferences("login", Context.MODE_PRIVATE);
		edit_login = spf_login.edit();
		asyncHttpClient = getHttp();
		persistentCookieStore = new PersistentCookieStore(
				AppInstance.getInstance());
		// Cleared so that no cookies left from an earlier session go out with the registration.
		persistentCookieStore.clear();
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(25000);

	}

	@Override
	protected void new_initView() {
		

		setContentView(R.layout.activity_regist);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_code.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The phone number is captured when a code is requested, not at submit, so
				// onSubmit uses this value even if the field changes afterwards.
				phone_str = et_phone.getText().toString().trim();
				MyZYT.setYZM(et_phone,tv_code);
			}
		});

	
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Checks run in order and stop at the first failure: name, name byte length, password rule,
	 * password match, empty code, then empty phone. Only when all pass is the registration GET
	 * sent.
	 */
	public void onSubmit(View view) {

		re_mobile = ((EditText) findViewById(R.id.et_tjm)).getText().toString().trim();
		name = ((EditText) findViewById(R.id.et_name)).getText().toString()
				.trim();
		pwd1 = ((EditText) findViewById(R.id.et_password)).getText()
				.toString().trim();
		String pwd2 = ((EditText) findViewById(R.id.et_password_again))
				.getText().toString().trim();
		String lat = getLocationLat();
		String lng = getLocationLng();
		
		

		// matches() tests the whole string, so only all-digit names are rejected: "123" fails,
		// while "1ab" and "a123" pass.
		if (name.matches("[0-9]{1,}$")) {
			Toast.makeText(this, "用户名不能以数字开头", Toast.LENGTH_SHORT).show();
		} else if (name.getBytes().length > 15) {
			Toast.makeText(this, "用户名长度不能超过15个字节", Toast.LENGTH_SHORT).show();
		} else if (!pwd1.matches("(?![a-z]+$|[0-9]+$)^[a-zA-Z0-9]{8,}$")) {
			Toast.makeText(this, R.string.str_set_password_notice,
					2000).show();
		} else if (!pwd1.equals(pwd2)) {
			Toast.makeText(this, "两次密码输入不一致", 2000).show();
		} else {
			String code_str = et_code.getText().toString().trim();
			// Only emptiness is checked here; the server validates the code itself.
			if (code_str.equals("")) {
				UIUtils.showToastSafe("验证码错误");
			} else {
				if (phone_str != null && !phone_str.equals("")) {
					// The phone number is sent as both "email" and "mobile".
					String email = phone_str;
					RequestParams params = new RequestParams();
					// Every value goes through encodeParam, so characters such as "&" or spaces
					// cannot break the query.
					String url = url_regist + "=login&" + "username="
							+ encodeParam(name) + "&password=" + encodeParam(pwd1)
							+ "&password2=" + encodeParam(pwd2) + "&email="
							+ encodeParam(email) + "&latitude=" + encodeParam(lat)
							+ "&longitude=" + encodeParam(lng) + "&code="
							+ encodeParam(code_str) + "&mobile="
							+ encodeParam(phone_str) + "&re_mobile="
							+ encodeParam(re_mobile);
					asyncHttpClient.get(this, url, null,
							new MAsyncHttpResponseHandler(url));
				} else {
					UIUtils.showToastSafe("手机号不能为空");
				}
			}
		}
		
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(String content) {

			// The last-data response only closes the dialog and is not parsed.
			if (url.equals(DemoApi.url_last_data)) {
				dialog.dismiss();
			} else {
				// Numbered handlers belong to the tburl requests. For example, with 3 entries the
				// third success makes cookieNum 3 equal loginNum 3, which opens HeadActivity and
				// resets the counter. Their bodies still go through the JSON parsing below, and
				// any error there is caught.
				if (url.matches("[0-9]+")) {
					cookieNum++;
				}
				if (url.matches("[0-9]+") && cookieNum == loginNum) {
					Intent intent_final = new Intent(RegistActivity.this,
							HeadActivity.class);
					startActivity(intent_final);
					finish();
					dialog.dismiss();
					cookieNum = 0;
				}
				Log.d("Register", "请求成功");
				if (content != null && !content.equals("")) {
					try {
						content = content.replaceAll("&quot;", "\"");
						content = content.replaceAll("&amp;", "&");
						Log.d("Register", content);
						JSONObject jsonObject = new JSONObject(content);
						// The token is stored in the "login" preferences only when code is 200.
						// The return skips the registration branch and super.onSuccess.
						if (url.equals(DemoApi.url_token)) {
							if (jsonObject.getInt("code")==200) {
								spf_m.edit().putString("Token",	jsonObject.optString("token")).commit();
							}
							return;
						}
						// Success requires "code" to read as 1 both as an int and as a string.
						// Otherwise the dialog closes and the server's "message" is shown; a
						// missing "message" throws into the catch.
						if (!(jsonObject.getInt("code") == 1
								&& "1".equals(jsonObject.getString("code")))) {
							dialog.dismiss();
							Toast.makeText(RegistActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_LONG).show();
						
						} else {
							Toast.makeText(RegistActivity.this,
									jsonObject.optString("message"),
									Toast.LENGTH_LONG).show();

							JSONObject data = jsonObject.optJSONObject("data");
							

							JSONArray tburl = data
									.optJSONArray("tburl");
							// A success reply without tburl entries is treated as a failed login,
							// and the dialog closes.
							if (tburl == null || tburl.length() == 0) {
								dialog.dismiss();
								UIUtils.showToastSafe("登录失败，请重试");
								return;
							}
							cookieNum = 0;
							loginNum = tburl.length();
							Log.v("register", tburl.toString());
							for (int i = 0; i < tburl.length(); i++) {
								System.out.println("register:"
										+ tburl.optString(i));
								// Each entry is fetched through the client with a handler tagged
								// by its index, and is also loaded in a new WebView.
								asyncHttpClient.get(RegistActivity.this,
										tburl.getString(i),
										new MAsyncHttpResponseHandler(i + ""));
								WebView webView = new WebView(
										RegistActivity.this);
								webView.loadUrl(tburl.optString(i));
							}
							getToken(
									data.getString("uid"),
									name,
									data.getString("avatar"));
							
							// The name and password are read again from their fields for the
							// "login" preferences, together with avatar, code and uid.
							SharedPreferences.Editor editor = spf_m
									.edit();
							editor.putString(
									"uname",
									((EditText) findViewById(R.id.et_name))
											.getText().toString().trim());
							editor.putString(
									"pwd",
									((EditText) findViewById(R.id.et_password))
											.getText().toString().trim());
							editor.putString("photo",
									data.getString("avatar"));
							editor.putString("state", jsonObject.getString("code"));
							editor.putString("uid", data.getString("uid"));
							editor.commit();
							saveName(data);
							// The "login_pwd" preferences only get non-empty values.
							if (!name.equals("")) {
								edit_login.putString("user", name);
							}
							if (!pwd1.equals("")) {
								edit_login.putString("pwd", pwd1);
							}
							edit_login.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				super.onSuccess(content);
			}
		}

		/**
		 * Several requests can be running at once, so the dialog is shown only when it is not
		 * already visible; any exception from show is ignored.
		 */
		public void onStart() {
			Log.d("RegisterActivity", "开始请求");
			super.onStart();
			try {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (Exception e) {
			}
		};

		@Override
		public void onFinish() {
			super.onFinish();
			// Logs the url without its query; numbered urls are logged whole.
			Log.d("onFinish", url.split("\\?")[0]);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Toast.makeText(RegistActivity.this, "因网络问题，注册失败，请重新尝试", 5000)
					.show();
			Log.e("onFailure", "请求失败:" + url.split("\\?")[0] + ",statusCode:" + statusCode
					+ ",error:" + error + ",content:" + content);
			// Failed requests are sent again with a new handler for the same url, except
			// registration URLs (containing Constants.REGISTER), the token URL and numbered tburl
			// requests.
			if (!url.contains(Constants.REGISTER)
					&& !url.equals(DemoApi.url_token)
					&& !url.matches("[0-9]+")) {
				asyncHttpClient.get(RegistActivity.this, url,
						new MAsyncHttpResponseHandler(url));
			}
		}
	}

	/**
	 * Sends a GET to the token URL; the reply is handled in the token branch of onSuccess.
	 */
	private void getToken(final String uname,final String pwd,final String avatar) {
		
		String url = DemoApi.url_token;
		asyncHttpClient.get(url , new MAsyncHttpResponseHandler(url));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();

		// Runs only when the "login" preferences hold a non-empty uname.
		if (!(spf_m.getString("uname", "").equals(""))) {
			// The list is read before the store is cleared, and each cookie is then added back
			// with its adjusted domain.
			List<Cookie> cookies = persistentCookieStore
					.getCookies();
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			if (cookies != null) {
				persistentCookieStore.clear();
			}

			if (!cookies.isEmpty()) {
				for (int i = 0; i < cookies.size(); i++) {

					String domain = null;
					// Six fixed cookie names are mapped to one fixed domain and "lyl__user_login"
					// to another; every other cookie keeps its own domain.
					if ((cookies.get(i).getName()
							.equals("ECS[username]"))
							|| (cookies.get(i).getName()
									.equals("ECS[email]"))
							|| (cookies.get(i).getName()
									.equals("ECS[user_id]"))
							|| (cookies.get(i).getName()
									.equals("PHPSESSID"))
							|| (cookies.get(i).getName()
									.equals("ECS[password]"))
							|| (cookies.get(i).getName()
									.equals("ECS_ID"))) {
						domain = "www.site-one.example";
					} else if (cookies.get(i).getName().equals("lyl__user_login")) {
						domain = "www.site-two.example";
					} else {
						domain = cookies.get(i).getDomain();
					}

					BasicClientCookie newCookie = new BasicClientCookie(
							cookies.get(i).getName(), cookies.get(i)
									.getValue());
					newCookie.setVersion(cookies.get(i).getVersion());
					newCookie.setDomain(domain);
					newCookie.setPath(cookies.get(i).getPath());
					newCookie.setExpiryDate(cookies.get(i).getExpiryDate());
					persistentCookieStore.addCookie(newCookie);
					// Built as "name=value;domain=D;path=P" for the WebView cookie manager, and
					// synced after each cookie.
					String cookieStr = cookies.get(i).getName() + "="
							+ cookies.get(i).getValue() + ";domain=" + domain
							+ ";path=" + cookies.get(i).getPath();
					cookieManager.setCookie(domain, cookieStr);
					CookieSyncManager.getInstance().sync();

				}
			}
			for (int j = 0; j < persistentCookieStore.getCookies().size(); j++) {
				System.out.println("shenle+++_________"
						+ persistentCookieStore.getCookies().get(j)
								.getName());
			}

			asyncHttpClient.setCookieStore(persistentCookieStore);
			
			// Uses the rebuilt store; the success branch for this url only dismisses the dialog.
			asyncHttpClient.get(this, DemoApi.url_last_data,
					new MAsyncHttpResponseHandler(DemoApi.url_last_data));
			dialog.dismiss();
		}
	}

	/**
	 * String.valueOf turns null into "null"; UTF-8 is always supported in Java, so the fallback
	 * return is not reached. Example: "a b&c" becomes "a+b%26c".
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Passes the submitted name and password, plus the reply's uid and avatar, to the inherited
	 * user setters.
	 */
	private void saveName(JSONObject data){
		setUserName(name);
		setUserId(data.optString("uid"));
		setUserPwd(pwd1);
		setUserHead(data.optString("avatar"));
	}
}
