package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片 of ShowWebImageActivity (layout show_webimage): pinch to zoom and drag, as PhotoView.
 */
public class ZoomableImageView extends PhotoView {

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
