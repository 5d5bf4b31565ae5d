/*
 * Fills a detail section for a RuiQiSiLiaoYLBean. initView inflates the layout and caches eight
 * value labels along with the row containers around them. refreshView, which must run after
 * initView, copies eight string fields from the bean into those labels and collapses a row when
 * its value is empty.
 */
package com.landario.zhuyitong.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.RuiQiSiLiaoYLBean;
import com.landario.zhuyitong.util.UIUtils;

public class RuiQiSiLiaoYLDetailHolder2 extends BaseHolder<RuiQiSiLiaoYLBean> {

	/**
	 * Value labels. Each sits inside the LinearLayout row with the same suffix below, and
	 * isVisibility hides that row as a whole.
	 */
	private TextView tv_weight;
	private TextView tv_coat_color;
	private TextView tv_market_price;
	private TextView tv_bid_price;
	private TextView tv_breed;
	private TextView tv_area_price;
	private TextView tv_volume;
	private TextView tv_remark;

	private LinearLayout ll_weight;
	private LinearLayout ll_coat_color;
	private LinearLayout ll_market_price;
	private LinearLayout ll_bid_price;
	private LinearLayout ll_breed;
	private LinearLayout ll_area_price;
	private LinearLayout ll_volume;
	private LinearLayout ll_remark;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.holder_ruiqi_slyl_detail2);

		tv_weight = (TextView) view.findViewById(R.id.tv_weight);
		tv_coat_color = (TextView) view.findViewById(R.id.tv_coat_color);
		tv_market_price = (TextView) view.findViewById(R.id.tv_market_price);
		tv_bid_price = (TextView) view.findViewById(R.id.tv_bid_price);
		tv_breed = (TextView) view.findViewById(R.id.tv_breed);
		tv_area_price = (TextView) view.findViewById(R.id.tv_area_price);
		tv_volume = (TextView) view.findViewById(R.id.tv_volume);
		tv_remark = (TextView) view.findViewById(R.id.tv_remark);

		ll_weight = (LinearLayout) view.findViewById(R.id.ll_weight);
		ll_coat_color = (LinearLayout) view.findViewById(R.id.ll_coat_color);
		ll_market_price = (LinearLayout) view
				.findViewById(R.id.ll_market_price);
		ll_bid_price = (LinearLayout) view.findViewById(R.id.ll_bid_price);
		ll_breed = (LinearLayout) view.findViewById(R.id.ll_breed);
		ll_area_price = (LinearLayout) view.findViewById(R.id.ll_area_price);
		ll_volume = (LinearLayout) view.findViewById(R.id.ll_volume);
		ll_remark = (LinearLayout) view.findViewById(R.id.ll_remark);

		return view;
	}

	@Override
	public void refreshView() {
		// The pairing follows these calls, not the view names: the price goes into the weight row,
		// chandi into the coat-colour row, shui into the market-price row and meibianlv into the
		// bid-price row.
		RuiQiSiLiaoYLBean data = getData();
		String area = data.getArea();
		isVisibility(area, ll_area_price, tv_area_price);
		
		String goods_cate = data.getGoods_cate();
		isVisibility(goods_cate, ll_breed, tv_breed);
		
		String price = data.getPrice();
		isVisibility(price, ll_weight, tv_weight);
		
		String chandi = data.getChandi();
		isVisibility(chandi, ll_coat_color, tv_coat_color);
		
		String vob = data.getVob();
		isVisibility(vob, ll_volume, tv_volume);
		
		String shui = data.getShui();
		isVisibility(shui, ll_market_price, tv_market_price);
		
		String meibianlv = data.getMeibianlv();
		isVisibility(meibianlv, ll_bid_price, tv_bid_price);

		String beizhu = data.getBeizhu();
		isVisibility(beizhu, ll_remark, tv_remark);
	}

	/**
	 * Hides row v with GONE when the text is empty, then sets the text in every case. The text
	 * must be non-null because isEmpty is called on it. A non-empty value leaves the row's current
	 * visibility untouched.
	 */
	private void isVisibility(String area, View v, TextView tv) {
		if (area.isEmpty()) {
			v.setVisibility(View.GONE);
		}
		tv.setText(area);
	}
}
