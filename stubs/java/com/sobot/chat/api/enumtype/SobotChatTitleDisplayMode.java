// Stand-in for Sobot's SobotChatTitleDisplayMode (com.sobot.chat.api.enumtype).
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default
}
