package com.landario.zhuyitong.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 存在应用缓存目录里的键值缓存，可以给每项设一个有效期(秒)，过期后读出 null
 */
public class ACache {
    private static final Map<String, ACache> instances = new HashMap<>();
    /** 有效期和内容之间的分隔 */
    private static final char SEPARATOR = ' ';

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** 存字符串，不过期 */
    public void put(String key, String value) {
        put(key, value, -1);
    }

    /** 存字符串，saveTime 秒后过期，小于 0 不过期 */
    public synchronized void put(String key, String value, int saveTime) {
        if (key == null || value == null) {
            return;
        }
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((deadline + String.valueOf(SEPARATOR) + value).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.e("ACache put " + key + ": " + e.getMessage());
        }
    }

    public void put(String key, JSONObject value) {
        put(key, value == null ? null : value.toString());
    }

    public void put(String key, JSONObject value, int saveTime) {
        put(key, value == null ? null : value.toString(), saveTime);
    }

    public void put(String key, JSONArray value) {
        put(key, value == null ? null : value.toString());
    }

    /** 取字符串，没有或已过期返回 null(过期的同时删掉) */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] bytes = new byte[(int) f.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
            int index = text.indexOf(SEPARATOR);
            if (index < 0) {
                return null;
            }
            long deadline = Long.parseLong(text.substring(0, index));
            if (deadline >= 0 && System.currentTimeMillis() > deadline) {
                f.delete();
                return null;
            }
            return text.substring(index + 1);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getAsJSONArray(String key) {
        String json = getAsString(key);
        try {
            return json == null ? null : new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** 清空全部缓存 */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
