// Stand-in for com.loopj.android.http.NewBasicClientCookie (the app's own loopj-style HTTP client, rebuilt on okhttp3).
package com.loopj.android.http;

import org.apache.http.impl.cookie.BasicClientCookie;

/** A cookie that the app makes itself (name and value; domain, path and expiry set afterwards). */
public class NewBasicClientCookie extends BasicClientCookie {

    public NewBasicClientCookie(String name, String value) {
        super(name, value);
        setPath("/");
    }
}
