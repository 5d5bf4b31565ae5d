// Stand-in for Sobot's DateUtil (com.sobot.chat.utils).
package com.sobot.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** A time in milliseconds, as text, shown as MM-dd HH:mm; other text is returned as it is. */
    public static String formatDateTime2(String time) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
