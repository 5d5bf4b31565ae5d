package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 放在可滚动父布局里的 ViewPager：高度取最高的一页（自适应高度），setNoAutoHeight(true) 时除外。
 */
public class ScrollViewPager extends ViewPager {
	private boolean noAutoHeight;

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 为 true 时保持布局给的高度 */
	public void setNoAutoHeight(boolean noAutoHeight) {
		this.noAutoHeight = noAutoHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!noAutoHeight) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);  // ViewPager adds its pages here (populate), asking no new layout
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			if (height > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
