// Stand-in for Aliyun number auth's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth): checkEnvAvailable tells, as the
// SDK does, whether a SIM card is ready for the carrier's check; the carrier service itself can't be had here, so
// getLoginToken answers onTokenFailed (on the main looper) with code 600011 and no page is shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class PhoneNumberAuthHelper {
    private static final String NOT_AVAILABLE = "{\"code\":\"600011\",\"msg\":\"number auth is not available\"}";
    private static PhoneNumberAuthHelper instance;

    private TokenResultListener authListener;
    private Context context;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        if (listener != null) {
            instance.authListener = listener;
        }
        return instance;
    }

    /** Whether one-tap login can run on this device: a SIM card in the ready state. */
    public boolean checkEnvAvailable() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (authListener != null) {
                authListener.onTokenFailed(NOT_AVAILABLE);
            }
        });
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setActivityResultListener(ActivityResultListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addPrivacyAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    public void hideLoginLoading() {
    }

    public void setProtocolChecked(boolean checked) {
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }
}
