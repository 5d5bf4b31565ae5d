// Stand-in for Sobot's SobotApi (com.sobot.chat): no customer-service server here; it connects nothing and reports no
// unread messages; initialising marks the SDK initialised (as the SDK does), so a chat window opens, with no one in it.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.listener.HyperlinkListener;

public class SobotApi {
    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        context.getSharedPreferences("sobot_config", Context.MODE_PRIVATE).edit().putBoolean("sobot_config_initsdk", true).apply();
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
