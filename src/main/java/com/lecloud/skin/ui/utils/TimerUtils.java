package com.lecloud.skin.ui.utils;

import java.util.Locale;

/**
 * 播放时间的显示
 */
public class TimerUtils {

    /** 秒数显示成 "mm:ss"，满一小时显示成 "h:mm:ss"，如 125 为 "02:05" */
    public static String stringForTime(int timeSeconds) {
        if (timeSeconds < 0) {
            timeSeconds = 0;
        }
        int seconds = timeSeconds % 60;
        int minutes = (timeSeconds / 60) % 60;
        int hours = timeSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
