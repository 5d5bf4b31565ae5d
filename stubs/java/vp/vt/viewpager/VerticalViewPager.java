// Stand-in for the vendored vertical view pager (vp.vt.viewpager): a ViewPager whose pages move up and down.
package vp.vt.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Pages stack vertically: each page is drawn below the previous one and a vertical drag turns them. */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Swaps the event's x and y so the horizontal paging logic follows vertical moves. */
    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        float newX = h > 0 ? ev.getY() / h * w : ev.getY();
        float newY = w > 0 ? ev.getX() / w * h : ev.getX();
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
