/*
 * Lists the users someone follows, or their followers, in a pull-to-refresh list loaded page by
 * page, and lets each row follow or unfollow that user. The intent extra "what" picks the endpoint
 * at creation: "fans" for the followers of the given uid, "his" for the users that uid follows,
 * otherwise the signed-in user's own follow list. Each page request goes through a
 * MAsyncHttpResponseHandler built with the list url, which appends rows to the shared list and
 * rebinds ListAdapter; follow buttons send separate requests whose handlers update one row. The
 * type field is shared by both paths: a follow click sets it, either refresh resets it, and the
 * follow callbacks change row state only while it still reads "friend".
 */
package com.landario.zhuyitong;

import android.app.Activity;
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
 * 我的好友界面
 * 
 */
public class MyFriendActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	private ListAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private ListView lv_friend;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * totalPage is taken from each list reply; pageIndex starts at 1 and is sent as the page
	 * parameter.
	 */
	private int totalPage = 0, pageIndex = 1;
	private String lat = "", lon = "";
	/**
	 * Also acts as the key that tells the response handler a reply is a list page, so it is not
	 * changed after the first request is sent.
	 */
	private String url = "http://bbs.forum.example/source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=all&";
	/**
	 * Rows pile up here across pages and are cleared only by a header refresh. The adapter reads
	 * this same list, and the click handlers index into it by position.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private LoadingDialog dialog;

	private TextView textView;
	/**
	 * Holds the "what" extra, or null. getView and the item click read it to choose which field
	 * carries the other user's uid.
	 */
	private String what;
	private String type = "list";//当前的type

	private String c_uid;//当前uid
	private String c_name,c_photo;//当前name和photo

	 private PersistentCookieStore persistentCookieStore;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriend);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// Requests time out after 20 seconds. The persistent cookie store keeps cookies across
		// launches and sends them with every request from this client.
		asyncHttpClient.setTimeout(20000);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		SharedPreferences preferences = getSharedPreferences("place",
				Activity.MODE_PRIVATE);
		// Both are null when no location was saved under "place".
		lat = preferences.getString("lat", null);
		lon = preferences.getString("lon", null);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		lv_friend = (ListView) findViewById(R.id.lv_friend);

		Bundle bundle = this.getIntent().getExtras();
		textView = (TextView) findViewById(R.id.textView);
		if (bundle != null) {
			what = bundle.getString("what");//fans,his,null
			String uid = bundle.getString("uid");
			if (what != null) {
				if ("fans".equals(what)) {//粉丝
					// The followers endpoint replaces the base url entirely. For "his", user_id is
					// appended to the base url, which already ends with "&".
					url = "http://bbs.forum.example/source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=my_fouck&user_id="+uid+"&";
					textView.setText("粉丝听众");
				} else if ("his".equals(what)) {
					url += "user_id=" + uid;
				}
			}
		}
		RequestParams params = new RequestParams();
		params.put("latitude", lat);
		params.put("longitude", lon);
		params.put("page", pageIndex + "");

		Log.d("MyFriendActivity:", url + params.toString());
		// First page request; the dialog shown above is closed by this handler's callbacks.
		asyncHttpClient.post(MyFriendActivity.this, url, params,
				new MAsyncHttpResponseHandler(url));
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		lv_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Follower rows carry the other user in uid and follow rows in followuid, the same
				// choice getView makes.
				String followuid = "";
				if ("fans".equals(what)) {
					followuid = list.get(position).optString("uid");
				} else
					followuid = list.get(position).optString("followuid");
				startActivity(new Intent(MyFriendActivity.this,
						MyLunTanCenterActivity.class).putExtra("uid", followuid));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyFriendActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyFriendActivity"); // 保证 onPageEnd 在onPause
		// 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 1 second delay only postpones the work. onFooterRefreshComplete runs in both
		// branches, so the footer always stops spinning.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Reset to "list" because a follow click sets "friend".
				type = "list";
				// pageIndex is raised before the check and never lowered back, so once it passes
				// totalPage each later pull raises it again and shows the last-page toast again.
				pageIndex++;
				if (pageIndex > totalPage) {
					Toast.makeText(MyFriendActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.put("latitude", lat);
					params.put("longitude", lon);
					params.put("page", pageIndex + "");
					Log.d("MyFriendActivity:", url + params.toString());
					asyncHttpClient.post(MyFriendActivity.this, url, params,
							new MAsyncHttpResponseHandler(url));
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
				// Starts over: the list is emptied and the adapter detached so no old rows show
				// while page 1 loads.
				pageIndex = 1;
				list.clear();
				lv_friend.setAdapter(null);
				type = "list";
				RequestParams params = new RequestParams();
				params.put("latitude", lat);
				params.put("longitude", lon);
				params.put("page", pageIndex + "");
				System.out.println(url + params.toString());
				asyncHttpClient.post(MyFriendActivity.this, url, params,
						new MAsyncHttpResponseHandler(url));
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * One handler serves both list paging and follow calls. A response is parsed as a list page
	 * only when the handler was created for the list url.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		/**
		 * Compared with the activity's url to decide whether a reply is a list page.
		 */
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);

		};

		@Override
		public void onSuccess(String content) {
			try {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (content != null) {
					// The server sends quotes as &quot;, so they are restored before JSON parsing.
					content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content);

					JSONObject jsonObject = new JSONObject(content);

					// Follow handlers are built with the follow endpoints instead, so their
					// replies skip this branch unless an endpoint equals the list url.
					if (url.equals(MyFriendActivity.this.url)) {

						JSONObject data = jsonObject.getJSONObject("data");
						// The page count comes as a string and is parsed. A missing or non-numeric
						// value throws before any row is added, and the catch below ignores it, so
						// the list stays unchanged.
						totalPage = Integer.parseInt(data
								.getString("zywy_totalpage"));
						// A page's rows are held in an array under the key "0" inside data.
						JSONArray jsonArray = data.getJSONArray("0");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							list.add(object);
						}
						// Each page gets a new adapter over the same growing list, which resets
						// the scroll position; the selection below makes up for that on later
						// pages.
						adapter = new ListAdapter(list);
						lv_friend.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						if(pageIndex!=1){
							// Example: if each page holds 10 rows, the list has 20 after page 2
							// and position 10 is selected, the first row of the new page.
							lv_friend.setSelection(list.size()-10);
						}

					}

				}
			} catch (Exception e) {

			}

			super.onSuccess(content);
		}

		/**
		 * Runs after either success or failure, so the loading dialog closes once a list request
		 * ends.
		 */
		@Override
		public void onFinish() {
			dialog.dismiss();
			super.onFinish();
		}

		@Override
		public void onStart() {
			if (dialog != null) {
				dialog.show();
			}
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {

			super.onFailure(statusCode, error, content);
		}

	}

	class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<JSONObject> list;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(MyFriendActivity.this);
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
			final JSONObject obj = list.get(position);

			/**
			 * 1为登录用户对这个好友已关注,0表示未关注
			 */
			final int isfollow = obj.optInt("isfollow");

			final DemoApi.FriendViewHolder mHolder;
			// Row views are recycled. The holder stored in the tag saves the findViewById lookups
			// when a view is reused.
			if (convertView == null)

			{ // 如果convertView没有缓存

				convertView = inflater.inflate(R.layout.layout_my_friend_item,
						parent, false); // 则加载一个新的布局
				mHolder = new DemoApi.FriendViewHolder(); // 创建一个ViewHolder作为标签
				mHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				mHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				mHolder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				mHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
				mHolder.tv_distance = (TextView) convertView
						.findViewById(R.id.tv_distance);
				mHolder.btn_follow = (ImageView) convertView
						.findViewById(R.id.btn_follow);
				convertView.setTag(mHolder); // 将这个标签存下来
			} else { // 否则
				mHolder = (DemoApi.FriendViewHolder) convertView.getTag(); // 则复用这个标签
			}

			try {
				// A missing key gives an empty string, so the whole row is still rebound.
				final String name = obj.optString("fusername");
				String followuid = "";
				// Same uid choice as the item click: follower rows use uid, the others use
				// followuid.
				if ("fans".equals(what))
					followuid = obj.optString("uid");
				else {
					followuid = obj.optString("followuid");
				}
				mHolder.tv_name.setText(name);
				String jobname = obj.optString("occupation");
				mHolder.tv_job.setText(jobname);
				String area = obj.optString("resideprovince") + "\t"
						+ obj.optString("residecity");
				// The two parts are joined by a tab, so the result is just "\t" only when both are
				// empty or missing, and then the area view is hidden.
				if (area.equals("\t")) {
					mHolder.tv_area.setVisibility(View.GONE);
				} else {
					mHolder.tv_area.setVisibility(View.VISIBLE);
				}
				mHolder.tv_area.setText(area);
				String distance = obj.optString("juli");
				mHolder.tv_distance.setText(distance);
				final String imgUrl = obj.optString("avatar");
				ImageLoader.getInstance().displayImage(imgUrl,
						mHolder.iv_photo, ImageLoaderConfig.users);

				// An isfollow value other than 0 or 1 leaves the icon as the recycled view last
				// had it.
				if (isfollow == 0) {
					((ImageView) mHolder.btn_follow).setImageResource(R.drawable.add_follow);
				} else if (isfollow == 1) {
					((ImageView) mHolder.btn_follow)
							.setImageResource(R.drawable.cancel_follow);
				}

				final String uid = followuid;
				final DemoApi.FriendViewHolder holder = mHolder;
				// The listener is set again on every bind so that a recycled view acts on its
				// current row. A click reads isfollow from the row's JSON, which the callbacks
				// update after a successful request.
				mHolder.btn_follow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Marks a follow call in progress. The callbacks below check it before
						// updating the row.
						type = "friend";

						// The button stays disabled until a callback enables it again, so a second
						// tap cannot send a duplicate request.
						holder.btn_follow.setEnabled(false);
						RequestParams params = new RequestParams();
						params.put("fuid", uid);

						c_uid = uid;
						c_name = name;
						c_photo = imgUrl;

						// Follow path: the icon switches to the cancel state before the reply
						// arrives. It is switched back if the server returns a failure code or the
						// request fails.
						if (obj.optInt("isfollow") == 0) {
							((ImageView) holder.btn_follow).setImageResource(R.drawable.cancel_follow);
							System.out.println(Constants.ADD_FRIEND
									+ params.toString());
							asyncHttpClient
									.get(MyFriendActivity.this,
											Constants.ADD_FRIEND, params,
											new MAsyncHttpResponseHandler(
													Constants.ADD_FRIEND) {
												public void onStart() {
													if (dialog != null) {
														dialog.show();
													}
												};

												@Override
												public void onSuccess(
														String content) {
													holder.btn_follow
															.setEnabled(true);
													if (dialog != null) {
														dialog.dismiss();
													}
													try {
														if (content != null) {

															content = content
																	.replaceAll(
																			"&quot;",
																			"\"");
															Log.d("onSuccess",
																	content);

															JSONObject jsonObject = new JSONObject(
																	content);

															// Code 1 means success. Any other code shows the
															// server's message and puts the add icon back.
															if (jsonObject
																	.optInt(
																			"code") != 1) {
																Toast.makeText(
																		MyFriendActivity.this,
																		jsonObject
																				.optString("message"),
																		Toast.LENGTH_SHORT)
																		.show();
																((ImageView) holder.btn_follow)
																		.setImageResource(R.drawable.add_follow);
															} else {
																// If a refresh reset type while the request was
																// pending, neither the icon nor the row's isfollow
																// is changed here, and the icon keeps the state set
																// at click time.
																if (type.equals("friend")) {
																	((ImageView) holder.btn_follow)
																			.setImageResource(R.drawable.cancel_follow);
																	// Writing into the shared row object means the next
																	// bind and the next click both see the new state.
																	list.get(
																			position)
																			.put("isfollow",
																					1);
																	Toast.makeText(
																			MyFriendActivity.this,
																			jsonObject
																					.optString("message"),
																			Toast.LENGTH_SHORT)
																			.show();

																}
															}
														}
													} catch (Exception e) {

													}

												};

												@Override
												public void onFailure(
														int statusCode,
														Header[] headers,
														byte[] responseBody,
														Throwable error) {
													if (dialog != null) {
														dialog.dismiss();
													}
													holder.btn_follow
															.setEnabled(true);
													Toast.makeText(
															MyFriendActivity.this,
															"操作失败,请重试",
															Toast.LENGTH_SHORT)
															.show();
													((ImageView) holder.btn_follow)
															.setImageResource(R.drawable.add_follow);
												}

											});
						} else if (obj.optInt("isfollow") == 1) {
							// Unfollow path: the icon changes only after a successful reply.
							holder.btn_follow.setEnabled(false);
							asyncHttpClient
									.get(MyFriendActivity.this,
											Constants.DELETE_FRIENT, params,
											new MAsyncHttpResponseHandler(Constants.DELETE_FRIENT) {
												public void onStart() {

													if (dialog != null) {
														dialog.show();
													}

												};

												@Override
												public void onSuccess(
														String content) {
													holder.btn_follow
															.setEnabled(true);

													if (dialog != null) {
														dialog.dismiss();
													}
													if (content != null) {
														try {
															content = content
																	.replaceAll(
																			"&quot;",
																			"\"");
															Log.d("onSuccess",
																	content);
															JSONObject jsonObject = new JSONObject(
																	content);
															if (jsonObject
																	.optInt(
																			"code") != 1) {
																Toast.makeText(
																		MyFriendActivity.this,
																		jsonObject
																				.optString(
																						"message"),
																		Toast.LENGTH_SHORT)
																		.show();
																// A failure code leaves both the icon and isfollow
																// as they were.
																return;

															} else {
																if (type.equals("friend")) {
																	((ImageView) holder.btn_follow)
																			.setImageResource(R.drawable.add_follow);
																	list.get(
																			position)
																			.put("isfollow",
																					0);
																	Toast.makeText(
																			MyFriendActivity.this,
																			jsonObject
																					.optString("message"),
																			Toast.LENGTH_SHORT)
																			.show();
																	return;

																}
															}
														} catch (Exception e) {

														}
													}
													// Reached only when content is null, parsing failed,
													// or type is no longer "friend". It runs the outer
													// handler, which does not read this body as a list
													// page.
													super.onSuccess(content);
												};

												@Override
												public void onFailure(
														int statusCode,
														Header[] headers,
														byte[] responseBody,
														Throwable error) {
													if (dialog != null) {
														dialog.dismiss();
													}
													holder.btn_follow
															.setEnabled(true);
													Toast.makeText(
															MyFriendActivity.this,
															"操作失败,请重试",
															Toast.LENGTH_SHORT)
															.show();
													// On failure this path shows the error toast and
													// leaves the icon unchanged, then passes the failure
													// on to the base handler.
													super.onFailure(
															statusCode,
															headers,
															responseBody,
															error);
												}
											});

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
