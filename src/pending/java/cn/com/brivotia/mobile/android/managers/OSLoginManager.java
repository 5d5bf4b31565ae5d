/*
 * Runs five kinds of request for a user: PC binding, device registration, login log, PC list and
 * push id. Each has a callback form and a blocking form. Every request takes the same path through
 * the shared action object. A Begin method builds the post parameters, and a null map
 * short-circuits to the action's latest result. Otherwise the map is posted to a mobilePC or cert
 * path under IMSSdk.APP_NAME, and the matching Final method turns the JSON reply into a Result.
 * Callback forms decode the reply with decodeFilter first and give each network failure its own
 * error code; blocking forms turn any exception into IE1015.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;

import cn.com.brivotia.mobile.android.IMSOSLoginAction;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class OSLoginManager {

	/**
	 * All ten public methods share this instance; getLatestResult is read from it right after a
	 * Begin call returns null.
	 */
	private IMSOSLoginAction imsOSLoginAction;

	public OSLoginManager(Context mContext) {
		imsOSLoginAction = new IMSOSLoginAction(mContext);
	}

	public void bind(final String userPin, final String authCode, final String pcIds, final String words, final Result.ResultListener resultListener)
	{
		Map<String, String> map = imsOSLoginAction.bindBegin(userPin, authCode, pcIds, words);
		// A null map from bindBegin means the listener receives the action's latest result and no
		// post is sent.
		if (map == null) {
			resultListener.handleResult(imsOSLoginAction.getLatestResult());
			return;
		}

		IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/bindPC"), map, new NetworkInterface.NetworkCallback<JSONObject>(){

			@Override
			public void onFailed(String msg) {
				// On a network failure the listener gets IE1037 with the transport message, and
				// only after that is the failure logged.
				Result result = new Result("IE1037", msg);
				resultListener.handleResult(result);
				IMSSdk.mLogger.log(Level.SEVERE, "绑定PC失败:".concat(msg));
			}

			@Override
			public void onSucceed(JSONObject data) {
				// The reply is decoded before bindFinal sees it.
				data = super.decodeFilter(data);
				resultListener.handleResult(imsOSLoginAction.bindFinal(data));
			}
		});
	}

	public void deviceRegiste(final String userPin, final String authCode, final String words, final String deviceName, final Result.ResultListener resultListener)
	{
		Map<String, String> map = imsOSLoginAction.deviceRegisteBegin(userPin, authCode, words, deviceName);
		if (map == null) {
			resultListener.handleResult(imsOSLoginAction.getLatestResult());
			return;
		}
		
		IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/cert/registNewDevice"), map, new NetworkInterface.NetworkCallback<JSONObject>(){

			@Override
			public void onFailed(String msg) {
				Result result = new Result("IE1043", msg);
				resultListener.handleResult(result);
				IMSSdk.mLogger.log(Level.SEVERE, "设备注册失败:".concat(msg));
			}

			@Override
			public void onSucceed(JSONObject data) {
				data = super.decodeFilter(data);
				// Unlike the other Final calls, the registration step also receives userPin along
				// with the decoded reply.
				resultListener.handleResult(imsOSLoginAction.deviceRegisteFinal(userPin, data));
			}
		});
	}

	public void getLoginLog(final String userPin, final String authCode, final Result.ResultListener resultListener)
	{
		Map<String, String> map = imsOSLoginAction.getLoginLogBegin(userPin, authCode);
		if (map == null) {
			resultListener.handleResult(imsOSLoginAction.getLatestResult());
			return;
		}

		IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/mobileUserLog"), map, new NetworkInterface.NetworkCallback<JSONObject>(){

			@Override
			public void onFailed(String msg) {
				// This failure path reuses IE1043, the same code as device registration's failure
				// path.
				Result result = new Result("IE1043", msg);
				resultListener.handleResult(result);
				IMSSdk.mLogger.log(Level.SEVERE, "获取Log失败:".concat(msg));
			}

			@Override
			public void onSucceed(JSONObject data) {
				data = super.decodeFilter(data);
				resultListener.handleResult(imsOSLoginAction.getLoginLogFinal(data));
			}
		});
	}

	public void getPCList(final String userPin, final Result.ResultListener resultListener)
	{
		Map<String, String> map = imsOSLoginAction.getPCListBegin(userPin);
		if (map == null) {
			resultListener.handleResult(imsOSLoginAction.getLatestResult());
			return;
		}

		IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/getPcList"), map, new NetworkInterface.NetworkCallback<JSONObject>(){

			@Override
			public void onFailed(String msg) {
				// A PC-list network failure gives IE1040.
				Result result = new Result("IE1040", msg);
				resultListener.handleResult(result);
				IMSSdk.mLogger.log(Level.SEVERE, "获取密PCList失败:".concat(msg));
			}

			@Override
			public void onSucceed(JSONObject data) {
				data = super.decodeFilter(data);
				resultListener.handleResult(imsOSLoginAction.getPCListFinal(data));
			}
		});			
	}

	public void getPushID(final String userPin, final String authCode, final Result.ResultListener resultListener)
	{
		Map<String, String> map = imsOSLoginAction.getPushIDBegin(userPin, authCode);
		if (map == null) {
			resultListener.handleResult(imsOSLoginAction.getLatestResult());
			return;
		}

		IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/getPushId"), map, new NetworkInterface.NetworkCallback<JSONObject>(){

			@Override
			public void onFailed(String msg) {
				// A push-id network failure gives IE1039.
				Result result = new Result("IE1039", msg);
				resultListener.handleResult(result);
				IMSSdk.mLogger.log(Level.SEVERE, "获取密PushID失败:".concat(msg));
			}

			@Override
			public void onSucceed(JSONObject data) {
				data = super.decodeFilter(data);
				resultListener.handleResult(imsOSLoginAction.getPushIDFinal(data));
			}
		});	
	}

	/**
	 * This is the blocking counterpart of bind. It runs the same Begin, post and Final sequence on
	 * the calling thread, but the reply goes to bindFinal without decodeFilter.
	 */
	public Result bind(String userPin, String authCode, String pcIds, String words)
	{
		try{

			Map<String, String> map = imsOSLoginAction.bindBegin(userPin, authCode, pcIds, words);
			if (map == null) {
				return imsOSLoginAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/bindPC"), map);
			return imsOSLoginAction.bindFinal(data);
		}catch(Exception e)
		{
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}

	public Result deviceRegiste(String userPin, String authCode, String words, String deviceName)
	{
		try{
			Map<String, String> map = imsOSLoginAction.deviceRegisteBegin(userPin, authCode, words, deviceName);
			if (map == null) {
				return imsOSLoginAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/cert/registNewDevice"), map);
			// As in the callback form, userPin is passed to deviceRegisteFinal together with the
			// raw reply.
			return imsOSLoginAction.deviceRegisteFinal(userPin, data);
		}catch(Exception e)
		{
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}

	/**
	 * The blocking login-log request uses the same mobileUserLog path as the callback form, but
	 * any exception becomes IE1015 rather than IE1043.
	 */
	public Result getLoginLog(String userPin, String authCode)
	{
		try{
			Map<String, String> map = imsOSLoginAction.getLoginLogBegin(userPin, authCode);
			if (map == null) {
				return imsOSLoginAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/mobileUserLog"), map);
			return imsOSLoginAction.getLoginLogFinal(data);
		}catch(Exception e)
		{
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}
	
	/**
	 * Only userPin is needed here, with no authCode, matching the callback form of getPCList.
	 */
	public Result getPCList(String userPin)
	{
		try{
			Map<String, String> map = imsOSLoginAction.getPCListBegin(userPin);
			if (map == null) {
				return imsOSLoginAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/getPcList"), map);
			return imsOSLoginAction.getPCListFinal(data);
		}catch(Exception e)
		{
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}
	
	public Result getPushID(String userPin, String authCode)
	{
		try{
			Map<String, String> map = imsOSLoginAction.getPushIDBegin(userPin, authCode);
			// The same short-circuit rule applies: a null map from getPushIDBegin returns the
			// latest result without a post.
			if (map == null) {
				return imsOSLoginAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobilePC/getPushId"), map);
			return imsOSLoginAction.getPushIDFinal(data);
		}catch(Exception e)
		{
			// Exceptions from the Begin step, the post or the Final step all end here and are
			// returned as IE1015 with the exception attached.
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}
}
