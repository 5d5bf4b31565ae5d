/*
 * Holds one grid cell that shows a brand name: initView inflates a layout whose root is a
 * TextView, and refreshView writes the data's brand name into it.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;

/**
 * GridView的拖拽效果
 *
 */

public class GridDragHolder extends BaseHolder<DisplayGoodsBrand> {
	private TextView textView;

	public GridDragHolder(Activity activity) {
		super(activity);
	}

	@Override
	public View initView(FrameLayout frameLayout) {
		textView = (TextView) UIUtils.inflate(R.layout.gridview_item_drag, activity);
		return textView;
	}

	@Override
	public void refreshView() {
		DisplayGoodsBrand data = getData();
		// Needs setData to have supplied a non-null brand before refresh.
		textView.setText(data.getBrand_name());
	}

}
