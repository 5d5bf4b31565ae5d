package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自己处理竖向拖动的 RecyclerView：手指方向上还能滚动时，父布局不能接过手势（比如可左右滑的页面上的消息列表）。
 */
public class ScrollRecycleView extends RecyclerView {
	private float lastY;

	public ScrollRecycleView(Context context) {
		super(context);
	}

	public ScrollRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = lastY - ev.getY();
				lastY = ev.getY();
				if (dy != 0) getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy > 0 ? 1 : -1));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
