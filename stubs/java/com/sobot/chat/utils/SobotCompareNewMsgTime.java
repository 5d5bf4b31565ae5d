// Stand-in for Sobot's SobotCompareNewMsgTime (com.sobot.chat.utils): orders conversations newest first.
package com.sobot.chat.utils;

import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.util.Comparator;

public class SobotCompareNewMsgTime implements Comparator<SobotMsgCenterModel> {
    @Override
    public int compare(SobotMsgCenterModel a, SobotMsgCenterModel b) {
        return Long.compare(time(b), time(a));
    }

    private static long time(SobotMsgCenterModel model) {
        try {
            return Long.parseLong(model.getLastDateTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
