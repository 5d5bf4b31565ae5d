/*
 * Header of the price-index screen. It shows the current day, an average-price row and an index
 * row, each with a change figure and a comparison value coloured by direction. refreshView takes
 * its values from a ZytZhiShuHeadBean. The back, forward and date labels ask the fragment given
 * through setFragment to load another day, and the date picker reports back through onClickYes.
 * The day field holds the date shown and is the base for stepping one day back or ahead.
 */
package com.landario.zhuyitong.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.ZytZhiShuHeadBean;
import com.landario.zhuyitong.newfragment.RuiQiZhiShuFragment;
import com.landario.zhuyitong.newinterface.AlertDialogInterface;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;

public class RuiQiZhiShuHolder1 extends BaseHolder<ZytZhiShuHeadBean>
		implements View.OnClickListener, AlertDialogInterface {

	private TextView tvBackday, tvGoday, tvToday;
	private TextView tv11, tv12, tv13;
	private TextView tv21, tv22, tv23;
	private RuiQiZhiShuFragment ruiQiZhiShuFragment;
	/**
	 * Starts empty and is set from the bean on each refresh; getSomething exposes it.
	 */
	private String day = "";

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.holder_ruiqi_zhishu_head);
		tvBackday = (TextView) view.findViewById(R.id.tv_backday);
		tvToday = (TextView) view.findViewById(R.id.tv_today);
		tvGoday = (TextView) view.findViewById(R.id.tv_goday);

		tvBackday.setOnClickListener(this);
		tvGoday.setOnClickListener(this);
		tvToday.setOnClickListener(this);

		tv11 = (TextView) view.findViewById(R.id.tv_1_1);
		tv12 = (TextView) view.findViewById(R.id.tv_1_2);
		tv13 = (TextView) view.findViewById(R.id.tv_1_3);

		tv21 = (TextView) view.findViewById(R.id.tv_2_1);
		tv22 = (TextView) view.findViewById(R.id.tv_2_2);
		tv23 = (TextView) view.findViewById(R.id.tv_2_3);

		return view;
	}

	@Override
	public String getSomething() {
		return day;
	}

	@Override
	public void refreshView() {
		ZytZhiShuHeadBean data = getData();
		day = data.getDay();
		tvToday.setText(day);

		tv11.setText(data.getPrice());
		tv21.setText(data.getZhishu());

		// Both change strings must parse as floats, or parseFloat throws NumberFormatException.
		// Their sign picks the branch below.
		float parseFloat = Float.parseFloat(data.getZhang_avg());
		float parseFloat2 = Float.parseFloat(data.getZhang_zhishu());

		String up = "<B>\u2191</B>";
		String down = "<B>\u2193</B>";

		// Example: a zhang_avg of "2.5" gives "↑2.5%" in red, "0" gives 持平 in grey, and "-1.5"
		// gives "↓1.5%" in green, with the minus dropped by Math.abs.
		if (parseFloat > 0) {
			tv13.setText(Html.fromHtml(up + parseFloat + "%"));
			// On the rising side compare_avg is shown as received. The falling side parses it and
			// shows its absolute value, so there it must be numeric.
			tv12.setText(Html.fromHtml(up + data.getCompare_avg()));
			tv11.setTextColor(activity.getResources().getColor(R.color.NewRed));
			tv13.setTextColor(activity.getResources().getColor(R.color.NewRed));
			tv12.setTextColor(activity.getResources().getColor(R.color.NewRed));
		} else if (parseFloat == 0) {
			tv13.setText("持平");
			tv12.setText("持平");
			tv11.setTextColor(activity.getResources().getColor(
					R.color.NewGrayText));
			tv13.setTextColor(activity.getResources().getColor(
					R.color.NewGrayText));
			tv12.setTextColor(activity.getResources().getColor(
					R.color.NewGrayText));
		} else {
			tv13.setText(Html.fromHtml(down + Math.abs(parseFloat)
					+ "%"));
			tv12.setText(Html.fromHtml(down
					+ Math.abs(Float.parseFloat(data.getCompare_avg()))));
			tv11.setTextColor(activity.getResources().getColor(R.color.GreenIncrease));
			tv13.setTextColor(activity.getResources().getColor(R.color.GreenIncrease));
			tv12.setTextColor(activity.getResources().getColor(R.color.GreenIncrease));
		}

		// The index row repeats the same three-way rule using zhang_zhishu and compare_zhishu.
		if (parseFloat2 > 0) {
			tv23.setText(Html.fromHtml(up + parseFloat2 + "%"));
			tv22.setText(Html.fromHtml(up + data.getCompare_zhishu()));
			tv21.setTextColor(activity.getResources().getColor(R.color.NewRed));
			tv23.setTextColor(activity.getResources().getColor(R.color.NewRed));
			tv22.setTextColor(activity.getResources().getColor(R.color.NewRed));
		} else if (parseFloat2 == 0) {
			tv23.setText("持平");
			tv22.setText("持平");
			tv21.setTextColor(activity.getResources().getColor(
					R.color.NewGrayText));
			tv23.setTextColor(activity.getResources().getColor(
					R.color.NewGrayText));
			tv22.setTextColor(activity.getResources().getColor(
					R.color.NewGrayText));
		} else {
			tv23.setText(Html.fromHtml(down + Math.abs(parseFloat2)
					+ "%"));
			tv22.setText(Html.fromHtml(down
					+ Math.abs(Float.parseFloat(data.getCompare_zhishu()))));
			tv21.setTextColor(activity.getResources().getColor(R.color.GreenIncrease));
			tv23.setTextColor(activity.getResources().getColor(R.color.GreenIncrease));
			tv22.setTextColor(activity.getResources().getColor(R.color.GreenIncrease));
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until setFragment has supplied a fragment.
		if (ruiQiZhiShuFragment != null) {
			switch (v.getId()) {
			case R.id.tv_today:
				// Opens a date picker on the today label; a confirmed choice arrives in
				// onClickYes.
				MyUtils.seleteData(activity, tvToday, this);
				break;
			case R.id.tv_backday:
				// Steps one day back (-1) or ahead (+1) from the shown day and lets the fragment
				// load that date. The day field itself is not changed here.
				String day_g = TimeUtil.getLastDay(day, -1);
				ruiQiZhiShuFragment.onGoDay(day_g);
				break;
			case R.id.tv_goday:
				String day_g1 = TimeUtil.getLastDay(day, 1);
				ruiQiZhiShuFragment.onGoDay(day_g1);
				break;
			default:
				break;
			}
		}
	}

	public void setFragment(RuiQiZhiShuFragment ruiQiZhiShuFragment) {
		this.ruiQiZhiShuFragment = ruiQiZhiShuFragment;
	}

	@Override
	public void onClickYes(String day_1) {
		// Picking the date already shown is ignored. Otherwise day is updated before the fragment
		// is asked to load it.
		if (!day.equals(day_1)) {
			day = day_1;
			ruiQiZhiShuFragment.onGoDay(day);
		}
	}
}
