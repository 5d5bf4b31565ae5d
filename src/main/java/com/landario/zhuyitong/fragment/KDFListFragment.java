/*
 * Shows a paged list of questions fetched as JSON over HTTP, 15 per page, with pull-down reload
 * and pull-up loading of the next page. onCreateView builds a base URL from the "id" argument, and
 * every request appends the current page number to it. Each request gets its own
 * MAsyncHttpResponseHandler, which appends the parsed items to the shared list and binds a new
 * ListViewAdapter over it. refreshType records which gesture started a request, so reComplete
 * closes the matching indicator. Opened question ids are kept in the "haveRead_kdf" preference
 * set, and the adapter uses that set to grey those titles.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class KDFListFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences spf;
	private String name;
	private ListView listView;
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private LoadingDialog pDialog;
	private String uri;
	/**
	 * page is the 1-based page last requested; total is the page count taken from the latest
	 * successful response, and footer loads stop there.
	 */
	private int page = 1;
	private int total = 1;
	private int id;
	private int width;
	/**
	 * Set to "head" or "foot" by the refresh callbacks, left empty for the first load, and cleared
	 * again by reComplete after each response.
	 */
	private String refreshType = "";
	private ListViewAdapter adapter;
	private ACache mCache;
	private SharedPreferences sp_favours;
	/**
	 * Loaded once here, written back to preferences on every row click, and read by the adapter on
	 * each bind.
	 */
	private Set<String> haveRead_set;
	private View rootView;
	// 设置fragment view的LayoutInflater对象
	private LayoutInflater mInflater;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mInflater = inflater;
		rootView = inflater.inflate(R.layout.layout_tab_fragment, container, false);
		pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		Bundle bundle = getArguments();
		Display display = getActivity().getWindowManager().getDefaultDisplay();// 获得屏幕的宽度。
		width = display.getWidth();
		sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_kdf", new HashSet<String>());
		spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		// getArguments must return a bundle here; a null bundle makes this call throw
		// NullPointerException.
		id = bundle.getInt("id");

		StringBuffer sb = new StringBuffer();
		sb.append(AppHttpHelper.base("qa_site", "http://www.qa-site.example") + "/app/questions_list/");
		// For example, id 1 gives a uri ending in
		// "/app/questions_list/__no_answer-1__pre_page-15__page-" and page 2 is then requested as
		// "...__page-2"; any other id adds no filter segment.
		switch (id) {
			case 1:
				sb.append("__no_answer-");
				sb.append(1);
				break;
			case 2:
				sb.append("__user_name-");
				sb.append(name);
				break;
		}
		sb.append("__pre_page-");
		sb.append(15);
		sb.append("__page-");
		// The uri ends in the page key, so every request must append a page number to it.
		uri = sb.toString();

		mCache = ACache.get(getActivity());

		mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.lv_list);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		pDialog.show();
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(getActivity());
		asyncHttpClient.setCookieStore(myCookieStore);
		// This list is the one every adapter wraps, so clearing it empties the view's data.
		list.clear();
		System.out.println(uri + page);
		asyncHttpClient.get(uri + page, new MAsyncHttpResponseHandler(uri));


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the fragment's list directly, which works because the adapter
				// holds that same list.
				String question_id = list.get(position).optString("question_id");
				haveRead_set.add(question_id);
				// commit writes synchronously, so the id is stored before the detail screen opens.
				SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead_kdf", haveRead_set);
				edit_have.commit();
				TextView title = (TextView) view.findViewById(R.id.tv_question);
				// The title is greyed at once because the adapter only applies read colours when a
				// row is bound again.
				title.setTextColor(getResources().getColor(R.color.LunTanGrayText));

				Intent intent = new Intent(getActivity(), KDFNewQuestionDetailActivity.class);
				intent.putExtra("question_id", question_id);
				startActivity(intent);
			}
		});


		return rootView;
	}

	/**
	 * Closes only the indicator of the gesture that started the request: "head" also stamps the
	 * update time, while the first load closes nothing.
	 */
	private void reComplete() {
		if (refreshType.equals("head")) {
			mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (refreshType.equals("foot")) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		refreshType = "";
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A delay of 0 still defers the reload to a later pass of the UI thread's message queue.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshType = "head";
				// Resetting page, clearing the list and detaching the adapter makes the reloaded
				// first page replace the rows instead of adding to them.
				page = 1;
				list.clear();
				listView.setAdapter(null);
				asyncHttpClient.get(uri + page, new MAsyncHttpResponseHandler(uri));
			}
		}, 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The increment is undone when it passes total: with total 3 and page 3, page
				// becomes 4, the toast shows, and page goes back to 3; onFailure also undoes it.
				page++;
				if (page > total) {
					Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT).show();
					page--;
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					refreshType = "foot";
					asyncHttpClient.get(uri + page, new MAsyncHttpResponseHandler(uri));
				}
			}
		}, 0);
	}

	/**
	 * Holds a reference to the fragment's list, not a copy, so rows appended by the handler show
	 * after a notify.
	 */
	class ListViewAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListViewAdapter(List<JSONObject> listz) {
			list = listz;
			inflater = LayoutInflater.from(getActivity());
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
			// Any binding exception is printed, and the recycled or newly inflated row is returned
			// as it stands.
			try {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.layout_kdf_list_item, parent, false);
				}
				TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				TextView tv_question = (TextView) convertView.findViewById(R.id.tv_question);
				JSONObject jsonObject = list.get(position);

				String question_id = jsonObject.optString("question_id");

				// Both colours are set explicitly because recycled rows keep the colour of their
				// previous item.
				if (haveRead_set.contains(question_id)) {
					tv_question.setTextColor(getResources().getColor(R.color.LunTanGrayText));
				} else {
					tv_question.setTextColor(getResources().getColor(R.color.BlackText));
				}

				String question_content = jsonObject.optString("question_content").trim();

				String published_name = jsonObject.optString("published_name").trim();

				String add_time = jsonObject.optString("add_time");

				int answer_count = jsonObject.optInt("answer_count");
				String dateKDF = CalculateTime.getStrTime(add_time);

				tv_question.setText(question_content);
				tv_num.setText(answer_count + "个答案");
				// An empty publisher name shows a guest label.
				if (published_name.equals("")) {
					tv_name.setText("游客");
				} else {
					tv_name.setText(published_name);
				}
				tv_time.setText(dateKDF);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	// 问题列表的网络请求
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		private String url;

		public MAsyncHttpResponseHandler(String bbsurl) {
			url = bbsurl;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// On failure a footer load undoes its page increment before reComplete clears
			// refreshType.
			pDialog.dismiss();
			Toast.makeText(getActivity(), "网络访问失败!", Toast.LENGTH_SHORT).show();
			if (refreshType.equals("foot")) {
				page--;
			}
			reComplete();
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onSuccess(String content) {
			pDialog.dismiss();
			reComplete();
			if (content != null) {
				try {
					// Entity quotes and break tags are converted before parsing, so the JSON
					// parser sees real quotes and newlines.
					content = content.replaceAll("&quot;", "\"").replaceAll("<br/>", "\n").replaceAll("<br />", "\n");
					JSONObject jsonObject = new JSONObject(content);
					JSONObject jsonObjectData = jsonObject.optJSONObject("data");
					JSONArray jsonArray = jsonObjectData.optJSONArray("questions");
					// With zero rows the method returns early, leaving list and total unchanged.
					if (jsonObjectData.optInt("total_rows") == 0) {
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
						return;
					}
					// Ceiling division by the page size: 31 rows gives 31 / 15 = 2 with remainder
					// 1, so 3 pages, while 30 rows gives exactly 2.
					total = jsonObjectData.optInt("total_rows") % 15 == 0 ? jsonObjectData.optInt("total_rows") / 15 : jsonObjectData.optInt("total_rows") / 15 + 1;


					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectSingle = jsonArray.getJSONObject(i);
						list.add(jsonObjectSingle);
					}
					adapter = new ListViewAdapter(list);
					listView.setAdapter(adapter);
					if (page > 1) {
						// Scrolls to the first row of the page just loaded: for page 3 that is
						// position (3 - 1) * 15 = 30.
						listView.setSelection((page - 1) * 15);
					}
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure undoes the page increment for later pages, so the next pull
					// asks for the same page again.
					if (page > 1) {
						page--;
					}
					Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Shows the dialog for every request, including refreshes.
			pDialog.show();
			super.onStart();
		}
	}
}
