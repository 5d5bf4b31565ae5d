/*
 * Builds a home-tab section that shows a non-scrolling grid of four fixed drawable icons, and
 * sends a tap on each icon to a forum board or to the doctor-search screen. initView inflates the
 * layout, fills listData with the four drawables in a fixed order and hands the list to a
 * MyAdapter, which draws each cell with the holder from getHolder. The adapter reports the tapped
 * position to onItemClick, so the order of the list must match the switch cases there.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.kdf.FindDoctorActivity;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class YZFWHolder extends BaseHolder implements MyAdapterInterface<Integer> {

	private List<Integer> listData;
	private MyAdapter<Integer> mAdapter;
	private NoScrollGridView gv;

	public YZFWHolder(Activity activity) {
		super(activity);
	}

	@Override
	public View initView(FrameLayout frameLayout) {
		View inflate = UIUtils.inflate(R.layout.holder_tab_a_yzfw);
		gv = (NoScrollGridView) inflate.findViewById(R.id.gridview);
		// Index 0 to 3 in this list is the position that onItemClick receives, so adding or
		// reordering icons means changing the switch to match.
		listData = new ArrayList<Integer>();
		listData.add(R.drawable.rczp);
		listData.add(R.drawable.essc);
		listData.add(R.drawable.zlxz);
		listData.add(R.drawable.syzx);
		mAdapter = new MyAdapter<Integer>(this, gv, listData, false);
		gv.setAdapter(mAdapter);

		return inflate;
	}

	@Override
	public void refreshView() {

	}

	@Override
	public BaseHolder<Integer> getHolder(int position) {
		// Every position gets a new YZFWItemHolder, whatever its index.
		return new YZFWItemHolder(activity);
	}

	@Override
	public BaseHolder<?> getMoreHolder() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any position outside 0 to 3 reaches default and does nothing.
		switch (position) {
		case 0:
			MyZYT.goAllLunTanPlate(NomorlData.FID_QZZP, null, null);
			break;
		case 1:
			// 二手交易
			MyZYT.goAllLunTanPlate(NomorlData.FID_ESJY, null, null);
			break;
		case 2:
			// 资料下载
			MyZYT.goAllLunTanPlate(NomorlData.FID_ZLXZ, "", "养猪资料下载");
			break;
		case 3:
			// 找兽医
			UIUtils.startActivity(FindDoctorActivity.class);
			break;
		default:
			break;
		}

	}

}
