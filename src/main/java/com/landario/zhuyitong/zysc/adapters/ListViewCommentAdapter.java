/*
 * Binds goods comments to list rows. Each row shows the author, the time, the after_content text
 * set through MyUtils.setInfo, a five-slot star rating, the comment body, an optional reply line
 * and up to five thumbnail images. The adapter keeps its own list, filled by the constructor and
 * by reLoadAdapter. getView inflates listview_item_comment only for a new row and caches its child
 * views in a ViewHolder tag. Thumbnails are bound through a MyAdapter built for each row, whose
 * click opens the picture browser over the comment's full image list.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.PicVedioBrowserActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.MeasureStateInface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.zysc.bean.GoodsComment;
import com.landario.zhuyitong.zysc.holder.ZYSCCommentImageHolder;

import java.util.ArrayList;
import java.util.List;

public class ListViewCommentAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views so that recycled rows skip findViewById; it is stored as the
	 * row's tag.
	 */
	class ViewHolder {
		TextView name_item_comment;
		TextView time_item_comment;
		TextView tv_zjpl;
		LinearLayout ratingBar_item_comment;
		TextView content_item_comment;
		NoScrollGridView gridView_image_item_comment;
		TextView tv_re_content;
	}

	/**
	 * Elements are copied in, so later changes to a caller's list are not seen until reLoadAdapter
	 * is called.
	 */
	private List<GoodsComment> list = new ArrayList<>();
	private LayoutInflater inflater;
	private Context mContext;

	public ListViewCommentAdapter(List<GoodsComment> list, Context mContext) {
		if (list != null) {
			this.list.addAll(list);
		}
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With isReplace false the new comments are appended after the current ones; with true they
	 * replace them. A null list throws here in addAll, unlike the constructor, which skips null.
	 */
	public void reLoadAdapter(List<GoodsComment> list, boolean isReplace) {
		if (isReplace) {
			this.list.clear();
		}
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// While a parent implementing MeasureStateInface reports that it is measuring, an existing
		// row is returned without rebinding, so the star views and image adapter are not rebuilt
		// for a measure pass.
		if (parent instanceof MeasureStateInface) {
			if (((MeasureStateInface) parent).isOnMeasure() && convertView != null) {
				return convertView;
			}
		}

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item_comment,
					parent, false);

			holder.name_item_comment = (TextView) convertView
					.findViewById(R.id.name_item_comment);

			holder.time_item_comment = (TextView) convertView
					.findViewById(R.id.time_item_comment);
			holder.tv_zjpl = (TextView) convertView.findViewById(R.id.tv_zjpl);
			holder.ratingBar_item_comment = (LinearLayout) convertView
					.findViewById(R.id.ratingBar_item_comment);

			holder.content_item_comment = (TextView) convertView
					.findViewById(R.id.content_item_comment);

			holder.gridView_image_item_comment = (NoScrollGridView) convertView
					.findViewById(R.id.gridView_image_item_comment);
			holder.tv_re_content = (TextView) convertView
					.findViewById(R.id.tv_re_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsComment comment = list.get(position);
		// The reply line shows only when both the reply user name and the reply content are
		// non-null. The else branch hides it again on a recycled row that showed one before.
		if (comment.getRe_username() != null && comment.getRe_content() != null) {
			holder.tv_re_content.setVisibility(View.VISIBLE);
			holder.tv_re_content.setText(comment.getRe_username() + ": "
					+ comment.getRe_content());
		} else {
			holder.tv_re_content.setVisibility(View.GONE);
		}

		holder.name_item_comment.setText(comment.getUsername());
		holder.time_item_comment.setText(comment.getAdd_time());
		MyUtils.setInfo(comment.getAfter_content(), holder.tv_zjpl);

		// Recycled rows still hold the previous comment's stars, so they are removed before the
		// new ones are added.
		holder.ratingBar_item_comment.removeAllViews();
		// rank must be a numeric string, or parseInt throws. Rank 3 gives 3 selected and 2 normal
		// star views. A rank above 5 gives that many selected and no normal ones, because the
		// second loop starts at a negative count.
		int commentNum = Integer.parseInt(comment.getRank());
		int imageWidth = UIUtils.dip2px(11);
		int marginRightOfImage = UIUtils.dip2px(4);

		for (int i = 0; i < commentNum; i++) {
			TextView textView = new TextView(mContext);
			holder.ratingBar_item_comment.addView(textView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
			params.setMargins(0, 0, marginRightOfImage, 0);
			textView.setLayoutParams(params);
			textView.setBackgroundResource(R.drawable.comment_ratingbar_select);
		}
		int unselectedCommentNum = 5 - commentNum;
		for (int i = 0; i < unselectedCommentNum; i++) {
			TextView textView = new TextView(mContext);
			holder.ratingBar_item_comment.addView(textView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
			params.setMargins(0, 0, marginRightOfImage, 0);
			textView.setLayoutParams(params);
			textView.setBackgroundResource(R.drawable.comment_ratingbar_normal);
		}

		holder.content_item_comment.setText(comment.getContent());
		final List<GoodsComment.Image_url> image_list = comment.getImage_url();
		if (image_list != null) {
			List<GoodsComment.Image_url> list = new ArrayList<>();
			list.addAll(image_list);
			// The grid gets a copy cut down to the first five images, so seven images show as the
			// first five. The click handler below still passes the uncut image_list with the same
			// index, so the browser can reach all of them.
			if (list.size() > 5) {
				while (list.size() > 5) {
					list.remove(list.size() - 1);
				}
			}

			holder.gridView_image_item_comment.setVisibility(View.VISIBLE);

			MyAdapter adapter = new MyAdapter<GoodsComment.Image_url>(
					new MyAdapterInterface<GoodsComment.Image_url>() {

						private String[] urls;

						@Override
						public BaseHolder<GoodsComment.Image_url> getHolder(int position) {
							return new ZYSCCommentImageHolder();
						}

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// 启动图片查看Activity
							PicVedioBrowserActivity.Companion.goHere(
									image_list, position);
						}

						@Override
						public BaseHolder<?> getMoreHolder() {
							return null;
						}
					}, holder.gridView_image_item_comment, list, false);
			holder.gridView_image_item_comment.setAdapter(adapter);
		} else {
			// The grid is hidden only when image_url is null; an empty list still shows the grid
			// with no cells.
			holder.gridView_image_item_comment.setVisibility(View.GONE);
		}

		return convertView;
	}
}
