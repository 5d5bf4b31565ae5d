// Stand-in for Sobot's SobotAutoSendMsgMode (com.sobot.chat.api.enumtype).
package com.sobot.chat.api.enumtype;

public enum SobotAutoSendMsgMode {
    SendToAll;

    private String content;

    public SobotAutoSendMsgMode setContent(String content) {
        this.content = content;
        return this;
    }
}
