package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图的 ViewPager：单击某一页时回调这一页的下标。
 */
public class SlideViewPager extends ViewPager {
	private OnSingleTouchListener onSingleTouchListener;
	private final GestureDetector gestureDetector;

	public interface OnSingleTouchListener {
		void onSingleTouch(int position);
	}

	/** Same as OnSingleTouchListener. */
	public interface MyOnTouchListener extends OnSingleTouchListener {
	}

	public SlideViewPager(Context context) {
		this(context, null);
	}

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (onSingleTouchListener != null) onSingleTouchListener.onSingleTouch(getCurrentItem());
				return false;
			}
		});
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		onSingleTouchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
