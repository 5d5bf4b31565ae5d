package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 优惠券的波浪边：优惠券的背景图（波浪边画在图里）。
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

	/** @param resId 优惠券状态对应的 drawable（红、灰……） */
	public void setResouse(int resId) {
		setBackgroundResource(resId);
	}
}
