/*
 * Shows a paged list of forum posts, fetched as JSON for the user id passed in the host activity's
 * intent, with pull-down to reload and pull-up to load the next page. Every request is answered by
 * MAsyncHttpResponseHandler, which appends the reply's "list" entries to the shared list field,
 * stores the page count in total, and installs a new MyAdapter over that same list. Tids of opened
 * posts are kept in a string set in the "sp_favours" preferences, and MyAdapter greys the subject
 * of any row whose tid is in that set. A reload must reset page to 1 and clear list together, or
 * older entries would stay ahead of the new ones.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.landario.zhuyitong.luntan.LunTanDetailActivity;
import com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity;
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

public class LunTanListFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	/**
	 * Every MyAdapter built here is given this same list, so appending to it changes what the list
	 * view shows.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private SharedPreferences spf;
	private String name; // 用户名

	private MyAdapter mAdapter; // adapter
	/**
	 * Last page requested; the first request carries no page parameter and counts as page 1.
	 */
	private int page = 1;
	private String uri;

	private LoadingDialog dialog;
	private AsyncHttpClient asyncHttpClient;
	private ListView listView;
	protected String tid;
	protected int total = 1; // 后台总页数 total 初值为1
	/**
	 * 用来存放查看过的帖子的id
	 */
	private SharedPreferences sp_favours;
	/**
	 * Loaded once when the view is created, then added to and written back on each row click.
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

		// 拿到存放已读帖子id的集合
		sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", new HashSet<String>());

		asyncHttpClient = new AsyncHttpClient();
		// 设置cookie相关
		PersistentCookieStore myCookieStore = new PersistentCookieStore(getActivity());
		// Persistent cookies let these requests send cookies kept from earlier responses.
		asyncHttpClient.setCookieStore(myCookieStore);

		spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		// Requires the host activity's intent to carry extras with a "uid" string.
		String uid = getActivity().getIntent().getExtras().getString("uid");
		uri = Constants.LUNTAN_HOME_CENTER_MSG + uid;
		System.out.println(uri);
		// First load; its reply fills list and sets total.
		asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tid = list.get(position).optString("tid");
				haveRead_set.add(tid);
				//存放进sp
				SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(),
						"haveRead_lunTan", haveRead_set);
				// commit() writes synchronously, so the tid is saved before the detail screen
				// starts.
				edit_have.commit();
				
				Intent intent;
				// The post's fid picks which detail activity opens; any other value uses the
				// general one.
				if (list.get(position).optString("fid").equals("872")) {
					intent = new Intent(getActivity(), LunTanPigFriendDetailActivity.class);
				} else {
					intent = new Intent(getActivity(), LunTanDetailActivity.class);
				}
				
				// The row is greyed at once because no adapter refresh follows this click.
				TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
				tv_content.setTextColor(getResources().getColor(R.color.LunTanGrayText));
				intent.putExtra("tid", list.get(position).optString("tid"));
				startActivity(intent);
			}

		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 刷新时调用
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新的时候 先页重置为1,清空list page
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The runnable fires 1000 ms later, when the fragment may already be detached.
				if (getActivity() == null) {
					return;
				}
				page = 1;
				list.clear();
				// The adapter is removed while list is empty, and the handler installs a new one
				// when the reply arrives.
				listView.setAdapter(null);
				asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));
				// The header is marked complete as soon as the request is issued, not when the
				// reply comes back.
				mPullToRefreshView.onHeaderRefreshComplete("\u6700\u8fd1\u66f4\u65b0:" + new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 上拉刷新时调用
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}

				// Compares the page counter with the total from the most recent reply.
				if (page > total) {
					Toast.makeText(getActivity(), "\u6700\u540e\u4e00\u9875\u4e86", Toast.LENGTH_SHORT).show();
				} else {
					page = page + 1;
					// 注意每次回调的时候,都要将page加加
					asyncHttpClient.get(uri + "&page=" + page, new MAsyncHttpResponseHandler(uri + "&page=" + page));
				}

				// The footer is released right away whether or not a request was made.
				mPullToRefreshView.onFooterRefreshComplete();

			}
		}, 1000);

	}

	// 异步
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);

		}

		@Override
		public void onSuccess(String string) {
			if (getActivity() == null) {
				return;
			}
			if (string != null) {
				try {
					// Replaces &quot; with a real quote and strips newline characters, since "\\n"
					// is the regex for a newline, before the text is parsed as JSON.
					String replaceAll = string.replaceAll("&quot;", "\"").replaceAll("\\n", "");
					Log.d("LuntanPlateActivity", replaceAll.toString());
					JSONObject object = new JSONObject(replaceAll);
					// An absent "code" also gives optInt 0, so a reply without it takes this
					// message branch and list is left unchanged.
					if (object.optString("code").equals("0") || object.optInt("code") == 0) {
						Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();

					} else {
						// total 总页数
						total = Integer.parseInt(object.optString("total"));
						JSONArray array = object.optJSONArray("list");
						// If "list" is absent, array is null and the loop throws into the catch,
						// after total has already been updated.
						for (int i = 0; i < array.length(); i++) {
							list.add(array.getJSONObject(i));
						}
						// A fresh adapter over the shared list is installed on every successful
						// reply.
						MyAdapter adapter = new MyAdapter(list);
						listView.setAdapter(adapter);

						// 刷新UI
						adapter.notifyDataSetChanged();

						// 点击分页时,adapter刷新后,listview滚动到指定位置
						if (page > 1) {
							// Assumes ten rows per page: with page 3 the view jumps to row 20, the
							// first row of the newly added page.
							listView.setSelection((page - 1) * 10);
						}

					}
				} catch (Exception e) {
				}
			}
			// While the screen is there, the dialog is dismissed after every successful reply, even
			// when nothing was parsed.
			dialog.dismiss();
			super.onSuccess(string);
		}

		@Override
		public void onStart() {
			// The loading dialog is shown for each request and hidden in onSuccess or onFailure.
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			if (getActivity() == null) {
				return;
			}
			// When the fragment is detached the method returns early, and neither the dialog nor
			// the toast is touched.
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			Toast.makeText(getActivity(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
		}
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<JSONObject> list;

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
			// Row position doubles as the id, since the JSON entries carry no id used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in their tag, and a new row gets a new
			// one.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_luntan_data_item, parent, false);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_file = (ImageView) convertView.findViewById(R.id.iv_file);
			holder.iv_addEssence = (ImageView) convertView.findViewById(R.id.iv_addEssence);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_author);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

			JSONObject jsonObject = list.get(position);

			//看过的话改变字体颜色
			if (haveRead_set.contains(jsonObject.opt("tid"))) {
				holder.tv_content.setTextColor(getResources().getColor(R.color.LunTanGrayText));
			} else {
				holder.tv_content.setTextColor(getResources().getColor(R.color.BlackText));
			}

			holder.tv_time.setText(jsonObject.optString("lastpost"));

			holder.tv_num.setText(jsonObject.optString("replies") + "\u56de\u5e16");
			holder.tv_from.setText(jsonObject.optString("forumname"));
			// Decodes four HTML entities in the subject and trims surrounding whitespace.
			holder.tv_content.setText(jsonObject.optString("subject").replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">").trim());

			int isEssence = jsonObject.optInt("digest");
			int isFile = jsonObject.optInt("attachment");
			// digest 1 shows the essence icon and removes it from the layout otherwise; a non-zero
			// attachment shows the file icon, while INVISIBLE keeps its space when there is none.
			holder.iv_addEssence.setVisibility(isEssence == 1 ? View.VISIBLE : View.GONE);
			holder.iv_file.setVisibility(isFile == 0 ? View.INVISIBLE : View.VISIBLE);

			return convertView;
		}

	}

	/**
	 * Stored as each row view's tag by MyAdapter.getView.
	 */
	class ViewHolder {
		public TextView tv_time;
		public ImageView iv_file;
		public ImageView iv_addEssence;
		public TextView tv_num;
		public TextView tv_from;
		public TextView tv_content;
	}

}
