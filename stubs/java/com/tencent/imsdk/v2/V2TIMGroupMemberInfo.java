// Stand-in for Tencent IM's V2TIMGroupMemberInfo (com.tencent.imsdk.v2): a plain value.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private String userID;

    public String getUserID() {
        return userID;
    }
}
