/*
 * Base for fragments that load JSON over HTTP and page through lists with a PullToRefreshView.
 * onAttach keeps the activity, the shared AsyncHttpClient and a LoadingDialog; onCreateView then
 * calls the subclass's initView, initData and loadData in that order. Requests from
 * loadNetData_get or loadNetData_post go to MyAsyncHttpResponse, which shows and hides the dialog,
 * ends any pull refresh through isRe, and sorts the reply by its "code" before calling on2Success
 * or on2Failure. refreshMode and new_page are shared between the refresh triggers and isRe.
 */
package com.landario.zhuyitong.newfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
	// 上下文
	public Activity mContext;

	// 上拉下拉
	public PullToRefreshView mPullToRefreshView;

	// 当前刷新方式："head"、"foot"或空
	private String refreshMode = "";

	// 当前页
	public int new_page = 1;
	// 总页数
	public int new_total;

	// 网络请求客户端
	public AsyncHttpClient asyncHttpClient;

	// 加载数据对话框
	public LoadingDialog dialog;
	/**
	 * Set true after a "not_login" reply and false after a reply passed on to on2Success; code "0"
	 * replies and failures leave it unchanged.
	 */
	protected boolean isZYSCNoLogin;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		// Created here so the dialog exists before initData or loadData can start a request.
		dialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = initView(inflater, container, savedInstanceState);
		initData();
		loadData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化布局
	 */
	public abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * 初始化数据量,在loadData()之前
	 */
	public abstract void initData();

	/**
	 * 加载数据
	 */
	public abstract void loadData();

	/**
	 * get方式加载数据
	 */
	public void loadNetData_get(String url, RequestParams params) {
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		if(params == null){
			asyncHttpClient.get(mContext, url, new MyAsyncHttpResponse(url));
		}else{
			asyncHttpClient.get(mContext, url, params,
					new MyAsyncHttpResponse(url));
		}

	}
	/**
	 * Same as the two-argument form, except the handler is built with tag where the other passes
	 * the url.
	 */
	public void loadNetData_get(String url, RequestParams params,String tag) {
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		if(params == null){
			asyncHttpClient.get(mContext, url, new MyAsyncHttpResponse(tag));
		}else{
			asyncHttpClient.get(mContext, url, params,
					new MyAsyncHttpResponse(tag));
		}

	}

	/**
	 * 加载数据（以get方式请求）
	 */
	public void loadNetData_post(String url, RequestParams params) {
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		asyncHttpClient.get(mContext, url, params,
				new MyAsyncHttpResponse(url));

	}

	/**
	 * 加载网络数据成功回调
	 */
	public abstract void on2Success(String url, JSONObject jsonObject)
			throws JSONException;

	/**
	 * 加载网络数据失败回调
	 */
	public abstract void on2Failure(String url) throws JSONException;

	/**
	 * 加载网络数据流程开始
	 */
	public abstract void on2Start();

	class MyAsyncHttpResponse extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponse(String url) {
			super(url);
		}
		@Override
		public void onToStart() {
			
			dialog.show();
			on2Start();
		}

		@Override
		public void onFinish() {
			dialog.dismiss();
			super.onFinish();
		}

		@Override
		public void onToSuccess(String url, String response) throws Exception {
			dialog.dismiss();
			isRe(mPullToRefreshView);
			// A null body ends here with only the dialog dismissed and the refresh ended; a body
			// that is not JSON makes the JSONObject constructor throw out of onToSuccess.
			if (response != null) {
				JSONObject jsonObject = new JSONObject(response);
				String code = jsonObject.optString("code");
				String message = jsonObject.optString("message");
				// Code "0" carries a server message: its text is toasted unless it is "off", and
				// on2Success is not called. Any code other than "0" and "not_login", for example
				// "1", goes to on2Success.
				if (code.equals("0")) {
					if(!"off".equals(message)){
						UIUtils.showToastSafe(message);
					}
				}else if(code.equals("not_login")){
					UIUtils.showToastSafe("您还没有登录");
					Map<String,String> map = new HashMap<String ,String >();
					map.put("tag", "zysc");
					MyZYT.on2Login(map);
					isZYSCNoLogin=true;
				} else {
					isZYSCNoLogin=false;
					on2Success(url, jsonObject);
				}
			}

		}

		@Override
		public void onToFailure(String url) throws Exception {
			dialog.dismiss();
			isRe(mPullToRefreshView);
			on2Failure(url);
		}
	}

	/**
	 * 下拉刷新
	 * 
	 * 当前页 new_page = 1;
	 */
	public void onHeaderRefresh(final PullToRefreshView view,final PullToRefreshInterface callback) {
		// A zero delay still defers the work to the view's message queue, so it runs after the
		// current touch handling returns.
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
	 * 当前页 new_page++;
	 */
	public void onFooterRefresh(final PullToRefreshView mPullToRefreshView,final PullToRefreshInterface callback) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// new_total starts at 0, so the subclass must set it from a reply first; until
				// then every footer pull counts as past the end. With new_page 3 and new_total 3,
				// the increment gives 4 > 3, so the toast shows, the page goes back to 3 and only
				// the footer spinner stops, with no request made.
				new_page++;
				if (new_page > new_total) {
					UIUtils.showToastSafe("最后一页了");
					new_page--;
					mPullToRefreshView.onFooterRefreshComplete();
				}else{
					refreshMode = "foot";
					callback.loadNextPage(mPullToRefreshView);
				}
			}
		}, 0);
	}

	/**
	 * 请求结束后结束刷新状态
	 */
	public void isRe(PullToRefreshView mPullToRefreshView) {
		if(mPullToRefreshView != null)
		{
			// Only the animation started by the last trigger is ended, and the mode is cleared so
			// a later request without a pull does not end it again; a null view leaves the mode
			// unchanged.
			if (refreshMode.equals("head")) {
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			} else if (refreshMode.equals("foot")) {
				mPullToRefreshView.onFooterRefreshComplete();
			}
			refreshMode = "";
		}
	}

}
