package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 优惠券的波浪边: the coupon's background picture (its wavy edge is in the picture).
 */
public class WaveLineView extends FrameLayout {

	public WaveLineView(Context context) {
		super(context);
	}

	public WaveLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaveLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** @param resId the drawable of the coupon's state (red, grey, ...) */
	public void setResouse(int resId) {
		setBackgroundResource(resId);
	}
}
