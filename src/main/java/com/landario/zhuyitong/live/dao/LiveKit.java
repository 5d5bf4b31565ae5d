package com.landario.zhuyitong.live.dao;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 直播聊天室（融云聊天室）：加入、退出、查询人数、发消息。
 * 发出的消息和结果通过 addEventHandler 加入的 Handler 通知：what 1 为发送成功（obj 是消息），
 * what -1 为发送失败（arg1 是融云错误码），what 0 为收到的消息。
 */
public class LiveKit {
    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int MESSAGE_SEND_ERROR = -1;

    private static final List<Handler> eventHandlers = new ArrayList<>();
    private static UserInfo currentUser;
    private static String currentRoomId;

    public static void addEventHandler(Handler handler) {
        if (handler != null && !eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    public static void removeEventHandler(Handler handler) {
        eventHandlers.remove(handler);
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /** 加入聊天室，defMessageCount 为进入时拉取的历史消息条数；加入成功后记下聊天室，之后的消息发到这里 */
    public static void joinChatRoom(final String roomId, int defMessageCount, final RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                currentRoomId = roomId;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        String roomId = currentRoomId;
        currentRoomId = null;
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    public static void getChatRoomInfo(String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order, final RongIMClient.ResultCallback<ChatRoomInfo> callback) {
        RongIMClient.getInstance().getChatRoomInfo(roomId, count, order, callback);
    }

    /** 以当前用户的身份发到当前聊天室；结果以 what 1 / -1 通知各 Handler */
    public static void sendMessage(final MessageContent msgContent) {
        if (msgContent != null && msgContent.getUserInfo() == null) {
            msgContent.setUserInfo(currentUser);
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, currentRoomId, msgContent, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        notifyHandlers(MESSAGE_SENT, 0, msgContent);
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        notifyHandlers(MESSAGE_SEND_ERROR, errorCode.getValue(), msgContent);
                    }
                });
    }

    private static void notifyHandlers(int what, int arg1, MessageContent msgContent) {
        for (Handler handler : new ArrayList<>(eventHandlers)) {
            handler.sendMessage(handler.obtainMessage(what, arg1, 0, msgContent));
        }
    }

    /** 消息类型对应的显示 View 类；没有登记过的类型返回 null，由调用方用 UnknownMsgView 显示 */
    public static Class<?> getRegisterMessageView(Class<? extends MessageContent> msgContentClass) {
        return null;
    }
}
