// Stand-in for Sobot's ZCSobotApi (com.sobot.chat): switch settings are accepted and have no effect.
package com.sobot.chat;

public class ZCSobotApi {
    public static void setSwitchMarkStatus(int markConfig, boolean isOpen) {
    }
}
