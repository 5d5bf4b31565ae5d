// Stand-in for Umeng push's InAppMessageManager (com.umeng.message.inapp): no in-app messages are fetched, so no card is shown.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    public static InAppMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setInAppMsgDebugMode(boolean debug) {
    }

    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
