/*
 * Binds a list of consignee addresses on the manage-address screen and turns taps on each row's
 * delete, edit and set-default controls into actions. Rows reuse views through a ViewHolder kept
 * in each view's tag. Each bind attaches a fresh listener that remembers the row position. Delete
 * and set-default both send a request through the hosting ManageAddressActivity with the tag
 * "adapter", and edit opens CreateAddressActivity with the selected Consignee.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.zysc.CreateAddressActivity;
import com.landario.zhuyitong.zysc.ManageAddressActivity;
import com.landario.zhuyitong.zysc.bean.Consignee;
import com.landario.zhuyitong.zysc.data.URLData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListViewAddressAdapter extends BaseAdapter {

	private List<Consignee> list = new ArrayList<Consignee>();
	private LayoutInflater inflater;

	/**
	 * Typed as ManageAddressActivity rather than Context because the click handler calls its
	 * getHttp and passes it again as the last argument.
	 */
	private ManageAddressActivity mContext;
	public int selectIndex = -1;

	public ListViewAddressAdapter(List<Consignee> list, ManageAddressActivity context) {
		this.list = list;
		this.mContext = context;
		this.inflater = (LayoutInflater) context.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row view is first inflated.
	 */
	class ViewHolder {

		TextView name_item_address;
		TextView details_item_address;
		TextView tel_item_address;

		View delete_item_address;
		View update_item_address;
		View default_item_address;

		ImageView default_image_item_address;
		TextView default_text_item_address;
	}

	/**
	 * Clears and refills the list from the constructor, which is held by reference, so the caller
	 * sees the new contents as well.
	 */
	public void reLoadAdapter(List<Consignee> newList) {
		this.list.clear();
		this.list.addAll(newList);
		this.notifyDataSetChanged();
	}

	/**
	 * A single shared slot that each getView overwrites. It only points at the row currently being
	 * bound.
	 */
	private ViewHolder mViewHolder;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item_manage_address, parent, false);
			mViewHolder.name_item_address = (TextView) convertView.findViewById(R.id.name_item_address);
			mViewHolder.tel_item_address = (TextView) convertView.findViewById(R.id.tel_item_address);
			mViewHolder.details_item_address = (TextView) convertView.findViewById(R.id.details_item_address);
			mViewHolder.delete_item_address = convertView.findViewById(R.id.delete_item_address);
			mViewHolder.update_item_address = convertView.findViewById(R.id.update_item_address);
			mViewHolder.default_item_address = convertView.findViewById(R.id.default_item_address);
			mViewHolder.default_image_item_address = (ImageView) convertView
					.findViewById(R.id.default_image_item_address);
			mViewHolder.default_text_item_address = (TextView) convertView
					.findViewById(R.id.default_text_item_address);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.name_item_address.setText(list.get(position).getConsignee());
		String tel = list.get(position).getTel();
		mViewHolder.tel_item_address.setText(tel);
		mViewHolder.details_item_address.setText(list.get(position).getAddress_desc());

		// A new listener is made on every bind because a recycled view can move to another
		// position, and the captured position must match the data now shown.
		MyOnClickListener onClick = new MyOnClickListener(position);
		mViewHolder.delete_item_address.setOnClickListener(onClick);
		mViewHolder.update_item_address.setOnClickListener(onClick);
		mViewHolder.default_item_address.setOnClickListener(onClick);

		// Only the exact string "1" marks the default address. Null or any other value shows the
		// set-default option instead.
		if ("1".equals(list.get(position).getDefault_address())) {
			mViewHolder.default_image_item_address.setBackgroundResource(R.drawable.btn_address_select);
			mViewHolder.default_text_item_address.setText("默认地址");
		} else {
			mViewHolder.default_image_item_address.setBackgroundResource(R.drawable.btn_address_normal);
			mViewHolder.default_text_item_address.setText("设为默认");
		}
		return convertView;

	}

	/**
	 * Dispatches by the clicked view's id. This works because one instance is shared by the three
	 * controls of a row.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Reports the click to the analytics helper before any action runs.
			SlDataAutoTrackHelper.trackViewOnClick(v);
			int id = v.getId();
			if (id == R.id.delete_item_address) {
				// Deletion waits for the confirmation dialog, and the request is sent only from
				// its confirm callback.
				MyZYT.showTC(mContext, dialog -> {

                    // The endpoint template takes the address id through String.format. For
                    // example, a template containing %s gets the row's address id substituted
                    // there.
                    String url = String.format(URLData.INSTANCE.getDELETE_ADDRESS(), list.get(position).getAddress_id());
                    mContext.getHttp(url, null, "adapter", mContext);

                }, "确定删除该收货地址吗?", null, BaseMessageDialog.Companion.getRED());

			} else if (id == R.id.update_item_address) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, CreateAddressActivity.class);
				Bundle mBundle = new Bundle();
				// The cast needs Consignee to implement Serializable; otherwise it throws when the
				// edit control is tapped.
				mBundle.putSerializable("consignee", (Serializable) list.get(position));
				mIntent.putExtras(mBundle);
				mContext.startActivity(mIntent);
			} else if (id == R.id.default_item_address) {

                // Setting the default is sent at once with no confirmation, using the same getHttp
                // call and "adapter" tag as deletion.
                String url = String.format(URLData.INSTANCE.getDEFAULT_ADDRESS(), list.get(position).getAddress_id());

                mContext.getHttp(url, null, "adapter", mContext);
			}
		}
	}
}
