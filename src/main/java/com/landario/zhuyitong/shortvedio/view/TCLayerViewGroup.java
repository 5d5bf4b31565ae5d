package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 贴纸层: holds the operation views (pasters) laid over the video. A touch on one selects it;
 * a touch on none clears the selection (index -1).
 */
public class TCLayerViewGroup extends FrameLayout {
    private int mSelectedViewIndex = -1;

    public TCLayerViewGroup(Context context) {
        super(context);
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The index of the selected operation view, or -1. */
    public int getSelectedViewIndex() {
        return mSelectedViewIndex;
    }

    public View getOperationView(int index) {
        return getChildAt(index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSelectedViewIndex = -1;
            Rect hit = new Rect();
            // The top-most child under the finger is the one chosen.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                child.getHitRect(hit);
                if (child.getVisibility() == VISIBLE && hit.contains((int) ev.getX(), (int) ev.getY())) {
                    mSelectedViewIndex = i;
                    break;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
