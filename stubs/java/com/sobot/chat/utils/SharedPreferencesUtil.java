// Stand-in for Sobot's SharedPreferencesUtil (com.sobot.chat.utils): the SDK's preferences, kept in the app's SharedPreferences.
package com.sobot.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sobot_config", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
