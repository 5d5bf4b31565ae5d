/*
 * Subclasses Spinner and passes each constructor straight to the matching Spinner constructor, so
 * it keeps the inherited mode and styling. It also declares a private popup contract covering
 * adapter, showing, prompt, background and offset operations.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.Spinner;

public class MySpinner extends Spinner {
    private SpinnerPopup mPopup;

   public MySpinner(Context context) {
        super(context);
    }

    public MySpinner(Context context, int mode) {
        super(context, mode);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * As in Spinner, mode chooses between dialog and dropdown presentation.
     */
    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * Offsets are in pixels, and show takes the text direction and alignment to lay out the
     * popup's items.
     */
    private interface SpinnerPopup {
        void setAdapter(ListAdapter adapter);
        void show(int textDirection, int textAlignment);
        void dismiss();
        boolean isShowing();
        void setPromptText(CharSequence hintText);
        CharSequence getHintText();
        void setBackgroundDrawable(Drawable bg);
        void setVerticalOffset(int px);
        void setHorizontalOffset(int px);
        Drawable getBackground();
        int getVerticalOffset();
        int getHorizontalOffset();
    }

}
