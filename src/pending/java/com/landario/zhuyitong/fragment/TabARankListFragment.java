/*
 * Shows a ranking list loaded once for the "id" argument, fetched lazily when the fragment first
 * becomes visible to the user. setUserVisibleHint and onActivityCreated both lead into initData,
 * which sends the request unless an earlier response already filled the list. The response handler
 * clears and refills the shared list from data.ph, then sets a new adapter on the list view. The
 * pull-to-refresh callbacks fetch nothing: the header pull only updates its label, and the footer
 * pull only reports the last page.
 */
package com.landario.zhuyitong.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabARankListFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private MAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	public View rootView;
	private LayoutInflater mInflater;
	private List<JSONObject> list;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Set after the first successful parse, so later visibility changes do not fetch again.
	 */
	private boolean hasLoad;
	private String id;
	private String URL = "http://bj.quotes.example/app/index.php?act=phb_kou&typeid=";
	private LoadingDialog pDialog;

	public TabARankListFragment() {
		super();
		// The list is created once here; the handler refills this same instance, and each MAdapter
		// holds it.
		list = new ArrayList<JSONObject>();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false before the view exists, so the first visible hint in that case is
		// handled by onActivityCreated instead.
		if (isVisibleToUser && isVisible()) {
			initData();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (getUserVisibleHint()) {
			initData();
		}
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		if (pDialog == null)
			pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);

		// The request URL is the fixed prefix with this id appended.
		id = getArguments().getString("id");

		asyncHttpClient = MyZYT.getHttp();

		// Until hasLoad is set, every visible call sends a new request; switching back before the
		// first response arrives fetches twice.
		if (!hasLoad) {
			pDialog.show();
			asyncHttpClient.get(URL + id,
					new MAsyncHttpResponseHandler(URL));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		rootView = inflater.inflate(R.layout.layout_tab_fragment, // 界面的文件
				container, false);

		// 得到组件
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.lv_list);

		// adapter is null until the first successful response, so a first-time view starts with no
		// rows.
		listView.setAdapter(adapter);

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		return rootView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT)
						.show();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	class MAdapter extends BaseAdapter {
		private List<JSONObject> list;

		public MAdapter(List<JSONObject> list) {
			this.list = list;
		}

		@Override
		public int getCount() {

			return list != null ? list.size() : 0;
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
			View view = mInflater.inflate(
					R.layout.activity_tab_a_ranklistitem, parent, false);
			try {
				JSONObject obj = list.get(position);
				((TextView) view.findViewById(R.id.tv_a))
						.setText(String.valueOf(position + 1));
				((TextView) view.findViewById(R.id.tv_b)).setText(obj
						.getString("province_name"));
				((TextView) view.findViewById(R.id.tv_c)).setText(obj
						.getString("price"));
				((TextView) view.findViewById(R.id.tv_d)).setText(obj
						.getString("yprice"));
				String qushi = obj.getString("qushi");
				((TextView) view.findViewById(R.id.tv_e)).setText(qushi);
				// A non-negative trend is shown in red and a negative one in green; a value that
				// does not parse keeps its text in the default color.
				float fl = Float.parseFloat(qushi);
				if (fl >= 0) {
					((TextView) view.findViewById(R.id.tv_e))
							.setTextColor(0xffff0000);
				} else {
					((TextView) view.findViewById(R.id.tv_e))
							.setTextColor(getResources().getColor(
									R.color.GreenIncrease));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return view;
		}

	}

	// 当httpClient执行完成时，会回调该函数
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@SuppressLint("NewApi")
		@Override
		public void onSuccess(String content) {
			// The dialog closes before parsing, as it does in onFailure.
			if (pDialog != null)
				pDialog.dismiss();
			if (content != null) {
				content = content.replaceAll("&quot;", "\"");
				Log.d("onSuccess", content);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					// Code 0 carries an error message; returning here skips super.onSuccess and
					// leaves the list unchanged, and the null check covers a detached fragment.
					if (code == 0) {
						if (getActivity() != null)
							Toast.makeText(getActivity(),
									jsonObject.optString("message"), 0).show();
						return;
					} else {
						JSONArray array = jsonObject.getJSONObject("data")
								.getJSONArray("ph");
						// Clearing first keeps only the latest response's rows.
						list.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							list.add(obj);
						}
						hasLoad = true;
						// A new adapter over the same list is set on each successful response.
						adapter = new MAdapter(list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (pDialog != null)
				pDialog.dismiss();
			super.onFailure(statusCode, headers, responseBody, error);
		}

	}
}
