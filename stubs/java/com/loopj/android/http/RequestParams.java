// Stand-in for com.loopj.android.http.RequestParams (the app's own loopj-style HTTP client, rebuilt on okhttp3).
package com.loopj.android.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request, in the order they were put: text values (put replaces, add
 * appends another value under the same name) and files. A GET sends the text values in the query
 * string; a POST sends them as a form, or as multipart when there are files.
 */
public class RequestParams {

    final LinkedHashMap<String, List<String>> textParams = new LinkedHashMap<>();
    final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            List<String> values = new ArrayList<>();
            values.add(value);
            textParams.put(key, values);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    /** A File or File[] is sent as a file; any other value as its text. */
    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        if (value instanceof File) {
            putFiles(key, (File) value);
        } else if (value instanceof File[]) {
            putFiles(key, (File[]) value);
        } else {
            put(key, value.toString());
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (key == null || file == null) {
            return;
        }
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        putFiles(key, file);
    }

    public void put(String key, File[] files) throws FileNotFoundException {
        if (key == null || files == null) {
            return;
        }
        for (File file : files) {
            if (file == null || !file.exists()) {
                throw new FileNotFoundException(file == null ? "null" : file.getPath());
            }
        }
        putFiles(key, files);
    }

    /** Adds another value under key, keeping those already there. */
    public void add(String key, String value) {
        if (key != null && value != null) {
            List<String> values = textParams.get(key);
            if (values == null) {
                values = new ArrayList<>();
                textParams.put(key, values);
            }
            values.add(value);
        }
    }

    boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    private void putFiles(String key, File... files) {
        fileParams.put(key, new ArrayList<>(Arrays.asList(files)));
    }

    /** The text values as a URL-encoded query string, e.g. "a=1&b=x%20y" (files are left out). */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : textParams.entrySet()) {
            for (String value : entry.getValue()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(entry.getKey())).append('=').append(encode(value));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
