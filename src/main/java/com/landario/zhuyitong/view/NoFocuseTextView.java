/*
 * A TextView that code checking isFocused, such as TextView's marquee handling, treats as focused
 * without real focus; each constructor just forwards to TextView.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoFocuseTextView extends TextView {
    public NoFocuseTextView(Context context) {
        super(context);
    }

    public NoFocuseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoFocuseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // always reports itself as focused
    @Override
    public boolean isFocused() {
        return true;
    }
}
