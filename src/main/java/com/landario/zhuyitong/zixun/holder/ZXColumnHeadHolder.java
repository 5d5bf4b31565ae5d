/*
 * Fills the column header from a Bundle, but only when the host activity is a TabEFinanceActivity.
 * It first passes the bundle's is_ding flag to that activity's initDing. It then shows the logo,
 * category name and description when an image URL is present, and hides all three when it is not.
 */
package com.landario.zhuyitong.zixun.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zixun.TabEFinanceActivity;

public class ZXColumnHeadHolder extends BaseHolder<Bundle> {
	private ImageView image_logo;
	private TextView text_title;
	private TextView text_description;

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.layout_pindao_head, activity);
		// On Android, setting even a null listener makes the view clickable, so taps on the header
		// are consumed without any action.
		view.setOnClickListener(null);
		image_logo = (ImageView) view.findViewById(R.id.image_logo);
		text_title = (TextView) view.findViewById(R.id.text_title);
		text_description = (TextView) view.findViewById(R.id.text_description);
		return view;
	}

	@Override
	public void refreshView() {
		Bundle data = getData();
		if (data != null) {
			String imgUrl = data.getString("imgUrl");
			// With any other host activity, the header views are left exactly as inflated.
			if (getActivity() instanceof TabEFinanceActivity) {
				((TabEFinanceActivity) getActivity()).initDing(data
						.getBoolean("is_ding"));
				// An empty or null imgUrl hides the logo, title and description together, even if
				// catname or desc are present.
				if (TextUtils.isEmpty(imgUrl)) {
					image_logo.setVisibility(View.GONE);
					text_title.setVisibility(View.GONE);
					text_description.setVisibility(View.GONE);
				} else {
					image_logo.setVisibility(View.VISIBLE);
					text_title.setVisibility(View.VISIBLE);
					text_description.setVisibility(View.VISIBLE);
					Glide.with(activity).load(imgUrl)
                            .apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(
                            image_logo);
					text_title.setText(data.getString("catname"));
					text_description.setText(data.getString("desc"));
				}
			}
		}
	}
}
