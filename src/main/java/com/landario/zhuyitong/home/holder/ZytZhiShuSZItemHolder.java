/*
 * Fills one row from a ZytZhiShuSZBean. initView inflates item_zyt_zhishu and caches four text
 * views. refreshView writes the bean's name, its "min-max" price range, its average and its change
 * value into them, and colours the change by its sign.
 */
package com.landario.zhuyitong.home.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.bean.ZytZhiShuSZBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZytZhiShuSZItemHolder extends BaseHolder<ZytZhiShuSZBean> {

	private TextView tvSs;
	private TextView tvBjfw;
	private TextView tvJiage;
	private TextView tvZd;

	public ZytZhiShuSZItemHolder(Activity activity) {
		super(activity);
	}

	@NotNull
	@Override
	public View initView(@Nullable FrameLayout flRoot) {
		View v = UIUtils.inflate(R.layout.item_zyt_zhishu);
		tvSs = (TextView) v.findViewById(R.id.tv_ss);
		tvBjfw = (TextView) v.findViewById(R.id.tv_bjfw);
		tvJiage = (TextView) v.findViewById(R.id.tv_jiage);
		tvZd = (TextView) v.findViewById(R.id.tv_zd);
		return v;
	}

	@SuppressLint("NewApi")
	@Override
	public void refreshView() {
		ZytZhiShuSZBean d = getData();

		tvSs.setText(d.getSheng());
		// Builds the range text by joining the two values with a dash, so 10 and 12 show as
		// "10-12".
		tvBjfw.setText(d.getMinprice() + "-" + d.getMaxprice());
		tvJiage.setText(d.getAvg());
		// The change arrives as a string. A non-numeric value makes parseFloat throw
		// NumberFormatException, and a null value makes it throw NullPointerException.
		float zhang_avg = Float.parseFloat(d.getZhang_avg());
		if (zhang_avg > 0) {
			tvZd.setTextColor(UIUtils.getColor(R.color.text_color_2));
		} else if (zhang_avg == 0) {
			tvZd.setTextColor(UIUtils.getColor(R.color.text_color_1));
			// -0.0f also compares equal to 0, and reassigning 0 makes a parsed "-0" display as
			// "0.0" instead of "-0.0".
			zhang_avg = 0;
		} else {
			tvZd.setTextColor(UIUtils.getColor(R.color.text_color_6));
		}
		tvZd.setText("" + zhang_avg);
	}
}
