// Stand-in for Sobot's SobotMsgCenterModel (com.sobot.chat.api.model): one conversation of the message centre, a plain value.
package com.sobot.chat.api.model;

import java.io.Serializable;

public class SobotMsgCenterModel implements Serializable {
    private Information info;
    private String name;
    private String lastMsg;
    private String lastDateTime;

    public Information getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getLastDateTime() {
        return lastDateTime;
    }
}
