package com.landario.zhuyitong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 推送绑定标记、推送日志和清单里的 meta-data(渠道)
 */
public class Utils {

    /**
     * 推送消息的文字记录，每条一行
     */
    public static String logStringCache = "";

    /**
     * 推送是否已绑定
     */
    public static void setBind(Context context, boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("bind_flag", flag).apply();
    }

    /**
     * 清单 application 里名为 metaKey 的 meta-data，没有时为 null
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(metaKey);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 首次安装时的渠道(UMENG_CHANNEL)。第一次读到后保存下来，覆盖安装其他渠道的包也不变。
     */
    public static String getFristMetaValue(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String saved = sp.getString("frist_meta_value", null);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String value = getMetaValue(context, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(value)) {
            sp.edit().putString("frist_meta_value", value).apply();
        }
        return value;
    }
}
