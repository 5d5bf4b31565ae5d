// Stand-in for the SuperPlayer demo module's TCVolumeBrightnessProgressLayout (com.tencent.liteav.demo.play.view): an empty layout.
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TCVolumeBrightnessProgressLayout extends RelativeLayout {
    public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
