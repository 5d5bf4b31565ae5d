package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局: callers watch its height (through its view tree) to tell when the soft keyboard opens.
 */
public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
