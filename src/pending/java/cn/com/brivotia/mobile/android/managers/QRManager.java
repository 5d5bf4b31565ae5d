/*
 * Logs a user in from a scanned QR code in one of two ways: signing the code's data through
 * SignManager, or deriving a one-time value from it through TokenManager. parseQRData splits the
 * code first, and its second element is what gets signed or fed to getOTP. The resulting value and
 * the parsed array then go to doQRLogin, which posts to "/qrcode/loginByQRCode" and lets
 * qrLoginFinal build the Result. Each route has a listener form and a blocking form.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSQRAction;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class QRManager {

	private IMSQRAction imsQRAction;
	private SignManager signManager;
	private TokenManager tokenManager;

	public QRManager(Context context) {
		imsQRAction = new IMSQRAction(context);
		signManager = new SignManager(context);
		tokenManager = new TokenManager(context);
	}


	/**
	 * otp carries either the signature value from SignManager or the value from TokenManager.
	 * signType is the certificate route's sign type plus one, or 0 for the token route. Any
	 * exception becomes IE1015.
	 */
	private Result doQRLogin(String userName, String[] qrData, String otp, int signType) {
		try {
			Map<String, String> map = imsQRAction.qrLoginBegin(userName, qrData, otp, signType);

			if (map == null) return imsQRAction.getLatestResult();

			JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/qrcode/loginByQRCode"), map);

			return imsQRAction.qrLoginFinal(result);

		} catch (Exception e) {
			e.printStackTrace();
			return new Result("IE1015", e);
		}
	}

	public void qrLoginByCert(final String userName, final String pin, String qrCode, final int signType,
			final Result.ResultListener resultListener) {

		// A null array stops the flow with imsQRAction.getLatestResult(); a non-null array needs
		// at least two elements, since index 1 is read next.
		final String[] qrData = imsQRAction.parseQRData(qrCode);

		if (qrData == null) {
			resultListener.handleResult(imsQRAction.getLatestResult());
			return;
		}

		signManager.sign(userName, pin, qrData[1].getBytes(), signType, new Result.ResultListener() {
			@Override
			public void handleResult(Result result) {
				if (TextUtils.equals("000000", result.getResultID())) {
					String signValue = result.getResultDesc();
					// The login call receives one more than the sign type used for signing;
					// signing with type 1 sends 2.
					int nextType = signType + 1;
					resultListener.handleResult(doQRLogin(userName, qrData, signValue, nextType));
				} else {
					resultListener.handleResult(result);
					IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
				}
			}
		});
	}

	public void qrLoginByToken(final String userName, final String pin, String qrCode,
			final Result.ResultListener resultListener) {

		final String[] qrData = imsQRAction.parseQRData(qrCode);

		if (qrData == null) {
			resultListener.handleResult(imsQRAction.getLatestResult());
			return;
		}

		// Time is passed in whole seconds, so 5,432 ms since the epoch becomes 5. "GUOMI", 6 and
		// 60 are fixed arguments, and a result ID of "000000" leads to doQRLogin with sign type 0.
		tokenManager.getOTP(userName, pin, "GUOMI", System.currentTimeMillis() / 1000L, qrData[1],
				6, 60, new Result.ResultListener() {
					@Override
					public void handleResult(Result result) {
						if (TextUtils.equals("000000", result.getResultID())) {
							String resultValue = result.getResultDesc();
							resultListener.handleResult(doQRLogin(userName, qrData, resultValue, 0));
						} else {
							resultListener.handleResult(result);
							IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
						}
					}
				});
	}

	/**
	 * Blocking counterpart of the listener form; it logs a sign failure and returns it.
	 */
	public Result qrLoginByCert(String userName, String pin, String qrCode, int signType) {
		String[] qrData = imsQRAction.parseQRData(qrCode);

		if (qrData == null) {
			return imsQRAction.getLatestResult();
		}

		Result result = signManager.sign(userName, pin, qrData[1].getBytes(), signType);
		if (TextUtils.equals("000000", result.getResultID())) {
			String signValue = result.getResultDesc();
			return doQRLogin(userName, qrData, signValue, signType + 1);
		} else {
			IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
			return result;
		}
	}

	/**
	 * Blocking token counterpart, using the same fixed getOTP arguments and the same whole-second
	 * time.
	 */
	public Result qrLoginByToken(String userName, String pin, String qrCode) {
		String[] qrData = imsQRAction.parseQRData(qrCode);

		if (qrData == null) {
			return imsQRAction.getLatestResult();
		}

		Result result = tokenManager.getOTP(userName, pin, "GUOMI", System.currentTimeMillis() / 1000L,
				qrData[1], 6, 60);
		if (TextUtils.equals("000000", result.getResultID())) {
			String resultValue = result.getResultDesc();
			return doQRLogin(userName, qrData, resultValue, 0);
		} else {
			IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
			return result;
		}
	}

}
