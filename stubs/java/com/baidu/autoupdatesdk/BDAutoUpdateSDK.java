// Stand-in for Baidu autoupdate's BDAutoUpdateSDK (com.baidu.autoupdatesdk): no update server here, so a check finds
// no update (both infos null, on the main looper) and nothing is installed.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCheckUpdateCallback(null, null));
        }
    }

    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
    }

    public static void cpUpdateInstall(Context context, String apkPath) {
    }
}
