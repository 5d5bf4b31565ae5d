/*
 * A RelativeLayout that is always as tall as it is wide. It takes its width from the parent's
 * constraint, then measures its children against an exact square of that width.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 用于RelativeLayout罩着ImageView功能 使ImageView进行正方形显示(ImageView的scaleType
 * 要设为centerCrop)
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set a square layout.
		// onMeasure之后，用getMeasuredWidth和getMeasureHeight才能获得宽和高
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// Example: if the parent allows 300px of width, both specs become EXACTLY 300px and the
		// layout measures 300×300, whatever height was asked for.
		int childWidthSize = getMeasuredWidth();
		// MeasureSpec.EXACTLY是精确尺寸，当我们将控件的layout_width或layout_height指定为具体数值时如andorid:
		// layout_width="50dip"，或者为FILL_PARENT是，都是控件大小已经确定的情况，都是精确尺寸。
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				childWidthSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
