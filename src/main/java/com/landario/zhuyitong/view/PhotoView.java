package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landario.zhuyitong.base.newinterface.FinishInterface;

/**
 * 可缩放的图片：由 PhotoViewAttacher 缩放和拖动；单击调用页面的 onBack。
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

	/** 当前这次手势（比如长按）不关闭页面 */
	public void setStopFinish() {
		attacher.stopFinish();
	}
}
