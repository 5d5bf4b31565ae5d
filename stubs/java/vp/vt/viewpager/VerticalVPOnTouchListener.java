// Stand-in for the vendored vertical pager's list touch helper (vp.vt.viewpager).
package vp.vt.viewpager;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a vertically scrolling list inside a VerticalViewPager: while the list can still scroll
 * in the drag's direction it keeps the drag, and at its top or bottom it lets the pager take it.
 */
public class VerticalVPOnTouchListener implements View.OnTouchListener {
    private final VerticalViewPager viewPager;
    private float lastY;

    public VerticalVPOnTouchListener(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (viewPager == null || v.getParent() == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                boolean listScrolls = dy > 0 ? v.canScrollVertically(-1) : v.canScrollVertically(1);
                v.getParent().requestDisallowInterceptTouchEvent(listScrolls);
                break;
            default:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
