package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 贴纸层：放盖在视频上的贴纸操作控件。点中一个就选中它，没点中任何一个就取消选中（下标 -1）。
 */
public class TCLayerViewGroup extends FrameLayout {
    private int mSelectedViewIndex = -1;

    public TCLayerViewGroup(Context context) {
        super(context);
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 选中的操作控件的下标，没有时为 -1 */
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
            // 手指下面最上层的子控件就是选中的那个。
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
