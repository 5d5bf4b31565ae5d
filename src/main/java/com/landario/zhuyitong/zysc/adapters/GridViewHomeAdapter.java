package com.landario.zhuyitong.zysc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.zysc.bean.HomeGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城首页导航格子：图标和名称。用的是调用方传来的列表，所以 reLoadAdapter 也会改写那个列表。
 */
public class GridViewHomeAdapter extends BaseAdapter {

	private final List<HomeGridView> list;

	private final LayoutInflater inflater;

	public GridViewHomeAdapter(Context mContext, List<HomeGridView> list) {
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	public void reLoadAdapter(List<HomeGridView> data) {
		if (data != list) {
			list.clear();
			if (data != null) {
				list.addAll(data);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_item_home, parent, false);
			mHolder.imageView_itemGrid_home = (ImageView) convertView.findViewById(R.id.imageView_itemGrid_home);
			mHolder.textView_itemGrid_home = (TextView) convertView.findViewById(R.id.textView_itemGrid_home);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		HomeGridView item = list.get(position);
		mHolder.textView_itemGrid_home.setText(item.getName());
		ImageLoader.getInstance().displayImage(item.getPic(), mHolder.imageView_itemGrid_home, ImageLoaderConfig.options);
		return convertView;
	}

	private static class ViewHolder {
		ImageView imageView_itemGrid_home;
		TextView textView_itemGrid_home;
	}
}
