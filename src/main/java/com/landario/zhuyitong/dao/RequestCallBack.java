/*
 * Callback pair: onStart before a request, onFinish with its result or error.
 */
package com.landario.zhuyitong.dao;

public interface RequestCallBack<T> {
	public void onStart();

	/**
	 * 完成的回调
	 * 
	 */
	public void onFinish(T data, String tip, String errorMsg);
}
