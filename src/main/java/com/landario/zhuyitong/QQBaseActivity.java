/*
 * Drives a web-based forum login. A WebView shows the login page, and when it lands on an address
 * carrying code=1 and a tburl list, loginSuccess pulls code, message, uid, avatar and username out
 * of that address and writes them to the "login" preferences. onLoginWebSuccess then requests the
 * comma-separated tburl addresses one at a time, and the response handler raises currentPos and
 * calls it again after each reply. When the index reaches the end of the list, a token request is
 * sent and MainActivity is started with the user fields. All client requests share one persistent
 * cookie store.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.galsalio.data.DemoApi;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class QQBaseActivity extends BaseActivity {

	private SharedPreferences.Editor edit_login;
	private WebView mWebView;
	private String URI = AppHttpHelper.base("site_bbs", "http://bbs.site.example") + "/connectapp.php?mod=login&op=init&referer=index.php&statfrom=login_simple";
	private SharedPreferences spf_login,spf;
	private AsyncHttpClient asyncHttpClient;
	private LoadingDialog dialog;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Addresses split from the text after "&tburl=" in the login address. The field stays null
	 * until loginSuccess parses one, and onLoginWebSuccess does nothing while it is null.
	 */
	private String[] tburl;
	private int requestTime;
	/**
	 * Set on the first qualifying login address, so later page loads that still match do not run
	 * loginSuccess again.
	 */
	public boolean again;
	private String code ="";
	private String message="";
	private String username="";
	private String uid="";
	private String avatar="";
	private String pwd="";
	private String name="";
	/**
	 * Becomes true once the tburl chain has started, and failure callbacks only advance the chain
	 * while it is set.
	 */
	private boolean loading;
	/**
	 * Index of the next tburl address to request. It starts at 0 and is raised only by the
	 * response handler.
	 */
	private int currentPos;
	private int thurlSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_base);
		AppInstance.getInstance().addActivity(QQBaseActivity.this);
		// 文件名为login,权限为模式私有
		spf = getSharedPreferences("login", MODE_PRIVATE);
		spf_login = getSharedPreferences("login_pwd", MODE_PRIVATE);
		// 创建sharedPreferences编辑器
		edit_login = spf_login.edit();

		asyncHttpClient = new AsyncHttpClient();
		// Cookies from every client request are kept in this store, so the tburl requests and the
		// token request go out with the same session cookies.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);

		dialog = new LoadingDialog(QQBaseActivity.this, R.style.DialogTheme);

		mWebView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps navigation inside
				// the WebView instead of passing it to an outside browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				Log.d("heiyue", "onPageFinished,url" + url);

				// Flushes the WebView's cookies to storage after every finished page.
				CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(QQBaseActivity.this);
				cookieSyncManager.sync();
				System.out.println("page完成___________" + url);
				// 登录成功后的跳转地址带有 code=1 和 tburl 参数
				if (!again) {
					if (url.contains("code=1")) {
						if (url.contains("&tburl")) {
							again = true;
							loginSuccess(url);
							Log.d("heiyue", url);
						}
					}
				}
			}
		});
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
		webSettings.setDomStorageEnabled(true);
		mWebView.loadUrl(URI);

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// A page that opens a new window gets a fresh WebView that shares this chrome
				// client. The WebViewTransport hands it back, and sendToTarget completes the
				// window creation.
				WebView childView = new WebView(QQBaseActivity.this);
				WebSettings settings = childView.getSettings();
				settings.setJavaScriptEnabled(true);
				childView.setWebChromeClient(this);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(childView);
				resultMsg.sendToTarget();
				return true;
			}
		});

	}

	@Override

	public void onResume() {

		super.onResume();

		MobclickAgent.onPageStart("SplashScreen");// 统计页面

		MobclickAgent.onResume(this);

	}

	@Override

	public void onPause() {

		super.onPause();

		MobclickAgent.onPageEnd("SplashScreen");

		MobclickAgent.onPause(this);

	}

	/**
	 * Posts the typed name and password, along with the current latitude and longitude, to the
	 * same login address. A successful reply takes the handler's non-token branch, which raises
	 * currentPos and calls onLoginWebSuccess.
	 */
	public void onLogin(View view) {
		name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
		pwd = ((EditText) findViewById(R.id.et_password)).getText().toString().trim();
		String lat = getLocationLat();
		String lng = getLocationLng();
		RequestParams params = new RequestParams();
		params.put("username", name);
		params.put("password", pwd);
		params.put("latitude", lat);
		params.put("longitude", lng);
		asyncHttpClient.post(QQBaseActivity.this, URI, params, new MAsyncHttpResponseHandler(URI));
	}

	/**
	 * Parses the address by position. For
	 * "...code=1&message=ok&uid=42&avatar=a.png&username=bob&tburl=u1,u2", parts[0] ends at
	 * "username=bob" and parts[1] is "u1,u2".
	 */
	private void loginSuccess(String data) {
		try {
			Log.d("cookie", "decode前data=" + data);
			Log.d("cookie", "decode后data=" + data);
			if (data.contains("code")) {
				if (data.contains("&tburl")) {
					String[] parts = data.split("&tburl=");
					for (int i = 0; i < parts.length; i++) {
						Log.d("cookie", i + "==" + "tburl" + parts[i]);
						System.out.println("tburl" + parts[i]);
					}
					// Takes the six characters starting at the first "code" and keeps the sixth.
					// For "code=1&..." that gives "code=1" and then "1".
					code = parts[0].substring(parts[0].indexOf("code"), parts[0].indexOf("code") + 6).substring(5, 6);
					if (code.equals("1")) {
						System.out.println("message:"
								+ parts[0].substring(parts[0].indexOf("message") + 8, parts[0].indexOf("&uid")));
						// The message sits between "message=" (8 characters skipped) and "&uid".
						// The uid and avatar fields follow the same pattern, each running up to
						// the next field's marker, so the fields must arrive in the order message,
						// uid, avatar, username.
						message = parts[0].substring(parts[0].indexOf("message") + 8, parts[0].indexOf("&uid"));
						System.out.println("code:" + parts[0]
								.substring(parts[0].indexOf("code"), parts[0].indexOf("code") + 6).substring(5, 6));

						System.out.println(
								"uid:" + parts[0].substring(parts[0].indexOf("uid") + 4, parts[0].indexOf("&avatar")));
						uid = parts[0].substring(parts[0].indexOf("uid") + 4, parts[0].indexOf("&avatar"));
						avatar = parts[0].substring(parts[0].indexOf("avatar") + 7, parts[0].indexOf("&username"));
						System.out.println("avatar:" + avatar);
						// The username runs from "username=" to the end of the part before &tburl,
						// and is then URL-decoded as GBK.
						username = parts[0].substring(parts[0].indexOf("username") + 9);
						username = URLDecoder.decode(username, "gbk");
						// For "u1,u2" this gives two addresses. If nothing follows "&tburl=",
						// split drops the empty tail and parts[1] throws, so no preferences are
						// written and the chain never starts.
						tburl = new String[parts[1].split(",").length];
						tburl = parts[1].split(",");
						requestTime = 0;
						// 存入数据
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("uname", username);
						editor.putString("photo", avatar);
						editor.putString("state", code);
						editor.putString("uid", uid);
						// 提交数据存入文件中
						editor.commit();
						// Fixed here for the whole chain, since onLoginWebSuccess compares
						// currentPos against it.
						thurlSize = tburl.length;
						onLoginWebSuccess();
					} else {
						Toast.makeText(QQBaseActivity.this, "出错了", 0).show();
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}

	}
	/**
	 * 获取token
	 * @param userid
	 * @param userName
	 * @param portraitUri
	 */
	private void getToken(String userid, String userName, String portraitUri){
		// The reply is recognised in the handler by comparing its stored url with this token
		// address.
		asyncHttpClient.get(DemoApi.Companion.getUrl_token(),new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_token()));
	}

	/**
	 * The token request is started before MainActivity and finish(), and its reply may arrive
	 * after this activity is gone. The handler then writes the Token into the "login" preferences.
	 */
	private void onQQLoginSuccess() {
			getToken(uid, username, avatar);
			Intent intent = new Intent(QQBaseActivity.this, MainActivity.class);
			intent.putExtra("uname", username);
			intent.putExtra("code", 1);
			intent.putExtra("uid", uid);
			intent.putExtra("photo", avatar);
			startActivity(intent);
			finish();
			Toast.makeText(QQBaseActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
	}

	// 依次请求 tburl 中的地址，全部完成后进入主页
	private void onLoginWebSuccess() {
		// With two addresses, the calls at currentPos 0 and 1 each start one request, and each
		// reply raises the index. The call at 2 then falls through to onQQLoginSuccess, so only
		// one request is in flight at a time.
		System.out.println("currentPos------------------" + currentPos + "thurlSize++++++" + thurlSize);
		if (tburl != null) {
			loading = true;
			System.out.println("currentPos------------------" + currentPos + "thurlSize++++++" + thurlSize);
			if (currentPos < thurlSize) {
				String url = tburl[currentPos];
				System.out.println(currentPos + "++2月4号+++" + url);
				asyncHttpClient.get(QQBaseActivity.this, url, new MAsyncHttpResponseHandler(url));

				// Besides the client request, the same address is also loaded in a new WebView
				// that is not added to any layout. This visit goes through the WebView's own
				// cookie handling, separate from the client's store.
				WebView webView = new WebView(this);

				webView.loadUrl(tburl[currentPos]);
			} else {
				onQQLoginSuccess();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}

	/**
	 * Each instance remembers the address it was created for, and the success and failure
	 * callbacks branch on whether that address is the token address.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		String url;
		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);

		}

		@Override
		public void onSuccess(String content) {
			try {
			if(url.equals(DemoApi.Companion.getUrl_token()) && content != null && !content.equals("")){
				// The token reply may carry HTML-escaped quotes and ampersands, and these are
				// turned back into plain characters before JSON parsing.
				String json = content.replaceAll("&quot;","\"").replaceAll("&amp;", "&");
				Log.d("LoginActivity", json);
				JSONObject jsonObject = new JSONObject(json);
				// getInt throws JSONException when "code" is missing, and that exception is caught
				// below. Only a code of 200 stores the token.
				if(jsonObject.getInt("code")==200){
					spf.edit().putString("Token", jsonObject.optString("token")).commit();
				}
			}else{
				Log.d("QQBaseActivity", "请求成功");
				// Every successful reply other than the token reply advances the chain by one
				// address.
				currentPos++;
				onLoginWebSuccess();
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onStart() {
			Log.d("LoginActivity", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			// Failures outside the chain are ignored, as are token failures; the onLogin post is
			// one such case, since loading is still false then. A failed tburl request still
			// advances the chain, so one bad address does not stall it.
			if (loading && !url.equals(DemoApi.Companion.getUrl_token())) {
				currentPos++;
				onLoginWebSuccess();
			}
		}
	}
}
