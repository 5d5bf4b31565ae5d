package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分星星: whole stars out of 5; each change by the user goes to the OnRatingListener.
 */
public class RatingBarView extends RatingBar {
	private OnRatingListener onRatingListener;
	private Object bindObject;

	public interface OnRatingListener {
		/**
		 * @param bindObject the object set with setBindObject
		 * @param ratingScore the stars chosen
		 */
		void onRating(Object bindObject, int ratingScore);
	}

	public RatingBarView(Context context) {
		super(context);
		init();
	}

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RatingBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setNumStars(5);
		setStepSize(1f);
		setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (fromUser && onRatingListener != null) onRatingListener.onRating(bindObject, (int) rating);
			}
		});
	}

	public void setBindObject(Object bindObject) {
		this.bindObject = bindObject;
	}

	public void setOnRatingListener(OnRatingListener listener) {
		onRatingListener = listener;
	}
}
