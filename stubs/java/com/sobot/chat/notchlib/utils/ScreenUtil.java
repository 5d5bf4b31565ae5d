// Stand-in for Sobot's notch library ScreenUtil (com.sobot.chat.notchlib.utils).
package com.sobot.chat.notchlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ScreenUtil {
    /** The height of the activity's content view once laid out, else the screen height. */
    public static int getContentViewHeight(Context context) {
        if (context instanceof Activity) {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null && content.getHeight() > 0) {
                return content.getHeight();
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
