// Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2): no IM server is reachable, so initSDK answers false and each call fails through its callback.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static final V2TIMManager INSTANCE = new V2TIMManagerImpl();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return false;
    }

    public void unInitSDK() {
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
    }

    public void addGroupListener(V2TIMGroupListener listener) {
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        fail(callback);
    }

    public void logout(V2TIMCallback callback) {
        fail(callback);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        fail(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        fail(callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        fail(callback);
    }

    private static void fail(V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, "IM SDK not initialized");
        }
    }
}
