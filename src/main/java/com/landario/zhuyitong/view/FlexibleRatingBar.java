package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分星星：5 颗星，每步半颗。
 */
public class FlexibleRatingBar extends RatingBar {

	public FlexibleRatingBar(Context context) {
		super(context);
		init();
	}

	public FlexibleRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setNumStars(5);
		setStepSize(0.5f);
	}
}
