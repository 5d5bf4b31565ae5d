package com.landario.zhuyitong.newactivity;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.util.UIUtils;

/**
 * 可右滑返回的页面：手指从屏幕左边缘（20dp 内）按下、向右滑过屏幕宽度的三分之一后抬起，关闭页面。
 * 其余都同 BaseNoScrollActivity。
 */
public abstract class SwipeBackActivity extends BaseNoScrollActivity {
    private float downX;
    private float downY;
    private boolean edgeDown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                edgeDown = downX <= UIUtils.dip2px(20);
                break;
            case MotionEvent.ACTION_UP:
                if (edgeDown) {
                    edgeDown = false;
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    if (width > 0 && dx > width / 3f && dy < dx
                            && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                edgeDown = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
