// Stand-in for Tencent IM's V2TIMManagerImpl (com.tencent.imsdk.v2): the manager's implementation class.
package com.tencent.imsdk.v2;

public class V2TIMManagerImpl extends V2TIMManager {
}
