package io.rong.app.message;

import io.rong.imlib.model.MessageContent;

/**
 * 好友请求消息：friendId 是对方的 id，status 为 "apply"（申请加好友，message 为附言）或 "agree"（同意了申请）
 */
public class DeAgreedFriendRequestMessage extends MessageContent {
    private String friendId;
    private String status;
    private String message;

    public DeAgreedFriendRequestMessage(String friendId, String status) {
        this.friendId = friendId;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
