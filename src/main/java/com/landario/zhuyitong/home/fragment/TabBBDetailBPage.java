/*
 * Shows a store's goods as a paged grid with pull-to-refresh. initData, which needs the view
 * inflated by the constructor, registers this object as header and footer listener and starts
 * DataTask. Each DataTask fetches curr_page, takes the server's curr_page and page_count, appends
 * the goods to gridList and binds a new GridItemAdapter. A footer pull moves to the next page; a
 * header pull resets to page 1 and clears the list. Tapping a goods image opens
 * TabBBListDetailActivity for that item.
 */
package com.landario.zhuyitong.home.fragment;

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

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.home.TabBBListDetailActivity;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.data.URLData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBBDetailBPage implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;

	private GridView llBody;

	/**
	 * The 1-based page to fetch. Footer refresh raises it, a failed fetch lowers it, header
	 * refresh resets it, and each successful response overwrites it.
	 */
	private int curr_page = 1;
	/**
	 * Last page as reported by the server; stays 1 until the first response arrives.
	 */
	private int page_count = 1;

	public Context mContext;
	private View rootView;

	private static final String URI = URLData.INSTANCE.getBASE_URL() + "index.php?";// 接口地址

	/**
	 * Holds all loaded items in page order. Each GridItemAdapter shares this same list, so
	 * clearing it empties what the adapter shows.
	 */
	private List<JSONObject> gridList = new ArrayList<>();

	private String id, phone, name;

	public TabBBDetailBPage(Context context, String id, String phone, String name) {
		this.mContext = context;
		rootView = initView();
		this.id = id;
		this.phone = phone;
		this.name = name;
	}

	/**
	 * @Description: 初始化视图
	 */
	private View initView() {
		return View.inflate(mContext, R.layout.activity_tab_b_b_detail_b, null);
	}

	public View getRootView() {
		return rootView;
	}

	public void initData() {
		mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.tabb_b_pull_refresh);
		llBody = (GridView) rootView.findViewById(R.id.ll_body);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		new DataTask().execute("");

	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject obj;
			try {
				// curr_page is read when the background work runs. For example, id 7 and page 2
				// give "app=zytstore&act=search&id=7&page=2".
				obj = JsonUtil.getContent(URI, new StringBuffer().append("app=zytstore&act=search&id=").append(id).append("&page=").append(curr_page + "").toString());
				return obj;
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				// Undoes the footer refresh's increment so the next pull asks for the same page
				// again; page 1 stays at 1.
				if (curr_page > 1) {
					curr_page--;
				}
				return;
			}
			try {
				int code = result.getInt("code");
				if (code == 1) {
					JSONObject object_data = result.getJSONObject("data");
					JSONObject page = object_data.getJSONObject("page");
					// The server's values replace the local ones, so curr_page becomes whatever
					// page the server says it returned.
					curr_page = page.getInt("curr_page");
					page_count = page.getInt("page_count");
					JSONArray array = object_data.getJSONArray("goods_list");
					JSONObject every;
					for (int i = 0; i < array.length(); i++) {
						every = array.getJSONObject(i);
						gridList.add(every);
					}
					// A new adapter over the whole accumulated list is bound for every page.
					GridItemAdapter adapter = new GridItemAdapter(gridList);
					llBody.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					if (curr_page != 1) {
						// After a later page, scrolls near the end of the list; for example, 20
						// items selects position 16.
						llBody.setSelection(gridList.size() - 4);
					}
				} else {
					Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
	}

	private class GridItemAdapter extends BaseAdapter {
		private List<JSONObject> list;

		public GridItemAdapter(List<JSONObject> list_) {
			this.list = list_;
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

			View item;
			// On a recycled convertView, the child views come from its tag instead of new lookups.
			ViewHolder holder = null;

			if (convertView == null) {
				item = View.inflate(mContext, R.layout.layout_tab_b_b_detail_b_list_item, null);
				holder = new ViewHolder();
				holder.imageL = (ImageView) item.findViewById(R.id.iv_image_left);

				holder.tv_title_left = (TextView) item.findViewById(R.id.tv_title_left);
				holder.tv_price_left = (TextView) item.findViewById(R.id.tv_price_left);

				item.setTag(holder);

			} else {
				item = convertView;
				holder = (ViewHolder) item.getTag();
			}

			try {
				holder.tv_title_left.setText(list.get(position).getString("goods_name"));
				holder.tv_price_left.setText("¥" + list.get(position).getString("price"));
				Glide.with(UIUtils.getActivity()).load(list.get(position).getString("default_image")).apply(MyGlideOption.Companion.getOPTION()).into(holder.imageL);
				// A new listener is set on every bind, so a recycled image opens the item at its
				// current position.
				holder.imageL.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SlDataAutoTrackHelper.trackViewOnClick(v);
						onDetailClick(list.get(position));
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return item;
		}

	}

	class ViewHolder {
		ImageView imageL;
		TextView tv_title_left;
		TextView tv_price_left;

	}

	/**
	 * Passes the item's "goods_id" and a fixed "shop_tag" text. A missing id is logged and nothing
	 * opens.
	 */
	private void onDetailClick(JSONObject obj) {
		try {
			Intent intent = new Intent(mContext, TabBBListDetailActivity.class);
			intent.putExtra("goods_id", obj.getString("goods_id"));
			intent.putExtra("shop_tag", "进入店铺");
			mContext.startActivity(intent);
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	/**
	 * After one second, moves to the next page; past page_count it only shows a last-page toast.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				curr_page++;
				if (curr_page > page_count) {
					Toast.makeText(mContext, "最后一页了", Toast.LENGTH_SHORT).show();
				} else {
					new DataTask().execute("");
				}
				// The footer indicator is reset right away, without waiting for the fetch it
				// started.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Restarts from page 1 with an empty list and no adapter, so the first response
				// rebuilds the grid from scratch.
				curr_page = 1;
				gridList.clear();
				llBody.setAdapter(null);
				new DataTask().execute("");
				// The first call passes a "last updated" label with the current local time.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
