package com.landario.zhuyitong.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 各标签页用的 ViewPager（support 库的，和它们的 FragmentPagerAdapter 一致）。
 */
public class LazyViewPager extends ViewPager {

	/** 这个 ViewPager 的翻页回调 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
