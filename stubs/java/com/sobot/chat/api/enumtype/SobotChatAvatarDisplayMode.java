// Stand-in for Sobot's SobotChatAvatarDisplayMode (com.sobot.chat.api.enumtype).
package com.sobot.chat.api.enumtype;

public enum SobotChatAvatarDisplayMode {
    Default
}
