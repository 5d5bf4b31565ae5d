// Stand-in for com.loopj.android.http.LoadAsyncHttpResponseHandler (the app's own loopj-style HTTP client, rebuilt on okhttp3).
package com.loopj.android.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * For downloads: onSuccessLoading(Call, Response) is called on the network thread with the open
 * answer (2xx) so that the body can be streamed (e.g. to a file, calling onProgress as it goes);
 * then onSuccess(Call, String) and onFinish come on the main thread. By default
 * onSuccessLoading reads the body as text and that text goes to onSuccess.
 */
public class LoadAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private String loadedContent;

    public LoadAsyncHttpResponseHandler() {
    }

    public void onSuccessLoading(Call call, Response response) {
        try {
            byte[] body = readBody(response.body());
            loadedContent = body == null ? null : new String(body, charsetOf(toHeaders(response)));
        } catch (IOException e) {
            loadedContent = null;
        }
    }

    @Override
    void handleResponse(final Call call, Response response) {
        if (!response.isSuccessful()) {
            super.handleResponse(call, response);
            return;
        }
        try {
            loadedContent = null;
            onSuccessLoading(call, response);
            final String content = loadedContent;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onSuccess(call, content);
                    } finally {
                        onFinish();
                    }
                }
            });
        } finally {
            response.close();
        }
    }
}
