package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that holds other scrolling lists: measured at its full height, for use inside a
 * scrolling parent.
 */
public class ParentListView extends ListView {

	public ParentListView(Context context) {
		super(context);
	}

	public ParentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
