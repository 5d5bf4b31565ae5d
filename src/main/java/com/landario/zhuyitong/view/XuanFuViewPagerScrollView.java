package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 悬浮 ScrollView：不能滚过 toTopPosition，下面的 ViewPager 在那里吸顶；每次滚动都报给页面。
 */
public class XuanFuViewPagerScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private int toTopPosition = Integer.MAX_VALUE;
	private boolean isTop;

	public interface OnScrollListener {
		/** @return 页面是否处理了这次滚动 */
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

	/** ViewPager 到达顶部时的滚动距离 */
	public void setToTopPosition(int toTopPosition) {
		this.toTopPosition = toTopPosition;
	}

	/** 是否吸顶在 toTopPosition */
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
