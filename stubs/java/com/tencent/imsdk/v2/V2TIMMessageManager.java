// Stand-in for Tencent IM's V2TIMMessageManager (com.tencent.imsdk.v2): builds messages; sending fails, as no IM server is reachable.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(data);
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (callback != null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_INITIALIZED, "IM SDK not initialized");
        }
        return null;
    }
}
