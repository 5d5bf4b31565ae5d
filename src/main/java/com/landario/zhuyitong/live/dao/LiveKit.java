package com.landario.zhuyitong.live.dao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * 直播聊天室（融云聊天室）：加入、退出、查询人数、发消息。
 * 发出的消息和结果通过 addEventHandler 加入的 Handler 通知：what 1 为发送成功（obj 是消息），
 * what -1 为发送失败（arg1 是融云错误码），what 0 为收到的消息。
 * 融云 IM 在这里没有连接，所有操作都以 RC_NET_CHANNEL_INVALID 失败。
 */
public class LiveKit {
    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int MESSAGE_SEND_ERROR = -1;

    private static final List<Handler> eventHandlers = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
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

    /** 加入聊天室，defMessageCount 为进入时拉取的历史消息条数 */
    public static void joinChatRoom(final String roomId, int defMessageCount, final RongIMClient.OperationCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            }
        });
    }

    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        currentRoomId = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void getChatRoomInfo(String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order, final RongIMClient.ResultCallback<ChatRoomInfo> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            }
        });
    }

    /** 以当前用户的身份发到当前聊天室；结果以 what 1 / -1 通知各 Handler */
    public static void sendMessage(final MessageContent msgContent) {
        if (msgContent != null && msgContent.getUserInfo() == null) {
            msgContent.setUserInfo(currentUser);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Handler handler : new ArrayList<>(eventHandlers)) {
                    Message message = handler.obtainMessage(MESSAGE_SEND_ERROR, RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue(), 0, msgContent);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /** 消息类型对应的显示 View 类；没有登记过的类型返回 null，由调用方用 UnknownMsgView 显示 */
    public static Class<?> getRegisterMessageView(Class<? extends MessageContent> msgContentClass) {
        return null;
    }
}
