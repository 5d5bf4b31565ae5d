// Stand-in for Sobot's SobotAutoSendMsgMode (com.sobot.chat.api.enumtype).
package com.sobot.chat.api.enumtype;

public enum SobotAutoSendMsgMode {
    SendToAll;

    public SobotAutoSendMsgMode setContent(String content) {
        return this;
    }
}
