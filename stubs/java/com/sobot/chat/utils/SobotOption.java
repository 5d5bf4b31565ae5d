// Stand-in for Sobot's SobotOption (com.sobot.chat.utils): the global callbacks.
package com.sobot.chat.utils;

import com.sobot.chat.listener.SobotConversationListCallback;

public class SobotOption {
    public static SobotConversationListCallback sobotConversationListCallback;
}
