/*
 * Shows the forum's boards as an expandable list in which each group holds a single grid of its
 * forums, with a favorites grid added as a list header when a user name is stored. onCreateView
 * starts GET requests for the board list and, if logged in, the favorites. Each
 * MAsyncHttpResponseHandler parses the reply, keeps the JSON in cache or cache_my and builds the
 * adapters through cacheData. When a request fails or its reply cannot be parsed, the copy that
 * onDestroy saved to ACache is used instead. The scroll callbacks drive a floating group bar
 * (view_flotage) pinned at the top of the list, and getHeight works out how far the next group
 * header pushes it up.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.LunTanPigDiaryActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollGridView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuntanPlateFragement extends Fragment implements AbsListView.OnScrollListener {

	private View rootView;
	private ExpandableListView elv_list;
	private LoadingDialog dialog;
	private MyElistAdapter elistAdapter;
	private AsyncHttpClient asyncHttpClient;
	protected String flag;
	private SharedPreferences spf;
	private String name;
	private String uri;
	private String uri_my;
	private ACache mCache;
	/**
	 * Last parsed board-list reply; onDestroy stores it under "plate", and it is reloaded from
	 * there when a load fails.
	 */
	private JSONObject cache = new JSONObject();
	/**
	 * Last parsed favorites reply; onDestroy stores it under "myplate", and it is reloaded from
	 * there when the favorites load fails.
	 */
	private JSONObject cache_my = new JSONObject();
	/**
	 * Receives, as soft references, bitmaps that lruCache evicts.
	 */
	private HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Max size 1 with sizeOf returning 1 means the cache holds one bitmap; adding a second evicts
	 * the first, and entryRemoved moves it into softCache.
	 */
	private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(1) {
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			Log.d("Cache", "缓存对象被从LruCache中驱逐出来，key:" + key + ",value:"
					+ oldValue);
			SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(oldValue);
			softCache.put(key, bitmap);
		}

		protected int sizeOf(String key, Bitmap value) {
			return 1;
		};
	};
	/**
	 * Floating copy of a group header laid over the top of the list; onScroll and getHeight
	 * control its visibility and top margin.
	 */
	private LinearLayout view_flotage;
	/**
	 * Height of the last group header seen at the top of the list; while it is 0, onScroll stops
	 * before touching the floating bar.
	 */
	private int indicatorGroupHeight;
	private TextView group_content;
	/**
	 * Group that the floating bar stands for; -1 stands for the favorites header, whose title is
	 * "我收藏的".
	 */
	private int the_group_expand_position = -1;
	/**
	 * Group and forum indexes into cache's "data" and "forums" arrays, used when a non-"data"
	 * reply flips a forum's status.
	 */
	private int the_groupPosition;
	private int the_childPosition;

	private NoScrollGridView my_gv;
	private ImageView iv_open;
	private ImageView my_open;
	private LinearLayout view_flotage_my;

	/**
	 * Positions of the expanded groups, stored as both key and value; count_expand mirrors its
	 * size.
	 */
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();

	/**
	 * Flat list position under the list's top-left corner, updated by onScroll; INVALID_POSITION
	 * (-1) makes a tap on the floating bar toggle the favorites grid instead of collapsing a
	 * group.
	 */
	private int npos;

	private int count_expand = 0;

	/**
	 * The "data" array of the board reply; the floating bar's title and the child grids' click
	 * handlers read it.
	 */
	private JSONArray groupArray = new JSONArray();

	/**
	 * The "data" array of the favorites reply; the error paths check whether it is still empty
	 * before loading the cached copy.
	 */
	private JSONArray myArray = new JSONArray();


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView and elv_list must be set before initView, which looks up its views in rootView
		// and adds listeners to elv_list.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab_myplate_fragment, null);
		dialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		elv_list = (ExpandableListView) rootView.findViewById(R.id.elv_list);
		initView();

		asyncHttpClient = new AsyncHttpClient();
		/**
		 * 获取cookie
		 */
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				getActivity());
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// An empty stored "uname" counts as not logged in, and the favorites header and request
		// are skipped.
		spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		mCache = ACache.get(getActivity());
		uri = "http://bbs.board.example/source/plugin/zywx/rpc/forum.php";
		uri_my = "http://bbs.board.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=favorite";
		dialog.show();
		// "data" makes each handler treat its reply as a list load instead of a status-toggle
		// result.
		flag = "data";
		// Both requests can be in flight at once; each handler keeps its own url so the reply goes
		// to the right grid or list.
		asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));

		//判断登录
		if (!name.equals("")) {
			// 我的收藏
			View my_v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_tab_myplate_head_item, null);
			my_gv = (NoScrollGridView) my_v.findViewById(R.id.gv);
			my_open = (ImageView) my_v
					.findViewById(R.id.iv_open);
			view_flotage_my = (LinearLayout) my_v.findViewById(R.id.view_flotage);
			// Tapping the bar of the favorites header toggles the favorites grid.
			view_flotage_my.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the group's floating bar before the favorites grid and both arrow
					// icons are toggled.
					view_flotage.setVisibility(View.GONE);
					if (my_gv.getVisibility() == View.GONE) {
						my_gv.setVisibility(View.VISIBLE);
						my_open.setImageResource(R.drawable.open);
						iv_open.setImageResource(R.drawable.open);
					} else {
						my_gv.setVisibility(View.GONE);
						my_open.setImageResource(R.drawable.toright);
						iv_open.setImageResource(R.drawable.toright);
					}
				}
			});
			// The header is added now, before cacheData later calls setAdapter, and it occupies
			// the first flat position of the list.
			elv_list.addHeaderView(my_v);
			asyncHttpClient.get(uri_my, new MAsyncHttpResponseHandler(uri_my));
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		//缓存解析的数据
		super.onDestroy();
		// Saving only non-empty replies keeps an earlier good copy in ACache when this session
		// loaded nothing.
		if (cache != null && cache.length() > 0) {
			mCache.put("plate", cache);
		}
		if (cache_my != null && cache_my.length() > 0) {
			mCache.put("myplate", cache_my);
		}

		//存储图片至本地
		Map<String, Bitmap> map = lruCache.snapshot();
		Set<String> set = map.keySet();
		String saveTextPath = Constants.CACHE_DIR_IMG + "key.txt";
		try {
			BufferedWriter wr = new BufferedWriter(new FileWriter(new File(
					saveTextPath)));
			for (String str : set) {
				wr.write(str, 0, str.length());
				String imgName = str.substring(str.lastIndexOf(File.separator)+1,
						str.length());
				String saveImgPath = Constants.CACHE_DIR_IMG + imgName;
				FileOutputStream out = new FileOutputStream(new File(saveImgPath));
				map.get(str).compress(Bitmap.CompressFormat.JPEG, 50,
						out);
				out.close();
			}
			wr.flush();
			wr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initView() {
		elv_list.setGroupIndicator(null);// 不需要自带的展开收缩的按钮
		iv_open = (ImageView) rootView.findViewById(R.id.iv_open);
		elv_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Every expand records the group in ids so that count_expand counts expanded
				// groups; cacheData's expandGroup loop fills it with every group.
				the_group_expand_position = groupPosition;
				ids.put(groupPosition, groupPosition);
				count_expand = ids.size();
				iv_open.setImageResource(R.drawable.open);
			}
		});

		elv_list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				ids.remove(groupPosition);
				// Selecting the collapsed group scrolls the list so that its header is back in
				// view.
				elv_list.setSelectedGroup(groupPosition);
				iv_open.setImageResource(R.drawable.toright);
				count_expand = ids.size();
			}
		});
		view_flotage = (LinearLayout) rootView
				.findViewById(R.id.view_flotage);// 组
		view_flotage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the top of the list is over no row, the tap toggles the favorites grid;
				// otherwise it collapses the group the bar stands for and jumps to that group's
				// header.
				if (npos == -1) {
					view_flotage.setVisibility(View.GONE);
					if (my_gv.getVisibility() == View.GONE) {
						my_gv.setVisibility(View.VISIBLE);
						my_open.setImageResource(R.drawable.open);
						iv_open.setImageResource(R.drawable.open);
					} else {
						my_gv.setVisibility(View.GONE);
						my_open.setImageResource(R.drawable.toright);
						iv_open.setImageResource(R.drawable.toright);
					}
				} else {
					view_flotage.setVisibility(View.GONE);
					elv_list.collapseGroup(the_group_expand_position);
					elv_list.setSelectedGroup(the_group_expand_position);
				}
			}
		});
		group_content = (TextView) rootView.findViewById(R.id.tv_title);
		elv_list.setOnScrollListener(this);
	}

	// 重点看这里
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At the top of the list the real headers are visible, so the floating bar is hidden.
		if (firstVisibleItem == 0) {
			view_flotage.setVisibility(View.GONE);
		}
		// 取得当前一个可见的position
		npos = view.pointToPosition(0, 0);
		if (npos != AdapterView.INVALID_POSITION) {
			long pos = elv_list.getExpandableListPosition(npos);
			int childPos = ExpandableListView.getPackedPositionChild(pos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			// A child position of -1 means the top row is a group header, so its height is taken
			// as the bar's full height.
			if (childPos == AdapterView.INVALID_POSITION) {
				View groupView = elv_list.getChildAt(npos
						- elv_list.getFirstVisiblePosition());
				indicatorGroupHeight = groupView.getHeight();
			}
			if (indicatorGroupHeight == 0) {
				return;
			}
			// The bar is only updated while at least one group is expanded; its title comes from
			// the top row's group, or is "我收藏的" when that group is -1.
			if (count_expand > 0) {
				the_group_expand_position = groupPos;
				// 当属于group的第一个可见item时或者当前属于已展开的group，悬浮条会显示
				if (the_group_expand_position == -1) {
					group_content.setText("我收藏的");
				} else {
					group_content
							.setText(((JSONObject) groupArray
									.opt(the_group_expand_position))
									.optString("name"));
				}
				// The bar shows for the favorites header, or when the top row's group is expanded;
				// it is hidden otherwise.
				if (the_group_expand_position == -1) {
					view_flotage.setVisibility(View.VISIBLE);
				} else if (the_group_expand_position == groupPos
						&& elv_list.isGroupExpanded(groupPos)) {
					view_flotage.setVisibility(View.VISIBLE);
				} else {
					view_flotage.setVisibility(View.GONE);
				}
			}
			if (count_expand == 0) {
				view_flotage.setVisibility(View.GONE);
			}
		}
		// The top margin pulls the bar up by as much as the next group header overlaps it. For
		// example, with a 60-pixel header and the next header's top at 20, the margin is -(60-20)
		// = -40; with no next group within 60 pixels it is 0.
		if (the_group_expand_position != -1) {
			int showHeight = getHeight();
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view_flotage
					.getLayoutParams();
			marginLayoutParams.topMargin = -(indicatorGroupHeight - showHeight);
			view_flotage.setLayoutParams(marginLayoutParams);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Looks at the row at y = indicatorGroupHeight; if it belongs to another group, returns that
	 * row's top, otherwise the full header height.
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

	/**
	 * One handler is made per request; url tells a favorites reply from a board-list reply, and
	 * flag tells a list load from a status toggle.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;

		public MAsyncHttpResponseHandler(String uri) {
			url = uri;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			// Replies are handled as text; escaped quotes are restored and newlines removed before
			// parsing.
			if (content != null) {
				try {
					// The server escapes quotes as "&quot;"; they are restored and newlines
					// dropped before parsing.
					content = content.replaceAll("&quot;", "\"").replaceAll(
							"\\n", "");
					Log.d("LuntanPlateFragement", content.toString());
					JSONObject jsonObject = new JSONObject(content);
					// A non-"data" reply with code 1 flips the "status" of the forum at
					// the_groupPosition/the_childPosition (1 becomes 0, anything else becomes 1)
					// and redraws the list.
					if (flag.equals("data")) {
						if (url.equals(uri_my)) {
							cache_my = jsonObject;
							// 解析数据
							cacheData(cache_my);
						} else {
							cache = jsonObject;
							// 解析数据
							cacheData();
						}

					} else {
						if (jsonObject.getString("code").equals("1")
								|| jsonObject.getInt("code") == 1) {
							Toast.makeText(getActivity(),
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							JSONObject child_the = (JSONObject) cache.optJSONArray("data").get(the_groupPosition);
							child_the = (JSONObject) child_the.optJSONArray("forums").get(the_childPosition);
							child_the
									.put("status",
                                            child_the.optInt("status") == 1 ? 0 : 1);
							elistAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(getActivity(),
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					// Any parse or field error falls back to the ACache copy, but only while the
					// matching array is still empty, so data already shown is not replaced.
					e.printStackTrace();
					if (flag.equals("data")) {
						if (url.equals(uri_my)) {
							if (myArray.length() == 0) {
								cache_my = mCache.getAsJSONObject("myplate");
								cacheData(cache_my);
							}
						} else if (groupArray.length() == 0) {
							cache = mCache.getAsJSONObject("plate");
							cacheData();
						}
					}
				}
			}
			// The shared loading dialog is dismissed by whichever request finishes first.
			dialog.dismiss();
			super.onSuccess(content);
		}

		/**
		 * The parameter hides the field of the same name; with code 1 it fills myArray, binds the
		 * favorites grid and sets a click handler that opens LunTanPigDiaryActivity with the
		 * tapped forum's fields as extras.
		 */
		private void cacheData(JSONObject cache_my) {
			if (cache_my != null) {
				try {
					if (cache_my.getString("code").equals("1")
							|| cache_my.getInt("code") == 1) {
						myArray = cache_my.optJSONArray("data");

						MyGridViewAdapter gridAdapter = new MyGridViewAdapter(
								getActivity(), myArray);
						my_gv.setAdapter(gridAdapter);
						my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(getActivity(),
										LunTanPigDiaryActivity.class);
								JSONObject child = (JSONObject) myArray.opt(position);
								String fid = child.optString("fid");
								intent.putExtra("fid", fid);
								intent.putExtra("today",
										child.optString("todayposts"));
								intent.putExtra("all", child.optString("posts"));
								intent.putExtra("status",
										child.optString("status"));
								intent.putExtra("title", child.optString("name"));
								intent.putExtra("rank", child.optString("rank"));
								intent.putExtra("icon", child.optString("icon"));
								startActivity(intent);
							}
						});
					} else {
						Toast.makeText(getActivity(),
								cache_my.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * With code 1, it sets groupArray, binds a new MyElistAdapter and expands every group, so
		 * all grids appear open on first display.
		 */
		private void cacheData() {
			if (cache != null) {
				try {
					if (cache.getString("code").equals("1")
							|| cache.getInt("code") == 1) {
						groupArray = cache.optJSONArray("data");

						elistAdapter = new MyElistAdapter(getActivity(),
								groupArray);
						elv_list.setAdapter(elistAdapter);
						for (int i = 0; i < elistAdapter.getGroupCount(); i++) {
							elv_list.expandGroup(i); // 初始化时，将ExpandableListView以展开的方式呈现

						}
						elistAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(),
								cache.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * On a network failure, a toast is shown and, for list loads whose array is still empty,
		 * the ACache copy is loaded through cacheData.
		 */
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			if (flag.equals("data")) {
				if (url.equals(uri_my)) {
					if (myArray.length() == 0 && cache_my != null) {
						cache_my = mCache.getAsJSONObject("myplate");
						cacheData(cache_my);
					}
				} else {
					if (groupArray.length() == 0 && cache != null) {
						cache = mCache.getAsJSONObject("plate");
						cacheData();
					}
				}
			}
		}
	}

	/**
	 * Shows each forum object in the array as its "name" and "todayposts"; row views are reused
	 * through ViewHolder tags.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private JSONArray list;
		private Context context;

		public MyGridViewAdapter(Context context, JSONArray childArray) {
			list = childArray;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.length();
		}

		@Override
		public Object getItem(int position) {
			return list.opt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				convertView = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.group_luntan_plate_item, null);
				mHolder = new ViewHolder();
				mHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				mHolder.tv_total = (TextView) convertView
						.findViewById(R.id.tv_num);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			try {
				JSONObject jObject = (JSONObject) list.get(position);
				String name = jObject.optString("name");
				String todayposts = jObject.optString("todayposts");
				mHolder.tv_title.setText(name);
				mHolder.tv_total.setText(todayposts);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Each group has one child row holding a grid of all the group's "forums", so getChildrenCount
	 * returns 1 whatever the length of that array.
	 */
	class MyElistAdapter extends BaseExpandableListAdapter {
		// 被隐藏的group位置
		private int mHideGroupPos = -1;
		private Context mContext;
		private JSONArray grouplist;

		public MyElistAdapter(Context context, JSONArray grouplist) {
			mContext = context;
			this.grouplist = grouplist;
		}

		@Override
		public int getGroupCount() {

			return grouplist.length();

		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return grouplist.opt(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ((JSONObject) grouplist.opt(groupPosition))
					.optJSONArray("forums").opt(childPosition);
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

		/**
		 * A new header view is inflated on every call instead of reusing convertView; the arrow
		 * icon follows isExpanded.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LinearLayout groupView = (LinearLayout) LayoutInflater.from(
					mContext).inflate(R.layout.group_luntan_plate, null);
			ImageView iv_open = (ImageView) groupView.findViewById(R.id.iv_open);
			if (isExpanded) {
				iv_open.setImageResource(R.drawable.open);
			} else {
				iv_open.setImageResource(R.drawable.toright);
			}
			TextView tv = (TextView) groupView.findViewById(R.id.tv_title);
			String name = ((JSONObject) getGroup(groupPosition)).optString(
					"name").trim();
			tv.setText(name);
			return groupView;
		}

		/**
		 * A new grid adapter is bound on every call. The click handler reads groupArray, which
		 * cacheData sets to the same array this adapter shows.
		 */
		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_tab_myplate_fragment_item, null);

				mHolder.gv = (NoScrollGridView) convertView
						.findViewById(R.id.gv);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			JSONArray childArray = ((JSONObject) grouplist.opt(groupPosition))
					.optJSONArray("forums");

			MyGridViewAdapter gridAdapter = new MyGridViewAdapter(mContext,
					childArray);
			mHolder.gv.setAdapter(gridAdapter);
			mHolder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							LunTanPigDiaryActivity.class);
					JSONObject child = (JSONObject) ((JSONObject) groupArray
							.opt(groupPosition)).optJSONArray("forums").opt(position);
					String fid = child.optString("fid");
					intent.putExtra("fid", fid);
					intent.putExtra("today",
							child.optString("todayposts"));
					intent.putExtra("all", child.optString("posts"));
					intent.putExtra("status",
							child.optString("status"));
					intent.putExtra("title", child.optString("name"));
					intent.putExtra("rank", child.optString("rank"));
					intent.putExtra("icon", child.optString("icon"));
					startActivity(intent);
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		// 隐藏其中一个group view
		public void hideGroup(int groupPos) {
			mHideGroupPos = groupPos;
		}
	}

	/**
	 * Shared by both adapters: the grid rows use tv_title and tv_total, and the child rows use gv.
	 */
	class ViewHolder {
		public TextView tv_title;
		public TextView tv_total;
		public NoScrollGridView gv;
		public LinearLayout ll;
		public ImageView iv_image;

	}

}
