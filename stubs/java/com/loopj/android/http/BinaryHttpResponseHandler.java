// Stand-in for com.loopj.android.http.BinaryHttpResponseHandler (the app's own loopj-style HTTP client, rebuilt on okhttp3).
package com.loopj.android.http;

import org.apache.http.Header;

import java.io.IOException;

import okhttp3.Response;

/**
 * Receives a body as bytes: onSuccess(int, Header[], byte[]) hands on to onSuccess(byte[]). An
 * answer whose Content-Type is not one of the allowed types (each a regular expression) fails.
 */
public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

    private String[] allowedContentTypes = new String[]{
            "application/octet-stream", "image/jpeg", "image/png", "image/gif"
    };

    public BinaryHttpResponseHandler() {
    }

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        if (allowedContentTypes != null) {
            this.allowedContentTypes = allowedContentTypes;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        onSuccess(binaryData);
    }

    public void onSuccess(byte[] binaryData) {
    }

    @Override
    Exception checkResponse(Response response) {
        String type = response.header("Content-Type");
        String bare = type == null ? "" : type.split(";")[0].trim();
        for (String allowed : allowedContentTypes) {
            if (allowed.equalsIgnoreCase(bare)) {
                return null;
            }
            try {
                if (bare.matches(allowed)) {
                    return null;
                }
            } catch (RuntimeException ignored) {
                // not a regular expression: only the exact comparison above counts
            }
        }
        return new IOException("Content-Type not allowed: " + type);
    }
}
