// Stand-in for the vendored ZXing capture screen (com.dtr.zxing.activity): no camera here, so a scan ends cancelled.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/** The QR-code scan screen. Without a camera it scans nothing: it closes at once, cancelled. */
public class CaptureActivity extends Activity {

    /** Opens the scan screen. */
    public static void goHere() {
        Application app = android.app.ActivityThread.currentApplication();
        if (app == null) return;
        app.startActivity(new Intent(app, CaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
