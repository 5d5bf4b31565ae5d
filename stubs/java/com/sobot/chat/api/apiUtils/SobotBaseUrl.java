// Stand-in for Sobot's SobotBaseUrl (com.sobot.chat.api.apiUtils): takes the API host; nothing is requested.
package com.sobot.chat.api.apiUtils;

public class SobotBaseUrl {
    public static void setApi_Host(String host) {
    }
}
