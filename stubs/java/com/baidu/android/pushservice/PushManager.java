// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice): no push service here.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void resumeWork(Context context) {
    }

    public static void stopWork(Context context) {
    }
}
