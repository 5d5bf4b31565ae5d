/*
 * Checks the app version with the server, either through a callback or by blocking until a Result
 * is ready. Both forms follow the same sequence. The action object first builds the request map. A
 * null map means no request is sent and the action's latest result is returned instead. Otherwise
 * the map is posted to the getSysAppVersion path under IMSSdk.APP_NAME, and the reply goes back to
 * the action, which builds the final Result.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;

import cn.com.brivotia.mobile.android.IMSAppAction;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class AppManager {

	/**
	 * Builds the request parameters and interprets the reply for both overloads of
	 * checkIntegratorVersion.
	 */
	private IMSAppAction imsAppAction ;
	
	public AppManager(Context mContext) {
		
		imsAppAction = new IMSAppAction(mContext);
	}

	public void checkIntegratorVersion(final Result.ResultListener resultListener)
	{
		Map<String, String> map = imsAppAction.checkIntegratorVersionBegin();
		// A null map stops the request before any network call, and the listener receives the
		// action's latest result instead.
		if (map == null) {
			resultListener.handleResult(imsAppAction.getLatestResult());
			return;
		}
		
		IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobile/getSysAppVersion"), map, new NetworkInterface.NetworkCallback<JSONObject>(){

			@Override
			public void onFailed(String msg) {
				// On a network failure the listener gets IE1041 with the transport message, and
				// only after that is the failure logged.
				Result result = new Result("IE1041", msg);
				resultListener.handleResult(result);
				IMSSdk.mLogger.log(Level.SEVERE, "检查APP版本失败:".concat(msg));
			}

			@Override
			public void onSucceed(JSONObject data) {
				// The reply passes through the callback's decodeFilter before the action reads it;
				// the blocking overload below posts without this step.
				data = super.decodeFilter(data);
				resultListener.handleResult(imsAppAction.checkIntegratorVersionFinal(data));
			}
		});
	}

	
	public Result checkIntegratorVersion()
	{
		try{
			Map<String, String> map = imsAppAction.checkIntegratorVersionBegin();
			if (map == null) {
				return imsAppAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobile/getSysAppVersion"), map);
			return imsAppAction.checkIntegratorVersionFinal(data);
		}catch(Exception e)
		{
			// Any exception from the begin step, the post or the final step becomes an IE1015
			// Result carrying the exception, so callers receive a Result instead of a throw.
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}
}
