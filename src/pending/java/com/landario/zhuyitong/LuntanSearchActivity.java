/*
 * Searches forum posts by a typed keyword, shows the results in a paged, pull-to-refresh list and
 * remembers which posts were opened. Typing switches the submit button between search and cancel
 * through flag. A search click resets paging and calls searchTieZilist with an
 * MAsyncHttpResponseHandler, whose onSuccess appends the returned rows to the shared list and
 * rebinds a new ListAdapter. Footer refresh asks for the next page up to totalPage, header refresh
 * restarts at page 1, and a failed or rejected request rolls page back. Tapping a row stores its
 * tid in SharedPreferences and opens a detail screen chosen by fid.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class LuntanSearchActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener{
	private PullToRefreshView mPullToRefreshView;
	private ListView mNewFriendList;
	/**
	 * Shared by ListAdapter and the response handler: each successful response appends to it, and
	 * a new search or a header refresh clears it.
	 */
	private ArrayList<JSONObject> list = new ArrayList<JSONObject>();	
	private EditText et_search;
	private ImageButton ib_cancel;
	private TextView tv_submit;
	/**
	 * True while the search box is empty, so tapping the submit button closes the activity instead
	 * of searching.
	 */
	private boolean flag = true;
	/**
	 * One-based page number of the latest request; it is raised before a footer request and
	 * lowered again on failure.
	 */
	private int page = 1;
	/**
	 * Taken from the last response's "total" field and used as the upper bound in onFooterRefresh.
	 */
	protected int totalPage = 1;
	private SharedPreferences sp_favours; // 已经阅读过
	/**
	 * Loaded once in onCreate, then added to and written back to sp_favours in onItemClick.
	 */
	private Set<String> haveRead_set;// 存在sp中已经阅读过的帖子id集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_some);
		sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", android.content.Context.MODE_PRIVATE);
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", new HashSet<String>());
		initView();
	}

	protected void initView() {
		mNewFriendList = (ListView) findViewById(R.id.de_new_friend_list);
		// Only binds the search box and buttons; no request is sent until the submit button is
		// tapped.
		search();
		mNewFriendList.setOnItemClickListener(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	private void search() {
		et_search = (EditText) findViewById(R.id.et_search);
		ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// For example, typing "a" labels the button 搜索 and shows the clear button, and
				// deleting it restores 取消. A box holding only spaces still counts as non-empty
				// here.
				if (s.length()>0) {
					tv_submit.setText("搜索");
					flag = false;
					ib_cancel.setVisibility(View.VISIBLE);
				} else {
					tv_submit.setText("取消");
					flag = true;
					ib_cancel.setVisibility(View.GONE);
				}
			}
		});
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (flag) {
					finish();
				} else {
					// The old results are dropped before the input is checked, so a blank query
					// such as "   " clears the list and then only shows the toast.
					page=1;
					list.clear();
					mNewFriendList.setAdapter(null);
					String submit = et_search.getText().toString().trim();
					if (submit.equals("")) {
						Toast.makeText(LuntanSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
					} else {
						// If there is no DemoContext instance, no request is sent and nothing is
						// shown.
						if (DemoContext.getInstance()!=null) {
							DemoContext.getInstance().getDemoApi().searchTieZilist(page, submit, LuntanSearchActivity.this, new MAsyncHttpResponseHandler(DemoApi.url_search_tiezi));
						}
					}
				}
			}
		});
		ib_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which sets flag back to true and
				// hides this button.
				et_search.setText("");
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // "SplashScreen"为页面名称
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 500 ms delay, page is raised first. With totalPage 3 and page 3, page becomes 4,
		// which is over the limit, so the toast shows and page goes back to 3. The refresh
		// indicator is closed at once, without waiting for the response.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				page++;
				if (page>totalPage) {
					Toast.makeText(LuntanSearchActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
					page--;
				} else {
					if (DemoContext.getInstance()!=null) {
						// The query is read from the box again at refresh time, and the next page
						// is appended to the current list.
						String submit = et_search.getText().toString().trim();
						DemoContext.getInstance().getDemoApi().searchTieZilist(page, submit, LuntanSearchActivity.this, new MAsyncHttpResponseHandler(DemoApi.url_search_tiezi));
					}					
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}

		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The list is emptied and the adapter detached before page 1 is requested, so the
				// response replaces the rows instead of appending to them.
				list.clear();
				mNewFriendList.setAdapter(null);
				page = 1;
				if (DemoContext.getInstance()!=null) {
					String submit = et_search.getText().toString().trim();
					DemoContext.getInstance().getDemoApi().searchTieZilist(page, submit, LuntanSearchActivity.this, new MAsyncHttpResponseHandler(DemoApi.url_search_tiezi));
					// The same isShowing check is made in the handler's onStart, so the dialog is
					// not shown twice.
					if(dialog!=null&&!dialog.isShowing()){
						dialog.show();
					}
				}
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		},500);
	}
	/**
	 * Holds the same list object that the handler fills, so it always renders every page loaded so
	 * far. Rows are reused through a ViewHolder kept in each view's tag.
	 */
	class ListAdapter extends BaseAdapter{
		private List<JSONObject> list;
		private LayoutInflater inflater;
		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(LuntanSearchActivity.this);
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
			ViewHolder holder;
			// A new row is inflated and its child views cached only when there is no recycled
			// view; otherwise the cached holder is reused.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_luntan_data_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_content);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_addEssence);
				holder.imageView1 = (ImageView) convertView.findViewById(R.id.iv_file);
				holder.totalView = (TextView) convertView.findViewById(R.id.tv_num);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_author);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// getString and getInt throw if a key is missing. The catch logs the error and returns
			// the row with only the fields set before the failure.
			try {
				JSONObject jsonObject = list.get(position);
				// Decodes four HTML entities. &amp; goes last, so "&amp;lt;" ends up as "&lt;".
				holder.titleView.setText(jsonObject.getString("subject").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").trim());
				holder.contentView.setText(jsonObject.getString("author").trim());
				holder.timeView.setText(jsonObject.getString("lastpost").trim());
				holder.totalView.setText(jsonObject.getString("replies").trim());
				holder.imageView.setVisibility(jsonObject.getInt("digest")==1?View.VISIBLE:View.GONE);
				// optString returns "" for a missing key. The attachment icon is hidden
				// (INVISIBLE, so it keeps its space) for "0" or "", and shown for any other value,
				// "2" included.
				if (!jsonObject.optString("attachment").equals("0")&&!jsonObject.optString("attachment").equals("")) {
					if (jsonObject.optString("attachment").equals("2")) {
						holder.imageView1.setVisibility(View.VISIBLE);
					} else {
						holder.imageView1.setVisibility(View.VISIBLE);
					}
				} else {
					holder.imageView1.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return convertView;
		}
		
	}
	class ViewHolder{
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
		public TextView totalView;
		public ImageView imageView;
		public ImageView imageView1;
	}
	
	/**
	 * A new handler is made for each request, and each success replaces its adapter.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		private ListAdapter adapter;
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			try {
				dialog.dismiss();
				if (content != null) {
					// Turns &quot; into a backslash and a quote, so quotes inside JSON strings
					// stay escaped, and removes newlines before parsing. For example, "a
					// &quot;b&quot;" becomes "a \"b\"", which parses as a "b".
					content= content.replaceAll("&quot;", "\\\\\"").replaceAll("\\n", "");
					Log.d("LuntanPlateActivity", content.toString());
					JSONObject jsonObject = new JSONObject(content);
					// org.json's getString also turns a numeric 1 into "1". A missing "code" key
					// throws, and the empty catch then ends processing with no message.
					if (jsonObject.getString("code").equals("1")||jsonObject.getInt("code")==1) {
						// optInt gives 0 when "total" is absent; then the next footer refresh goes
						// past totalPage and shows the last-page toast.
						totalPage = jsonObject.optInt("total");
						JSONArray array = jsonObject.optJSONArray("data");
						// optJSONArray returns null when "data" is missing; the loop then throws
						// and the exception is caught silently.
						for (int i = 0; i < array.length(); i++) {
							list.add(array.optJSONObject(i));
						}
						adapter = new ListAdapter(list);
						mNewFriendList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// Assumes 20 rows per page: after page 3 loads, the selection moves to row
						// 40, the first row of that page.
						mNewFriendList.setSelection((page-1)*20);//定位到刚加载的位置
					} else {
						// Lowering page on a rejected request lets the next footer refresh ask for
						// the same page again.
						if (page > 1) page--;
						Toast.makeText(LuntanSearchActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
			}
			super.onSuccess(content);
		}
		
		@Override
		public void onStart() {
			super.onStart();
			if(dialog!=null&&!dialog.isShowing()){
				dialog.show();
			}
		}
		
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			dialog.dismiss();
			// Same rollback as for a rejected response, so the page that failed can be requested
			// again.
			if (page > 1) page--;
			super.onFailure(statusCode, error, content);
			Toast.makeText(LuntanSearchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String tid = list.get(position).optString("tid");
		//存储已经读过的帖子
		haveRead_set.add(tid);
		SharedPreferences.Editor edit_have = sp_favours.edit();
		edit_have = SharedPreferencesHandler.putStringSet(edit_have, "haveRead_lunTan", haveRead_set);
		edit_have.commit();
		Intent intent;
		// Rows whose fid is "872" open LunTanPigFriendDetailActivity; all others open
		// LunTanDetailActivity.
		if (list.get(position).optString("fid").equals("872")) {
			intent = new Intent(LuntanSearchActivity.this, LunTanPigFriendDetailActivity.class);
		} else {
			intent = new Intent(LuntanSearchActivity.this, LunTanDetailActivity.class);
		}
		TextView title = (TextView)view.findViewById(R.id.tv_content);
		// Only the tapped row's title is greyed here; getView does not read haveRead_set.
		title.setTextColor(getResources().getColor(R.color.LunTanGrayText));
		intent.putExtra("tid", list.get(position).optString("tid"));
		startActivity(intent);
	}
}
