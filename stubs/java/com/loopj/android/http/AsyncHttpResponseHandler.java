// Stand-in for com.loopj.android.http.AsyncHttpResponseHandler (the app's own loopj-style HTTP client, rebuilt on okhttp3).
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Receives the outcome of one request, on the Android main thread: onStart, then onSuccess or
 * onFailure, then onFinish.
 *
 * On success, onSuccess(Call, String) gets the body as text; by default it hands on to
 * onSuccess(int, Header[], byte[]), which hands on to onSuccess(String). On failure (no answer,
 * or an answer whose status is not 2xx), onFailure(Call, Exception) hands on to
 * onFailure(int, Header[], byte[], Throwable), which hands on to onFailure(int, Throwable, String).
 * Override whichever level the code needs.
 */
public class AsyncHttpResponseHandler {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String requestUrl;
    private String requestDesc;

    /** Status, headers and body of the answer being delivered (0, null, null when there was none). */
    private int statusCode;
    private Header[] headers;
    private byte[] responseBody;

    public AsyncHttpResponseHandler() {
    }

    /** The full URL of the request (with its query string for a GET). */
    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /** The description the caller gave the request, or null. */
    public String getRequestDesc() {
        return requestDesc;
    }

    public void setRequestDesc(String requestDesc) {
        this.requestDesc = requestDesc;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    /** Bytes of the body read so far, and its length (-1 when the server did not tell it). */
    public void onProgress(long bytesWritten, long totalSize) {
        onProgress((int) bytesWritten, (int) totalSize);
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onSuccess(Call call, String content) {
        onSuccess(statusCode, headers, responseBody);
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(responseBody == null ? null : new String(responseBody, charsetOf(headers)));
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Call call, Exception error) {
        onFailure(statusCode, headers, responseBody, error);
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, error, responseBody == null ? null : new String(responseBody, charsetOf(headers)));
    }

    public void onFailure(int statusCode, Throwable error, String content) {
    }

    // ---- driven by AsyncHttpClient ----

    void sendStart() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    /** Called on a network thread with the answer; reads it and delivers the outcome. */
    void handleResponse(final Call call, Response response) {
        try {
            final int code = response.code();
            final Header[] hs = toHeaders(response);
            if (response.isSuccessful()) {
                final Exception refused = checkResponse(response);
                final byte[] body = readBody(response.body());
                if (refused != null) {
                    deliverFailure(call, code, hs, body, refused);
                } else {
                    deliverSuccess(call, code, hs, body);
                }
            } else {
                byte[] body = readBody(response.body());
                deliverFailure(call, code, hs, body, new IOException("HTTP " + code + " " + response.message()));
            }
        } catch (IOException e) {
            handleFailure(call, e);
        } finally {
            response.close();
        }
    }

    /** Called on a network thread when no answer came. */
    void handleFailure(Call call, IOException e) {
        deliverFailure(call, 0, null, null, e);
    }

    /** An error when the answer is not one this handler takes (checked before the body is read). */
    Exception checkResponse(Response response) {
        return null;
    }

    void deliverSuccess(final Call call, final int code, final Header[] hs, final byte[] body) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                statusCode = code;
                headers = hs;
                responseBody = body;
                try {
                    onSuccess(call, body == null ? null : new String(body, charsetOf(hs)));
                } finally {
                    onFinish();
                }
            }
        });
    }

    void deliverFailure(final Call call, final int code, final Header[] hs, final byte[] body, final Exception error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                statusCode = code;
                headers = hs;
                responseBody = body;
                try {
                    onFailure(call, error);
                } finally {
                    onFinish();
                }
            }
        });
    }

    void sendProgress(final long bytesWritten, final long totalSize) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onProgress(bytesWritten, totalSize);
            }
        });
    }

    /** Reads the whole body, reporting progress as it comes in. */
    byte[] readBody(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        long total = body.contentLength();
        InputStream in = body.byteStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? (int) Math.min(total, 1 << 20) : 4096);
        byte[] buf = new byte[8192];
        long read = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            read += n;
            sendProgress(read, total > 0 ? total : -1);
        }
        return out.toByteArray();
    }

    static Header[] toHeaders(Response response) {
        okhttp3.Headers h = response.headers();
        Header[] result = new Header[h.size()];
        for (int i = 0; i < h.size(); i++) {
            result[i] = new BasicHeader(h.name(i), h.value(i));
        }
        return result;
    }

    static String contentTypeOf(Header[] headers) {
        if (headers != null) {
            for (Header header : headers) {
                if ("Content-Type".equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

    static Charset charsetOf(Header[] headers) {
        String type = contentTypeOf(headers);
        if (type != null) {
            MediaType mediaType = MediaType.parse(type);
            if (mediaType != null) {
                Charset charset = mediaType.charset(null);
                if (charset != null) {
                    return charset;
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
