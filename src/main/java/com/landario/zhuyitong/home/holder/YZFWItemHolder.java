package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landario.zhuyitong.base.holder.BaseHolder;

/**
 * YZFWHolder 服务格子的一格：入口的图标（drawable id）。
 */
public class YZFWItemHolder extends BaseHolder<Integer> {

	private ImageView iv;

	public YZFWItemHolder(Activity activity) {
		super(activity);
	}

	@Override
	public View initView(FrameLayout frameLayout) {
		iv = new ImageView(getActivity());
		iv.setAdjustViewBounds(true);
		return iv;
	}

	@Override
	public void refreshView() {
		iv.setImageResource(getData());
	}
}
