/*
 * GridView nested in an outer scrolling ancestor that implements XunFuScrollViewInteface. On touch
 * and scroll events it decides whether that ancestor may intercept touches, using
 * requestDisallowInterceptTouchEvent, and mirrors the choice in the ancestor's isTop flag. When
 * the grid tries to scroll above its top, it scrolls the outer XuanFuScrollView by the same amount
 * and adds that to deltaY_scv. A later upward drag scrolls the ancestor back by at most that
 * amount, and the idle scroll state resets the total to zero.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;

import com.landario.zhuyitong.base.newinterface.XunFuChildInterface;
import com.landario.zhuyitong.base.newinterface.XunFuScrollViewInteface;

/**
 * @Description: 悬浮滚动布局中的子GridView
 */
public class XuanFuGridView extends GridView implements XunFuChildInterface,
		AbsListView.OnScrollListener {
	private ViewParent xuanFuScrollView;
	private float oldY;
	/**
	 * Zero or negative: summed negative over-scroll deltas handed to the outer view and not yet
	 * returned.
	 */
	private int deltaY_scv;// 记录scv已经滚动的距离

	public int getDeltaY_scv() {
		return deltaY_scv;
	}

	public void setDeltaY_scv(int deltaY_scv) {
		this.deltaY_scv = deltaY_scv;
	}

	public XuanFuGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public XuanFuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XuanFuGridView(Context context) {
		super(context);
		init();

	}

	private void init() {
		// While the constructor runs the view has usually not been added to a parent, so this is
		// often null; onTouchEvent and the intercept methods look the ancestor up again later.
		xuanFuScrollView = getXuanFuScrollView(getParent());
		// 监听
		setOnScrollListener(this);
	}

	/**
	 * Y of the previous move event; 0 means no move has happened since ACTION_DOWN, so the first
	 * move is measured from oldY.
	 */
	float Ys_old = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下时
			oldY = ev.getY();
			Ys_old = 0;
			if (xuanFuScrollView instanceof XunFuScrollViewInteface) {
				if (((XunFuScrollViewInteface) xuanFuScrollView).isTop()) {
					interceptTrue();
				} else {
					interceptFalse();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (getFirstVisiblePosition() == 0) {// 向下滑到头部时
				View childView = getChildAt(0);
				if (childView != null && childView.getTop() == 0) {
					interceptFalse();
				}
			} else if (getFirstVisiblePosition() > 0) {// 向上滑到底部时
				interceptTrue();
			}
			break;
		case MotionEvent.ACTION_MOVE:// 按住后滑动时
			float newY = ev.getY();
			if (xuanFuScrollView == null) {
				xuanFuScrollView = getXuanFuScrollView(getParent());
			}
			if (xuanFuScrollView != null
					&& xuanFuScrollView instanceof XunFuScrollViewInteface) {
				XunFuScrollViewInteface scrollViewInteface = (XunFuScrollViewInteface) xuanFuScrollView;
				float Ys = 0;
				// Example: a press at y=300 followed by a move to y=290 gives Ys=-10, an upward
				// drag, and the next move is measured from 290.
				if (Ys_old == 0) {
					Ys = newY - oldY;
				} else {
					Ys = newY - Ys_old;
				}
				Ys_old = ev.getY();
				if (Ys <= 0) {// 上拉
					if (scrollViewInteface.isTop()) {
						interceptTrue();
					} else {
						interceptFalse();
					}
					if (deltaY_scv < 0
							&& scrollViewInteface instanceof XuanFuScrollView) {
						// Returns no more than what was borrowed: with deltaY_scv=-30 and Ys=-10,
						// back=10, the outer view scrolls 10 and deltaY_scv becomes -20.
						int back = (int) Math.min(-Ys, -deltaY_scv);
						((XuanFuScrollView) scrollViewInteface).smoothScrollBy(0,  back);
						deltaY_scv += back;// 计算scv已经滚动的距离
					}
				} else {// 下拉
					// Downward drags of 5 px or less change nothing.
					if (Ys > 5f) {
						if (getFirstVisiblePosition() == 0) {// 向下滑到头部时
							View childView = getChildAt(0);
							if (childView != null && childView.getTop() == 0) {
								interceptFalse();
							}
						} 
						// A separate if, not else-if, so both checks run on the same move.
						if (getFirstVisiblePosition() > 0) {// 向上滑数据不在头部时
							if (scrollViewInteface.isTop()) {
								interceptTrue();
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Testing starts at the parent's parent, so the direct parent is never checked; the result is
	 * the nearest qualifying ancestor above it, or null at the root.
	 */
	private ViewParent getXuanFuScrollView(ViewParent parent) {
		if (parent != null) {
			ViewParent parent2 = parent.getParent();
			if (parent2 instanceof XunFuScrollViewInteface) {
				return parent2;
			} else {
				return getXuanFuScrollView(parent2);
			}
		} else {
			return null;
		}
	}

	@Override
	public void interceptTrue() {
		if (xuanFuScrollView == null) {
			xuanFuScrollView = getXuanFuScrollView(getParent());
			if (xuanFuScrollView != null) {
				xuanFuScrollView.requestDisallowInterceptTouchEvent(true);
				((XunFuScrollViewInteface) xuanFuScrollView).setIsTop(true);
			}
		} else {
			xuanFuScrollView.requestDisallowInterceptTouchEvent(true);
			((XunFuScrollViewInteface) xuanFuScrollView).setIsTop(true);
		}
	}

	@Override
	public void interceptFalse() {
		if (xuanFuScrollView == null) {
			xuanFuScrollView = getXuanFuScrollView(getParent());
			if (xuanFuScrollView != null) {
				xuanFuScrollView.requestDisallowInterceptTouchEvent(false);
				((XunFuScrollViewInteface) xuanFuScrollView).setIsTop(false);
			}
		} else {
			xuanFuScrollView.requestDisallowInterceptTouchEvent(false);
			((XunFuScrollViewInteface) xuanFuScrollView).setIsTop(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once scrolling stops, the borrowed distance is cleared. The touch goes back to the
		// ancestor only when the first item sits flush at the top, and this grid keeps it whenever
		// it has scrolled past the first row.
		if (scrollState == SCROLL_STATE_IDLE) {// 静止的时候
			deltaY_scv = 0;
			if (getFirstVisiblePosition() == 0) {// 向下滑到头部时
				View childView = getChildAt(0);
				if (childView != null && childView.getTop() == 0) {
					interceptFalse();
				}
			} else if (getFirstVisiblePosition() > 0) {// 向上滑到底部时
				interceptTrue();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		// A negative deltaY is an attempt to scroll above the top; that distance moves the outer
		// view instead and releases the touch to it.
		if (deltaY < 0) {
			if (xuanFuScrollView instanceof XuanFuScrollView) {
				interceptFalse();
				deltaY_scv += deltaY;// 计算scv已经滚动的距离
				((XuanFuScrollView) xuanFuScrollView).smoothScrollBy(0,
						deltaY);
				((XuanFuScrollView) xuanFuScrollView).setIsTop(false);
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}
}
