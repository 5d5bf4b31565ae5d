/*
 * Loads a paged list of goods from a server endpoint, shows it in a pull-to-refresh grid, and
 * opens a goods detail screen when a cell is tapped. new_initView binds the views. new_init then
 * wires both refresh listeners and makes the first request through go(). Each successful response
 * is appended to list, and a fresh adapter is set on the grid, so the grid shows every page
 * fetched so far. The header and footer listeners pass control to the base class's two-argument
 * refresh methods with this activity as the PullToRefreshInterface: loadRefresh empties list
 * before refetching, and loadNextPage refetches as is.
 */
package com.landario.zhuyitong.zysc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class ZYSCMyCollectActivity extends BaseActivity implements
		AsyncHttpInterface, MyAdapterInterface<DisplayGoodsGridView>, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshInterface {

	private String url;
	private GridView gv;
	/**
	 * Backing data for the grid. It grows with each response and is emptied only by loadRefresh,
	 * and onItemClick indexes it by grid position.
	 */
	private List<DisplayGoodsGridView> list = new ArrayList<>();

	private TextView title;

	@Override
	protected void new_initView() {
		setContentView(R.layout.base_gridview_activity);
		title = (TextView) findViewById(R.id.tv_action_bar_title);
		gv = (GridView) findViewById(R.id.base_gv);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
	}

	@Override
	protected void new_init(Bundle savedInstanceState) {
		title.setText(R.string.scsp);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		go();
	}

	private void go() {
		// The page number is read when go() runs, so whatever new_page holds at that moment
		// decides which page is requested; a successful response then overwrites it.
		url = URLData.INSTANCE.getZYSC_MYCOLLECT() + "&page=" + new_page;
		getHttp(url, null, this);
	}

	@Override
	public void on2Failure(String tag) throws Exception {
		getDialog().dismiss();
	}

	@Override
	public void on2Start(String tag) {
		getDialog().show();
	}

	@Override
	public void on2Finish(String tag) {
		getDialog().dismiss();
	}

	@Override
	public void on2Success(String tag, JSONObject json, Object[] args)
			throws Exception {
		// Dismissing first means the dialog closes even if the parsing below throws.
		getDialog().dismiss();

		if (tag.equals(tag)) {

			// optJSONObject and optJSONArray return null for a missing key, so a response without
			// data or goods_list makes this chain throw out of on2Success.
			JSONArray array = json.optJSONObject("data")
					.optJSONArray("goods_list");
			for (int i = 0; i < array.length(); i++) {
				DisplayGoodsGridView bean = BaseParse.parse(array.get(i)
						.toString(), DisplayGoodsGridView.class);
				list.add(bean);
			}
			// optInt yields 0 for a missing key, so new_page and new_total fall to 0 when the page
			// object lacks them.
			JSONObject page = json.optJSONObject("data").optJSONObject("page");
			new_page = page.optInt("page");
			new_total = page.optInt("page_all_num");
			// A new adapter over the same list is built on every response. The scroll below then
			// jumps to the first item of the page just loaded; for example, page 3 lands on
			// position 20.
			MyAdapter adapter = new MyAdapter<DisplayGoodsGridView>(this, gv,
					list, false);
			gv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// 10 items per page
			gv.setSelection((new_page - 1) * 10);
			this.list.isEmpty();
		} else {
			onHeaderRefresh(mPullToRefreshView);
		}
	}

	@Override
	public BaseHolder getHolder(int position) {
		// Every cell gets the same holder kind, whatever its position.
		return new ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.Companion.getTYPE_SEARCH(), 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UIUtils.toGoodsDetailsActivity(this, list.get(position).getGoods_id());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		onFooterRefresh(view, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		onHeaderRefresh(view, this);
	}

	@Override
	public void loadNextPage(PullToRefreshView view) {
		go();
	}

	@Override
	public void loadRefresh(PullToRefreshView view) {
		// Clearing list and detaching the adapter before go() keeps the refetched page from being
		// appended after stale items.
		list.clear();
		gv.setAdapter(null);
		go();
	}

	@Override
	public BaseHolder getMoreHolder() {
		return null;
	}

}
