/*
 * Fills one bid-log row with the bidder's name, the formatted bid price and the bid time. The
 * TextViews found in initView are written by refreshView, so initView must run first.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.AuctionDetailBean;

public class AuctionDataItemHolder extends BaseHolder<AuctionDetailBean.Auction_log> {

	private TextView name_data_item;
	private TextView price_data_item;
	private TextView time_data_item;

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.holder_auction_data_item, activity);
		name_data_item = (TextView) view.findViewById(R.id.name_data_item);
		price_data_item = (TextView) view.findViewById(R.id.price_data_item);
		time_data_item = (TextView) view.findViewById(R.id.time_data_item);
		return view;
	}

	@Override
	public void refreshView() {
		// A null data object would throw here, because each getter is called on it directly.
		AuctionDetailBean.Auction_log data = getData();
		name_data_item.setText(data.getUser_name());
		price_data_item.setText(data.getFormated_bid_price());
		time_data_item.setText(data.getBid_time());
	}

}
