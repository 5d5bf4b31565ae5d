/*
 * Shows an auction's bid log as a list inside a holder view. initView inflates the layout and
 * finds the ListView, and refreshView must run after it. Each refresh wraps the holder's current
 * data in a new MyAdapter, with this class supplying an AuctionDataItemHolder for every row.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.AuctionDetailBean;

import java.util.List;

public class AuctionDataHolder extends BaseHolder<List<AuctionDetailBean.Auction_log>> implements
		MyAdapterInterface<AuctionDetailBean.Auction_log> {
	private ListView listView_data;

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.holder_auction_data, activity);
		listView_data = (ListView) view.findViewById(R.id.listView_data);
		return view;
	}

	@Override
	public void refreshView() {
		List<AuctionDetailBean.Auction_log> data = getData();
		// A fresh adapter is created on every refresh rather than the old one being updated.
		MyAdapter<AuctionDetailBean.Auction_log> myAdapter = new MyAdapter<>(
				this, listView_data, data, false);
		listView_data.setAdapter(myAdapter);
	}

	@Override
	public BaseHolder<AuctionDetailBean.Auction_log> getHolder(int pos) {
		return new AuctionDataItemHolder();
	}

	@Override
	public BaseHolder<?> getMoreHolder() {
		// Returns null, so no extra holder is supplied to the adapter.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
