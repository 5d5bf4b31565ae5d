// Stand-in for Sobot's SobotBaseUrl (com.sobot.chat.api.apiUtils): keeps the API host; nothing is requested.
package com.sobot.chat.api.apiUtils;

public class SobotBaseUrl {
    private static String apiHost;

    public static void setApi_Host(String host) {
        apiHost = host;
    }
}
