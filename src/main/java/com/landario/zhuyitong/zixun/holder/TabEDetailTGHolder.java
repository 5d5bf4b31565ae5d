/*
 * Shows one image from an ImageAutoBean in a list row. refreshView sizes the image to the screen
 * width minus a margin on each side, divided by the bean's ratio, loads the picture with Glide,
 * and passes the bean to MyZYT.goWebAd when the image is tapped.
 */
package com.landario.zhuyitong.zixun.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.ImageAutoBean;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

public class TabEDetailTGHolder extends BaseHolder<ImageAutoBean> {
	private ImageAutoBean data;
	private ImageView image_push;
	private ViewGroup.LayoutParams lp;

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.holder_tab_e_detail_tg, activity);
		image_push = (ImageView) view.findViewById(R.id.image_push);
		return view;
	}

	@Override
	public void refreshView() {
		data = getData();
		String pic = data.getPic();
		int magin = data.getMagin();
		float kg_bl = data.getKg_bl();

		lp = image_push.getLayoutParams();
		int screenWidth = MyUtils.getWindowWidth(getActivity());
		// Integer width minus both margins, divided by the float ratio, then truncated; e.g. width
		// 1080, magin 20, kg_bl 2.0 gives (1080-40)/2.0 = 520. A kg_bl of 0 yields Infinity, which
		// the int cast turns into Integer.MAX_VALUE.
		lp.height = (int) ((screenWidth - magin * 2) / kg_bl);
		image_push.setLayoutParams(lp);

		Glide.with(activity).load(pic).apply(MyGlideOption.Companion.getOPTION())
                .into(image_push);

		// The listener reads the data field when the tap happens, so it uses the bean from the
		// latest refreshView call.
		image_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SlDataAutoTrackHelper.trackViewOnClick(v);
				MyZYT.goWebAd(getActivity(), data, null, false);
			}
		});
	}
}
