/*
 * Shows an auction's detail block: name, goods brief, current and start prices, time span,
 * increment and bidder count. initView inflates the layout and caches the TextViews, and
 * refreshView copies the bean's fields into them.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.AuctionDetailBean;

public class AuctionDetailsHolder extends BaseHolder<AuctionDetailBean> {
	private TextView name_auction;
	private TextView goods_brief_auction;
	private TextView current_price_auction;
	private TextView time_auction;
	private TextView start_price_auction;
	private TextView add_auction;
	private TextView count_auction;

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.holder_auction_details, activity);
		name_auction = (TextView) view.findViewById(R.id.name_auction);
		goods_brief_auction = (TextView) view
				.findViewById(R.id.goods_brief_auction);
		current_price_auction = (TextView) view
				.findViewById(R.id.current_price_auction);
		time_auction = (TextView) view.findViewById(R.id.time_auction);
		// The start price goes into the view with id start_auction.
		start_price_auction = (TextView) view.findViewById(R.id.start_auction);
		add_auction = (TextView) view.findViewById(R.id.add_auction);
		count_auction = (TextView) view.findViewById(R.id.count_auction);
		return view;
	}

	@Override
	public void refreshView() {
		AuctionDetailBean data = getData();
		name_auction.setText(data.getAct_name());
		// getGoods() must be non-null, or this line throws.
		goods_brief_auction.setText(data.getGoods().getGoods_brief());
		current_price_auction.setText(data.getFormated_current_price());
		// Start and end times are joined with a spaced double dash between them.
		time_auction.setText(data.getStart_time() + "  --  "
				+ data.getEnd_time());
		start_price_auction.setText(data.getFormated_start_price());
		add_auction.setText(data.getFormated_amplitude());
		count_auction.setText(data.getBid_user_count());

	}
}
