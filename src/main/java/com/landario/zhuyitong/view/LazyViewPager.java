package com.landario.zhuyitong.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the tab screens (support library, as their FragmentPagerAdapters).
 */
public class LazyViewPager extends ViewPager {

	/** Page change callbacks of this pager. */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
