/*
 * Hooks around one asynchronous HTTP request: its start, a JSON success or a failure (each with
 * the URL), and its finish.
 */
package com.landario.zhuyitong.newinterface;

import org.json.JSONObject;

public interface AsyncHttpInterface {

	void on2Start();

	void on2Success(String url, JSONObject json) throws Exception;

	void on2Failure(String url) throws Exception;

	void on2Finish();

}
