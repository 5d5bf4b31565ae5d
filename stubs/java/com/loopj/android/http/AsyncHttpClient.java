// Stand-in for com.loopj.android.http.AsyncHttpClient (the app's own loopj-style HTTP client, rebuilt on okhttp3).
// Written in Java: Kotlin callers use both `persistentCookieStore` and `getPersistentCookieStore()`,
// which only a Java getter answers; Java callers reach getUrlWithQueryString through `Companion`.
package com.loopj.android.http;

import android.content.Context;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends GET and POST requests over okhttp3 and reports each outcome to its
 * AsyncHttpResponseHandler on the main thread. The cookies of the cookie store are sent with each
 * request, and cookies that servers set are kept in it.
 */
public class AsyncHttpClient {

    public static final int DEFAULT_TIMEOUT = 10 * 1000;

    /** Gives Java callers AsyncHttpClient.Companion.getUrlWithQueryString(...). */
    public static final Companion Companion = new Companion();

    private static volatile AsyncHttpClient instance;
    /** One okhttp client shared by all, so that they share its threads and connections. */
    private static final OkHttpClient BASE = new OkHttpClient();

    private PersistentCookieStore cookieStore;
    private int timeout = DEFAULT_TIMEOUT;
    private int connectTimeout = DEFAULT_TIMEOUT;

    public AsyncHttpClient() {
    }

    public static AsyncHttpClient getInstance() {
        if (instance == null) {
            synchronized (AsyncHttpClient.class) {
                if (instance == null) {
                    instance = new AsyncHttpClient();
                }
            }
        }
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * url with the params appended as its query string ("?" or "&" as url needs). With
         * shouldEncode, spaces in url become %20.
         */
        public String getUrlWithQueryString(boolean shouldEncode, String url, RequestParams params) {
            if (url == null) {
                return null;
            }
            if (shouldEncode) {
                url = url.replace(" ", "%20");
            }
            if (params != null) {
                String query = params.toString().trim();
                if (!query.isEmpty() && !"?".equals(query)) {
                    url += (url.contains("?") ? "&" : "?") + query;
                }
            }
            return url;
        }
    }

    public PersistentCookieStore getCookieStore() {
        return cookieStore;
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public PersistentCookieStore getPersistentCookieStore() {
        return cookieStore;
    }

    public int getTimeout() {
        return timeout;
    }

    /** Connect, read and write timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        this.connectTimeout = timeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    // ---- GET ----

    public void get(String url, AsyncHttpResponseHandler handler) {
        get(null, url, null, handler, null);
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        get(null, url, params, handler, null);
    }

    public void get(Context context, String url, AsyncHttpResponseHandler handler) {
        get(context, url, null, handler, null);
    }

    public void get(Context context, String url, AsyncHttpResponseHandler handler, String requestDesc) {
        get(context, url, null, handler, requestDesc);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        get(context, url, params, handler, null);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler,
                    String requestDesc) {
        String fullUrl = Companion.getUrlWithQueryString(true, url, params);
        Request request;
        try {
            request = new Request.Builder().url(fullUrl).get().build();
        } catch (RuntimeException e) {
            failAtOnce(fullUrl, requestDesc, handler, e);
            return;
        }
        send(request, fullUrl, requestDesc, handler);
    }

    /** Sends a GET now and returns its answer (the caller closes it), or null when none came. */
    public Response getSync(String url) {
        try {
            Request request = new Request.Builder().url(Companion.getUrlWithQueryString(true, url, null)).get().build();
            return client().newCall(request).execute();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // ---- POST ----

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        post(null, url, params, handler, null);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        post(context, url, params, handler, null);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler,
                     String requestDesc) {
        String fixedUrl = url == null ? null : url.replace(" ", "%20");
        Request request;
        try {
            request = new Request.Builder().url(fixedUrl).post(bodyOf(params)).build();
        } catch (RuntimeException e) {
            failAtOnce(fixedUrl, requestDesc, handler, e);
            return;
        }
        send(request, fixedUrl, requestDesc, handler);
    }

    private static RequestBody bodyOf(RequestParams params) {
        if (params != null && params.hasFiles()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.textParams.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : params.fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.textParams.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
        }
        return form.build();
    }

    // ---- sending ----

    private void send(Request request, String url, String requestDesc, final AsyncHttpResponseHandler handler) {
        if (handler != null) {
            handler.setRequestUrl(url);
            handler.setRequestDesc(requestDesc);
            handler.sendStart();
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.handleFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (handler != null) {
                    handler.handleResponse(call, response);
                } else {
                    response.close();
                }
            }
        });
    }

    /** A request that could not be made (e.g. a malformed URL) fails like one that got no answer. */
    private static void failAtOnce(String url, String requestDesc, AsyncHttpResponseHandler handler, RuntimeException e) {
        if (handler != null) {
            handler.setRequestUrl(url);
            handler.setRequestDesc(requestDesc);
            handler.sendStart();
            handler.deliverFailure(null, 0, null, null, new IOException(e.getMessage(), e));
        }
    }

    private OkHttpClient client() {
        return BASE.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .cookieJar(new StoreCookieJar(cookieStore))
                .build();
    }

    /** Sends the store's cookies that belong to each request and keeps the cookies servers set. */
    private static final class StoreCookieJar implements CookieJar {
        private final PersistentCookieStore store;

        StoreCookieJar(PersistentCookieStore store) {
            this.store = store;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<okhttp3.Cookie> cookies) {
            if (store == null) {
                return;
            }
            for (okhttp3.Cookie c : cookies) {
                BasicClientCookie cookie = new BasicClientCookie(c.name(), c.value());
                cookie.setDomain(c.hostOnly() ? c.domain() : "." + c.domain());
                cookie.setPath(c.path());
                cookie.setSecure(c.secure());
                if (c.persistent()) {
                    cookie.setExpiryDate(new Date(c.expiresAt()));
                }
                store.addCookie(cookie, true);
            }
        }

        @Override
        public List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
            List<okhttp3.Cookie> result = new ArrayList<>();
            if (store == null) {
                return result;
            }
            for (Cookie cookie : store.getCookies()) {
                if (cookie.isSecure() && !url.isHttps()) {
                    continue;
                }
                if (!PersistentCookieStore.matches(cookie, url.host(), url.encodedPath())) {
                    continue;
                }
                try {
                    result.add(new okhttp3.Cookie.Builder()
                            .name(cookie.getName().trim())
                            .value(cookie.getValue() == null ? "" : cookie.getValue().trim())
                            .hostOnlyDomain(url.host())
                            .path("/")
                            .build());
                } catch (RuntimeException ignored) {
                    // a name or value that cannot go in a Cookie header is not sent
                }
            }
            return result;
        }
    }
}
