/*
 * Lists forum reply threads for a user whose "uid" comes from the host activity's intent extras,
 * with pull-down reload and pull-up paging. The first request uses the base uri, and later pages
 * add "&page=n". Each response goes through MAsyncHttpResponseHandler, which reads the page count,
 * appends items to the shared list and binds a new MyAdapter over it. Opened thread ids are stored
 * in the "haveRead_lunTan" preference set and greyed by the adapter. Both refresh gestures close
 * their indicators as soon as the request is sent, after a one-second delay, not when the response
 * arrives.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.LunTanDetailActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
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

public class LunTanHuiTieListFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private List<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * Starts at 1 so a footer pull before any response only shows the last-page toast.
	 */
	protected int total = 1;
	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences spf;
	private String name;
	private int page = 1;
	private String uri;
	private MyAdapter mAdapter;
	protected String tid;
	private LoadingDialog dialog;
	private SharedPreferences sp_favours;
	/**
	 * Loaded once in onCreateView, updated on each click, and consulted by MyAdapter on every
	 * bind.
	 */
	private Set<String> haveRead_set;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_luntan_list, null);
		dialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) view.findViewById(R.id.lv_list);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", new HashSet<String>());
		asyncHttpClient = new AsyncHttpClient();
		// 设置用户的cookie
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(getActivity());
		asyncHttpClient.setCookieStore(persistentCookieStore);
		spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		// The host activity's intent must carry extras with "uid"; otherwise getExtras returns
		// null and this line throws.
		String uid = getActivity().getIntent().getExtras().getString("uid");
		// Later pages append "&page=" and a number to this uri.
		uri = Constants.LUNTAN_HUITIE_MSG + uid;
		System.out.println(uri);
		// The first page is requested without a page parameter.
		asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tid = list.get(position).optString("tid");
				// The set is saved with commit, which writes synchronously before the detail
				// screen starts.
				haveRead_set.add(tid);
				SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead_lunTan", haveRead_set);
				edit_have.commit();

				TextView title = (TextView) view.findViewById(R.id.tv_content);
				// Greys the row at once, since MyAdapter only recolours rows when they are bound
				// again.
				title.setTextColor(getResources().getColor(R.color.LunTanGrayText));

				Intent intent = new Intent(getActivity(), LunTanDetailActivity.class);
				intent.putExtra("tid", list.get(position).optString("tid"));
				startActivity(intent);
			}
		});


		return view;
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps the loading dialog from outliving the fragment.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resetting page, clearing the list and detaching the adapter makes the reload
				// replace the rows instead of adding to them.
				page = 1;
				list.clear();
				listView.setAdapter(null);
				asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));
				// The header indicator closes right after the request is issued, while the
				// response is still pending.
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page only grows while it is below total: with total 3 and page 3, the toast
				// shows and no request is made.
				if (page >= total) {
					Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT).show();
				} else {
					page++;
					asyncHttpClient.get(uri + "&page=" + page, new MAsyncHttpResponseHandler(uri + "&page=" + page));

				}
				// Runs in both branches, so the footer indicator always closes after the delay.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String uri) {
			url = uri;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			// getActivity is null once the fragment is detached, so late responses are dropped
			// before any toast or view access.
			if (getActivity() == null) {
				return;
			}
			if (content != null) {
				try {
					// The regex "\\n" matches newline characters, so line breaks are removed
					// before parsing.
					content = content.replaceAll("&quot;", "\"").replaceAll("\\n", "");
					Log.d("LuntanPlateActivity", content.toString());
					JSONObject jsonObject = new JSONObject(content);
					// A code of "0" or numeric 0 means an error reply: its message is shown and
					// the list is left unchanged.
					if (jsonObject.optString("code").equals("0") || jsonObject.optInt("code") == 0) {
						Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					} else {

						// If "zywy_totalpage" is missing, optString gives "" and parseInt throws,
						// which the catch below reports as a network error.
						total = Integer.parseInt(jsonObject.optString("zywy_totalpage"));
						JSONArray array = jsonObject.optJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject itemObject = array.getJSONObject(i);
							list.add(itemObject);
						}
						MyAdapter adapter = new MyAdapter(list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						if (page > 1) {
							// This list uses 10 rows per page: for page 2 it scrolls to position
							// 10, the first new row.
							listView.setSelection((page - 1) * 10);
						}
					}
				} catch (Exception e) {
					Log.e("LuntanPlateActivity", "parse failed", e);
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
			// The dialog is dismissed whether or not content was null or parsed.
			dialog.dismiss();
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			if (getActivity() == null) {
				return;
			}
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
		}

	}

	class MyAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public MyAdapter(List<JSONObject> list) {
			this.list = list;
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
			// The holder is created only for newly inflated rows, and defaultTextColor is read
			// before any grey is applied, so unread rows can return to the layout's colour.
			ViewHolder currentHolder = null;
			if (convertView == null) {
				currentHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_luntan_huitie_item, parent, false);
				currentHolder.defaultTextColor = ((TextView) convertView.findViewById(R.id.tv_content)).getTextColors();
				convertView.setTag(currentHolder);
			} else {
				currentHolder = (ViewHolder) convertView.getTag();
			}
			// The views are looked up again on every bind, so the holder stores them but does not
			// skip the findViewById calls.
			currentHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			currentHolder.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);
			currentHolder.iv_file = (ImageView) convertView.findViewById(R.id.iv_file);
			currentHolder.iv_addEssence = (ImageView) convertView.findViewById(R.id.iv_addEssence);
			currentHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			currentHolder.tv_from = (TextView) convertView.findViewById(R.id.tv_author);
			currentHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			JSONObject obj = list.get(position);


			// Both branches set the colour because recycled rows keep the previous item's colour.
			if (haveRead_set.contains(obj.opt("tid"))) {
				currentHolder.tv_content.setTextColor(getResources().getColor(R.color.LunTanGrayText));
			} else {
				currentHolder.tv_content.setTextColor(currentHolder.defaultTextColor);
			}

			currentHolder.tv_time.setText(obj.optString("dateline"));

			currentHolder.tv_huifu.setText(obj.optString("message"));

			currentHolder.tv_num.setText(obj.optString("replies") + "回帖");
			currentHolder.tv_from.setText(obj.optString("forumname"));
			// Converts four HTML entities in the subject, then trims it.
			currentHolder.tv_content.setText(obj.optString("subject").replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">").trim());

			int digest = obj.optInt("digest");
			int attachment = obj.optInt("attachment");
			// Only a digest value of 1 shows the essence icon; a missing value reads as 0 and
			// hides it.
			if (digest == 1) {
				currentHolder.iv_addEssence.setVisibility(View.VISIBLE);
			} else {
				currentHolder.iv_addEssence.setVisibility(View.GONE);
			}

			// INVISIBLE keeps the file icon's space in the row, unlike the GONE used for the
			// essence icon.
			if (attachment == 0) {
				currentHolder.iv_file.setVisibility(View.INVISIBLE);
			} else {
				currentHolder.iv_file.setVisibility(View.VISIBLE);

			}

			return convertView;
		}

	}

	/**
	 * Stores the row's views and the content text colour it had when inflated, and is attached to
	 * the row through its tag.
	 */
	class ViewHolder {
		public TextView tv_time;
		public TextView tv_huifu;
		public ImageView iv_file;
		public ImageView iv_addEssence;
		public TextView tv_from;
		public TextView tv_num;
		public TextView tv_content;
		public ColorStateList defaultTextColor;
	}

}
