// Stand-in for the vendored wheel widget (com.thunder.wheel.view): a vertical wheel of items.
package com.thunder.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current item in the middle with two items above and below. Dragging turns the wheel
 * item by item (wrapping round when cyclic), reporting scroll start/finish and each change of the
 * current item; a tap on an item reports that item's index to the click listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private float lastY;
    private float downY;
    private float dragOffset;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes [index] the current item (wrapped when cyclic, else kept in range). */
    public void setCurrentItem(int index, boolean animated) {
        int count = count();
        if (count == 0) return;
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int w = (int) (paint.getTextSize() * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float ih = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, linePaint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, linePaint);
        if (count == 0) return;
        for (int d = -VISIBLE_ITEMS / 2 - 1; d <= VISIBLE_ITEMS / 2 + 1; d++) {
            int index = currentItem + d;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = cy + d * ih + dragOffset;
            paint.setColor(d == 0 ? Color.BLACK : Color.GRAY);
            CharSequence text = adapter.getItemText(index);
            if (text != null) {
                canvas.drawText(text.toString(), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return true;
        float ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
                }
                if (scrolling) {
                    dragOffset += event.getY() - lastY;
                    lastY = event.getY();
                    while (dragOffset > ih / 2) {
                        dragOffset -= ih;
                        setCurrentItem(currentItem - 1);
                    }
                    while (dragOffset < -ih / 2) {
                        dragOffset += ih;
                        setCurrentItem(currentItem + 1);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    dragOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingFinished(this);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int d = Math.round((event.getY() - getHeight() / 2f) / ih);
                    int index = currentItem + d;
                    int count = count();
                    if (cyclic) index = ((index % count) + count) % count;
                    if (index >= 0 && index < count) {
                        for (OnWheelClickedListener l : new ArrayList<>(clickingListeners)) l.onItemClicked(this, index);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
