// Stand-in for NewbieGuide's log helper (com.app.hubert.guide.util).
package com.app.hubert.guide.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void w(String msg) {
        Log.w("NewbieGuide", msg);
    }
}
