// Stand-in for ShareSDK's resource utility class cn.sharesdk.framework.utils.R (not an aapt R class): dp to px.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
