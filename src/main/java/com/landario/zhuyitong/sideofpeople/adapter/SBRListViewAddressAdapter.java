/*
 * Binds a list of SBRConsignee addresses into rows of listview_item_manage_address for
 * SBRManageAddressActivity, and turns taps on each row's delete, edit and default controls into
 * actions on that activity. getView fills a new or recycled row through ViewHolder and gives it
 * one MyOnClickListener tied to the row's position. onClick does one of three things: it calls
 * MyZYT.showTC with a delete question and sends the delete request from its callback; it opens
 * SBRCreateAddressActivity with the consignee; or it posts the consignee's fields back with
 * is_default set to "1". The adapter keeps the same list object the activity passed in, so
 * reLoadAdapter rewrites that list in place.
 */
package com.landario.zhuyitong.sideofpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.sideofpeople.SBRCreateAddressActivity;
import com.landario.zhuyitong.sideofpeople.SBRManageAddressActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRConsignee;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.view.BaseMessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SBRListViewAddressAdapter extends BaseAdapter {

	/**
	 * The constructor overwrites this with the caller's list, so the adapter and the activity
	 * share one list object from then on.
	 */
	private List<SBRConsignee> list = new ArrayList<>();
	private LayoutInflater inflater;
	public int selectIndex = -1;
	private SBRManageAddressActivity mContext;

	/**
	 * The activity serves both as the context for the inflater and as the target of the HTTP calls
	 * and startActivity in MyOnClickListener.
	 */
	public SBRListViewAddressAdapter(List<SBRConsignee> list, SBRManageAddressActivity mContext) {
		this.list = list;
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears and refills the shared list in place, then redraws. Passing the adapter's own list
	 * empties it: clear() runs first, so addAll then copies nothing.
	 */
	public void reLoadAdapter(List<SBRConsignee> newlist) {
		list.clear();
		list.addAll(newlist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		// Child views are inflated and looked up only for a fresh row. A recycled row brings back
		// its ViewHolder through the tag set just below.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item_manage_address, parent,
					false);
			holder.name_item_address = (TextView) view
					.findViewById(R.id.name_item_address);
			holder.tel_item_address = (TextView) view
					.findViewById(R.id.tel_item_address);
			holder.details_item_address = (TextView) view
					.findViewById(R.id.details_item_address);
			holder.delete_item_address = view.findViewById(R.id.delete_item_address);
			holder.update_item_address = view.findViewById(R.id.update_item_address);
			holder.default_item_address = view.findViewById(R.id.default_item_address);
			holder.default_image_item_address = (ImageView) view.findViewById(R.id.default_image_item_address);
			holder.default_text_item_address = (TextView) view.findViewById(R.id.default_text_item_address);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_item_address.setText(list.get(position).getConsignee());
		String num = list.get(position).getMobile();
		holder.tel_item_address.setText(num);
		// Region name and street address are joined directly, with no separator between them.
		holder.details_item_address.setText(list.get(position).getRegion_name()
				+ list.get(position).getAddress());
		// A new listener is made on every bind, because a recycled row would otherwise keep the
		// position of the row it showed before. One listener serves all three controls and tells
		// them apart by view id.
		MyOnClickListener mol = new MyOnClickListener(position);
		holder.delete_item_address.setOnClickListener(mol);
		holder.update_item_address.setOnClickListener(mol);
		holder.default_item_address.setOnClickListener(mol);
		// Putting the constant first means a null is_default shows as "设为默认" instead of throwing.
		if ("1".equals(list.get(position).getIs_default())) {
			holder.default_image_item_address.setBackgroundResource(R.drawable.sbr_address_select);
			holder.default_text_item_address.setText("默认地址");
		} else {
			holder.default_image_item_address.setBackgroundResource(R.drawable.btn_address_normal);
			holder.default_text_item_address.setText("设为默认");
		}
		return view;
	}

	class ViewHolder {
		TextView name_item_address;
		TextView tel_item_address;
		TextView details_item_address;
		View delete_item_address;
		View update_item_address;
		View default_item_address;
		ImageView default_image_item_address;
		TextView default_text_item_address;
	}

	private class MyOnClickListener implements View.OnClickListener {

		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete_item_address:
				//删除地址
				MyZYT.showTC(mContext, unit -> {
					String url = String.format(SBRUrlData.INSTANCE.getSBR_DELETE_ADDRESS(), list.get(position).getId());
					mContext.getHttp(url, null, "adapter", mContext);
				}, "确定删除该收货地址吗?", null, BaseMessageDialog.Companion.getORANGE());
				break;
			case R.id.update_item_address:
				//修改地址
				Intent intent = new Intent();
				intent.setClass(mContext, SBRCreateAddressActivity.class);
				Bundle bundle = new Bundle();
				// The cast works only if SBRConsignee implements Parcelable; otherwise it throws
				// ClassCastException.
				bundle.putParcelable("consignee", (Parcelable) list.get(position));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
			case R.id.default_item_address:
				//设置默认
				SBRConsignee consignee = list.get(position);
				// Every stored field is sent again together with is_default "1", with region_lv2,
				// lv3 and lv4 mapped to province, city and county. The local consignee is not
				// changed here, so the row keeps its old look until the list is reloaded.
				RequestParams params = new RequestParams();
				params.put("consignee", consignee.getConsignee());
				params.put("province", consignee.getRegion_lv2());
				params.put("city", consignee.getRegion_lv3());
				params.put("county", consignee.getRegion_lv4());
				params.put("address", consignee.getAddress());
				params.put("mobile", consignee.getMobile());
				params.put("is_default", "1");
				String url = String.format(SBRUrlData.INSTANCE.getMANAGE_ADDRESS(), consignee.getId());
				mContext.postHttp(url, params, "adapter", mContext);
				break;
			}
		}

	}

}
