/*
 * Pages through the ZAN_LIST endpoint for one thread and lets the user follow or unfollow each
 * listed user. onCreate sends the page-1 request. The footer pull asks for the next page, and the
 * header pull clears everything and starts again from page 1. Each MAsyncHttpResponseHandler
 * records the page and list generation that were current when it was built. A response that
 * arrives after a header refresh is therefore ignored, and a failed page load can roll pageIndex
 * back. The activity's list is shared by reference with ListAdapter, whose follow buttons write
 * the new isfriend value back into the row's JSON.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the users who liked the thread given by the "tid" extra. Pulling up loads the next page
 * and pulling down reloads from page 1. Every page response since the last reload is appended to the shared list.
 */
public class LunTanZanListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * Read from the launching Intent: tid is sent as the "tid" parameter of every list request,
	 * while all is only shown in the header count text, so a missing extra displays as "null".
	 */
	private String tid;
	private String all;
	
	private ListView lv_near;
	private ListAdapter adapter;
	
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	
	private PullToRefreshView mPullToRefreshView;//下拉刷新控件
	
	// 分页加载数据
	private int pageIndex = 1;// 页码
	/**
	 * Set from "zywy_totalpage" in each accepted list response; while it is still 0, before the
	 * first response arrives, any footer pull counts as past the last page.
	 */
	private int totalPage = 0;// 总页数
	
	private LoadingDialog dialog;
	private SharedPreferences spf;
	/**
	 * The logged-in uid from the "login" preferences, or empty if none is stored; getView compares
	 * it with each row's recommenduid to hide the follow button on the user's own row.
	 */
	private String userId;
	
	/**
	 * Holds the rows of every page accepted since the last header refresh, in arrival order;
	 * ListAdapter wraps this same list, so clearing or appending here changes what the adapter
	 * shows.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private TextView textView;
	
	/**
	 * Every path sets this to "list", and onSuccess only appends rows while it equals "list".
	 */
	private String type = "list";
	/**
	 * Incremented by each header refresh; handlers compare their captured copy with it to drop
	 * responses from before the refresh and to skip page rollback.
	 */
	private int listGeneration = 0;// 下拉刷新次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearuser);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		spf = this.getSharedPreferences("login", 0);
		userId = spf.getString("uid", "");
		// All requests share one client whose cookie store persists, so stored cookies go out with
		// the list and follow calls; the timeout is 25 seconds.
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(25000);
		AppInstance.getInstance().addActivity(this);
		tid = getIntent().getStringExtra("tid");
		all = getIntent().getStringExtra("all");
		// initView must run before the first request so the list view exists when the response is
		// bound.
		initView();
		
		RequestParams params = new RequestParams();
		params.put("tid", tid);
		params.put("page", pageIndex + "");
		System.out.println(Constants.ZAN_LIST + params.toString());
		asyncHttpClient.get(this, Constants.ZAN_LIST, params, new MAsyncHttpResponseHandler(Constants.ZAN_LIST));
	}

	public void onResume() {
		super.onResume();
		// Records a page view with the analytics agent under "SplashScreen"; onPause ends the page
		// under the same name, so both strings must change together.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	private void initView() {
		lv_near = (ListView) this.findViewById(R.id.lv_near);
		textView = (TextView) this.findViewById(R.id.textView);
		
		// For example, an "all" extra of "12" shows "12人赞过该贴".
		textView.setText(all + "人赞过该贴");
		
		lv_near.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the tapped user's center page, passing that row's recommenduid as the
				// "uid" extra.
				startActivity(new Intent(LunTanZanListActivity.this, MyLunTanCenterActivity.class).putExtra("uid", list.get(position).optString("recommenduid")));
			}
		});
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The request runs on the UI thread after a 1-second delay, during which the footer
		// spinner stays visible.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				type = "list";
				// pageIndex is advanced before the request so the new handler captures the new
				// page; past totalPage it is put back and nothing is sent. Example: totalPage 3,
				// pageIndex 3 becomes 4, 4 > 3, toast, back to 3.
				pageIndex++;
				if (pageIndex > totalPage) {
					Toast.makeText(LunTanZanListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
					pageIndex--;
				} else {
					RequestParams params = new RequestParams();
					params.put("tid", tid);
					params.put("page", pageIndex + "");
					System.out.println(Constants.ZAN_LIST + params.toString());
					asyncHttpClient.get(LunTanZanListActivity.this, Constants.ZAN_LIST, params, new MAsyncHttpResponseHandler(Constants.ZAN_LIST));
				}
				// Ends the footer animation as soon as the request is sent, not when its response
				// arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 刷新
				type = "list";
				// Order matters: listGeneration rises before the new handler is built, so that
				// handler captures the new value while older in-flight handlers keep the old one
				// and discard their data. Clearing list and detaching the adapter empties the
				// screen until page 1 returns.
				pageIndex = 1;
				listGeneration++;
				list.clear();
				lv_near.setAdapter(null);
				RequestParams params = new RequestParams();
				params.put("tid", tid);
				params.put("page", pageIndex + "");
				System.out.println(Constants.ZAN_LIST + params.toString());
				asyncHttpClient.get(LunTanZanListActivity.this, Constants.ZAN_LIST, params, new MAsyncHttpResponseHandler(Constants.ZAN_LIST));
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
	
			}
		}, 1000);
	}


	/**
	 * Handles one request's callbacks. page and generation are field-initialised from the activity
	 * when the handler is constructed, so they record the state at send time. The follow requests
	 * in ListAdapter subclass it with their own callbacks.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;
		int page = pageIndex;
		int generation = listGeneration;
		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		private void rollBackPage() {
			// Undoes the footer's pageIndex++ so the same page is requested again next time. It
			// acts only for list requests of the current generation, never for page 1, and only if
			// no later request has moved pageIndex on. Example: footer moves pageIndex to 3, that
			// request fails, pageIndex returns to 2, and the next pull asks for 3 again.
			if (url.equals(Constants.ZAN_LIST) && generation == listGeneration && page > 1 && page == pageIndex) {
				pageIndex--;
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (content != null) {
				try {
					// The server sends quotes as &quot;, so they are restored before parsing.
					content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content);
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("code") == 1) {
						// A response from before the latest header refresh ends here: its dialog
						// is dismissed, but its rows are not added.
						if (type.equals("list") && generation == listGeneration) {
							// If "data" is missing, the loop below throws, and the catch treats
							// the response as a failed load.
							JSONArray jsonArray = jsonObject.optJSONArray("data");
							// 总页数
							totalPage = jsonObject.optInt("zywy_totalpage");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								list.add(object);
							}
							// A new adapter is built each time, but over the same shared list, so
							// it holds every page so far.
							adapter = new ListAdapter(list);
							lv_near.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							if (pageIndex > 1) {
								// After a later page, scrolls so the row 10 before the end is at
								// the top; for example, with 30 rows it selects position 20.
								lv_near.setSelection(list.size() - 10);
							}
						}
					} else {
						// A non-1 code counts as a failed load: the page is rolled back, the
						// server message is shown, and the base onSuccess is skipped.
						rollBackPage();
						Toast.makeText(LunTanZanListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					rollBackPage();
					Toast.makeText(LunTanZanListActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Each request shows the dialog when it starts; the success and failure callbacks
			// dismiss it.
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			if (dialog != null) {
				dialog.dismiss();
			}
			rollBackPage();
			super.onFailure(statusCode, error, content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	}
	

	/**
	 * Binds the rows of the shared list; getView's position is used directly as an index into that
	 * list, both when binding and inside the click listener.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> l) {
			list = l;
			inflater = LayoutInflater.from(LunTanZanListActivity.this);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			JSONObject obj = list.get(position);
			
			DemoApi.FriendViewHolder mHolder;
			// Read at bind time; the click listener reads the current value. 0 shows the add icon, 1 the
			// cancel icon, and any other value keeps the recycled row's icon.
			final int isfollow = obj.optInt("isfriend");
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_my_friend_item, parent, false);
				mHolder = new DemoApi.FriendViewHolder();
				mHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				mHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
				mHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
				mHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
				mHolder.btn_follow = (ImageView) convertView.findViewById(R.id.btn_follow);
				convertView.setTag(mHolder);
			} else {
				mHolder = (DemoApi.FriendViewHolder) convertView.getTag();
			}
			try {
				// getString throws when a key is missing; the catch at the end then leaves the row
				// partly bound and without a new click listener.
				final String followuid = obj.getString("recommenduid");
				String name = obj.getString("username");
				mHolder.tv_name.setText(name);
				String jobname = obj.getString("occupation");
				mHolder.tv_job.setText(jobname);
				String area = obj.getString("resideprovince") + "\t" + 
				obj.getString("residecity");
				// When both province and city are empty, only the tab remains, so the area line is
				// hidden.
				if (area.equals("\t")) {
					mHolder.tv_area.setVisibility(View.GONE);
				} else {
					mHolder.tv_area.setVisibility(View.VISIBLE);
				}
				mHolder.tv_area.setText(area);
				
				String recommenduid = obj.getString("recommenduid");
				
				mHolder.tv_distance.setVisibility(View.GONE);
				// The follow button is hidden on the row whose recommenduid equals the logged-in
				// userId.
				if (recommenduid.equals(userId)) {
					mHolder.btn_follow.setVisibility(View.GONE);
				} else {
					mHolder.btn_follow.setVisibility(View.VISIBLE);
				}
				
			    if (isfollow == 0) {
					((ImageView) mHolder.btn_follow).setImageResource(R.drawable.add_follow);
				} else if (isfollow == 1) {
					((ImageView) mHolder.btn_follow).setImageResource(R.drawable.cancel_follow);
				}
				String imgUrl = obj.optString("avatar");

				ImageLoader.getInstance().displayImage(imgUrl, mHolder.iv_photo, ImageLoaderConfig.users);
				
				// A final copy of the holder, so the callbacks below can reach the button that was
				// clicked.
				final DemoApi.FriendViewHolder holder = mHolder;
				mHolder.btn_follow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						holder.btn_follow.setEnabled(false);
						RequestParams params = new RequestParams();
						params.put("fuid", followuid);
						// The state is read from list at click time rather than from isfollow, so
						// a change that an earlier click recorded in the row is seen.
						final int current = list.get(position).optInt("isfriend");
						// For 0, the cancel icon is shown at once, before the ADD_FRIEND reply
						// arrives; the reply either keeps it or restores the add icon.
						if (current == 0) {
							((ImageView) holder.btn_follow).setImageResource(R.drawable.cancel_follow);
							System.out.println(Constants.ADD_FRIEND + params.toString());
							// Because url is ADD_FRIEND, the inherited rollBackPage never touches
							// pageIndex for this request.
							asyncHttpClient.get(LunTanZanListActivity.this, Constants.ADD_FRIEND, params, new MAsyncHttpResponseHandler(Constants.ADD_FRIEND){
								
								@Override
								public void onStart() {
									if (dialog != null) {
										dialog.show();
									}
								}
								@Override
								public void onSuccess(String content) {
									holder.btn_follow.setEnabled(true);
									if (dialog != null) {
										dialog.dismiss();
									}
									try {
										if (content != null) {
											content = content.replaceAll("&quot;", "\"");
											Log.d("onSuccess", content);
											JSONObject jsonObject = new JSONObject(content);
											if (jsonObject.optInt("code") == 1) {
												((ImageView) holder.btn_follow).setImageResource(R.drawable.cancel_follow);
												// Records the new state in the row's JSON under
												// "isfriend".
												list.get(position).put("isfriend", 1);
												Toast.makeText(LunTanZanListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
											} else {
												((ImageView) holder.btn_follow).setImageResource(R.drawable.add_follow);
												Toast.makeText(LunTanZanListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
											}
										}
									} catch (Exception e) {
										((ImageView) holder.btn_follow).setImageResource(R.drawable.add_follow);
										Toast.makeText(LunTanZanListActivity.this, "操作失败,请重试", Toast.LENGTH_SHORT).show();
									}
								}
								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
									if (dialog != null) {
										dialog.dismiss();
									}
									holder.btn_follow.setEnabled(true);
									((ImageView) holder.btn_follow).setImageResource(R.drawable.add_follow);
									Toast.makeText(LunTanZanListActivity.this, "操作失败,请重试", Toast.LENGTH_SHORT).show();
								}
							});
						} else if (current == 1) {
							holder.btn_follow.setEnabled(false);
							// For 1, DELETE_FRIENT is sent, and the icon changes only after the
							// server answers with code 1.
							asyncHttpClient.get(LunTanZanListActivity.this, Constants.DELETE_FRIENT, params, new MAsyncHttpResponseHandler(Constants.DELETE_FRIENT) {
								@Override
								public void onStart() {
									if (dialog != null) {
										dialog.show();
									}
								}
								@Override
								public void onSuccess(String content) {
									holder.btn_follow.setEnabled(true);
									if (dialog != null) {
										dialog.dismiss();
									}
									if (content != null) {
										try {
											content = content.replaceAll("&quot;", "\"");
											Log.d("onSuccess", content);
											JSONObject jsonObject = new JSONObject(content);
											if (jsonObject.optInt("code") == 1) {
												((ImageView) holder.btn_follow).setImageResource(R.drawable.add_follow);
												// Writing 0 back lets the next click on this row
												// send ADD_FRIEND.
												list.get(position).put("isfriend", 0);
												Toast.makeText(LunTanZanListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(LunTanZanListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
											}
											return;
										} catch (Exception e) {
										}
									}
									super.onSuccess(content);
								}
								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
									if (dialog != null) {
										dialog.dismiss();
									}
									holder.btn_follow.setEnabled(true);
									Toast.makeText(LunTanZanListActivity.this, "操作失败,请重试", Toast.LENGTH_SHORT).show();
									super.onFailure(statusCode, headers, responseBody, error);
								}
							});
						} else {
							// No request was sent; otherwise the callbacks enable it on completion.
							holder.btn_follow.setEnabled(true);
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}
	

}
