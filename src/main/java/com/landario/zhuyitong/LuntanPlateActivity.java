/*
 * Shows the forum's sections as an expandable list. Groups are categories; each child is a forum
 * with an icon, today's post count and a follow/unfollow button. Every reply from the shared
 * cookie-backed client goes to one handler class. That handler either rebuilds the adapter from
 * the whole list payload or flips the follow status of one child in place. The `flag` field picks
 * the branch and is read when a reply arrives, so it must be set just before each request. A copy
 * stored under "plate" in ACache is the fallback when loading fails, and onDestroy writes it back.
 * Scrolling keeps a floating header at the top that names the expanded group under it.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity;

public class LuntanPlateActivity extends BaseActivity implements AbsListView.OnScrollListener {
	private ExpandableListView elv_list;
	private AsyncHttpClient asyncHttpClient;
	protected String flag;
	private MyElistAdapter elistAdapter;
	private SharedPreferences spf;
	private String name;
	private ACache mCache;

	/**
	 * The last parsed list reply, holding "code", "message" and "data". Follow replies edit the
	 * forums nested in it, and onDestroy stores it as "plate".
	 */
	private JSONObject cache = new JSONObject();
	private ImageView iv_open;
	private LinearLayout view_flotage;
	/**
	 * Stays -1 until some group expands; onScroll only moves the floating header once this is set.
	 */
	private int the_group_expand_position = -1;
	private TextView group_content;
	/**
	 * Height of the group row last seen at the top of the list. While it is 0, onScroll stops
	 * before touching the floating header.
	 */
	private int indicatorGroupHeight;
	/**
	 * Used as a set of expanded group positions (key and value are equal); count_expand mirrors
	 * its size.
	 */
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	private int count_expand = 0;
	/**
	 * The child the latest follow or unfollow request is for.
	 */
	private int the_groupPosition;
	private int the_childPosition;
	/**
	 * The "data" array of `cache`, shared by the adapter, the click handlers and the scroll logic.
	 * It stays empty until the first successful load, and onFailure and onDestroy test for that.
	 */
	private JSONArray groupArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luntan_plate);
		AppInstance.getInstance().addActivity(this);
		elv_list = (ExpandableListView) findViewById(R.id.elv_list);
		// The empty header is added before any adapter is set, as older list views require. It
		// takes flat position 0, so flat positions have to go through getExpandableListPosition to
		// map to groups.
		View v = new View(this);
		elv_list.addHeaderView(v);

		initView();
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		name = spf.getString("uname", "");
		mCache = ACache.get(this);
		String uri = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php";
		// The progress dialog is dismissed by the handler on both success and failure; "data"
		// routes the reply to the list-building branch.
		dialog.show();
		flag = "data";
		asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));
	}

	/**
	 * One handler class serves two requests. The list request leaves groupPos and childPos at 0; a
	 * follow request sets them to the child whose status will flip.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;
		int groupPos;
		int childPos;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		};

		/**
		 * Turns &quot; back into quotes and strips newlines before parsing. Parse errors are
		 * swallowed, and the dialog is dismissed either way.
		 */
		public void onSuccess(String content) {
			try {
				if (content != null) {
					content = content.replaceAll("&quot;", "\"").replaceAll(
							"\\n", "");
					Log.d("LuntanPlateActivity", content.toString());
					JSONObject jsonObject = new JSONObject(content);
					// Any flag other than "data" is treated as a follow/unfollow reply.
					if (flag.equals("data")) {
						cache = jsonObject;
						cacheData();
					} else {
						// Accepts "1" or 1 as the success code. If the key is missing, getString
						// throws and control jumps to the catch, so no toast is shown.
						if (jsonObject.getString("code").equals("1")
								|| jsonObject.getInt("code") == 1) {
							Toast.makeText(LuntanPlateActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							// The reply carries no list, so the row is updated locally.
							// optJSONArray returns the array stored inside `cache`, so the edit is
							// also seen by groupArray and the adapter.
							JSONObject json = (JSONObject) cache
									.optJSONArray("data").get(groupPos);
							JSONObject child_the = (JSONObject) json
									.optJSONArray("forums").get(
											childPos);
							// Status 1 becomes 0 and any other value becomes 1. For example,
							// following a forum with status 0 sets it to 1, and the rebind then
							// shows the remove button.
							if (child_the.optInt("status") == 1) {
								child_the.put("status", 0);
							} else {
								child_the.put("status", 1);
							}
							elistAdapter.notifyDataSetChanged();

						} else {
							Toast.makeText(LuntanPlateActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}

				} else {
					// A null body for the list request swaps in the stored copy, if any, and
					// rebuilds the adapter.
					if (flag.equals("data") && cache != null) {
						JSONObject cached = mCache.getAsJSONObject("plate");
						if (cached != null) {
							cache = cached;
							cacheData();
						}
					}
				}

			} catch (Exception e) {

			}
			// Placed after the try/catch so the dialog also closes when parsing throws.
			dialog.dismiss();
			super.onSuccess(content);
		};

		/**
		 * Builds a new adapter on every call, so the only expanded group afterwards is the first
		 * one. A non-success code shows the server message and leaves the current list on screen.
		 */
		private void cacheData() {
			try {
				if (cache.getString("code").equals("1")
						|| cache.getInt("code") == 1) {
					groupArray = cache.optJSONArray("data");
					elistAdapter = new MyElistAdapter(
							LuntanPlateActivity.this, groupArray);
					elv_list.setAdapter(elistAdapter);
					// Expanding group 0 fires the expand listener, which sets
					// the_group_expand_position to 0 and counts one expanded group.
					elv_list.expandGroup(0);
					elistAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(LuntanPlateActivity.this,
							cache.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			Toast.makeText(LuntanPlateActivity.this, "网络异常", Toast.LENGTH_SHORT)
					.show();
			// The stored copy is reloaded only for a list request and only when nothing has loaded
			// yet, so a failed refresh keeps the rows already shown.
			if (flag.equals("data") && groupArray.length() == 0
					&& cache != null) {
				// 没有缓存时保留当前数据
				JSONObject cached = mCache.getAsJSONObject("plate");
				if (cached != null) {
					cache = cached;
					cacheData();
				}
			}
		}

	}

	/**
	 * Reads straight from the JSON array without copying it. A group has "name" and a "forums"
	 * array whose items carry icon, name, todayposts, posts, status, fid and rank.
	 */
	class MyElistAdapter extends BaseExpandableListAdapter {

		private Context mContext;
		private JSONArray grouplist;
		private int mHideGroupPos = -1;

		public MyElistAdapter(Context mContext, JSONArray grouplist) {
			this.mContext = mContext;
			this.grouplist = grouplist;
		}

		@Override
		public int getGroupCount() {
			return grouplist.length();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every group is expected to hold a "forums" array.
			return ((JSONObject) grouplist.opt(groupPosition)).optJSONArray(
					"forums").length();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return grouplist.opt(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ((JSONObject) grouplist.opt(groupPosition)).optJSONArray(
					"forums").opt(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is ignored, so the arrow
			// always matches isExpanded.
			LinearLayout groupView = (LinearLayout) LayoutInflater.from(
					mContext).inflate(R.layout.group_luntan_plate, null);
			ImageView iv_open = (ImageView) groupView
					.findViewById(R.id.iv_open);
			if (isExpanded) {
				iv_open.setImageResource(R.drawable.open);
			} else {
				iv_open.setImageResource(R.drawable.toright);
			}
			TextView tv = (TextView) groupView.findViewById(R.id.tv_title);
			String name = ((JSONObject) getGroup(groupPosition))
					.optString("name").trim();
			tv.setText(name);
			return groupView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Child rows are recycled through ViewHolder, but both listeners are bound again on
			// every call so they capture this row's current positions.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.child_luntan_plate, null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				holder.iv_image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.tv_total = (TextView) convertView
						.findViewById(R.id.tv_total);
				holder.tv_add = (Button) convertView
						.findViewById(R.id.tv_add);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String url = "";
			url = ((JSONObject) getChild(groupPosition, childPosition))
					.optString("icon");
			ImageLoader.getInstance().displayImage(url, holder.iv_image,
					ImageLoaderConfig.options);

			JSONObject childJson = (JSONObject) getChild(groupPosition,
					childPosition);
			String childName = childJson.optString("name");
			// Both status copies are read when the row is bound. After a toggle,
			// notifyDataSetChanged rebinds the row, so the next tap sends the opposite request.
			final int childStatus = childJson.optInt("status");
			String childTotal = "("
					+ ((JSONObject) getChild(groupPosition, childPosition))
							.optString("todayposts") + ")";

			final int status = childJson.optInt("status");
			final String fid = childJson.optString("fid");

			holder.ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LuntanPlateActivity.this,
							LunTanPigDiaryActivity.class);
					// The child is looked up again when tapped, so the extras reflect any status
					// changed since binding.
					JSONObject child = (JSONObject) ((JSONObject) groupArray
							.opt(groupPosition)).optJSONArray("forums").opt(
							childPosition);
					String fid = child.optString("fid");
					intent.putExtra("fid", fid);
					intent.putExtra("today", child.optString("todayposts"));
					intent.putExtra("all", child.optString("posts"));
					// Status travels as a string, for example "1".
					intent.putExtra("status", child.optString("status"));
					intent.putExtra("title", child.optString("name"));
					intent.putExtra("rank", child.optString("rank"));
					intent.putExtra("icon", child.optString("icon"));
					startActivity(intent);

				}
			});
			holder.tv_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saved as the child the latest request is for.
					the_groupPosition = groupPosition;
					the_childPosition = childPosition;
					String child_url = "";
					// Status 0 sends the "collect" view for this fid; any other status sends
					// "del_collect".
					if (status == 0) {
						child_url = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php?mod=collect&view=collect&type=forum&id="
								+ fid;
					} else {
						child_url = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php?mod=collect&view=del_collect&id="
								+ fid;
					}
					// Switched before sending so the shared handler takes the toggle branch. The
					// handler gets its own positions, so it edits the right child even if
					// the_groupPosition changes before the reply.
					flag = "collect";
					MAsyncHttpResponseHandler handler = new MAsyncHttpResponseHandler(child_url);
					handler.groupPos = groupPosition;
					handler.childPos = childPosition;
					asyncHttpClient.get(child_url, handler);
				}
			});

			holder.tv_title.setText(childName);
			holder.tv_total.setText(childTotal);
			// Status 0 shows the add drawable; any other value shows remove.
			holder.tv_add
					.setBackgroundResource(childStatus == 0 ? R.drawable.bt_lt_add
							: R.drawable.bt_lt_remove);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public void hideGroup(int groupPos) {
			mHideGroupPos = groupPos;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 把版块数据写入缓存
		if (groupArray.length() > 0) {
			// Saved only after something has loaded, so a failed first load leaves the earlier
			// stored copy in place.
			mCache.put("plate", cache);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause; the two calls must stay paired.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	public void initView() {
		// Hides the built-in indicator; each group row draws its own arrow through iv_open.
		elv_list.setGroupIndicator(null);
		// No rows exist yet, so this lookup finds the activity layout's own image and not one
		// inside a group row.
		iv_open = (ImageView) this.findViewById(R.id.iv_open);
		elv_list.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				the_group_expand_position = groupPosition;
				ids.put(groupPosition, groupPosition);
				count_expand = ids.size();
				iv_open.setImageResource(R.drawable.open);
			}
		});
		elv_list.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				ids.remove(groupPosition);
				// Scrolls the collapsed group to the top of the list.
				elv_list.setSelectedGroup(groupPosition);
				iv_open.setImageResource(R.drawable.toright);
				count_expand = ids.size();
			}
		});
		view_flotage = (LinearLayout) this.findViewById(R.id.view_flotage);
		view_flotage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the floating header collapses the group it names and scrolls back to
				// that group.
				view_flotage.setVisibility(View.GONE);
				elv_list.collapseGroup(the_group_expand_position);
				elv_list.setSelectedGroup(the_group_expand_position);
			}
		});
		// Also looked up before any rows exist, so this is the floating header's title, not a
		// row's.
		group_content = (TextView) this.findViewById(R.id.tv_title);
		elv_list.setOnScrollListener(this);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At the top of the list there is nothing to pin.
		if (firstVisibleItem == 0) {
			view_flotage.setVisibility(View.GONE);
		}

		// Flat position of the row touching the top edge, header view included.
		int nPos = view.pointToPosition(0, 0);
		if (nPos != AdapterView.INVALID_POSITION) {
			long pos = elv_list.getExpandableListPosition(nPos);
			int groupPos;
			int childPos = ExpandableListView.getPackedPositionChild(pos);
			groupPos = ExpandableListView.getPackedPositionGroup(pos);

			// Only a group row at the top is measured; while a child row is at the top, the last
			// measured height is reused.
			if (childPos == AdapterView.INVALID_POSITION) {
				View groupView = elv_list.getChildAt(nPos
						- elv_list.getFirstVisiblePosition());
				indicatorGroupHeight = groupView.getHeight();
			}

			if (indicatorGroupHeight == 0) {
				return;
			}

			// The position is set to the top row's group first, so the header shows exactly when
			// that group is expanded.
			if (count_expand > 0) {
				the_group_expand_position = groupPos;
				group_content
						.setText(((JSONObject) groupArray.opt(the_group_expand_position))
								.optString("name"));
				if ((the_group_expand_position == groupPos && elv_list
						.isGroupExpanded(groupPos))) {
					view_flotage.setVisibility(View.VISIBLE);
				} else {
					view_flotage.setVisibility(View.GONE);
				}
			}

			if (count_expand == 0) {
				view_flotage.setVisibility(View.GONE);
			}

		}

		if (the_group_expand_position != -1) {
			int showHeight = getHeight();
			MarginLayoutParams layoutParams = (MarginLayoutParams) view_flotage
					.getLayoutParams();
			// The margin is 0 while the header fits and turns negative as the next group pushes it
			// up. Example: header 60 px, next group's top at 20 → margin -40, so the header slides
			// up 40 px.
			layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
			view_flotage.setLayoutParams(layoutParams);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns how much of the floating header can show. If the row at the header's bottom edge
	 * belongs to another group, that row's top edge is used; otherwise the full height is
	 * returned.
	 */
	private int getHeight() {
		int showHeight = indicatorGroupHeight;
		int nEndPos = elv_list.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != AdapterView.INVALID_POSITION) {
			long pos = elv_list.getExpandableListPosition(nEndPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			if (groupPos != the_group_expand_position) {
				View viewNext = elv_list.getChildAt(nEndPos
						- elv_list.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
			}
		}
		return showHeight;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Holds a child row's views; it is stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public ImageView iv_image;
		public TextView tv_title;
		public TextView tv_total;
		public LinearLayout ll;
		public Button tv_add;
	}
}
