package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView 不滚动: measured at its full height, for use inside a scrolling parent. A touch on no
 * item goes to the OnTouchInvalidPositionListener.
 */
public class NoScrollGridView extends GridView {
	private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

	public interface OnTouchInvalidPositionListener {
		/**
		 * @param motionEvent the action of the touch
		 * @return true to consume the touch
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** true: the grid takes no focus, so a scrolling parent does not jump to it. */
	public void setNoFouse(boolean noFocus) {
		setFocusable(!noFocus);
		setFocusableInTouchMode(!noFocus);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		onTouchInvalidPositionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onTouchInvalidPositionListener != null && isEnabled()
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			// Only the lift of the finger counts as a tap on the empty area.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				return onTouchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
