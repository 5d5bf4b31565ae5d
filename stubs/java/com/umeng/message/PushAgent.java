// Stand-in for Umeng push's PushAgent (com.umeng.message): no push service here, so enabling or disabling answers
// onFailure (on the main looper), and the notification click handler is only kept.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushSettingCallback;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private UmengNotificationClickHandler clickHandler;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    /** The handler a tapped notification goes to (nothing delivers one here). */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void enable(UPushSettingCallback callback) {
        notAvailable(callback);
    }

    public void disable(UPushSettingCallback callback) {
        notAvailable(callback);
    }

    private static void notAvailable(final UPushSettingCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "push is not available"));
        }
    }
}
