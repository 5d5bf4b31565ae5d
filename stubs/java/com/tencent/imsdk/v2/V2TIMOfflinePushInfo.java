// Stand-in for Tencent IM's V2TIMOfflinePushInfo (com.tencent.imsdk.v2): the type of a sendMessage argument.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
