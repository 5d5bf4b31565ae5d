// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2): a message holding custom data.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final byte[] customData;

    V2TIMMessage(byte[] customData) {
        this.customData = customData;
    }
}
