// Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): the base of a message, carrying its sender.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
