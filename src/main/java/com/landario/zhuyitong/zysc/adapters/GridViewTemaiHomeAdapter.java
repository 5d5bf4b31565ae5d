/*
 * Adapts a list of promotional goods for a grid, turning each entry into a cell with a thumbnail,
 * a price and a name. getView inflates a cell once and keeps its child views in a ViewHolder on
 * the view's tag, so recycled cells are refilled without new lookups. reLoadAdapter swaps the
 * contents in place and asks the grid to redraw.
 */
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
import com.landario.zhuyitong.zysc.bean.HomeTemai;
import com.landario.zhuyitong.zysc.data.URLData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridViewTemaiHomeAdapter extends BaseAdapter
{

	private List<HomeTemai.GoodsList> list = new ArrayList<>();

	private LayoutInflater inflater;

	public GridViewTemaiHomeAdapter(Context mContext, List<HomeTemai.GoodsList> list)
	{
		// The caller's list is kept by reference, not copied, so later edits to it show up here.
		this.list = list;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void reLoadAdapter(List<HomeTemai.GoodsList> list)
	{
		// Clearing the held list also clears the list given to the constructor; passing that same
		// list here would leave it empty before addAll runs.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder = null;
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_item_temai_home, parent, false);

			mHolder.imageView_recycler_item = (ImageView) convertView.findViewById(R.id.imageView_recycler_item);
			mHolder.price_recycler_item = (TextView) convertView.findViewById(R.id.price_recycler_item);
			mHolder.name_recycler_item = (TextView) convertView.findViewById(R.id.name_recycler_item);
			convertView.setTag(mHolder);

		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		HomeTemai.GoodsList goodsList = list.get(position);
		String promote_price = goodsList.getPromote_price();
		// An empty promotion price means no promotion, so the regular shop price is shown instead.
		if (promote_price.isEmpty())
		{
			mHolder.price_recycler_item.setText(goodsList.getShop_price());
		}
		else
		{
			mHolder.price_recycler_item.setText(promote_price);
		}
		mHolder.name_recycler_item.setText(goodsList.getGoods_sort_name());
		// The image address is the base URL with the item's relative thumbnail path appended.
		ImageLoader.getInstance().displayImage(URLData.INSTANCE.getBASE_URL() + goodsList.getThumb(), mHolder.imageView_recycler_item, ImageLoaderConfig.options);
		return convertView;
	}

	private class ViewHolder
	{
		private ImageView imageView_recycler_item;
		private TextView price_recycler_item;
		private TextView name_recycler_item;
	}

}
