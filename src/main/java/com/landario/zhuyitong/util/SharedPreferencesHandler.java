package com.landario.zhuyitong.util;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 存取 SharedPreferences 里的字符串集合
 */
public class SharedPreferencesHandler {

    /**
     * 取出的是一份副本，改了之后要用 putStringSet 存回去
     */
    public static Set<String> getStringSet(SharedPreferences sp, String key, Set<String> defValues) {
        Set<String> set = sp.getStringSet(key, null);
        return set == null ? defValues : new HashSet<>(set);
    }

    /**
     * 写入并提交，返回这个 editor
     */
    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set<String> values) {
        editor.putStringSet(key, values == null ? null : new HashSet<>(values));
        editor.apply();
        return editor;
    }
}
