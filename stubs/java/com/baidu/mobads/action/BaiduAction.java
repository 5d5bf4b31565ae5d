// Stand-in for Baidu mobads' BaiduAction (com.baidu.mobads.action): conversion tracking that records and sends nothing.
package com.baidu.mobads.action;

import android.content.Context;

public class BaiduAction {
    public static void init(Context context, long userActionSetId, String appSecretKey) {
    }

    public static void setPrintLog(boolean printLog) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void logAction(String actionType) {
    }
}
