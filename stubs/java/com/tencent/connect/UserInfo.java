// Stand-in for the QQ SDK's UserInfo (com.tencent.connect): QQ is not available here, so a user-info request answers
// onError (on the main looper).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "QQ is not available", null)));
        }
    }
}
