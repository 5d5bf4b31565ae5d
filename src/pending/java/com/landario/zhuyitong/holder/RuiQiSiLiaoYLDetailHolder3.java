/*
 * Lists the nearby entries of a RuiQiSiLiaoYLBean in a NoScrollListView. refreshView builds a
 * MyAdapter over the bean's nearby list with this holder as its MyAdapterInterface, and getHolder
 * supplies a RuiQiSiLiaoListItemHolder for each row. onItemClick opens the tapped entry's detail
 * screen in place of the current one.
 */
package com.landario.zhuyitong.holder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.RuiQiSiLiaoYLBean;
import com.landario.zhuyitong.newactivity.RuiQiSiLiaoYLDetailActivity;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollListView;
import com.landario.zhuyitong.base.adapter.MyAdapter;

import java.util.List;

public class RuiQiSiLiaoYLDetailHolder3 extends BaseHolder<RuiQiSiLiaoYLBean>
		implements MyAdapterInterface {

	private NoScrollListView lv_rq;
	/**
	 * Kept so onItemClick can map a clicked position back to its entry; it is replaced on each
	 * refreshView.
	 */
	private List<RuiQiSiLiaoYLBean.NearbyEntity> list;
	private MyAdapter<RuiQiSiLiaoYLBean.NearbyEntity> adapter;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.holder_ruiqi_slyl_detail3);

		lv_rq = (NoScrollListView) view.findViewById(R.id.lv_rq);

		return view;
	}

	@Override
	public void refreshView() {
		RuiQiSiLiaoYLBean data = getData();
		list = data.getNearby();
		adapter = new MyAdapter<RuiQiSiLiaoYLBean.NearbyEntity>(this, lv_rq,
				list, false);
		lv_rq.setAdapter(adapter);
	}

	@Override
	public BaseHolder<RuiQiSiLiaoYLBean.NearbyEntity> getHolder(int position) {
		return new RuiQiSiLiaoListItemHolder();
	}

	@Override
	public BaseHolder getMoreHolder() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions at or beyond the list size, such as an extra footer row, are ignored.
		if (position < list.size()) {
			TextView tv_content = (TextView) view
					.findViewById(R.id.tv_content);
			// Greys the tapped row's text before navigating away.
			tv_content.setTextColor(activity.getResources().getColor(
					R.color.Gray));

			RuiQiSiLiaoYLBean.NearbyEntity doctor = list.get(position);
			String tid = doctor.getId();
			Log.d("footer", position + "");
			Intent intent = new Intent();
			intent.setClass(activity, RuiQiSiLiaoYLDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("tid", tid);
			intent.putExtra("tag", false);
			activity.startActivity(intent);
			// Finishing the current activity makes the new detail screen replace it rather than
			// stack on top of it.
			activity.finish();
		}
	}
}
