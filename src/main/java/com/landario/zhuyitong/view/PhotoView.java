package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landario.zhuyitong.base.newinterface.FinishInterface;

/**
 * 可缩放的图片: zoom and pan through PhotoViewAttacher; a tap calls the page's onBack.
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, (FinishInterface) null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this, (FinishInterface) null);
	}

	public PhotoView(Context context, FinishInterface face) {
		super(context);
		attacher = new PhotoViewAttacher(this, face);
	}

	/** The current gesture (e.g. a long press) does not close the page. */
	public void setStopFinish() {
		attacher.stopFinish();
	}
}
