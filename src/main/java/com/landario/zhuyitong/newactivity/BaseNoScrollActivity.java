/*
 * Abstract base screen that subclasses fill through the new_initView and new_init hooks, which
 * onCreate calls in that order once the loading dialog, preferences and HTTP client are ready.
 * getHttp and postHttp store the caller's AsyncHttpInterface and wrap it in
 * MyAsyncHttpResponseHandler. That handler unescapes and parses the JSON reply, handles the "0"
 * and "not_login" codes itself and passes other replies on. Replies also end any pull-to-refresh
 * in progress through isRe, guided by refreshMode and the paging counters. User details are kept
 * as strings in the default shared preferences, and a tap well above a focused EditText hides the
 * keyboard.
 */
package com.landario.zhuyitong.newactivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class BaseNoScrollActivity extends FragmentActivity {
	/** 用户id */
	public static final String CACHE_USERID = "userid";
	/** 用户密码 */
	public static final String CACHE_USERPWD = "userpwd";
	/** 用户名 */
	public static final String CACHE_USERNAME = "username";
	/** 用户头像 */
	public static final String CACHE_USERHEAD = "userhead";
	/** 当前城市 */
	public static final String CACHE_LOCATION = "location";
	/** 当前城市 */
	public static final String CACHE_LOCATION_SELECTED = "locationSelected";
	/** 纬度 */
	public static final String CACHE_LOCATION_LAT = "locationLat";
	/** 经度 */
	public static final String CACHE_LOCATION_LNG = "locationLng";
	public static final String CACHE_TEMP_ZZID = "zhizi_id";
	public static final String CACHE_TEMP_PHONE = "bj_phone";

	protected LoadingDialog dialog;
	private SharedPreferences preferences;

	private AsyncHttpClient asyncHttpClient;

	private AsyncHttpInterface callback;

	public PullToRefreshView mPullToRefreshView;
	/**
	 * Which pull is pending: "head", "foot", or "" when none; isRe reads it to pick the completion
	 * to call.
	 */
	private String refreshMode = "";
	/**
	 * Page to load next, starting at 1. Subclasses must set new_total, since at its default of 0
	 * every footer pull is refused as the last page.
	 */
	public int new_page = 1;
	public int new_total;

	@Override
	protected void onResume() {
		// Set on each return to the front so AppInstance points at the screen now shown; onPause
		// clears it. Every subclass reports to analytics under the same page name.
		AppInstance.setForegroundActivity(this);
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		super.onResume();
	}

	@Override
	protected void onPause() {
		AppInstance.setForegroundActivity(null);
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppInstance.setForegroundActivity(this);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.setCanceledOnTouchOutside(false);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = getHttp();
		new_initView();
		new_init();
	}

	protected void new_init() {

	}

	protected AsyncHttpClient getHttp() {
		return AppInstance.getInstance().getAsyncHttpClient();
	}

	/**
	 * 网络访问
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public void getHttp(String url, RequestParams params,
			AsyncHttpInterface callback) {
		// Must be set before the handler below is built, because the handler copies this field
		// when constructed.
		this.callback = callback;
		asyncHttpClient = getHttp();
		if (params == null) {
			System.out.println(url);
			asyncHttpClient.get(UIUtils.getContext(), url,
					new MyAsyncHttpResponseHandler(url));
		} else {
			System.out.println(url + params.toString());
			asyncHttpClient.get(UIUtils.getContext(), url, params,
					new MyAsyncHttpResponseHandler(url));
		}
	}

	/**
	 * 网络访问
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public void getHttp(String url, RequestParams params, String mode,
			AsyncHttpInterface callback) {
		// The handler is given mode instead of url, so this request's callbacks receive mode as
		// their first argument, letting one screen tell its requests apart.
		this.callback = callback;
		asyncHttpClient = getHttp();
		if (params == null) {
			System.out.println(url);
			asyncHttpClient.get(UIUtils.getContext(), url,
					new MyAsyncHttpResponseHandler(mode));
		} else {
			System.out.println(url + params.toString());
			asyncHttpClient.get(UIUtils.getContext(), url, params,
					new MyAsyncHttpResponseHandler(mode));
		}
	}

	/**
	 * 网络访问
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public void postHttp(String url, RequestParams params,
			AsyncHttpInterface callback) {
		this.callback = callback;
		asyncHttpClient = getHttp();
		// Unlike getHttp there is no null branch, so params must not be null: toString is called
		// on it before the request is sent.
		System.out.println(url + params.toString());
		asyncHttpClient.post(UIUtils.getContext(), url, params,
				new MyAsyncHttpResponseHandler(url));
	}

	/**
	 * 网络访问
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public void postHttp(String url, RequestParams params, String mode,
			AsyncHttpInterface callback) {
		this.callback = callback;
		asyncHttpClient = getHttp();
		System.out.println(url + params.toString());
		asyncHttpClient.post(UIUtils.getContext(), url, params,
				new MyAsyncHttpResponseHandler(mode));
	}

	/**
	 * 网络访问返回progress
	 * 
	 * @param bytesWritten
	 * @param totalSize
	 * @param url
	 */
	public void on2Progress(int bytesWritten, int totalSize, String url) {

	}

	/**
	 * 网络访问结束
	 */
	public void on2Finish() {

	}

	/**
	 * 网络访问返回
	 */
	class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		private String url;

		/**
		 * Holding its own copy means a later request replacing the activity's callback does not
		 * redirect this reply.
		 */
		private final AsyncHttpInterface callback = BaseNoScrollActivity.this.callback;

		public MyAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The refresh view is closed on failure too, so a pull spinner does not stay up after
			// a network error.
			isRe(mPullToRefreshView);
			try {
				callback.on2Failure(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		@Deprecated
		public void onSuccess(String content) {
			isRe(mPullToRefreshView);
			if (content != null) {
				try {
					// Entities are undone in this order, so double escapes decode twice:
					// "&amp;nbsp;" becomes "&nbsp;" at the &amp; step and then a space at the
					// next.
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					Log.d("onSuccess", content);
					JSONObject object = new JSONObject(content);
					String code = object.optString("code");
					// Codes "0" and "not_login" are handled here and return before
					// super.onSuccess. The callback sees every other code, including a missing
					// one, which optString turns into "".
					if (code.equals("0")) {
						UIUtils.showToastSafe(object.optString("message"));
						return;
					} else if (code.equals("not_login")) {
						UIUtils.showToastSafe("您还没有登录");
						Map<String, String> map = new HashMap<String, String>();
						map.put("tag", "zysc");
						MyZYT.on2Login(map);
						return;
					} else {
						callback.on2Success(url, object);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						callback.on2Failure(url);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onFinish() {
			// Calls the activity's on2Finish hook, not the callback, so subclasses override
			// on2Finish to react to each request ending.
			on2Finish();
			super.onFinish();
		}

		@Override
		public void onStart() {
			callback.on2Start();
			super.onStart();
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
			on2Progress(bytesWritten, totalSize, url);
		}

	}

	protected void new_initView() {

	}

	/**
	 * 返回键
	 * 
	 * @param v
	 */
	public void onBack(View v) {
		finish();
	}

	private void saveCache(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private String getCache(String key) {
		// A key never saved, or one removed, reads back as an empty string rather than null.
		return preferences.getString(key, "");
	}

	public void clearCache() {
		SharedPreferences.Editor editor = preferences.edit();
		// Clears every key in the default preferences, not only the user keys, so the saved
		// location values go as well.
		editor.clear();
		editor.commit();
	}

	/**
	 * 获取用户id
	 * 
	 * @return
	 */
	public String getUserId_2() {
		return getCache(CACHE_USERID);
	}

	public void setUserId(String userId) {
		saveCache(CACHE_USERID, userId);
	}

	/**
	 * 获取用户密码: not kept on the device, so this is always empty
	 * 
	 * @return
	 */
	public String getUserPwd() {
		return getCache(CACHE_USERPWD);
	}

	// Nothing reads the password back, so it is not stored; the null removes one stored before
	public void setUserPwd(String userPwd) {
		saveCache(CACHE_USERPWD, null);
	}

	/**
	 * 获取用户名称
	 * 
	 * @return
	 */
	public String getUserName() {
		return getCache(CACHE_USERNAME);
	}

	public void setUserName(String userName) {
		saveCache(CACHE_USERNAME, userName);
	}

	/**
	 * 获取用户头像
	 * 
	 * @return
	 */
	public String getUserHead() {
		return getCache(CACHE_USERHEAD);
	}

	public void setUserHead(String userHead) {
		saveCache(CACHE_USERHEAD, userHead);
	}

	/**
	 * 获取当前城市
	 * 
	 * @return
	 */
	public String getLocation() {
		return getCache(CACHE_LOCATION);
	}

	public void setLocation(String location) {
		saveCache(CACHE_LOCATION, location);
	}

	/**
	 * 获取当前城市
	 * 
	 * @return
	 */
	public String getLocationSelected() {
		return getCache(CACHE_LOCATION_SELECTED);
	}

	public void setLocationSelected(String locationSelected) {
		saveCache(CACHE_LOCATION_SELECTED, locationSelected);
	}

	/**
	 * 获取纬度
	 * 
	 * @return
	 */
	public String getLocationLat() {
		return getCache(CACHE_LOCATION_LAT);
	}

	public void setLocationLat(String lat) {
		saveCache(CACHE_LOCATION_LAT, lat);
	}

	/**
	 * 获取经度
	 * 
	 * @return
	 */
	public String getLocationLng() {
		return getCache(CACHE_LOCATION_LNG);
	}

	public void setLocationLng(String lng) {
		saveCache(CACHE_LOCATION_LNG, lng);
	}

	public String getZzId() {
		return getCache(CACHE_TEMP_ZZID);
	}

	public void setZzId(String zzId) {
		saveCache(CACHE_TEMP_ZZID, zzId);
	}

	public String getBjPhone() {
		return getCache(CACHE_TEMP_PHONE);
	}

	public void setBjPhone(String bjPhone) {
		saveCache(CACHE_TEMP_PHONE, bjPhone);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only finger-down events are checked; the event is still passed on, so the tap also
		// reaches the view under it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判定是否需要隐藏
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText) && v.hasFocusable()) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// With the field's top at 500 in window pixels, a touch at y 350 hides the keyboard,
			// while one at 450 or anywhere lower keeps it.
			if (ev.getY() > top - 100) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐藏软键盘
	 */
	private void HideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 下拉刷新，第一次加载
	 * 
	 * @param view
	 */
	public void onHeaderRefresh(PullToRefreshView view,
			final PullToRefreshInterface callback) {
		// Posting with no delay defers the work to the view's message queue. The loader gets the
		// mPullToRefreshView field, not the view argument, so subclasses must set that field.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshMode = "head";
				new_page = 1;
				callback.loadRefresh(mPullToRefreshView);
			}
		}, 0);
	}

	/**
	 * 上拉加载
	 * 
	 * @param mPullToRefreshView
	 */
	public void onFooterRefresh(
			final PullToRefreshView mPullToRefreshView,
			final PullToRefreshInterface callback) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// With new_total 3 and new_page 3, the step to 4 passes the total, so the page is
				// set back to 3 and the footer closes without a request.
				new_page = new_page + 1;
				if (new_page > new_total) {
					Toast.makeText(BaseNoScrollActivity.this, "最后一页了", 0)
							.show();
					new_page = new_page - 1;
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					refreshMode = "foot";
					callback.loadNextPage(mPullToRefreshView);
				}
			}
		}, 0);
	}

	/**
	 * 下拉或者上拉刷新完成后，调用此接口
	 * 
	 * @param mPullToRefreshView
	 */
	public void isRe(
			PullToRefreshView mPullToRefreshView) {
		if (mPullToRefreshView != null) {
			if (refreshMode.equals("head")) {
				Date date1 = new Date();
				String time1 = "最近更新:" + date1.toLocaleString();
				mPullToRefreshView.onHeaderRefreshComplete(time1);
				mPullToRefreshView.onHeaderRefreshComplete();
			} else if (refreshMode.equals("foot")) {
				mPullToRefreshView.onFooterRefreshComplete();
			}
			// Reset only when a view is given; with a null view the mode stays, and the next reply
			// with a view still completes that pull.
			refreshMode = "";
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog built in onCreate is dismissed, and the activity leaves the AppInstance list
		// it joined in onCreate.
		dialog.dismiss();
		AppInstance.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
