package io.rong.app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class WinToast {
    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
