// Stand-in for Sobot's HttpUtils (com.sobot.chat.core): makes no requests, so there is nothing to cancel.
package com.sobot.chat.core;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void cancelTag(Object tag) {
    }
}
