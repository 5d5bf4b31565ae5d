/*
 * Lets the user pick one entry from a two-level list fetched as JSON and returns the pick to the
 * caller. The list holds forum boards, or job categories with their positions when the activity is
 * started with the job-type address as its "url" extra. onCreate fixes the mode, wires the list
 * and starts a GET; the response handler parses the reply into groupArray and builds
 * MyElistAdapter, falling back to a copy saved in ACache when the request fails or the reply can't
 * be parsed. onDestroy saves the latest reply back, and the scroll listener keeps a floating bar
 * over the list naming the group at the top.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "ClickableViewAccessibility", "ClickableViewAccessibility" })
public class LuntanSelectPlateActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ExpandableListView elv_list;
	// Default board address; onCreate replaces it only when the "url" extra equals
	// Constants.JOB_TYPE, and every later branch compares uri with that constant to choose job or
	// board fields.
	private String uri = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php";
	private SharedPreferences spf;
	private String name;
	private AsyncHttpClient asyncHttpClient;
	// Last reply that parsed, or the saved copy; onDestroy writes it back to ACache under "job" or
	// "plate".
	private JSONObject cache;
	private MyElistAdapter elistAdapter;
	private ImageView iv_open;
	private LinearLayout view_flotage;
	private TextView group_content;
	// Height of a group header row, measured in onScroll when a header is at the top; while it is
	// 0 onScroll returns before showing the floating bar.
	private int indicatorGroupHeight;
	// Group whose title the floating bar shows; -1 until a group is expanded, and onScroll
	// positions the bar only when it is not -1.
	private int the_group_expand_position = -1;
	// Positions of the expanded groups, used as a set with equal keys and values so that
	// count_expand can be its size.
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	private int count_expand = 0;
	private int the_childPosition;
	private int the_groupPosition;
	private ACache mCache;
	private JSONArray groupArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luntan_plate);
		AppInstance.getInstance().addActivity(LuntanSelectPlateActivity.this);
		elv_list = (ExpandableListView) findViewById(R.id.elv_list);
		TextView tv_t = (TextView) findViewById(R.id.tv_t);
		String url = getIntent().getStringExtra("url");
		// Only the exact job-type address switches modes; any other extra leaves the board list in
		// place.
		if (url != null && url.equals(Constants.JOB_TYPE)) {
			uri = url;
			tv_t.setText("职 业");
		}
		initView();
		elv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					final int groupPosition, int childPosition, long id) {
				// In job mode a group has "subject", "id", a comma-separated "subid" and a
				// "gangwei" name array whose indexes line up, so childPosition picks both id and
				// name; with subid "4,7", child 1 yields id "7".
				JSONObject data = (JSONObject) groupArray.opt(groupPosition);
				if (uri.equals(Constants.JOB_TYPE)) {
					String group_name = data.optString("subject");
					String group_id = data.optString("id");
					String child_id = data.optString("subid").split(",")[childPosition];
					String child_name = data.optJSONArray("gangwei").optString(childPosition);
					// -1 is Activity.RESULT_OK.
					setResult(-1, new Intent().putExtra("group_name", group_name)
							.putExtra("group_id", group_id).putExtra("child_name", child_name)
							.putExtra("child_id", child_id));
				} else {
					// In board mode each group carries a "forums" array of objects whose "fid" and
					// "name" go back to the caller.
					JSONObject childJson = (JSONObject) data.optJSONArray("forums").opt(childPosition);
					String fid = childJson.optString("fid");
					String fid_name = childJson.optString("name");
					setResult(-1, new Intent().putExtra("fid", fid).putExtra("fid_name", fid_name));
				}
				finish();
				return false;
			}
		});
		// The persistent cookie store makes the request send cookies kept from earlier requests in
		// the app.
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		spf = getSharedPreferences("login", 0);
		name = spf.getString("uname", "");
		mCache = ACache.get(this);
		// The dialog stays up until the handler's success or failure callback dismisses it.
		dialog.show();
		asyncHttpClient.get(this.uri, new MAsyncHttpResponseHandler(this.uri));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each mode saves under its own key, so one list never replaces the other's saved copy.
		if (uri.equals(Constants.JOB_TYPE)) {
			mCache.put("job", cache);
		} else {
			mCache.put("plate", cache);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	public void initView() {
		elv_list.setGroupIndicator(null);
		iv_open = (ImageView) findViewById(R.id.iv_open);
		elv_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Records the group for the floating bar and adds it to ids; expanding a group
				// already in ids leaves the count unchanged.
				LuntanSelectPlateActivity.this.the_group_expand_position = groupPosition;
				ids.put(groupPosition, groupPosition);
				count_expand = ids.size();
				iv_open.setImageResource(R.drawable.open);
			}

		});
		elv_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				ids.remove(groupPosition);
				// Selecting the collapsed group keeps its header in view once its children
				// disappear.
				elv_list.setSelectedGroup(groupPosition);
				iv_open.setImageResource(R.drawable.toright);
				count_expand = ids.size();
			}

		});
		view_flotage = (LinearLayout) findViewById(R.id.view_flotage);
		// Tapping the floating bar collapses the group it names and jumps to that group's header.
		view_flotage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view_flotage.setVisibility(View.GONE);
				elv_list.collapseGroup(the_group_expand_position);
				elv_list.setSelectedGroup(the_group_expand_position);
			}

		});
		group_content = (TextView) findViewById(R.id.tv_title);
		elv_list.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 列表在顶部时隐藏悬浮条
		if(firstVisibleItem == 0){
			view_flotage.setVisibility(View.GONE);
		}
		// Flat position of the row at the list's top edge, split below into group and child
		// indexes.
		int npos = view.pointToPosition(0, 0);
		if (npos != AdapterView.INVALID_POSITION) {
			long pos = elv_list.getExpandableListPosition(npos);
			int childPos = ExpandableListView.getPackedPositionChild(pos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			// A child index of -1 means the top row is a group header, so its height becomes the
			// reference for the bar.
			if (childPos == AdapterView.INVALID_POSITION) {
				View groupView = elv_list.getChildAt(npos - elv_list.getFirstVisiblePosition());
				indicatorGroupHeight = groupView.getHeight();
			}
			if (indicatorGroupHeight == 0) {
				return;
			}
			// With at least one group expanded, the bar follows the group at the top, reading
			// "subject" in job mode and "name" for boards, and is visible only while that group is
			// open.
			if (count_expand > 0) {
				the_group_expand_position = groupPos;
				if(uri.equals(Constants.JOB_TYPE)){
					group_content.setText(((JSONObject)groupArray.opt(the_group_expand_position)).optString("subject"));
				} else {
					group_content.setText(((JSONObject)groupArray.opt(the_group_expand_position)).optString("name"));
				}
				if ((the_group_expand_position == groupPos) && elv_list.isGroupExpanded(groupPos)) {
					view_flotage.setVisibility(View.VISIBLE);
				} else {
					view_flotage.setVisibility(View.GONE);
				}
			}
			if (count_expand == 0) {
				view_flotage.setVisibility(View.GONE);
			}
		}
		// getHeight returns the header height, or less once the next group's header enters that
		// band; the difference becomes a negative top margin. With a 60 px header and the next
		// header's top at 40 px, the margin is -20 and the bar is pushed up 20 px.
		if (the_group_expand_position != -1) {
			int showHeight = getHeight();
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
			// 利用我们之前在getHeight()获取的高度，绘制悬浮条的位置
			layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
			view_flotage.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	// Looks at the row one header height below the top; when it belongs to another group, its top
	// edge is how much of the bar still fits.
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
	// Keeps the address it was started with; cacheData reads it to decide whether to open the
	// first group.
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		String url;
		public MAsyncHttpResponseHandler(String url){
			this.url = url;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}
		@Override
		public void onSuccess(String content) {

			try {
				if (content != null) {
					// Turns &quot; entities into quotes and removes newlines before parsing.
					content = content.replaceAll("&quot;", "\"").replaceAll("\\n", "");
					Log.d("LuntanPlateActivity", content.toString());
					// A reply that is not valid JSON throws here, and the catch falls back to the
					// saved copy.
					JSONObject jsonObject = new JSONObject(content);
					cache = jsonObject;
					cacheData();
				} else {
					cacheSaved();
				}
			} catch (Exception e1) {
				cacheSaved();
			}
			dialog.dismiss();
			super.onSuccess(content);
		}
		// Shows the copy saved for the current mode, when one has been saved.
		private void cacheSaved() {
			if (uri.equals(Constants.JOB_TYPE)) {
				cache = mCache.getAsJSONObject("job");
			} else {
				cache = mCache.getAsJSONObject("plate");
			}
			if (cache != null) {
				cacheData();
			}
		}
		private void cacheData() {
			try {
				// Accepts a "code" of 1 as text or number; a missing key throws JSONException,
				// which is only logged, so the list is not replaced.
				if (cache.getString("code").equals("1") || cache.getInt("code") == 1){
					// groupArray is replaced here, so onScroll and the child click read the same
					// array the adapter shows.
					groupArray = cache.optJSONArray("data");
					elistAdapter = new MyElistAdapter(LuntanSelectPlateActivity.this, groupArray);
					elv_list.setAdapter(elistAdapter);
					if(!url.equals(Constants.JOB_TYPE)){
						// Board mode opens the first group on load, which also runs onGroupExpand
						// and sets the floating bar's group to 0; job mode starts with all groups
						// closed.
						elv_list.expandGroup(0);
					}
					elistAdapter.notifyDataSetChanged();
				} else {
					// Any other code shows the reply's "message" as a toast.
					Toast.makeText(LuntanSelectPlateActivity.this, cache.getString("message"), Toast.LENGTH_SHORT).show();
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
			Toast.makeText(LuntanSelectPlateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			// The saved copy is loaded only when nothing is shown yet and a copy has been saved.
			if(groupArray.length() == 0){
				cacheSaved();
			}
		}
	}
	// Reads groups straight from the JSON array; the child methods switch on uri between the
	// "gangwei" string array and the "forums" object array.
	class MyElistAdapter extends BaseExpandableListAdapter {
		private Context mContext;
		private int mHideGroupPos = -1;
		private JSONArray grouplist;

		public MyElistAdapter(Context context, JSONArray grouplist) {
			super();
			mContext = context;
			this.grouplist = grouplist;
		}

		@Override
		public int getGroupCount() {
			return grouplist.length();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return uri.equals(Constants.JOB_TYPE)?((JSONObject)grouplist.opt(groupPosition)).
					optJSONArray("gangwei").length():((JSONObject)grouplist.opt(groupPosition)).optJSONArray("forums").length();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return grouplist.opt(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return uri.equals(Constants.JOB_TYPE)?((JSONObject)grouplist.opt(groupPosition)).
					optJSONArray("gangwei").optString(childPosition):((JSONObject)grouplist.opt(groupPosition)).optJSONArray("forums").opt(childPosition);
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
			// Each call inflates a new header and does not reuse convertView, so the arrow and
			// title are set fresh every time.
			LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.group_luntan_plate, null);
			ImageView iv_open = (ImageView) view.findViewById(R.id.iv_open);
			if (isExpanded) {
				iv_open.setImageResource(R.drawable.open);
			} else {
				iv_open.setImageResource(R.drawable.toright);
			}
			TextView tv = (TextView) view.findViewById(R.id.tv_title);
			JSONObject group = (JSONObject) getGroup(groupPosition);
			String name;
			if(uri.equals(Constants.JOB_TYPE)){
				name = group.optString("subject").trim();
			} else {
				name = group.optString("name").trim();
			}
			tv.setText(name);
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Child rows reuse convertView, and the ViewHolder in its tag saves a findViewById on
			// each bind.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.child_luntan_select_plate,null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String childName;
			if(uri.equals(Constants.JOB_TYPE)){
				// In job mode getChild yields the name string itself; for boards it is a JSON
				// object whose "name" is shown.
				childName = (String) getChild(groupPosition, childPosition);
			} else {
				childName = ((JSONObject) getChild(
						groupPosition, childPosition)).optString("name");
			}
			holder.tv_title.setText(childName);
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

	class ViewHolder {
		public TextView tv_title;
	}
}
