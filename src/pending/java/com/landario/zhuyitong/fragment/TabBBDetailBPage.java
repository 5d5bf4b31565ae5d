/*
 * Shows a store's goods as a paged grid with pull-to-refresh: DataTask requests the page in
 * curr_page, appends the returned goods to gridList and sets a new grid adapter over that shared
 * list. Pulling up advances curr_page and fetches the next page until page_count is passed;
 * pulling down resets to page 1 and empties the list first. Tapping a product image opens
 * TabBBListDetailActivity for that goods_id. initData must run before any refresh, since it binds
 * the views and registers the page as both refresh listeners.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.TabBBListDetailActivity;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBBDetailBPage implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	// 基础属性
	private int curr_page = 1;
	/**
	 * Overwritten from each response's page object; the footer refresh compares the advanced page
	 * number against it.
	 */
	private int page_count = 1;
	/**
	 * Accumulates goods across pages and is the same list every GridItemAdapter wraps; only a
	 * header refresh clears it.
	 */
	private List<JSONObject> gridList = new ArrayList<JSONObject>();
	private static final String URI = "http://shop.example/index.php?";

	public Context mContext;
	private View rootView;// 当前页面视图

	private PullToRefreshView mPullToRefreshView;

	private GridView llBody;

	private String id;
	private String phone;
	private String name;

	public TabBBDetailBPage(Context context, String id, String mobile,
                            String name) {

		this.mContext = context;
		rootView = initView();
		this.id = id;
		this.phone = mobile;
		this.name = name;

	}

	/**
	 * 初始化视图控件
	 */
	private View initView() {
		View view = View.inflate(mContext,
				R.layout.activity_tab_b_b_detail_b, null);

		return view;
	}

	/**
	 * 获取根视图
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 初始化页面数据
	 */
	public void initData() {

		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);

		llBody = (GridView) rootView.findViewById(R.id.ll_body);

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		new DataTask().execute("");

	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... arg) {
			JSONObject jsonRes = null;
			try {
				StringBuffer s = new StringBuffer();
				s.append("app=zytstore&act=search&id=");
				s.append(id);
				s.append("&page=");
				// For id 7 on page 2 the query is app=zytstore&act=search&id=7&page=2.
				s.append(curr_page + "");

				jsonRes = JsonUtil.getContent(URI, s.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return jsonRes;

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					int code = result.getInt("code");
					if (code == 1) {
						JSONObject data = result.getJSONObject("data");

						JSONObject pageObj = data.getJSONObject("page");
						// Taken from the server rather than kept as requested, so the next footer
						// refresh counts on from the page the server reports.
						curr_page = pageObj.getInt("curr_page");
						page_count = pageObj.getInt("page_count");

						JSONArray list = data.getJSONArray("goods_list");
						for (int i = 0; i < list.length(); i++) {

							JSONObject objLeft = list.getJSONObject(i);

							gridList.add(objLeft);
						}

						// A fresh adapter over the whole accumulated list is set each time, so the
						// grid is rebuilt from its first item.
						GridItemAdapter adapters = new GridItemAdapter(gridList);
						llBody.setAdapter(adapters);
						adapters.notifyDataSetChanged();
						if (curr_page != 1) {
							// After a later page is appended, jumps near the end: with 20 items
							// loaded, position 16 is selected.
							llBody.setSelection(gridList.size() - 4);
						}
					} else {
						Toast.makeText(mContext, result.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}

			}
		}

	}

	class ViewHolder {
		ImageView imageL;
		TextView tv_title_left;
		TextView tv_price_left;
	}

	/**
	 * Any JSON error, such as a missing goods_id, is logged and no activity is started.
	 */
	private void onDetailClick(JSONObject obj) {
		try {
			Intent intent = new Intent(mContext, TabBBListDetailActivity.class);
			// 添加参数
			intent.putExtra("goods_id", obj.getString("goods_id"));
			intent.putExtra("shop_tag", "进入店铺");

			mContext.startActivity(intent);

		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	private class GridItemAdapter extends BaseAdapter {

		private List<JSONObject> list;

		public GridItemAdapter(List<JSONObject> list) {
			this.list = list;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Cells are reused through the ViewHolder kept as the view's tag, so the child views
			// are looked up only when a cell is first inflated.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.layout_tab_b_b_detail_b_list_item, null);
				viewHolder = new ViewHolder();

				viewHolder.imageL = (ImageView) convertView
						.findViewById(R.id.iv_image_left);
				viewHolder.tv_title_left = (TextView) convertView
						.findViewById(R.id.tv_title_left);
				viewHolder.tv_price_left = (TextView) convertView
						.findViewById(R.id.tv_price_left);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			try {
				viewHolder.tv_title_left.setText(list.get(position).getString(
						"goods_name"));
				viewHolder.tv_price_left.setText("¥"
						+ list.get(position).getString("price"));

				ImageLoader.getInstance().displayImage(
						list.get(position).getString("default_image"),
						viewHolder.imageL, ImageLoaderConfig.options);

				// Reattached on every bind so a recycled cell opens the goods for its current
				// position.
				viewHolder.imageL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onDetailClick(list.get(position));
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}

	/*
	 * 上拉加载下一页
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Acts after a one second delay; the footer is marked complete whether or not a request
		// was started.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				curr_page = curr_page + 1;
				// With page_count 3 and curr_page 3, a pull makes curr_page 4, so only the
				// last-page toast appears and no request starts.
				if (curr_page > page_count) {
					Toast.makeText(mContext, "最后一页了",
							Toast.LENGTH_SHORT).show();
				} else {
					new DataTask().execute("");
				}

				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				curr_page = 1;
				// Clearing the list and detaching the adapter before the request keeps page 1 from
				// being appended to the old items.
				gridList.clear();
				llBody.setAdapter(null);
				new DataTask().execute("");
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
