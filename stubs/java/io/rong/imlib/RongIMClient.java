// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): never connected, so each call answers its callback with RC_NET_CHANNEL_INVALID.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        FORBIDDEN_IN_CHATROOM(23408),
        RC_NET_CHANNEL_INVALID(30001);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(-1, ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }

    public void joinChatRoom(String roomId, int defMessageCount, final OperationCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }

    public void getChatRoomInfo(String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order, final ResultCallback<ChatRoomInfo> callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }

    public void joinGroup(String groupId, String groupName, final OperationCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }

    public void quitGroup(String groupId, final OperationCallback callback) {
        if (callback != null) {
            post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
        }
    }
}
