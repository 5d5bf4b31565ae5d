// Stand-in for LeCloud recorder's LeLog (com.letv.recorder.util): writes to android.util.Log.
package com.letv.recorder.util;

import android.util.Log;

public class LeLog {
    public static void d(String msg) {
        Log.d("LeLog", msg);
    }
}
