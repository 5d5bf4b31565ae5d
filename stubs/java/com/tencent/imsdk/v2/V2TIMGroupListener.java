// Stand-in for Tencent IM's V2TIMGroupListener (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }
}
