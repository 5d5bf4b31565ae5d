package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部高度测量，放在可滚动的父布局里用。点在没有条目的地方交给
 * OnTouchInvalidPositionListener。
 */
public class NoScrollGridView extends GridView {
	private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

	public interface OnTouchInvalidPositionListener {
		/**
		 * @param motionEvent 触摸的动作
		 * @return 为 true 时消费这次触摸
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

	/** 为 true 时表格不取焦点，可滚动的父布局就不会跳到它 */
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
			// 只有手指抬起才算点了空白处。
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				return onTouchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
