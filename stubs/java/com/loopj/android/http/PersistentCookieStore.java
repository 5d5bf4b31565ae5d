// Stand-in for com.loopj.android.http.PersistentCookieStore (the app's own loopj-style HTTP client, rebuilt on okhttp3).
package com.loopj.android.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Cookies kept in SharedPreferences, so every store made on the same Context sees the same
 * cookies. Cookies that servers set are kept only while saving is enabled; cookies that the app
 * adds itself are always kept.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private boolean enableSaveCookie = true;

    public PersistentCookieStore(Context context) {
        prefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Whether cookies that servers set (Set-Cookie) are kept. */
    public void setEnableSaveCookie(boolean enableSaveCookie) {
        this.enableSaveCookie = enableSaveCookie;
    }

    public void addCookie(Cookie cookie) {
        addCookie(cookie, false);
    }

    /**
     * Keeps cookie, replacing one with the same name, domain and path. A cookie fromResponse (set
     * by a server) is kept only while saving is enabled. An expired cookie removes the kept one.
     */
    public synchronized void addCookie(Cookie cookie, boolean fromResponse) {
        if (cookie == null || cookie.getName() == null) {
            return;
        }
        if (fromResponse && !enableSaveCookie) {
            return;
        }
        String key = keyOf(cookie);
        if (cookie.isExpired(new Date())) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    /** All kept cookies that have not expired; expired ones are dropped. */
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        Date now = new Date();
        SharedPreferences.Editor expired = null;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            Cookie cookie = decode((String) entry.getValue());
            if (cookie == null) {
                continue;
            }
            if (cookie.isExpired(now)) {
                if (expired == null) {
                    expired = prefs.edit();
                }
                expired.remove(entry.getKey());
            } else {
                cookies.add(cookie);
            }
        }
        if (expired != null) {
            expired.apply();
        }
        return cookies;
    }

    public synchronized void clear() {
        prefs.edit().clear().apply();
    }

    /** Copies the kept cookies into the WebView cookie manager, so pages send them too. */
    public void syncCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : getCookies()) {
            String domain = cookie.getDomain();
            if (domain == null || domain.isEmpty()) {
                continue;
            }
            String host = domain.startsWith(".") ? domain.substring(1) : domain;
            StringBuilder value = new StringBuilder();
            value.append(cookie.getName()).append('=').append(cookie.getValue() == null ? "" : cookie.getValue());
            value.append("; domain=").append(domain);
            value.append("; path=").append(cookie.getPath() == null ? "/" : cookie.getPath());
            cookieManager.setCookie(host, value.toString());
        }
        cookieManager.flush();
    }

    /** Whether cookie belongs to a request to host and path. */
    static boolean matches(Cookie cookie, String host, String path) {
        String domain = cookie.getDomain();
        if (domain != null && !domain.isEmpty()) {
            String d = domain.startsWith(".") ? domain.substring(1) : domain;
            d = d.toLowerCase();
            String h = host.toLowerCase();
            if (!h.equals(d) && !h.endsWith("." + d)) {
                return false;
            }
        }
        String cookiePath = cookie.getPath();
        if (cookiePath != null && !cookiePath.isEmpty() && !"/".equals(cookiePath)) {
            if (path == null || !path.startsWith(cookiePath)) {
                return false;
            }
            if (path.length() > cookiePath.length() && !cookiePath.endsWith("/")
                    && path.charAt(cookiePath.length()) != '/') {
                return false;
            }
        }
        return true;
    }

    private static String keyOf(Cookie cookie) {
        return cookie.getName() + "@" + (cookie.getDomain() == null ? "" : cookie.getDomain())
                + (cookie.getPath() == null ? "" : cookie.getPath());
    }

    private static String encode(Cookie cookie) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("version", cookie.getVersion());
            json.put("secure", cookie.isSecure());
            if (cookie.getExpiryDate() != null) {
                json.put("expiry", cookie.getExpiryDate().getTime());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            BasicClientCookie cookie = new BasicClientCookie(json.getString("name"),
                    json.isNull("value") ? null : json.getString("value"));
            if (!json.isNull("domain")) {
                cookie.setDomain(json.getString("domain"));
            }
            if (!json.isNull("path")) {
                cookie.setPath(json.getString("path"));
            }
            cookie.setVersion(json.optInt("version", 0));
            cookie.setSecure(json.optBoolean("secure", false));
            if (json.has("expiry")) {
                cookie.setExpiryDate(new Date(json.getLong("expiry")));
            }
            return cookie;
        } catch (JSONException e) {
            return null;
        }
    }
}
