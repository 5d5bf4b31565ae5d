/*
 * Defers data loading until the fragment is shown to the user: onCreateView only inflates, and
 * setUserVisibleHint calls onVisible, which runs initData and loadData while the subclass's
 * isHasLoad returns false. The request helpers act as in BaseFragment but also print the url to
 * standard output.
 */
package com.landario.zhuyitong.newfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;

public abstract class BaseLazyFragment extends BaseFragment {

	protected boolean isVisible;
	
	protected Activity activity;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	protected void onVisible() {
		// isHasLoad is the only guard, so a subclass that never returns true reloads every time it
		// becomes visible.
		if (!isHasLoad()) {
			initData();
			loadData();
		}
		
		
	}

	public abstract boolean isHasLoad();

	protected void onInvisible() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// initData runs before super.onAttach, so mContext, asyncHttpClient and dialog from
		// BaseFragment are not yet set while it runs.
		initData();
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * get方式加载数据
	 */
	@Override
	public void loadNetData_get(String url, RequestParams params) {
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		if(params == null){
			System.out.println(url);
			asyncHttpClient.get(mContext, url, new MyAsyncHttpResponse(url));
		}else{
			System.out.println(url + params.toString());
			asyncHttpClient.get(mContext, url, params,
					new MyAsyncHttpResponse(url));
		}

	}


	/**
	 * 加载数据（以get方式请求）
	 */
	@Override
	public void loadNetData_post(String url, RequestParams params) {
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		// params must not be null here, since its toString is called before the request is made.
		System.out.println(url + params.toString());
		asyncHttpClient.get(mContext, url, params,
				new MyAsyncHttpResponse(url));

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


}
