/*
 * Base for view holders that each own one inflated view and a data item, and that can send HTTP
 * GET and POST requests through the app-wide AsyncHttpClient. The constructor builds the view
 * through the subclass's initView and tags the view with the holder. setData then stores the item
 * and calls refreshView. Each request method stores the caller's AsyncHttpInterface in one shared
 * field and attaches an inner handler. That handler decodes the response text as JSON, turns a
 * not_login code into a login call, and otherwise forwards start, success, failure, finish and
 * progress to that callback and to onProgress.
 */
package com.landario.zhuyitong.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class BaseHolder<Data> {

	private Data mData;
	protected View mRootView;
	public AsyncHttpClient asyncHttpClient;
	private LoadingDialog dialog;
	public Activity activity;
	private AsyncHttpInterface callback;
	private Object something;

	public BaseHolder() {
		// The client and the foreground activity are captured once here, but each request method
		// re-reads the client before sending.
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		activity = AppInstance.getForegroundActivity();
		// initView runs inside this superclass constructor, before subclass field initializers
		// run, so any value it assigns to a subclass field that has an initializer is overwritten
		// afterwards.
		this.mRootView = initView();
		if (mRootView != null) {
			// Lets code that holds only the view get this holder back through getTag.
			mRootView.setTag(this);
		}
	}

	public void setData(Data data) {
		this.mData = data;
		// Every setData call triggers refreshView, so a subclass that loads data there sends a new
		// request each time.
		refreshView();
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public Data getData() {
		return this.mData;
	}

	/**
	 * 返回根布局
	 * 
	 * @return
	 */
	public View getRootView() {
		return mRootView;
	}

	/**
	 * 初始化布局
	 * 
	 * @return
	 */
	public abstract View initView();

	/**
	 * 刷新界面
	 */
	public abstract void refreshView();

	/**
	 * Hook for subclasses; each response handler calls it with its own url or tag as the third
	 * argument.
	 */
	public void onProgress(int bytesWritten, int totalSize, String url) {

	}

	public void setDialog(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	public LoadingDialog getDialog() {
		return dialog;
	}

	public void getHttp(final String url, RequestParams params,
			AsyncHttpInterface callback) {
		// One callback field serves every request from this holder, so a later request replaces
		// the target of callbacks still due from an earlier one.
		this.callback = callback;
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		if (params == null) {
			System.out.println(url);
			asyncHttpClient.get(UIUtils.getContext(), url,
					new MAsyncHttpResponseHandler(url));
		} else {
			System.out.println(url + params.toString());
			asyncHttpClient.get(UIUtils.getContext(), url, params,
					new MAsyncHttpResponseHandler(url));
		}
	}

	/**
	 * Same as the three-argument GET, except that the handler carries tag, so callbacks and
	 * onProgress receive the tag in place of the URL.
	 */
	public void getHttp(final String url, RequestParams params, String tag,
			AsyncHttpInterface callback) {
		this.callback = callback;
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		if (params == null) {
			System.out.println(url);
			asyncHttpClient.get(UIUtils.getContext(), url,
					new MAsyncHttpResponseHandler(tag));
		} else {
			System.out.println(url + params.toString());
			asyncHttpClient.get(UIUtils.getContext(), url, params,
					new MAsyncHttpResponseHandler(tag));
		}
	}

	public void postHttp(String url, RequestParams params,
			AsyncHttpInterface callback) {
		this.callback = callback;
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		// params must not be null here, since its toString is called before the request is sent.
		System.out.println(url + params.toString());
		asyncHttpClient.post(UIUtils.getContext(), url, params,
				new MAsyncHttpResponseHandler(url));
	}

	public void postHttp(String url, RequestParams params, String tag,
			AsyncHttpInterface callback) {
		this.callback = callback;
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		System.out.println(url + params.toString());
		asyncHttpClient.post(UIUtils.getContext(), url, params,
				new MAsyncHttpResponseHandler(tag));
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		/**
		 * Holds either the request URL or the caller's tag, and passes it back unchanged to every
		 * callback.
		 */
		private String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			try {
				// Exceptions from the callback are caught so that the library's own failure
				// handling still runs.
				callback.on2Failure(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		@Deprecated
		public void onSuccess(String content) {
			if (content != null) {
				// Parse or callback errors are reported through on2Failure and on2Success is not retried.
				try {
					// Entities are decoded before parsing, with &amp; last, so "&amp;lt;" becomes
					// "&lt;", not "<".
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");// 字符编码
					Log.d("onSuccess", content);
					JSONObject json = new JSONObject(content);
					String code = json.optString("code");
					// A code of "0" only shows the message as a toast; the response still reaches
					// on2Success below.
					if (code.equals("0")) {
						UIUtils.showToastSafe(json.optString("message"));
					}
					if (code.equals("not_login")) {
						UIUtils.showToastSafe(json.optString("message"));
						Map<String, String> param = new HashMap<String, String>();
						param.put("tag", "zysc");
						// Returning here skips both on2Success and super.onSuccess. For example,
						// {"code":"not_login","message":"..."} shows the message and opens login
						// with tag zysc.
						MyZYT.on2Login(param);
						return;
					} else {
						callback.on2Success(url, json);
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

			// Also runs for null content, in which case no callback fires.
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			callback.on2Start();
			super.onStart();
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
			// Forwards to the outer holder's hook together with this request's url or tag.
			BaseHolder.this.onProgress(bytesWritten, totalSize, url);
		}

		@Override
		public void onFinish() {
			callback.on2Finish();
			super.onFinish();
		}
	}

	public void recycle() {
	}

	public void something(int i) {
	}

	public Object getSomething() {
		return something;
	}

	public void setSomething(Object something) {
		this.something = something;
	}

}
