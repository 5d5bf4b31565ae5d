// Stand-in for Sobot's SobotConversationListCallback (com.sobot.chat.listener).
package com.sobot.chat.listener;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public interface SobotConversationListCallback {
    void onConversationInit(Context context, Information info);
}
