/*
 * Requests or renews a certificate for a user and reports a single Result, even in the listener
 * overloads, which run synchronously. Each public method sets isUpdate and then calls doGet. doGet
 * rejects unsupported SDK states and then takes one of two paths. The direct path is certBegin,
 * one post, then certFinal. The collaborative path chains three posts: server key, then signed
 * value, then certificate. isUpdate is read at the moment of the certificate post, so it must be
 * set before doGet runs.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;

import cn.com.brivotia.mobile.android.IMSCertAndTokenAction;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class CertAndTokenManager {

	private IMSCertAndTokenAction imsCertAndTokenAction;
	/**
	 * True selects the updateCertAndUpdateOptKey endpoint and false selects
	 * requestCertAndGetOptKey; each public method writes it just before calling doGet.
	 */
	private boolean isUpdate;
	
	public CertAndTokenManager(Context mContext) {
		imsCertAndTokenAction = new IMSCertAndTokenAction(mContext);
	}

	/**
	 * 协同模式下申请或更新证书
	 */
	private Result collaborateCert(String user, final String authCode, JSONObject jsonObject) {

		try {
			// This is the third step of the collaborative chain: jsonObject is the signed-value
			// reply passed in from collaborateP10.
			Map<String, String> map = imsCertAndTokenAction.collaborateCertBegin(user, null, null, null, authCode, jsonObject);
			if (map == null) {
				return imsCertAndTokenAction.getLatestResult();
			}

			JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat(isUpdate ? "/cert/updateCertAndUpdateOptKey" : "/cert/requestCertAndGetOptKey"), map);
			return imsCertAndTokenAction.collaborateCertFinal(user, authCode, data);
		} catch (Exception e) {
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}

	/**
	 * 获取签名串
	 */
	private Result collaborateP10(final String user, final String authCode, JSONObject jsonObject) {

		try {
			// This is the second step: jsonObject is the genenrateKey reply from doGet, and its
			// getSignedValNew reply replaces it before being passed on to collaborateCert.
			Map<String, String> map = imsCertAndTokenAction.collaborateP10Begin(user, authCode, null, jsonObject);
			if (map == null) {
				return imsCertAndTokenAction.getLatestResult();
			}

			jsonObject = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew"), map);
			return collaborateCert(user, authCode, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}
	
	private Result doGet(String user, final String authCode)
	{
		try {
			// The checks run in order and the first match wins. A missing cert or token gives
			// IE1055. Paired certs, SDK-level collaborative mode and a non-zero genP10Model each
			// give IE1013 with a reason. A network call is made only when all the checks pass.
			if (!IMSSdk.isCertAvailable() || !IMSSdk.isTokenAvailable()) {
				IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:没有证书或者令牌权限", new String[]{user});
				Result result = new Result("IE1055");
				return result;
			}
			else if (IMSSdk.isPairedCert()) {
				IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:不支持双证模式", new String[]{user});
				Result result = new Result("IE1013", "不支持双证模式");
				return result;
			}
			//协同模式支持
			else if (IMSSdk.isCollaborative()) {
				IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:不支持协同模式", new String[]{user});
				Result result = new Result("IE1013", "不支持协同模式");
				return result;
			}
			//服务器端生成P10模式支持
			else if (imsCertAndTokenAction.genP10Model() != 0) {
				IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:不支持服务器端生成P10模式", new String[]{user});
				Result result = new Result("IE1013", "不支持服务器端生成P10模式");
				return result;
			}

			// This asks the action, not IMSSdk, for collaborative mode; true starts the three-post
			// chain through collaborateP10 and collaborateCert.
			if (imsCertAndTokenAction.isCollaborative()) {
				
				Map<String, String> map = imsCertAndTokenAction.serverPubKeyBegin(user, null);
				if (map == null) {
					return imsCertAndTokenAction.getLatestResult();
				}
				JSONObject jsonOjbect = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/genenrateKey"), map);
				return collaborateP10(user, authCode, jsonOjbect);
			} else {

				// On the direct path a single post is made, and isUpdate chooses the endpoint in
				// the same way as in collaborateCert.
				Map<String, String> map = imsCertAndTokenAction.certBegin(user, null, null, null, authCode);
				if (map == null) {
					return imsCertAndTokenAction.getLatestResult();
				}
				JSONObject data = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat(isUpdate ? "/cert/updateCertAndUpdateOptKey" : "/cert/requestCertAndGetOptKey"), map);
				return imsCertAndTokenAction.certFinal(user, authCode, data);
			}
		} catch (Exception e) {
			// Exceptions inside collaborateP10 and collaborateCert are caught there, so only
			// failures in this method's own steps reach this catch as IE1015.
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}

	/**
	 * The listener is called on the caller's thread after doGet returns; no background request is
	 * made.
	 */
	public void request(String user, final String authCode, final Result.ResultListener resultListener)
	{
		isUpdate = false;
		resultListener.handleResult(doGet(user, authCode));
	}
	
	public void update(String user, final String authCode, final Result.ResultListener resultListener)
	{
		isUpdate = true;
		resultListener.handleResult(doGet(user, authCode));
	}
	
	public Result request(String user, final String authCode)
	{
		isUpdate = false;
		return doGet(user, authCode);
	}
	
	public Result update(String user, final String authCode)
	{
		isUpdate = true;
		return doGet(user, authCode);
	}
}
