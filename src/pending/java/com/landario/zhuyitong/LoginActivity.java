/*
 * Signs a user in by password, QQ or WeChat, then spreads the session to several sites before
 * opening the screen the caller asked for. A password login posts to the login URL. Every request
 * uses MAsyncHttpResponseHandler, which tags it with a URL or a sync index, and onToSuccess picks
 * its branch by that tag. A successful reply lists sync URLs, which are loaded in hidden WebViews
 * and also fetched through the shared cookie-carrying client; the next screen starts only after
 * enough of those fetches succeed. The "login" preferences are cleared on create and filled on
 * success, and in onDestroy they decide whether the collected cookies are rewritten per domain and
 * pushed into the WebView cookie manager.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.bean.WXUserBean;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.newactivity.CreatUserNumActivity;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.Constance;
import com.landario.zhuyitong.zysc.ShoppingMainActivity;
import com.landario.zhuyitong.zysc.parse.BaseParse;
import com.galsalio.data.DemoApi;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses dialog, the location getters and the setUser* methods, none of which are declared in this
 * class, so they come from BaseActivity.
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Login endpoint. It is also the tag of the password-login handler, which lets onFailure
	 * recognise that request by comparing against it.
	 */
	private java.lang.String URI = Constants.LOGIN;
	private AsyncHttpClient asyncHttpClient;
	private List<String> urls = new ArrayList<String>();
	/**
	 * Hidden WebViews that load the sync URLs; they are kept so onDestroy can destroy each one.
	 */
	private List<WebView> webViews = new ArrayList<WebView>();
	/**
	 * Emptied persistent store set on the shared client. It collects cookies from the login and
	 * sync replies, and onDestroy later copies them into WebView storage.
	 */
	private PersistentCookieStore persistentCookieStore;
	private EditText et_name;
	private EditText et_password;
	/**
	 * "dingyue" preferences, where some login branches write the "current" key.
	 */
	private SharedPreferences preferences;
	/**
	 * "login_pwd" preferences, which remember the last entered user and password for prefilling
	 * the form.
	 */
	private SharedPreferences spf_login;
	/**
	 * "login" preferences, which hold the session fields written after a successful login.
	 */
	private SharedPreferences spf_m;
	private SharedPreferences.Editor edit_login;
	private SharedPreferences.Editor editor_s;
	/**
	 * Destination built when the login reply arrives and started once enough sync fetches have
	 * succeeded.
	 */
	private Intent intent_final;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		preferences = getSharedPreferences("dingyue", 0);
		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_password);
		spf_login = getSharedPreferences("login_pwd", 0);
		spf_m = getSharedPreferences("login", 0);
		// Wipes the previous session, so onDestroy only sees a uname written by a login that
		// succeeded in this screen.
		spf_m.edit().clear().commit();
		edit_login = spf_login.edit();
		// Prefills the fields from the last attempt; an empty string means nothing was saved.
		String name = spf_login.getString("user", "");
		String pwd = spf_login.getString("pwd", "");
		if (!name.equals(""))
			et_name.setText(name);
		if (!pwd.equals(""))
			et_password.setText(pwd);
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		// Puts an emptied persistent store on the client, so cookies from earlier sessions are not
		// sent.
		persistentCookieStore = new PersistentCookieStore(AppInstance.getInstance());
		persistentCookieStore.clear();
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Timeout in milliseconds, here 25 seconds.
		asyncHttpClient.setTimeout(25000);
	}

	public void onLogin(View view) {
		// The dialog stays up until a sync count, a failure or an error path dismisses it.
		dialog.show();
		name_str = et_name.getText().toString().trim();
		pwd_str = et_password.getText().toString().trim();
		// Only non-empty values overwrite the remembered credentials, so a blank field keeps the
		// older value for the next prefill.
		if (!name_str.equals("")) {
			edit_login.putString("user", name_str);
		}
		if (!pwd_str.equals("")) {
			edit_login.putString("pwd", pwd_str);
		}
		edit_login.commit();
		String lat = getLocationLat();
		String lng = getLocationLng();

		RequestParams request = new RequestParams();
		request.put("username", name_str);
		request.put("password", pwd_str);
		request.put("latitude", lat);
		request.put("longitude", lng);

		Log.e("devtag", URI);
		// The handler is tagged with URI, so onToSuccess treats the reply as a login response and
		// onFailure shows the network toast for it.
		asyncHttpClient.post(this, URI, request, new MAsyncHttpResponseHandler(URI));
	}

	public void onQQLogin(View view) {
		dialog.show();
		mAppid = Constants.QQLOGIN_APP_ID;
		mTencent = Tencent.createInstance(mAppid, UIUtils.getContext());
		// baseUiListener is the listener that onActivityResult hands to the QQ SDK when it
		// forwards a result.
		baseUiListener = new BaseUiListener();
		mTencent.login(this, "all", new BaseUiListener());
	}

	public void onForget(View view) {
		// 忘记密码
		Intent intent = new Intent(this, ForgetActivity.class);
		startActivity(intent);
	}

	public void onRegist(View view) {
		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);
		// 注册
	}

	@Override
	public void onBack(View v) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard first, so it does not stay open over the next screen.
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		try {
			// A caller tagged "zysc" is sent back to ShoppingMainActivity; CLEAR_TOP removes the
			// activities above it. If the tag extra is absent, equals throws and the catch skips
			// both the redirect and finish.
			if (getIntent().getStringExtra("tag").equals("zysc")) {
				Intent intent = new Intent();
				intent.setClass(this, ShoppingMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key repeats the steps of onBack; super.onKeyDown still runs afterwards.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			try {
				if (getIntent().getStringExtra("tag").equals("zysc")) {
					Intent intent = new Intent();
					intent.setClass(this, ShoppingMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				finish();
			} catch (Exception e) {
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one ended in onPause so the analytics agent can pair the
		// two calls.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Trimmed credentials captured by onLogin; saveName stores these rather than values from the
	 * server.
	 */
	private String name_str = "";
	private String pwd_str = "";
	/**
	 * Number of sync fetches that have succeeded; reset to 0 once the next screen starts.
	 */
	private int cookieNum = 0;

	/**
	 * Single handler for every successful reply, chosen by the handler's tag. Index tags "0" to
	 * "2" are sync fetches, url_last_data is the post-login fetch, url_token stores the token, and
	 * any other tag is parsed as a login result.
	 */
	public void onToSuccess(String url, String content) {
		// Sync fetches are tagged with their index in tburl. Each success increments cookieNum:
		// with Constants.isCeShi the second success starts intent_final, otherwise the third. For
		// example, three sync URLs in normal mode launch on the third reply, whatever order the
		// replies arrive in. intent_final is built in the login branch that issues these fetches.
		if (url.equals("0") || url.equals("1") || url.equals("2")) {
			cookieNum++;
			if (Constants.isCeShi) {
				if (cookieNum >= 2) {
					intent_final.putExtra("login", true);
					startActivity(intent_final);
					finish();
					dialog.dismiss();
					cookieNum = 0;
				}
			} else {
				if (cookieNum >= 3) {
					intent_final.putExtra("login", true);
					startActivity(intent_final);
					finish();
					dialog.dismiss();
					cookieNum = 0;
				}
			}

		} else if (url.equals(DemoApi.url_last_data)) {
			// Reply to the request that onDestroy sends after copying cookies; only the dialog is
			// closed.
			dialog.dismiss();

		} else {

			try {
				if (content != null && !content.equals("")) {
					// Unescapes quotes before ampersands, so "&amp;quot;" becomes "&quot;" and not
					// a quote character.
					String result = content.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
					Log.d("LoginActivity", result);// 测试用log
					JSONObject jsonObject = new JSONObject(result);

					if (url.equals(DemoApi.url_token)) {
						int code = jsonObject.getInt("code");

						// The token is saved only on code 200; any other code stores nothing.
						if (code == 200) {
							spf_m.edit().putString("Token", jsonObject.optString("token")).commit();
						}
					} else {

						// Code 1 marks a successful login. The same check runs on the JSON that QQ
						// account creation returns through onActivityResult.
						if (jsonObject.getInt("code") == 1) {
							JSONObject data = jsonObject.getJSONObject("data");
							JSONArray tburl = data.getJSONArray("tburl");
							Log.v("login", tburl.toString());
							// Every URL joins Constance.urls. A URL containing "kdf" becomes
							// kdfUrl, and the last such URL wins. URLs containing "bj.portal" are
							// recorded but neither loaded nor fetched.
							for (int i = 0; i < tburl.length(); i++) {
								System.out.println("devtag++++++" + tburl.getString(i));
								Constance.urls.add(tburl.getString(i));
								if (tburl.getString(i).contains("kdf")) {
									kdfUrl = tburl.getString(i);
								}
								String zhue = tburl.getString(i);
								if (!zhue.contains("bj.portal")) {
									// A hidden WebView loads the URL while the client also GETs
									// it; the client's reply, tagged with index i, feeds the
									// cookieNum count.
									WebView webView = new WebView(this);
									webViews.add(webView);
									webView.loadUrl(zhue);
									urls.add(tburl.getString(i));
									asyncHttpClient.get(this, tburl.optString(i),
											new MAsyncHttpResponseHandler(i + ""));
								}
							}
							String uid = data.getString("uid");
							String photo = data.getString("avatar");
							String name = data.getString("username");

							// The token request runs alongside the sync fetches; its reply is
							// handled by the url_token branch.
							getToken(uid, name, photo);
							intent_final = new Intent();
							// The tag extra from the launching intent picks the destination, and
							// aid, id and the other extras are passed on to the screens that need
							// them. A missing tag makes equals throw, and the catch below then
							// dismisses the dialog.
							String tag = getIntent().getStringExtra("tag");
							String aid = getIntent().getStringExtra("aid");
							String id = getIntent().getStringExtra("id");
							editor_s = spf_m.edit();
							// Every branch stores the same session fields. They differ only in the
							// target screen, the extra ids, and whether "current" in "dingyue" is
							// set: "d" for zysc, zixun and normal, "9" for pig.
							if (tag.equals("zysc")) {
								preferences = getSharedPreferences("dingyue", 0);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("current", "d");
								editor.commit();
								intent_final.setClass(this, MainActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								// The password is read again from the field, not taken from
								// pwd_str; both hold the trimmed text.
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								// state stores the reply's code as text, so it is "1" after a
								// login.
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("zixun")) {
								preferences = getSharedPreferences("dingyue", 0);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("current", "d");
								editor.commit();
								intent_final.setClass(this, TabEDetailActivity.class);
								intent_final.putExtra("aid", aid);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("wenbing")) {
								intent_final.setClass(this, QuestionDetailActivity.class);
								intent_final.putExtra("question_id", getIntent().getStringExtra("question_id"));
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("normal")) {
								preferences = getSharedPreferences("dingyue", 0);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("current", "d");
								editor.commit();
								intent_final.setClass(this, MainActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("RuiQi")) {
								intent_final.setClass(this, RuiQiDataListActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("luntan_detail")) {
								intent_final.setClass(this, LunTanDetailActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("tid", getIntent().getStringExtra("tid"));
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("pig")) {
								preferences = getSharedPreferences("dingyue", 0);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("current", "9");
								editor.commit();
								intent_final.setClass(this, MainActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("bj")) {
								intent_final.setClass(this, SubmitBJActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("gq")) {
								intent_final.setClass(this, SubmitGQActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("disease")) {
								intent_final.setClass(this, AskDiseaseActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("jjr")) {
								intent_final.setClass(this, TabAListDetailActivity.class);
								intent_final.putExtra("id", id);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("verify")) {
								intent_final.setClass(this, AgentActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							} else if (tag.equals("zzdg")) {
								intent_final.setClass(this, QZZPSuperMainActivity.class);
								intent_final.putExtra("name", name);
								intent_final.putExtra("photo", data.getString("avatar"));
								intent_final.putExtra("code", 1);
								intent_final.putExtra("uid", data.getString("uid"));
								editor_s.putString("kdfUrl", kdfUrl);
								editor_s.putString("uname", name);
								editor_s.putString("pwd", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
								editor_s.putString("photo", data.getString("avatar"));
								editor_s.putString("state", jsonObject.getString("code"));
								editor_s.putString("uid", data.getString("uid"));
							}

							// Passes the entered credentials and the server's uid and avatar to
							// the BaseActivity setters.
							saveName(data);

							// Commits after the branch, so uname is on disk before onDestroy
							// checks it.
							editor_s.commit();

							Intent mIntent = new Intent();
							mIntent.setAction("com.landario.zhuyitong.service.MessageService");
							// setPackage makes the service intent explicit, which newer Android
							// versions require for startService.
							mIntent.setPackage(getPackageName());
							startService(mIntent);
						} else if (Constants.QQ_LOGIN.equals(url) && jsonObject.optString("status").equals("2")) {
							JSONObject data = jsonObject.optJSONObject("data");
							mTencent.setOpenId(openidString);
							mTencent.setAccessToken(access_token, "100000");
							QQToken qqToken = mTencent.getQQToken();
							UserInfo info = new UserInfo(this, qqToken);
							info.getUserInfo(new MyIUiListener());
						} else {

							// Any other reply counts as a failed login, and the server's message
							// is shown.
							dialog.dismiss();
							Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}

				}

			} catch (Exception e) {
				// JSON errors or missing fields end up here, which closes the dialog.
				dialog.dismiss();
				Log.e(TAG, "登录处理失败", e);
			}

		}

	}

	/**
	 * Wraps every request so its reply reaches onToSuccess with a tag, which is either a URL or a
	 * sync index.
	 */
	public class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			// Dispatches before the parent callback runs.
			onToSuccess(url, content);
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("LoginActivity", "开始请求");
			super.onStart();
			// Reopens the dialog for requests started outside onLogin; any exception from the
			// dialog is ignored.
			try {
				if (!dialog.isShowing())
					dialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			Log.e("requestTime", "requestTime:" + url);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// The dialog is dismissed for every failed request, but the retry toast appears only
			// for the sync indexes and the password login.
			super.onFailure(statusCode, error, content);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (url.equals("0") || url.equals("1") || url.equals("2") || url.equals(URI)) {
				UIUtils.showToastSafe("由于网络原因，操作失败，请重试");
				Log.e("onFailure", "登录不成功:" + url + ",statusCode:" + statusCode + ",error:" + error + ",content:" + content);
			}
		}

	}

	/**
	 * Last sync URL containing "kdf". It is saved as kdfUrl in the "login" preferences and stays
	 * empty if no URL matched.
	 */
	private String kdfUrl = "";

	/**
	 * After a successful login, moves the collected cookies into WebView storage, rewriting the
	 * domain of known session cookies, then requests the post-login data. The WebViews are
	 * destroyed either way.
	 */
	@Override
	protected void onDestroy() {
		spf_m = getSharedPreferences("login", 0);
		// uname can only come from a successful login in this screen, because onCreate cleared
		// these preferences.
		if (!spf_m.getString("uname", "").equals("")) {
			// Captures the cookies before the store is cleared and refilled with the rewritten
			// copies.
			List<Cookie> cookies = persistentCookieStore.getCookies();
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			if (cookies != null) {
				persistentCookieStore.clear();
			}

			if (!cookies.isEmpty()) {
				for (int i = 0; i < cookies.size(); i++) {
					String domain;
					// Cookies with these names get a domain chosen by Constants.isCeShi,
					// lyl__user_login gets a fixed domain, and all others keep their own.
					if (cookies.get(i).getName().equals("ECS[username]") || cookies.get(i).getName().equals("ECS[email]")
							|| cookies.get(i).getName().equals("ECS[user_id]") || cookies.get(i).getName().equals("PHPSESSID")
							|| cookies.get(i).getName().equals("ECS[password]") || cookies.get(i).getName().equals("ECS_ID")) {

						if (Constants.isCeShi) {
							domain = "test.portal.example";
						} else {
							domain = "www.portal.example";
						}

					} else if (cookies.get(i).getName().equals("lyl__user_login")) {
						domain = "www.clinic.example";

					} else {
						domain = cookies.get(i).getDomain();
					}
					// 创建新cookie
					BasicClientCookie newCookie = new BasicClientCookie(cookies.get(i).getName(), cookies.get(i).getValue());// 值
					newCookie.setVersion(cookies.get(i).getVersion());// 版本
					newCookie.setDomain(domain);// 域
					newCookie.setPath(cookies.get(i).getPath());// 路径
					newCookie.setExpiryDate(cookies.get(i).getExpiryDate());

					persistentCookieStore.addCookie(newCookie);// 保存Cookie到缓存
					// The WebView cookie string carries the rewritten domain and the original
					// path, but no expiry.
					String cookiestring = cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";domain=" + domain + ";path="
							+ cookies.get(i).getPath();
					// 将Cookie同步到WebView
					cookieManager.setCookie(domain, cookiestring);
					// Syncing after each cookie flushes it from memory into the WebView cookie
					// storage.
					CookieSyncManager.getInstance().sync();
				}
			}

			for (int j = 0; j < persistentCookieStore.getCookies().size(); j++) {
				System.out.println("devtag+++_________" + persistentCookieStore.getCookies().get(j).toString());
			}
			// The rewritten store goes back on the shared client before the post-login request, so
			// that request sends those cookies.
			asyncHttpClient.setCookieStore(persistentCookieStore);
			asyncHttpClient.get(this, DemoApi.url_last_data, new MAsyncHttpResponseHandler(DemoApi.url_last_data));
			dialog.dismiss();
		}
		// Destroys the hidden sync WebViews so they do not outlive the activity.
		for (WebView webView : webViews) {
			webView.destroy();
		}
		webViews.clear();
		super.onDestroy();
	}

	private void saveName(JSONObject data) {
		// Uses the entered name and password; uid and avatar come from the reply, and optString
		// gives empty text when a key is missing.
		setUserName(name_str);
		setUserId(data.optString("uid"));
		setUserPwd(pwd_str);
		setUserHead(data.optString("avatar"));
	}

	private void getToken(String uid, String name, String photo) {
		// The reply is tagged url_token, so onToSuccess saves the token into the "login"
		// preferences.
		asyncHttpClient.get(DemoApi.url_token, new MAsyncHttpResponseHandler(DemoApi.url_token));
	}

	private Tencent mTencent;
	private String mAppid;
	private BaseUiListener baseUiListener;

	/**
	 * 
	 * 微信登录------------------------------------------------------------------
	 */
	private IWXAPI mWeixinAPI;

	public void onWXLogin(View v) {
		on2W();
	}

	/**
	 * Creates the WeChat API once and reuses it. It checks that the app is installed and supports
	 * the API before sending the auth request; otherwise only a toast is shown.
	 */
	private void on2W() {
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
		}
		// 将该app注册到微信
		if (!mWeixinAPI.isWXAppInstalled()) {
			Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
		} else if (!mWeixinAPI.isWXAppSupportAPI()) {
			Toast.makeText(this, "请先更新微信应用", Toast.LENGTH_SHORT).show();
		} else {
			// Registers the app id before sendReq. The scope asks for the user's profile, and the
			// SDK returns state with its reply.
			mWeixinAPI.registerApp(Constants.WX_APP_ID);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			mWeixinAPI.sendReq(req);
		}
	}

	@SuppressLint("NewApi")
	private void goWXLogin(String jsonObject) {
		WXUserBean parse = BaseParse.parse(jsonObject.toString(), WXUserBean.class);
		RequestParams params = new RequestParams();
		params.add("mod", "wx_login");
		params.add("op", "callback");
		params.add("openid", parse.getOpenid());
		params.add("nickname", parse.getNickname());
		params.add("sex", parse.getSex() + "");
		params.add("province", parse.getProvince());
		params.add("city", parse.getCity());
		params.add("country", parse.getCountry());
		params.add("headimgurl", parse.getHeadimgurl());
		try {
			// Privilege is sent as a JSON array string; if the array cannot be built, only that
			// field is skipped.
			params.add("privilege", new JSONArray(parse.getPrivilege().toArray()).toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		params.add("unionid", parse.getUnionid());
		params.add("lat", getLocationLat());
		params.add("lng", getLocationLng());
		System.out.println(Constants.WXLOGIN + params.toString());
		asyncHttpClient.post(Constants.WXLOGIN, params, new MAsyncHttpResponseHandler(Constants.WXLOGIN));

	}

	/**
	 * QQ credentials set by BaseUiListener, reused when restoring the SDK token and when opening
	 * CreatUserNumActivity.
	 */
	public String access_token, openidString;
	private String url_userinfo;
	private String refreshToken;

	/**
	 * On completion it posts the profile to mHandler with what 0. On error it opens
	 * CreatUserNumActivity directly with the current qqname, and on cancel it does nothing
	 * further.
	 */
	class MyIUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			Log.e(TAG, "---------------111111");
			Message msg = new Message();
			msg.obj = response;
			msg.what = 0;
			mHandler.sendMessage(msg);
			Log.e(TAG, "-----111---" + response.toString());
		}

		@Override
		public void onCancel() {
			Log.e(TAG, "--------------111112");
		}

		@Override
		public void onError(UiError uiError) {
			Log.e(TAG, "-111113:" + uiError);
			startActivityForResult(new Intent(LoginActivity.this, CreatUserNumActivity.class).putExtra("openid", openidString)
					.putExtra("access_token", access_token).putExtra("qqname", qqname), 101);
		}
	}

	/**
	 * Handles only what 0: takes the nickname if present and opens CreatUserNumActivity with
	 * request code 101. Without a nickname, qqname keeps its previous value, which starts out
	 * empty.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				JSONObject response = (JSONObject) msg.obj;
				if (response.has("nickname")) {
					qqname = response.optString("nickname");
					Log.e(TAG, "--" + qqname);
				}

				startActivityForResult(new Intent(LoginActivity.this, CreatUserNumActivity.class).putExtra("openid", openidString)
						.putExtra("access_token", access_token).putExtra("qqname", qqname), 101);

				break;
			default:
				break;

			}
		};
	};
	public String TAG = "LoginActivity";

	/**
	 * Request 101 is CreatUserNumActivity. On RESULT_OK its "json" extra goes to onToSuccess with
	 * an empty tag, so it is parsed as a login reply. Every other request code is forwarded to the
	 * QQ SDK, which calls baseUiListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				// QQ登录返回信息
				String content = data.getStringExtra("json");
				onToSuccess("", content);
			}
			return;
		}
		Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);

	};

	/**
	 * onComplete takes openid and access_token from the SDK response and asks the QQ_LOGIN
	 * endpoint about the account; the reply reaches onToSuccess tagged QQ_LOGIN.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			System.out.println("qq登录成功");
			Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
			try {
				Log.e(TAG, "-------------");
				openidString = ((JSONObject) response).getString("openid");
				access_token = ((JSONObject) response).getString("access_token");
				RequestParams params = new RequestParams();
				params.add("openid", openidString);
				params.add("access_token", access_token);
				params.add("mod", "connect_login");
				params.add("op", "callback");
				// Credentials are sent as query parameters together with the mod and op values.
				asyncHttpClient.get(Constants.QQ_LOGIN, params, new MAsyncHttpResponseHandler(Constants.QQ_LOGIN));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			// Error and cancel only close the dialog that onQQLogin opened.
			dialog.dismiss();
			System.out.println("qq登录失败");
		}

		@Override
		public void onCancel() {
			dialog.dismiss();
			System.out.println("qq登录取消");
		}
	}

	/**
	 * Nickname from the QQ profile, passed to CreatUserNumActivity; it stays empty until a profile
	 * with a nickname arrives.
	 */
	private String qqname = "";

}
