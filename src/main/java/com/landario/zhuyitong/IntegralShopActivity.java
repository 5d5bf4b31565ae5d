/*
 * Shows a web page whose HTML comes from a server settings endpoint, with two buttons below it.
 * onCreate reads the saved user name to decide login state, then starts DownLoadThread. That
 * thread fetches JSON, takes the first entry of its "data" array and posts a Runnable to the
 * main-thread Handler, which configures the WebView and loads that entry as HTML. Each button
 * opens its target screen when the user is logged in; otherwise it sends the user to LoginActivity
 * and closes this screen.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.person.ApplyQuoteActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class IntegralShopActivity extends BaseActivity {
	private WebView mWebView;
	private static final String URI = AppHttpHelper.base("forum_portal_bbs", "http://bbs.forum-portal.example") + "/source/plugin/zywx/rpc/getsetting.php?op=baojiayuan";
	private Handler handler = new Handler();
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	private String name;
	private String imgUrl;
	private boolean isLogin = false;
	private Button bt_apply;
	private String url, content;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_shop);
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		imgUrl = spf.getString("photo", "");

		// An empty stored name means logged out. Login state is read only here, so it is not
		// refreshed when the screen resumes.
		if (name.equals("")) {
			isLogin = false;
		} else {
			isLogin = true;
		}
		init();
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		AppInstance.getInstance().addActivity(this);
		DownLoadThread dt = new DownLoadThread();
		dt.start();

	}

	private void init() {
		mWebView = (WebView) findViewById(R.id.wv_content);
		bt_apply = (Button) findViewById(R.id.bt_apply);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	// 申请报价按钮
	public void onToApply(View v) {
		Intent intent = new Intent();
		if (isLogin) {
			intent.setClass(this, ApplyQuoteActivity.class);
			startActivity(intent);
		} else {
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("tag", "choujiang");
			startActivity(intent);
			// finish closes this screen, so it is not left in the back stack behind LoginActivity.
			finish();
		}

	}

	// 积分商城
	public void onIntegralShop(View v) {
		Intent intent = new Intent();
		if (isLogin) {
			intent.setClass(this, PigFormActivity.class);
			intent.putExtra("tag", 2);
			startActivity(intent);
		} else {
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("tag", "choujiang");
			startActivity(intent);
			finish();
		}
	}

	class DownLoadThread extends Thread {
		@Override
		public void run() {
			String jsonStr = HttpUtils
					.getJsonFromNetwork(ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/getsetting.php?op=baojiayuan");
			try {
				// A null or malformed response, a missing "data" array or an empty array throws
				// here or in data.get(0). The exception is only printed, and the WebView stays
				// blank.
				JSONObject josn = new JSONObject(jsonStr);
				final JSONArray data = josn.getJSONArray("data");
				System.out.println("webView:0" + data.get(0));
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// Setting a WebViewClient keeps link navigation inside this WebView
							// instead of handing it to another app.
							mWebView.setWebChromeClient(new WebChromeClient());
							mWebView.setWebViewClient(new WebViewClient());
							WebSettings setting = mWebView.getSettings();
							setting.setJavaScriptEnabled(true);
							setting.setAllowContentAccess(true); // 是否可访问Content Provider的资源
							setting.setBuiltInZoomControls(true);
							setting.setSupportZoom(true); // 可以缩放
							setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
							// The first array entry is rendered as UTF-8 text/html with no base
							// URL, so relative paths inside it have no site to resolve against.
							mWebView.loadDataWithBaseURL(null,
									data.get(0).toString(), "text/html",
									"utf-8", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final class InJavaScriptLocalObj {
		public void showSource(String html) {
			content = html;
			Log.d("HTML", html);
		}
	}

}
