// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2): a message made from custom data (nothing here sends it).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    V2TIMMessage(byte[] customData) {
    }
}
