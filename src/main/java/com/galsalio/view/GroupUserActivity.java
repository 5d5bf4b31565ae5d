/*
 * Lists the members of one group, identified by the fid extra, page by page from the member-list
 * endpoint, sending the device location with each request, and opens a member's profile on tap.
 * Pull-down reloads page one into a cleared list, and pull-up fetches the next page until
 * totalPage is reached, appending to list. A search box sends the same request with a name filter
 * and shows its results from list_search; isSearched tells taps and deletes which list is on
 * screen. Every response goes through MAsyncHttpResponseHandler, which branches on the URL or tag
 * it was built with. In manage mode each row's button removes the member with two chained
 * requests, and only then is the row dropped locally.
 */
package com.galsalio.view;

import android.content.Intent;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupUserActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView lv_near;
	/**
	 * 1-based number of the last page requested. Only the footer refresh advances it, and a header
	 * refresh or a delete made while searching resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page count from the last member-list response (zywy_totalpage). It is 0 until the first
	 * response arrives, so a pull-up before then only shows the last-page toast.
	 */
	private int totalPage = 0;
	private LoadingDialog dialog;
	/**
	 * Accumulates members from every page loaded since the last reset. A row's position indexes
	 * into it when not searching.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private ListAdapter adapter;
	private String fid, uid;
	/**
	 * True when started with the isManage extra. Rows then offer delete instead of friend
	 * requests, and the title changes.
	 */
	private boolean isManage;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private TextView textView, tv_submit;
	private ImageButton ib_cancel;
	private EditText et_search;
	/**
	 * Set after search results are shown and cleared whenever the full list is restored. While it
	 * is true, item clicks and deletes read list_search instead of list.
	 */
	protected boolean isSearched;
	/**
	 * Holds only the latest search's results, since it is cleared before each search request.
	 */
	private List<JSONObject> list_search = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupuser);
		dialog = new LoadingDialog(this,R.style.LoadingDialog);
		// Shown until the first response arrives. Each handler's onStart shows it again, and
		// onSuccess or onFailure dismisses it.
		dialog.show();
		// Logged-in user's id, or an empty string if none is stored. Rows for this id get no
		// action button.
		uid = getSharedPreferences("login", 0).getString("uid", "");
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Requests time out after 20 s. The persistent cookie store keeps session cookies across
		// launches.
		asyncHttpClient.setTimeout(20 * 1000);
		AppInstance.getInstance().addActivity(this);
		isManage = getIntent().getBooleanExtra("isManage", false);
		fid = getIntent().getStringExtra("fid");
		textView = (TextView) findViewById(R.id.textView);
		if (isManage) {
			textView.setText("群成员管理");
		}
		lv_near = (ListView) findViewById(R.id.lv_near);
		lv_near.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position comes from the adapter currently set, so it must be resolved
				// against the list that adapter was built from.
				String id_s = "";
				if(isSearched){
					 id_s = list_search.get(position)
							.optString("uid");
				}else{
					 id_s = list.get(position).optString("uid");
				}
				startActivity(new Intent(GroupUserActivity.this,
						MyLunTanCenterActivity.class).putExtra("uid", id_s));
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// Starts an asynchronous request. Its response is handled after onCreate returns, by which
		// time search() has bound the search views.
		initData();
		search();
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	private void search() {
		et_search = (EditText) findViewById(R.id.et_search);
		ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text puts the full list back from memory, with no request. If list
				// is empty, the view is cleared.
				if (s.length() > 0) {
					// tv_submit is assigned only after this watcher is registered. That works
					// because the watcher runs only on later edits.
					tv_submit.setVisibility(View.VISIBLE);
					ib_cancel.setVisibility(View.VISIBLE);
				} else {
					isSearched = false;
					if (list.size() != 0) {
						adapter = new ListAdapter(list, uid);
						lv_near.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						lv_near.setAdapter(null);
					}
					tv_submit.setVisibility(View.GONE);
					ib_cancel.setVisibility(View.GONE);
				}
			}
		});
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DemoContext.getInstance() != null) {
					// Cleared here rather than in the response, so each search starts from empty
					// results.
					list_search.clear();
					String search = et_search.getText().toString().trim();
					// Whitespace is trimmed, and an empty query still sends a request with an
					// empty search_name.
					initData(search);
				}
			}
		});
		ib_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the text lets afterTextChanged hide both buttons. isSearched is also
				// cleared here directly.
				et_search.setText("");
				isSearched = false;
			}
		});
	}

	/**
	 * Requests the page given by pageIndex. The handler is tagged with the member-list URL, so
	 * onSuccess appends the rows to list.
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		params.put("fid", fid);
		params.put("latitude", getLocationLat());
		params.put("longitude", getLocationLng());
		params.put("page", pageIndex + "");
		System.out.println(DemoApi.Companion.getUrl_group_memberlist() + params.toString());
		asyncHttpClient.get(this, DemoApi.Companion.getUrl_group_memberlist(), params,
				new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_group_memberlist()));
	}
	/**
	 * Same request, but without a page parameter and with search_name. The "search" tag routes the
	 * response into list_search.
	 */
	private void initData(String search_name) {
		RequestParams params = new RequestParams();
		params.put("fid", fid);
		params.put("latitude", getLocationLat());
		params.put("longitude", getLocationLng());
		params.put("search_name", search_name);
		System.out.println(DemoApi.Companion.getUrl_group_memberlist() + params.toString());
		asyncHttpClient.get(this, DemoApi.Companion.getUrl_group_memberlist(), params,
				new MAsyncHttpResponseHandler("search"));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GroupUserActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GroupUserActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after 500 ms. For example, with totalPage 3 and pageIndex 3, pageIndex becomes 4,
		// fails the check, shows the last-page toast and returns to 3. Otherwise the next page is
		// requested and appended.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex++;
				if (pageIndex > totalPage) {
					Toast.makeText(GroupUserActivity.this, "最后一页了", Toast.LENGTH_SHORT)
							.show();
					pageIndex--;
				} else {
					initData();
				}
				// The footer spinner is stopped right away, not when the request finishes.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clearing the search text first makes the watcher rebind the old list. The next
				// lines then clear it before page 1 is requested.
				isSearched = false;
				et_search.setText("");
				pageIndex = 1;
				list.clear();
				lv_near.setAdapter(null);
				initData();
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	/**
	 * Binds member JSON objects to rows. It reads whichever list it was built with, so list and
	 * list_search each get their own instance.
	 */
	class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<JSONObject> list;

		public ListAdapter(List<JSONObject> list, String uid) {
			this.list = list;
			inflater = LayoutInflater.from(GroupUserActivity.this);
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
			JSONObject obj = list.get(position);
			// An isfriend of 0 shows the add-friend button and enables the request, and 1 shows
			// the cancel icon. A click does nothing unless the value is 0.
			final int isfollow = obj.optInt("isfriend");
			DemoApi.FriendViewHolder mHolder;
			// Rows are recycled: the view holder built on first inflate is stored as the tag and
			// reused. Because of this, every view state below is set on each bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_group_member_item,
						parent, false);
				mHolder = new DemoApi.FriendViewHolder();
				mHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				mHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				mHolder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				mHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
				mHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
				mHolder.btn_follow = (ImageView) convertView
						.findViewById(R.id.btn_follow);
				convertView.setTag(mHolder);
			} else {
				mHolder = (DemoApi.FriendViewHolder) convertView.getTag();
			}
			// getString throws when a field is missing. Such a row keeps whatever the earlier
			// fields set, and no avatar is loaded.
			try {
				final String followuid = obj.getString("uid");
				String name = obj.getString("username");
				mHolder.tv_name.setText(name);
				String jobname = obj.getString("occupation");
				mHolder.tv_job.setText(jobname );
				// Province and city are joined by a tab. When both are empty the result is exactly
				// "\t", and the area view is hidden.
				String area = obj.getString("szprovince") +"\t"+ obj.getString("szcity");
				if (area.equals("\t")) {
					mHolder.tv_area.setVisibility(View.GONE);
				} else {
					mHolder.tv_area.setVisibility(View.VISIBLE);
				}
				mHolder.tv_area.setText(area);
				String distance = obj.getString("juli");
				mHolder.tv_distance.setText(distance);
				// The logged-in user's own row gets no button.
				if (followuid.equals(uid)) {
					mHolder.btn_follow.setVisibility(View.GONE);
				} else {
					mHolder.btn_follow.setVisibility(View.VISIBLE);
					if (!isManage) {
						if (isfollow == 0) {
							((ImageView) mHolder.btn_follow)
									.setImageResource(R.drawable.add_follow_true);
							((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("加好友");
						} else if (isfollow == 1) {
							((ImageView) mHolder.btn_follow)
									.setImageResource(R.drawable.cancel_follow_true);
							((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("取消关注");
						}
						// Final copy, so the click listener can pass the row's holder to
						// applyFriends for updating the button.
						final DemoApi.FriendViewHolder holder = mHolder;
						mHolder.btn_follow.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isfollow == 0) {
									// 0代表未互相关注
									DemoContext
											.getInstance()
											.getDemoApi()
											.applyFriends(list, position,
													GroupUserActivity.this,
													followuid, dialog, holder,
													false, null);
								}
							}
						});
					} else {
						mHolder.btn_follow.setContentDescription("删除");
						((TextView) convertView.findViewById(R.id.btn_follow_word)).setText("删除");
						mHolder.btn_follow
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Starts the first of two delete requests. The handler
										// carries the row position and member id so that the
										// follow-up request and the local removal can use them.
										DemoContext
												.getInstance()
												.getDemoApi()
												.delGroupManager(
														GroupUserActivity.this,
														fid,
														followuid,
														new MAsyncHttpResponseHandler(
																DemoApi.Companion.getUrl_del_groupmember(),
																position,
																followuid));
									}
								});
					}

				}
				// Loaded last, and only when every getString above has succeeded.
				String imgUrl = obj.optString("avatar");
				ImageLoader.getInstance().displayImage(imgUrl,
						mHolder.iv_photo, ImageLoaderConfig.users);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Handles every request from this screen. url is a routing tag (the member-list URL, the
	 * delete URL, the quit URL or "search"), not always the address called. position and uid are
	 * set only for delete requests.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		/**
		 * Member id of the row being deleted. Inside this class it hides the activity's uid field,
		 * so uid below means this member.
		 */
		String uid;
		int position;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		public MAsyncHttpResponseHandler(String url, int position, String uid) {
			this.url = url;
			this.uid = uid;
			this.position = position;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Defers to the library's base handling. The screen's own logic is in
			// onSuccess(String).
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
		    if(dialog != null){
		        dialog.dismiss();
		    }
			if (content != null) {
				try {
				    // Responses may carry HTML-escaped quotes, which are restored before parsing.
				    content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content);
					JSONObject jsonObject = new JSONObject(content);
					// The quit response is checked before the generic code check because it
					// reports success as code 200, while the other branches expect 1.
					if (url.equals("https://api.cn.ronghub.com/group/quit.json")) {
						if (jsonObject.optInt("code") == 200) {
							Toast.makeText(GroupUserActivity.this, "删除成功",
									Toast.LENGTH_SHORT).show();
							// In search mode the row is dropped from the results, and the full
							// list is reloaded from page 1, leaving search mode.
							if(isSearched){
								list_search.remove(position);
								isSearched = false;
								et_search.setText("");
								pageIndex = 1;
								list.clear();
								lv_near.setAdapter(null);
								initData();
							}else{
								// The scroll position is saved before the adapter is replaced and
								// restored after, so the list does not jump to the top. A position
								// of 0 needs no restore.
								int mPosition = lv_near.getFirstVisiblePosition();
								list.remove(position);
								adapter = new ListAdapter(list, uid);
								lv_near.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								if (mPosition != 0) {
									lv_near.setSelection(mPosition);
								}
							}
						}else{
							Toast.makeText(GroupUserActivity.this, "删除失败,请重试",
									Toast.LENGTH_SHORT).show();
						}
					}else {
                        // Any code other than 1 shows the server's message and skips the branches
                        // below.
                        if (jsonObject.optInt("code") != 1) {
                            Toast.makeText(GroupUserActivity.this,
                                    jsonObject.optString("message"),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (url.equals(DemoApi.Companion.getUrl_group_memberlist())) {
                                JSONObject data = jsonObject
                                        .optJSONObject("data");
                                totalPage = data.optInt("zywy_totalpage");
                                // Members sit in an array under the key "0" of data.
                                JSONArray jsonArray = data.optJSONArray("0");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray
                                            .getJSONObject(i);
                                    list.add(object);
                                }
                                // A page load always leaves search mode and rebinds list. A page
                                // arriving after a search therefore replaces the results on
                                // screen.
                                isSearched = false;
                                adapter = new ListAdapter(list, uid);
                                lv_near.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Moves the view to ten rows before the end. For example, after
                                // page 2 with 20 rows in list, row 10 is selected.
                                if(pageIndex > 1){
                                    lv_near.setSelection(list.size()-10);
                                }
                            } else if(url.equals(DemoApi.Companion.getUrl_del_groupmember())){
                                // Once the app server has removed the member, the same member is
                                // removed from the group through the quit URL. That response comes
                                // back tagged with that URL.
                                DemoContext
                                .getInstance()
                                .getDemoApi()
                                .delRonYunGroupManager(
                                        fid,
                                        uid,
                                        new MAsyncHttpResponseHandler(
                                                "https://api.cn.ronghub.com/group/quit.json",
                                                position,
                                                uid));
                            }else if (url.equals("search")) {
								// Search results replace the adapter and switch to search mode.
								// totalPage and pageIndex are left as they were.
								JSONObject data = jsonObject.optJSONObject("data");
								JSONArray jsonArray = data.optJSONArray("0");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									list_search.add(object);
								}
								isSearched = true;
								adapter = new ListAdapter(list_search, uid);
								lv_near.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
                        }
                    }
				} catch (Exception e) {
				}

			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Re-shows the shared loading dialog for each request, including the chained ones.
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
            // A failure only hides the dialog. No message is shown, and the lists stay as they
            // were.
            if(dialog != null){
                dialog.dismiss();
            }
			super.onFailure(statusCode, error, content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	}

}
