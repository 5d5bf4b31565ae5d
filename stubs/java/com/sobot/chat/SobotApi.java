// Stand-in for Sobot's SobotApi (com.sobot.chat): no customer-service server here; it connects nothing, reports no
// unread messages and does not mark the SDK as initialised, so chats do not open.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.listener.HyperlinkListener;

public class SobotApi {
    public static void initSobotSDK(Context context, String appkey, String partnerid) {
    }

    public static void initPlatformUnion(Context context, String platformUnionCode, String platformSecretkey) {
    }

    public static void initSobotChannel(Context context, String partnerid) {
    }

    public static void setHyperlinkListener(HyperlinkListener hyperlinkListener) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }

    public static void setFlow_Company_Id(Context context, String flowCompanyId) {
    }

    public static void setFlow_Type(Context context, String flowType) {
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode title_type, String custom_title, boolean isShowTitle) {
    }

    public static void setChatAvatarDisplayMode(Context context, SobotChatAvatarDisplayMode type, String avatarUrl, boolean isShowAvatar) {
    }

    public static int getUnreadMsg(Context context, String partnerid) {
        return 0;
    }

    public static void clearAllUnreadCount(Context context, String partnerid) {
    }

    public static void startMsgCenter(Context context, String partnerid) {
    }

    public static void exitSobotChat(Context context, String partnerid) {
    }
}
