package com.landario.zhuyitong.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 带头部的 GridView：每个头部 view 在表格顶部占一整行。一行是 getNumColumns() 个位置（头部加空格子），
 * 所以 2 列、一个头部时，adapter 的第一项在位置 2。
 */
public class HeaderGridView extends GridView {
	private final ArrayList<View> headerViews = new ArrayList<>();
	private ListAdapter innerAdapter;
	private HeaderAdapter headerAdapter;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		if (v == null || headerViews.contains(v)) return;
		headerViews.add(v);
		if (headerAdapter != null) headerAdapter.notifyChanged();
	}

	public boolean removeHeaderView(View v) {
		boolean removed = headerViews.remove(v);
		if (removed) {
			if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
			if (headerAdapter != null) headerAdapter.notifyChanged();
		}
		return removed;
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		innerAdapter = adapter;
		headerAdapter = adapter == null ? null : new HeaderAdapter();
		super.setAdapter(headerAdapter);
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : 1;
	}

	/** 把头部行放在调用方的 adapter 前面 */
	private class HeaderAdapter implements WrapperListAdapter {
		private final ArrayList<DataSetObserver> observers = new ArrayList<>();

		void notifyChanged() {
			for (DataSetObserver o : new ArrayList<>(observers)) o.onChanged();
		}

		private int headerCells() {
			return headerViews.size() * columns();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return innerAdapter;
		}

		@Override
		public int getCount() {
			return headerCells() + innerAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			int p = position - headerCells();
			return p < 0 ? null : innerAdapter.getItem(p);
		}

		@Override
		public long getItemId(int position) {
			int p = position - headerCells();
			return p < 0 ? -1 : innerAdapter.getItemId(p);
		}

		@Override
		public boolean hasStableIds() {
			return innerAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int p = position - headerCells();
			if (p >= 0) return innerAdapter.getView(p, convertView, parent);
			View header = headerViews.get(position / columns());
			if (position % columns() != 0) {
				// 头部行的空格子和头部一样高，整行才对齐。
				View filler = new View(parent.getContext());
				filler.setVisibility(View.INVISIBLE);
				filler.setMinimumHeight(header.getMeasuredHeight());
				return filler;
			}
			if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
			FullWidthLayout row = new FullWidthLayout(parent.getContext());
			row.addView(header);
			return row;
		}

		@Override
		public int getItemViewType(int position) {
			int p = position - headerCells();
			return p < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : innerAdapter.getItemViewType(p);
		}

		@Override
		public int getViewTypeCount() {
			return innerAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return innerAdapter.isEmpty() && headerViews.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int p = position - headerCells();
			return p >= 0 && innerAdapter.isEnabled(p);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observers.add(observer);
			innerAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observers.remove(observer);
			innerAdapter.unregisterDataSetObserver(observer);
		}
	}

	/** 装一个头部，按表格的内宽而不是一列的宽来测量 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			if (width > 0) widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
