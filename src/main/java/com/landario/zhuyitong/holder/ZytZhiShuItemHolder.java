/*
 * Shows one row of a price table from a ZytZhiShuBean: region, a "min-max" price range, the
 * average price and the average change. The change is parsed as a float, and its sign picks the
 * text colour.
 */
package com.landario.zhuyitong.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.bean.ZytZhiShuBean;
import com.landario.zhuyitong.util.UIUtils;

public class ZytZhiShuItemHolder extends BaseHolder<ZytZhiShuBean> {

	private TextView tvSs;
	private TextView tvBjfw;
	private TextView tvJiage;
	private TextView tvZd;
	public ZytZhiShuItemHolder() {
	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_zyt_zhishu);
		tvSs = (TextView) view.findViewById(R.id.tv_ss);
		tvBjfw = (TextView) view.findViewById(R.id.tv_bjfw);
		tvJiage = (TextView) view.findViewById(R.id.tv_jiage);
		tvZd = (TextView) view.findViewById(R.id.tv_zd);
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void refreshView() {
		ZytZhiShuBean data = getData();
		
		tvSs.setText(data.getSheng());
		tvBjfw.setText(data.getMinprice()+"-"+data.getMaxprice());
		tvJiage.setText(data.getAvg());
		// The bean holds the change as a string, so a null or non-numeric value throws here and
		// the row isn't filled past this point.
		float zhang = Float.parseFloat(data.getZhang_avg());
		// Positive values get NewRed, zero gets NewGrayText and negative values get GreenIncrease.
		// "-0" parses to -0.0, which equals 0 and so shows grey.
		if (zhang>0) {
			tvZd.setTextColor(	activity.getResources().getColor(R.color.NewRed));
		}else if (zhang==0) {
			tvZd.setTextColor(	activity.getResources().getColor(R.color.NewGrayText));
		}else {
			tvZd.setTextColor(	activity.getResources().getColor(R.color.GreenIncrease));
		}
		
		// The float is shown, not the raw string, so "1.50" is displayed as "1.5" and "2" as
		// "2.0".
		tvZd.setText(zhang+"");
	}

}
