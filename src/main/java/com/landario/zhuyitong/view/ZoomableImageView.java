package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ShowWebImageActivity（布局 show_webimage）里可缩放的图片：双指缩放和拖动，和 PhotoView 一样。
 */
public class ZoomableImageView extends PhotoView {

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
