package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 悬浮 ScrollView: it cannot scroll past toTopPosition, where the pager under it is pinned; each
 * scroll is reported to the page.
 */
public class XuanFuViewPagerScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private int toTopPosition = Integer.MAX_VALUE;
	private boolean isTop;

	public interface OnScrollListener {
		/** @return whether the page handled the scroll */
		boolean onScrolled(int l, int t, int oldl, int oldt);
	}

	public XuanFuViewPagerScrollView(Context context) {
		super(context);
	}

	public XuanFuViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XuanFuViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The scroll offset at which the pager reaches the top. */
	public void setToTopPosition(int toTopPosition) {
		this.toTopPosition = toTopPosition;
	}

	/** Whether the view is pinned at toTopPosition. */
	public boolean isTop() {
		return isTop;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (t >= toTopPosition) {
			scrollTo(0, toTopPosition);
			isTop = true;
		} else {
			isTop = false;
		}
		if (onScrollListener != null) onScrollListener.onScrolled(l, t, oldl, oldt);
	}
}
