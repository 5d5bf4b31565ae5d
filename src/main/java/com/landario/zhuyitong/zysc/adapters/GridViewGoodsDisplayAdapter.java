/*
 * Binds a list of DisplayGoodsGridView goods to grid cells inflated from
 * gridview_item_goods_display, caching each cell's child views in a ViewHolder kept as the view
 * tag. The adapter holds the caller's own list, so reLoadAdapter clears or appends to that same
 * list and then asks the grid to redraw. getView fills in the name, thumbnail, formatted price and
 * sales text, and shows or hides optional rows from the item's fields. While the parent reports a
 * measure pass, getView hands back a recycled view without binding it.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.newinterface.MeasureStateInface;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridViewGoodsDisplayAdapter extends BaseAdapter {
	private Context mContext;
	private List<DisplayGoodsGridView> list = new ArrayList<>();
	private LayoutInflater inflater;
	private int mCount = 0;

	public GridViewGoodsDisplayAdapter(Context mContext,
			List<DisplayGoodsGridView> list) {
		// Keeps the caller's list rather than a copy, so changes made through reLoadAdapter or
		// getList also show up in the caller's list.
		this.list = list;
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With isClear true the rows are replaced by list; with false they are appended, so 10 shown
	 * plus 8 passed gives 18.
	 */
	public void reLoadAdapter(List<DisplayGoodsGridView> list, boolean isClear) {
		if (isClear == true) {
			this.list.clear();
		}
		mCount = 0;
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public List<DisplayGoodsGridView> getList() {
		return this.list;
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
		// While a parent implementing MeasureStateInface is only measuring, a recycled view is
		// returned as is, which skips binding and image loading. With no recycled view the normal
		// path runs, so measurement still gets a real child.
		if (parent instanceof MeasureStateInface) {
			MeasureStateInface mm = (MeasureStateInface) parent;
			if (mm.isOnMeasure() && convertView != null) {
				return convertView;
			}
		}

		ViewHolder mHolder;
		// Child views are looked up once per inflated cell and cached in the holder; recycled
		// cells reach the getTag below with the holder already set.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_item_goods_display,
					parent, false);
			mHolder.imageView_griditem_homeBottom = (ImageView) convertView
					.findViewById(R.id.imageView_griditem_homeBottom);
			mHolder.name_griditem_homeBottom = (TextView) convertView
					.findViewById(R.id.name_griditem_homeBottom);
			mHolder.price_griditem_homeBottom = (TextView) convertView
					.findViewById(R.id.price_griditem_homeBottom);
			mHolder.sales_griditem_homeBottom = (TextView) convertView
					.findViewById(R.id.sales_griditem_homeBottom);
			mHolder.tv_sale_desc = (TextView) convertView
					.findViewById(R.id.tv_sale_desc);
			mHolder.linear_mobil = convertView.findViewById(R.id.linear_mobil);
			mHolder.is_buy_griditem = convertView
					.findViewById(R.id.is_buy_griditem);
			mHolder.itemView = convertView.findViewById(R.id.itemView);
			convertView.setTag(mHolder);
		}
		mHolder = (ViewHolder) convertView.getTag();

		final DisplayGoodsGridView ggv = list.get(position);
		mHolder.name_griditem_homeBottom.setText(ggv.getGoods_name());
		ImageLoader.getInstance().displayImage(ggv.getGoods_thumb(),
				mHolder.imageView_griditem_homeBottom,
				ImageLoaderConfig.options);
		// Both branches set visibility because a recycled cell may still carry the previous item's
		// state.
		if (!TextUtils.isEmpty(ggv.getMobile_price())) {
			mHolder.linear_mobil.setVisibility(View.VISIBLE);
		} else {
			mHolder.linear_mobil.setVisibility(View.GONE);
		}
		// ***************************修改价格 设置*************************
		String price = ggv.getShop_price();
		mHolder.price_griditem_homeBottom.setText(UIUtils.formatPrice(price));
		String sales_count = ggv.getSales_count();
		// A null or empty sales count clears the text, so a recycled cell does not show another
		// item's count.
		if (!TextUtils.isEmpty(sales_count)) {
			mHolder.sales_griditem_homeBottom.setText("销量: " + sales_count);
		} else {
			mHolder.sales_griditem_homeBottom.setText("");
		}
		String goods_sort_brief = ggv.getGoods_sort_brief();
		if (TextUtils.isEmpty(goods_sort_brief)) {
			mHolder.tv_sale_desc.setVisibility(View.GONE);
		} else {
			mHolder.tv_sale_desc.setVisibility(View.VISIBLE);
			mHolder.tv_sale_desc.setText(goods_sort_brief);
		}
		String is_buy = ggv.is_buy();
		// Only the exact string "1" shows the marker; null, "0" or any other value hides it.
		if (is_buy != null && "1".equals(is_buy)) {
			mHolder.is_buy_griditem.setVisibility(View.VISIBLE);
		} else {
			mHolder.is_buy_griditem.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageView_griditem_homeBottom;// 图片
		TextView name_griditem_homeBottom;// 名称
		TextView price_griditem_homeBottom;// 价格
		TextView sales_griditem_homeBottom;// 销量
		TextView tv_sale_desc;
		View linear_mobil;
		View is_buy_griditem;
		View itemView;
	}
}
