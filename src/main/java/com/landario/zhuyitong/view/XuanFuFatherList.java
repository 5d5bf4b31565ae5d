/*
 * ListView that acts as the outer container of a hovering scroll layout. It only stores an isTop
 * flag, which nested children read and write through the interface to decide whether this list may
 * intercept their touches.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.landario.zhuyitong.base.newinterface.XunFuScrollViewInteface;

/**
 * 悬浮滚动布局中的父ListView
 */
public class XuanFuFatherList extends ListView implements
		XunFuScrollViewInteface {
	/**
	 * Set only by children through setIsTop; false until one does.
	 */
	private boolean isTop;

	public XuanFuFatherList(Context context) {
		this(context, null);
	}

	public XuanFuFatherList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XuanFuFatherList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		super.setOnScrollListener(l);
	}

	@Override
	public boolean isTop() {
		return isTop;
	}

	@Override
	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}
}
