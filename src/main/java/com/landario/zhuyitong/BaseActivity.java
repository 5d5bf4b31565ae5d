/*
 * Base screen that the app's activities extend: it registers itself with AppInstance for its
 * lifetime, marks itself foreground while resumed, and reports page events to Umeng analytics.
 * Subclasses fill in new_initView and new_init, which onCreate calls once the loading dialog,
 * preference stores and HTTP client are ready. Replies to getHttp and postHttp go to the inner
 * handler, which decodes the JSON, handles the server codes "0" and "not_login" itself and passes
 * other replies to the caller's AsyncHttpInterface. Pull-to-refresh paging keeps new_page,
 * new_total and the isRe tag, which the handler reads to close the header or footer animation when
 * a reply or failure comes back.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.newactivity.SwipeBackActivity;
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

public class BaseActivity extends SwipeBackActivity {
    /**
     * Keys in the default preference store, read and written through getCache and saveCache; the
     * user id, name and head getters further down use the separate "login" file with the literal
     * keys "uid", "uname" and "photo" instead.
     */
    public static final String CACHE_LOCATION = "location";
    public static final String CACHE_LOCATION_SELECTED = "locationSelected";
    public static final String CACHE_LOCATION_LAT = "locationLat";
    public static final String CACHE_LOCATION_LNG = "locationLng";

    public static final String CACHE_TEMP_ZZID = "zhizi_id";
    public static final String CACHE_TEMP_PHONE = "bj_phone";
    public static final String CACHE_USERID = "userid";
    public static final String CACHE_USERHEAD = "userhead";
    public static final String CACHE_USERNAME = "username";
    public static final String CACHE_USERPWD = "userpwd";

    /**
     * spf_login is the private "login" file holding uid, uname and photo; preferences is the app's
     * default store used by getCache, saveCache and clearCache.
     */
    private SharedPreferences spf_login;
	private SharedPreferences preferences;

    private AsyncHttpClient asyncHttpClient;
	/**
	 * Holds the callback of the latest getHttp or postHttp call; each handler reads this field
	 * when its events fire, so a reply is delivered to whichever callback was set last.
	 */
	private AsyncHttpInterface callback;

    @Override
    protected void onResume() {
        // Set here and in onCreate, cleared in onPause, so AppInstance points at this activity
        // only while it is in front.
        AppInstance.setForegroundActivity(this);
        // Every subclass reports this same page name to analytics.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        AppInstance.setForegroundActivity(null);
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInstance.setForegroundActivity(this);
        // Created for every screen and dismissed in onDestroy; touches outside it do not close it.
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        spf_login = getSharedPreferences("login", 0);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Stays in AppInstance's activity list until onDestroy removes it.
		AppInstance.getInstance().addActivity(this);
        // Goes through the overridable getHttp() so a subclass can supply its own client; by
        // default it is the shared client from AppInstance.
        asyncHttpClient = getHttp();
		// The two hooks run last, after the dialog, stores and client exist, so subclass code in
		// them can already call getCache or the request methods; view setup runs before new_init.
		new_initView();
		new_init();
	}

	protected void new_init() {

	}

	protected AsyncHttpClient getHttp() {
		return AppInstance.getInstance().getAsyncHttpClient();
	}

	public void getHttp(String url, RequestParams params,
			AsyncHttpInterface callback) {
		this.callback = callback;
        // The handler's label here is the URL itself, which comes back in on2Success, on2Failure
        // and on2Progress.
        if(params == null) {
        	System.out.println(url);
        	asyncHttpClient
            .get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(url));
        } else {
        	System.out.println(url);
        	asyncHttpClient.get(UIUtils.getContext(), url, params,
                    new MyAsyncHttpResponseHandler(url));
        }
	}

	public void getHttp(String url, RequestParams params, String tag,
			AsyncHttpInterface callback) {
		this.callback = callback;
		// The tagged overloads reload the client from the application and store it in the field,
		// so later untagged calls also use that client; the callbacks receive the tag, not the
		// URL.
		asyncHttpClient = AppInstance.getApplication()
				.getAsyncHttpClient();
        if(params == null) {
        	System.out.println(url);
        	asyncHttpClient
            .get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(tag));
        } else {
        	System.out.println(url);
        	asyncHttpClient.get(UIUtils.getContext(), url, params,
                    new MyAsyncHttpResponseHandler(tag));
        }
	}

	public void postHttp(String url, RequestParams params,
			AsyncHttpInterface callback) {
		this.callback = callback;
        System.out.println(url);
        asyncHttpClient.post(UIUtils.getContext(), url, params,
                new MyAsyncHttpResponseHandler(url));
	}

	public void postHttp(String url, RequestParams params, String tag,
			AsyncHttpInterface callback) {
		this.callback = callback;
        System.out.println(url);
		asyncHttpClient = AppInstance.getApplication()
				.getAsyncHttpClient();
        asyncHttpClient.post(UIUtils.getContext(), url, params,
                new MyAsyncHttpResponseHandler(tag));
	}
	
	/**
	 * Empty hooks for subclasses: on2Progress gets byte counts with the request label, is0tiao
	 * gets the parsed reply when code is "0", and on2Finish runs when each request ends.
	 */
	public void on2Progress(int bytesWritten,int totalSize,String url){

	}

	public void is0tiao(JSONObject jsonObject){

	}

	public void on2Finish() {

	}

	/**
	 * 子Activity 要重写此方法
	 */
	protected void new_initView() {

    }

    public void onBack(View v){
        finish();
    }


	/**
	 * One instance per request carries that request's label; all instances report to the enclosing
	 * activity's shared callback field and hooks.
	 */
	class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		private String url;

		public MyAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Closes any running pull-to-refresh animation before the caller hears of the failure;
			// an exception from on2Failure is printed and swallowed so super still runs.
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
			if(content!=null){
				try {
					// &amp; is decoded after &quot;, &lt; and &gt;, so a body containing &amp;lt;
					// ends as &lt; rather than <, removing one level of escaping.
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					JSONObject jsonObject = new JSONObject(content);
					// optString gives an empty string when code is absent, which falls through to
					// the last branch and reaches on2Success.
					String code = jsonObject.optString("code");
					// Code "0" shows the server message, calls is0tiao and returns before
					// super.onSuccess; on2Success is not called.
					if (code.equals("0")){
						UIUtils.showToastSafe(jsonObject.optString("message"));
						is0tiao(jsonObject);
						return;
					} else if(code.equals("not_login")){
						UIUtils.showToastSafe("您还没有登录");
						Map<String,String> map = new HashMap<>();
						map.put("tag","zysc");
						MyZYT.on2Login(map);
						return;
					} else {
						callback.on2Success(url, jsonObject);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						callback.on2Failure(url);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			// Null content skips parsing and all callbacks and only reaches super.
			super.onSuccess(content);
		}

		@Override
		public void onFinish() {
			on2Finish();
			super.onFinish();
		}

		@Override
		public void onStart() {
			// Uses the shared callback field, so it must be set before any request is sent.
			callback.on2Start();
			super.onStart();
		}
		
		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
			on2Progress(bytesWritten, totalSize,url);
		}
	};

    public void saveCache(String name,String value){
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        // commit writes before returning; a null value removes the key.
        editor.commit();
    }

    public String getCache(String key){
        // Missing keys come back as an empty string.
        return preferences.getString(key,"");
    }

    /**
     * Wipes only the default store; the "login" file with uid, uname and photo is left as it is.
     */
    public void clearCache(){
        final SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public String getUserId_2(){
        return spf_login.getString("uid",  "");
    }

    public void setUserId(String userid){
        spf_login.edit().putString("uid", userid).commit();
    }

    public String getUserPwd(){
        return getCache(CACHE_USERPWD);
    }

    // Nothing reads the password back, so it is not stored; the null removes one stored before
    public void setUserPwd(String userpwd){
        saveCache(CACHE_USERPWD, null);
    }

    public String getUserName(){
        return spf_login.getString("uname", "");
    }

    public void setUserName(String username){
        spf_login.edit().putString("uname", username).commit();
    }

    public String getUserHead(){
        return spf_login.getString("photo", "");
    }

    public void setUserHead(String userhead){
        spf_login.edit().putString("photo", userhead).commit();
    }

    public String getLocation(){
        return getCache(CACHE_LOCATION);
    }

    public void setLocation(String location){
        saveCache(CACHE_LOCATION, location);
    }

    public String getLocationSelected(){
        return getCache(CACHE_LOCATION_SELECTED);
    }

    public void setLocationSelected(String locationSelected){
        saveCache(CACHE_LOCATION_SELECTED, locationSelected);
    }

    public String getLocationLat(){
        return getCache(CACHE_LOCATION_LAT);
    }

    public void setLocationLat(String lat){
        saveCache(CACHE_LOCATION_LAT, lat);
    }

    public String getLocationLng(){
        return getCache(CACHE_LOCATION_LNG);
    }

    public void setLocationLng(String lng){
        saveCache(CACHE_LOCATION_LNG, lng);
    }

    public String getZzId(){
        return getCache(CACHE_TEMP_ZZID);
    }

    public void setZzId(String zzid){
        saveCache(CACHE_TEMP_ZZID, zzid);
    }

    public String getBjPhone(){
        return getCache(CACHE_TEMP_PHONE);
    }

    public void setBjPhone(String phone){
        saveCache(CACHE_TEMP_PHONE, phone);
    }

    /**
     * 获取默认SharePreferences
     *
     * @return
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down events are checked, and the event always goes on to super, so hiding
        // the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判定是否需要隐藏
    private boolean isHideInput(View v, MotionEvent ev) {
        boolean flag = false;
        // Only a focused EditText can trigger hiding; with any other focused view the keyboard is
        // left alone.
        if ((v != null) && (v instanceof EditText) && v.hasFocusable()) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Only touches more than 100 px above the field's top hide the keyboard: with top at
            // 600, a tap at y 450 hides it (450 is not above 500), while a tap at 550 or anywhere
            // below the field leaves it open.
            if (ev.getY() > (top - 100)) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    // 隐藏软键盘
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 刷新页签
     */
    private String isRe = "";

    public PullToRefreshView mPullToRefreshView;

    /**
     * 下拉刷新
     *
     * @param callback
     */
    public void onHeaderRefresh(PullToRefreshView view,
                                final PullToRefreshInterface callback) {
        // The tag "head" and page 1 are set before loadRefresh so that the reply's call to isRe
        // closes the header; loadRefresh receives the mPullToRefreshView field, not the view
        // argument.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRe = "head";
                new_page = 1;
                callback.loadRefresh(mPullToRefreshView);
            }
        }, 0);
    }

    /**
     * 上拉事件
     *
     * @param callback
     */
    public void onFooterRefresh(
            final PullToRefreshView mPullToRefreshView,
            final PullToRefreshInterface callback) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Steps forward and rolls back if past the end: with new_total 3 and new_page 3,
                // the page becomes 4, which is greater than 3, so it returns to 3 and the footer
                // closes at once.
                new_page += 1;
                if (new_page > new_total) {
                    Toast.makeText(BaseActivity.this, "最后一页了",
                            Toast.LENGTH_SHORT).show();
                    new_page -= 1;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    // The tag is set only when a page is actually requested; on the last-page path
                    // the footer has already been closed above.
                    isRe = "foot";
                    callback.loadNextPage(mPullToRefreshView);
                }
            }
        }, 0);
    }

    /**
     * Every handler success and failure calls this with the mPullToRefreshView field; when that
     * field is null nothing happens and the tag is kept.
     */
    public void isRe(PullToRefreshView mPullToRefreshView) {
        if (mPullToRefreshView != null) {
            if (isRe.equals("head")) {
                // The header gets a "last updated" label with the current local time before
                // completion.
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
                        + new Date().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (isRe.equals("foot")) {
                mPullToRefreshView.onFooterRefreshComplete();
            }
            // Clearing the tag means a later reply for the same refresh leaves the views alone.
            isRe = "";
        }
    }

    /**
     * 分页 当前页数
     */
    public int new_page = 1;
    /**
     * The subclass must set this from the server reply; while it stays 0, every footer refresh
     * reports the last page.
     */
    public int new_total; // 分页用的到的总页数

    @Override
    protected void onDestroy() {
        // Closes the loading dialog and takes the screen out of AppInstance's list before the
        // platform teardown.
        dialog.dismiss();
        AppInstance.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
