// Stand-in for Sobot's LogUtils (com.sobot.chat.utils): writes to android.util.Log.
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("sobot", msg);
    }
}
