/*
 * Shows a paged, ranked list of forum users fetched as JSON, with pull-to-refresh at the top,
 * load-more at the bottom and a follow or unfollow button on each row. onCreateView reads the "id"
 * argument, builds the request URL through getUri and sends the first GET.
 * MAsyncHttpResponseHandler parses each reply, stores "total" and passes the rows to cacheData,
 * which appends them to the shared list and rebinds a new ListAdapter. Header and footer refresh
 * change the shared page counter before requesting again. The adapter's button sends follow
 * requests through the same cookie-backed client and writes the result back into the row's
 * "isfollow" field.
 */
package com.landario.zhuyitong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.LoginActivity;
import com.landario.zhuyitong.MyLunTanCenterActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LunTanSuperManListFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	protected static final String TAG = "TabLunTanListFragment";

	/**
	 * Current page number; getUri appends it, footer refresh raises it and header refresh resets
	 * it to 1.
	 */
	private int page = 1;
	/**
	 * Page count from the last reply's "total" field; starting at 1 means load-more refuses to go
	 * past page 1 until a reply has arrived.
	 */
	private int total = 1;

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private ListAdapter adapter;

	/**
	 * Rows shared by cacheData, the adapter (which holds this same reference) and the item click
	 * listener, so a list index is also a row position.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();

	public View rootView;

	private LoadingDialog pDialog;

	private Bundle bundle;
	/**
	 * Selects the endpoint in getUri: 2, 1, 0, or -1 with a "fid" argument.
	 */
	private int id;
	@SuppressWarnings("unused")
	private SharedPreferences sp_favours;

	private AsyncHttpClient asyncHttpClient;
	
	private SharedPreferences spf;
	
	/**
	 * uid comes from the "login" preferences and is empty when it is absent; rows whose authorid
	 * equals it hide the follow button.
	 */
	private String name,uid;
	
	/**
	 * First-page URL built once in onCreateView; header refresh reuses it, so it always asks for
	 * page 1.
	 */
	private String uri;

	public LunTanSuperManListFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	
	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		// The fragment needs arguments holding "id", because bundle.getInt on a null bundle
		// throws.
		bundle = getArguments();
		sp_favours = AppInstance.getInstance().getSharedPreferences(
				"sp_favours", Activity.MODE_PRIVATE);
		id = bundle.getInt("id");

		rootView = inflater.inflate(R.layout.layout_tab_fragment, container,
				false);

		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.lv_list);

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		// Dismissed by MAsyncHttpResponseHandler on success or failure of the request below.
		pDialog.show();

		asyncHttpClient = new AsyncHttpClient();
		// PersistentCookieStore keeps cookies in SharedPreferences, so session cookies are sent
		// with every request from this client.
		PersistentCookieStore myCookieStore =new PersistentCookieStore(getActivity());
		asyncHttpClient.setCookieStore(myCookieStore);
		
		spf =getActivity().getSharedPreferences("login",Activity.MODE_PRIVATE);
		name=spf.getString("uname", "");
		uid=spf.getString("uid", "");
		
		page = 1;
		uri = getUri();
		System.out.println(uri);
		list.clear();
		asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));
		// adapter is still null at this point; rows appear only once cacheData sets a new adapter
		// after the reply.
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// Opens the user centre for the tapped row's author, passing its authorid as
				// "uid".
				startActivity(new Intent(getActivity(),MyLunTanCenterActivity.class).putExtra("uid", list.get(position).optString("authorid")));
				
			}
		});

		return rootView;

	}

	/**
	 * Example: id 2 with page 3 gives LUNTAN_FANS_LIST + "&page=3". The page is joined with "&",
	 * so each base URL must already carry a query part. Any other id yields only "&page=n".
	 */
	private String getUri() {
		StringBuffer uri = new StringBuffer();
		switch (id) {
		case 2:// 粉丝量
			uri.append(Constants.LUNTAN_FANS_LIST);
			break;
		case 1:// 原创
			uri.append(Constants.LUNTAN_ORIGINAL_LIST);
			break;
		case 0:// 活跃
			uri.append(Constants.LUNTAN_ACTIVE_LIST);
			break;
		case -1:// 分类
			String fid = bundle.getString("fid");
			uri.append(Constants.LUNTAN_PLATE_LIST + fid);
			break;
		}
		uri.append("&page=" + page);
		return uri.toString();
	}

	/**
	 * Appends the reply's "data" array, rebinds a fresh adapter over the same list, and scrolls to
	 * the first row of the new page assuming ten rows per page (page 3 goes to row 20). A missing
	 * "data" array throws, and the caller's catch swallows it.
	 */
	private void cacheData(JSONObject response) {
		JSONArray array = response.optJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject js = array.optJSONObject(i);
			list.add(js);
		}
		adapter = new ListAdapter(list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setSelection((page - 1) * 10);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a one-second delay, clears the rows and detaches the adapter so stale rows vanish
		// before the refetch. Completion is signalled right after the request starts, not when the
		// reply arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				list.clear();
				listView.setAdapter(null);
				asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Increments first and rolls back when out of range: with total 3 and page 3, page
				// becomes 4, the toast shows and page returns to 3.
				page++;
				if (page > total) {
					Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT)
							.show();
					page--;
				} else {
					// The failure override steps the page back, so the next pull retries the same
					// page instead of skipping it.
					asyncHttpClient.get(getUri(), new MAsyncHttpResponseHandler(
							getUri()) {
						@Override
						public void onFailure(int statusCode, Throwable error, String content) {
							if (page > 1) {
								page--;
							}
							super.onFailure(statusCode, error, content);
						}
					});
				}
				mPullToRefreshView.onFooterRefreshComplete();

			}
		}, 1000);
	}

	/**
	 * Binds each JSON row to a recycled item view and handles its follow button.
	 */
	class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private List<JSONObject> list;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final JSONObject object = list.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout_luntan_superman_item, parent, false);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_msg_num = (TextView) convertView
						.findViewById(R.id.tv_msg_num);
				holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
				holder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				holder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
				holder.btn_follow = (ImageView) convertView
						.findViewById(R.id.btn_follow);
				holder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				final String followuid = object.optString("authorid"); // 被关注人的ID
				holder.tv_name.setText(object.optString("username"));
				holder.tv_msg_num.setText("(" + object.optString("num") + ")");
				holder.tv_job.setText(object.optString("grouptitle"));
				// Used for this bind's display. The click listener below reads the current value
				// from the JSON.
				final int isfollow = object.optInt("isfollow");
				// Positions 0 to 2 get medal images and all others get their rank as text
				// (position 4 shows "5"). Each branch sets both visibilities because the row views
				// are reused.
				switch (position+1) {
				case 1:
					holder.iv_top.setVisibility(View.VISIBLE);
					holder.tv_ranking.setVisibility(View.GONE);
					holder.iv_top.setBackgroundResource(R.drawable.sort_one_icon);
					break;
				case 2:
					holder.iv_top.setVisibility(View.VISIBLE);
					holder.tv_ranking.setVisibility(View.GONE);
					holder.iv_top.setBackgroundResource(R.drawable.sort_two_icon);
					break;
				case 3:
					holder.iv_top.setVisibility(View.VISIBLE);
					holder.tv_ranking.setVisibility(View.GONE);
					holder.iv_top.setBackgroundResource(R.drawable.sort_three_icon);
					break;
				default:
					holder.tv_ranking.setVisibility(View.VISIBLE);
					holder.iv_top.setVisibility(View.GONE);
					// Clears any medal left on a reused view.
					holder.iv_top.setBackgroundDrawable(null);
					holder.tv_ranking.setTextColor(getResources().getColor(R.color.NewRed));
					holder.tv_ranking.setText((position + 1) + "");
					break;
				}

				// getString throws when "avatar" is missing; the outer catch then skips the rest
				// of the binding, so the button keeps the state and listener of the reused view.
				final String imgUrl = object.getString("avatar");
				ImageLoader.getInstance().displayImage(imgUrl,
						holder.iv_photo, ImageLoaderConfig.users);
				// 自己不显示关注按钮
				if (followuid.equals(uid)) {
					holder.btn_follow.setVisibility(View.GONE);
				}else {
					holder.btn_follow.setVisibility(View.VISIBLE);
				}
				if (isfollow == 1) {// 如果我已经关注
					holder.btn_follow
							.setImageResource(R.drawable.cancel_follow);
				} else {
					holder.btn_follow.setImageResource(R.drawable.add_follow);
				}

				// 关注&取消关注
				final ViewHolder holder1 = holder;
				// Each bind replaces the previous listener, so the click always acts on this
				// position's row.
				holder.btn_follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabled while a request is in flight to stop double submissions; each
						// callback path below enables it again.
						holder1.btn_follow.setEnabled(false);

						RequestParams params = new RequestParams();
						params.put("fuid", followuid);
						// The follow icon is switched before the reply arrives and is reverted on
						// a failure or a non-1 code.
						if (object.optInt("isfollow") == 0) {// 加关注
							holder1.btn_follow
									.setImageResource(R.drawable.cancel_follow);
							System.out.println(Constants.ADD_FRIEND+params.toString());
							//加关注的添加好友
							asyncHttpClient.get(getActivity(),Constants.ADD_FRIEND, params, new MAsyncHttpResponseHandler(Constants.ADD_FRIEND) {
								@Override
								public void onStart() {
									if (pDialog != null) {
										pDialog.show();
									}
								}

								public void onSuccess(String content) {
									holder1.btn_follow.setEnabled(true);

									if (pDialog != null) {
										pDialog.dismiss();
									}

									try {
										if (content != null) {
											content = content.replaceAll(
													"&quot;", "\"");
											Log.d("onSuccess", content);
											JSONObject json = new JSONObject(
													content);
											// Only code 1 counts as success here; any other code,
											// including a missing one (0), restores the add icon
											// and shows the server message.
											if (json.optInt("code") != 1) {

												holder1.btn_follow
														.setImageResource(R.drawable.add_follow);
												Toast.makeText(
														getActivity(),
														json.optString("message"),
														Toast.LENGTH_SHORT)
														.show();
												return;
											} else {
												holder1.btn_follow
														.setImageResource(R.drawable.cancel_follow);
												// Updating the row's JSON makes the next click send
												// an unfollow.
												list.get(position).put(
														"isfollow", 1);
												Toast.makeText(
														getActivity(),
														json.optString("message"),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									} catch (Exception e) {
									}
								}

								// A network failure restores the add icon so the button matches
								// the unchanged row state.
								public void onFailure(int statusCode, Header[] headers,
										byte[] responseBody, Throwable error) {
									if (pDialog != null) {
										pDialog.dismiss();
									}
									holder1.btn_follow.setEnabled(true);
									holder1.btn_follow
											.setImageResource(R.drawable.add_follow);
									Toast.makeText(getActivity(), "操作失败,请重试",
											Toast.LENGTH_SHORT).show();
								};

							});
						} else if (object.optInt("isfollow") == 1) {// 取关
							holder1.btn_follow.setEnabled(false);
							// Unlike following, the icon here only changes after a successful
							// reply.
							asyncHttpClient.get(getActivity(),Constants.DELETE_FRIENT, params,new MAsyncHttpResponseHandler(Constants.DELETE_FRIENT) {
										public void onStart() {
											if (pDialog != null) {
												pDialog.show();
											}
										}

										public void onSuccess(String content) {
											holder1.btn_follow.setEnabled(true);

											if (pDialog != null) {
												pDialog.dismiss();
											}
											if (content != null) {
												try {
													content = content
															.replaceAll(
																	"&quot;",
																	"\"");
													Log.d("onSuccess", content);
													JSONObject json = new JSONObject(
															content);
													if (json.optInt("code") != 1) {
														Toast.makeText(
																getActivity(),
																json.optString("message"),
																Toast.LENGTH_SHORT)
																.show();
														return;
													}
													holder1.btn_follow
															.setImageResource(R.drawable.add_follow);
													// Resetting the field to 0 makes the next click send
													// a follow again.
													list.get(position).put(
															"isfollow", 0);
													Toast.makeText(
															getActivity(),
															json.optString("message"),
															Toast.LENGTH_SHORT)
															.show();
													return;
												} catch (Exception e) {
												}
											}
											// Reached only when content is null or parsing threw;
											// the reply then goes to the shared handler.
											super.onSuccess(content);
										}

										public void onFailure(int statusCode,
												Header[] headers, byte[] responseBody,
												Throwable error) {
											if (pDialog != null) {
												pDialog.dismiss();
											}
											holder1.btn_follow.setEnabled(true);
											Toast.makeText(getActivity(),
													"操作失败,请重试",
													Toast.LENGTH_SHORT).show();
											super.onFailure(statusCode, headers, responseBody,
													error);
										};
									});
						} else {
							// An "isfollow" value other than 0 or 1 sends nothing and simply
							// enables the button again.
							holder1.btn_follow.setEnabled(true);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}

	class ViewHolder {
		public ImageView iv_photo, btn_follow ,iv_top;
		public TextView tv_name, tv_msg_num, tv_job,tv_ranking;
	}

	/**
	 * Shared reply handler for the list requests; it dismisses the loading dialog and either
	 * reports an error or hands the rows to cacheData.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			// Any exception here, such as a missing "code" or malformed JSON, is swallowed and
			// leaves the list unchanged.
			try {
				pDialog.dismiss();
				content = content.replaceAll("&quot;", "\"");
				Log.d("sl", "success:" + content);
				if (content != null) {
					// Replaces HTML quote entities and line breaks before parsing, so escaped JSON
					// from the server still parses.
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("<br />", "\n")
							.replaceAll("<br/>", "\n");
					Log.d("success", content.trim());
					JSONObject json = new JSONObject(content.trim());
					// getString also returns "0" for a numeric 0, so either form of the code
					// counts as an error. Example: {"code":2,"total":5,"data":[...]} takes the
					// else branch and sets total to 5.
					if (json.getString("code").equals("0")
							|| json.getInt("code") == 0) {
						Toast.makeText(getActivity(),
								json.getString("message"), Toast.LENGTH_SHORT)
								.show();
						// An error message containing the word for login (登录) opens the login
						// screen.
						if (json.getString("message").contains("登录")) {
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							intent.putExtra("tag", "pig");
							startActivity(intent);
						}
					} else {
						total = json.optInt("total");
						cacheData(json);
					}
				}
			} catch (Exception e) {
			}
			super.onSuccess(content);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Dismissing here keeps the loading dialog from staying open after a network error.
			pDialog.dismiss();
			super.onFailure(statusCode, error, content);
		}
	}

}
