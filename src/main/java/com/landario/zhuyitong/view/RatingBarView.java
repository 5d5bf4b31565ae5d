package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分星星：满分 5 颗，整颗计；用户每次改动都交给 OnRatingListener。
 */
public class RatingBarView extends RatingBar {
	private OnRatingListener onRatingListener;
	private Object bindObject;

	public interface OnRatingListener {
		/**
		 * @param bindObject setBindObject 设的对象
		 * @param ratingScore 选的星数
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
