/*
 * Shows one tab of forum thread lists in a pull-to-refresh ListView. The tab is picked by the
 * "tag" argument ("pig", "frist" or "friend") together with the int "id", and that pair chooses
 * both the request URL in getUri and the row layout in ListAdapter.getView. onCreateView reads the
 * arguments and the stored login, then sends the first GET. MAsyncHttpResponseHandler parses each
 * reply into the shared cache field and appends rows to list through topData and cacheData. A
 * header pull resets page to 1 and clears list; a footer pull advances page up to total. When a
 * request fails while list is empty, rows are reloaded from ACache, which onDestroyView fills with
 * the last reply; friend rows also send like requests handled by FavourAsyncHttpResponseHandler.
 */
package com.landario.zhuyitong.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.LoginActivity;
import com.landario.zhuyitong.LunTanDetailActivity;
import com.landario.zhuyitong.LunTanPigDiaryActivity;
import com.landario.zhuyitong.LunTanPigFriendDetailActivity;
import com.landario.zhuyitong.LuntanPlateActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.bean.LunTanPigDiaryTopEvent;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.PullToRefreshView.OnFooterRefreshListener;
import com.landario.zhuyitong.view.PullToRefreshView.OnHeaderRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TabLunTanListFragment extends Fragment implements
		OnFooterRefreshListener, OnHeaderRefreshListener {
	protected static final String TAG = "TabLunTanListFragment";
	private PullToRefreshView mPullToRefreshView;
	public View rootView;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * tag chooses the tab family. uri keeps only the first request URL; later requests call getUri
	 * again.
	 */
	private String tag, uri;
	/**
	 * Sub-tab selector within tag. It is read by getUri, getView, the item click listener and the
	 * cache-key switches.
	 */
	private int id;
	/**
	 * Forum id inserted into the "pig" request URLs.
	 */
	private String fid;
	private static final String URI = "http://bbs.forum-site.example/source/plugin/zywx/rpc/portal.php?";
	private static final String URL_FRIST = "http://shop.forum-site.example/index.php?app=zytstore&act=shop_flash";
	/**
	 * Used by the frist/3 tab when no user name is stored. Its reply nests the rows in
	 * data[0].forums, so onSuccess reads it separately.
	 */
	private String url_default = "http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?recommend=section";
	private LoadingDialog pDialog;
	private ACache mCache;
	/**
	 * Last parsed reply, or the one reloaded from ACache. onSuccess, cacheData and onDestroyView
	 * all share it, and onDestroyView stores it under a per-tab key.
	 */
	private JSONObject cache;
	private ListView listView;
	private LayoutInflater mInflater;
	/**
	 * 1-based page that getUri requests. Footer refresh increments it and rolls it back when it
	 * would pass total.
	 */
	private int page = 1;
	/**
	 * Page count from the last reply: "total", or "zywy_totalpage" for friend tabs. It starts at
	 * 1, so a footer pull before any reply counts as past the last page.
	 */
	private int total = 1;
	/**
	 * Pinned rows, taken from the "top" argument or from the "stick_top" field of a pig/0 reply.
	 */
	private JSONArray event_data;
	/**
	 * Rows shown by ListAdapter. The adapter holds this same list object, so rows appended here
	 * appear after notifyDataSetChanged. FavourAsyncHttpResponseHandler also replaces entries by
	 * position.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private ListAdapter adapter;
	/**
	 * Number of pinned rows at the start of list. Only topData sets it.
	 */
	public int topSize;
	private float density;
	private Point size;
	/**
	 * Display width in pixels, used to size a single friend image to half the screen.
	 */
	private int width;
	/**
	 * "head", "foot" or empty. It tells the response handlers which pull-to-refresh indicator to
	 * close, and it is reset to empty after each reply.
	 */
	private String refreshType = "";
	private SetGifText setGifText;
	private SharedPreferences spf, sp_favours;
	/**
	 * Stored login values. An empty name counts as logged out: it changes the frist/3 URL and row
	 * binding and blocks likes.
	 */
	private String name, uid;
	/**
	 * Thread ids the user has opened, saved under "haveRead_lunTan" so their titles can be grayed.
	 */
	private Set<String> haveRead_set;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-start tracking, ended by the matching call in onPause.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		// The arguments must contain "tag", because every branch calls tag.equals. A missing "id"
		// reads as 0 and a missing "fid" as null.
		Bundle bundle = getArguments();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Width in pixels is kept for sizing friend images in getView.
		width = display.getWidth();
		setGifText = new SetGifText(getActivity());
		sp_favours = AppInstance.getInstance().getSharedPreferences(
				"sp_favours", Context.MODE_PRIVATE);
		// The read set is loaded once. The click handler then changes it in place and writes the
		// whole set back on every click.
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours,
				"haveRead_lunTan", new HashSet<String>());
		tag = bundle.getString("tag");
		id = bundle.getInt("id");
		fid = bundle.getString("fid");
		// A malformed "top" string is only logged. event_data then stays null and topData adds no
		// pinned rows.
		if (bundle.containsKey("top")) {
			try {
				event_data = new JSONArray(bundle.getString("top"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		rootView = inflater.inflate(R.layout.layout_tab_fragment, container,
				false);
		mCache = ACache.get(getActivity());
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.lv_list);

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// The loading dialog stays up until one of the response callbacks dismisses it.
		pDialog.show();
		asyncHttpClient = new AsyncHttpClient();
		// Cookies are kept across launches, so the session set at login is sent with every list
		// and like request.
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getActivity());
		asyncHttpClient.setCookieStore(cookieStore);

		spf = getActivity().getSharedPreferences("login",
				Context.MODE_PRIVATE);
		name = spf.getString("uname", "");
		uid = spf.getString("uid", "");

		// page is still 1 here, so the first request fetches page one.
		uri = getUri();
		// list is a fragment field and survives onDestroyView. Clearing it keeps a re-created view
		// from showing rows left from before.
		list.clear();
		System.out.println(uri);
		asyncHttpClient.get(uri, new MAsyncHttpResponseHandler(uri));

		// position is used directly as an index into list, which assumes the ListView has no
		// header views.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, final View view,
					int position, long id) {
				// Pig rows, pinned ones included, are marked read and grayed right away instead of
				// waiting for a rebind.
				if (tag.equals("pig")) {
					final String tid = list.get(position).optString("tid");
					/**
					 * 添加到已读列表中
					 */
					haveRead_set.add(tid);
					Editor edit_have = SharedPreferencesHandler
							.putStringSet(sp_favours.edit(),
									"haveRead_lunTan", haveRead_set);
					// commit writes synchronously, so the read set is saved before the detail
					// screen starts.
					edit_have.commit();

					TextView text = ((TextView) view
							.findViewById(R.id.tv_content));
					text.setTextColor(getResources().getColor(
							R.color.LunTanGrayText));
					Intent intent = new Intent(getActivity(),
							LunTanDetailActivity.class);
					intent.putExtra("tid", tid);
					startActivity(intent);
				} else if (tag.equals("frist")) {
					// The outer field is named explicitly because the callback's own id parameter
					// shadows it.
					switch (TabLunTanListFragment.this.id) {
					// Forum rows open the board screen with counts, status, icon and rank as
					// extras. The title comes from the on-screen view, not the JSON.
					case 3:

						String fid = list.get(position).optString("fid");
						TextView title = (TextView) view
								.findViewById(R.id.tv_title);
						title.setTextColor(getResources().getColor(
								R.color.LunTanGrayText));
						Intent intent = new Intent(getActivity(),
								LunTanPigDiaryActivity.class);
						intent.putExtra("fid", fid);
						intent.putExtra("today",
								list.get(position).optString("todayposts"));
						intent.putExtra("all",
								list.get(position).optString("posts"));
						intent.putExtra("status",
								list.get(position).optString("status"));
						intent.putExtra("title", title.getText().toString());
						intent.putExtra("icon",
								list.get(position).optString("icon"));
						intent.putExtra("rank",
								list.get(position).optString("rank"));
						startActivity(intent);
						break;
					// Thread-list sub-tabs follow the same read-marking and detail path as pig
					// rows.
					case 10:
					case 0:
					case 1:
					case 2:
						final String tid = list.get(position).optString("tid");
						/**
						 * 添加到已读列表中
						 */
						haveRead_set.add(tid);
						Editor editor_have = SharedPreferencesHandler
								.putStringSet(sp_favours.edit(),
										"haveRead_lunTan", haveRead_set);
						editor_have.commit();

						TextView text = ((TextView) view
								.findViewById(R.id.tv_content));
						text.setTextColor(getResources().getColor(
								R.color.LunTanGrayText));
						Intent intent2 = new Intent(getActivity(),
								LunTanDetailActivity.class);
						intent2.putExtra("tid", tid);
						startActivity(intent2);

						break;
					default:
						break;
					}

				} else if (tag.equals("friend")) {
					// Friend posts open their detail screen without read marking.
					Intent intent = new Intent(getActivity(),
							LunTanPigFriendDetailActivity.class);
					intent.putExtra("tid", list.get(position).optString("tid"));
					startActivity(intent);
				}
			}
		});

		return rootView;
	}

	/**
	 * Builds the request URL from tag, id, fid and page. Unknown combinations return an empty
	 * string. For example, tag "pig", id 1, fid "5" and page 2 give the forumdisplay URL ending in
	 * filter=dateline&orderby=dateline&page=2.
	 */
	private String getUri() {
		StringBuffer uri = new StringBuffer();
		if (tag.equals("pig")) {
			switch (id) {
			case 0:
				Log.d(TAG,
						"http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid="
								+ fid + "&filter=lastpost&orderby=lastpost"
								+ "&page=" + page);
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid="
						+ fid
						+ "&filter=lastpost&orderby=lastpost"
						+ "&page="
						+ page);
				break;
			case 1:
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid="
						+ fid
						+ "&filter=dateline&orderby=dateline"
						+ "&page="
						+ page);
				break;
			case 2:
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid="
						+ fid
						+ "&filter=digest&orderby=lastpost&digest=1"
						+ "&page="
						+ page);
				break;
			default:
				break;
			}
		} else if (tag.equals("frist")) {
			switch (id) {
			case 0:
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian"
						+ "&page=" + page);
				break;
			case 1:
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&new_thread=new_thread"
						+ "&page=" + page);
				break;
			case 2:
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=digest"
						+ "&page=" + page);
				break;
			case 3:
				// Logged-out users get the section recommendation list and logged-in users their
				// favourite forums. Neither URL carries a page number.
				if (name.equals("")) {
					uri.append(url_default);
				} else {
					uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=favorite");
				}
				break;
			case 10:
				// The favourite-posts list carries no page number, so every footer request
				// refetches the same data.
				uri.append("http://bbs.forum-site.example/source/plugin/zywx/rpc/forum.php?mod=collect&view=favorite_posts");
				break;
			default:
				break;
			}
		} else if (tag.equals("friend")) {
			switch (id) {
			case 0:
				// Friend posts use a base URL from Constants plus a page query.
				uri.append(Constants.PIG_FRIEND_SUO + "?page=" + page);
				break;
			default:
				break;
			}
		}
		return uri.toString();

	}

	/**
	 * Appends every object in cache's "data" array to list, then builds a new ListAdapter over
	 * that same list. It adds rather than replaces, so page 2 rows follow page 1 rows, and header
	 * refresh must clear list first. A reply without "data" throws NullPointerException; inside
	 * onSuccess that is caught.
	 */
	private void cacheData() {

		JSONArray data = cache.optJSONArray("data");

		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			list.add(obj);
		}
		// Setting a new adapter resets the scroll position, which is why onSuccess calls
		// setSelection afterwards for later pages.
		adapter = new ListAdapter(list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		// Saves the latest reply under a per-tab key so onFailure can show it offline later. Any
		// exception from the put is swallowed, and unknown tab/id pairs fall through to default.
		super.onDestroyView();
		try {
			if (tag.equals("pig")) {
				switch (id) {
				case 0:
					mCache.put("pig0", cache);
					break;
				case 1:
					mCache.put("pig1", cache);
					break;
				case 2:
					mCache.put("pig2", cache);
					break;
				default:
					break;
				}
			} else if (tag.equals("frist")) {
				// Keys in the frist family do not follow id: id 2 is stored as luntan1 and id 3 as
				// luntan2. onFailure reads the same mapping.
				switch (id) {
				case 0:
					mCache.put("luntan0", cache);
					break;
				case 1:
					mCache.put("luntannew", cache);
					break;
				case 2:
					mCache.put("luntan1", cache);
					break;
				case 3:
					mCache.put("luntan2", cache);
					break;
				case 10:
					mCache.put("luntan10", cache);
					break;
				default:
					break;
				}
			} else if (tag.equals("friend")) {
				switch (id) {
				case 0:
					mCache.put("friend0", cache);
					break;
				case 1:
					mCache.put("friend1", cache);
					break;
				case 2:
					mCache.put("friend2", cache);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the liker area and writes liker names into the TextView, then appends a suffix. The
	 * suffix includes the count only when recommend_add exceeds 10. For example, 12 likes print
	 * ten names and the longer sentence with 12, while 3 likes print three names and the short
	 * sentence.
	 */
	private void addZan(LinearLayout ll_praise_img, TextView ll_praise,
			int recommend_add, JSONArray zanArray) throws JSONException {
		ll_praise_img.setVisibility(View.VISIBLE);
		// Cleared first so that rebinding a recycled row, or redrawing after a like, does not
		// duplicate names.
		ll_praise.setText("");
		// i <= 9 caps the names at ten, even when the array holds more.
		for (int i = 0; i < zanArray.length() && i <= 9; i++) {
			JSONObject jo = (JSONObject) zanArray.get(i);
			String recommenduid = jo.optString("recommenduid");
			String avatars = jo.optString("username");
			getImage(ll_praise, recommenduid, avatars);
		}
		String s = "";
		if (recommend_add > 10) {
			s = " 等" + recommend_add + "人觉得很赞!";
		} else {
			s = " 觉得很赞!";
		}
		ll_praise.append(s);

	}

	/**
	 * Binds rows of the given list with one of three layouts: forum rows for frist/3, friend posts
	 * with likes and images, or thread rows for the rest. Pig tabs add a separate layout for
	 * pinned thread rows.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;
		private int Top_VIEW_TYPE = 0;
		private int ITEM_VIEW_TYPE = 1;

		public ListAdapter(List<JSONObject> list) {
			super();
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
		public int getViewTypeCount() {
			// BaseAdapter reports one type, so pig tabs report two, matching Top_VIEW_TYPE 0 and
			// ITEM_VIEW_TYPE 1.
			return tag.equals("pig") ? super.getViewTypeCount() + 1 : super
					.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {

			// In pig tabs the first topSize positions are pinned rows. For example, topSize 3
			// makes positions 0 to 2 type 0 and position 3 onward type 1.
			return tag.equals("pig") ? (position < topSize ? Top_VIEW_TYPE
					: ITEM_VIEW_TYPE) : ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Forum board rows: icon, name, today's post count, last date and description.
			if (tag.equals("frist") && id == 3) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(
							R.layout.layout_luntan_my_data_item, parent, false);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.iv_image);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_title);

					holder.totalView = (TextView) convertView
							.findViewById(R.id.tv_total);
					holder.timeView = (TextView) convertView
							.findViewById(R.id.tv_time);
					holder.contentView = (TextView) convertView
							.findViewById(R.id.tv_content);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// A missing field is logged, and the views not yet set keep whatever a recycled
				// row showed.
				try {
					final JSONObject item = list.get(position);
					String url = item.optString("icon");// 图片
					ImageLoader.getInstance().displayImage(url,
							holder.imageView, ImageLoaderConfig.options);
					LogUtil.e(url);

					holder.titleView
							.setText(item.getString("name").trim());// 标题
					holder.totalView.setText("("
							+ item.getString("todayposts").trim() + ")");
					// 今日帖子数量
					if (name.equals("")) {
						holder.timeView.setText(item.getString("dateline")
								.trim());// 最后日期
					} else {
						holder.timeView.setText(item.optJSONObject("lastpost")
								.getString("dateline").trim());// 最后日期
					}
					holder.contentView.setText(item.getString("description")
							.trim());// 内容

				} catch (Exception e) {
					LogUtil.e(e);
				}
			} else if (tag.equals("friend")) {
				// holder is final because the like, expand and image callbacks below all use it.
				final ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(
							R.layout.layout_luntan_friend_item, parent, false);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_author_name);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.iv_author_photo);
					holder.contentView = (TextView) convertView
							.findViewById(R.id.tv_author_content);
					holder.gv = (NoScrollGridView) convertView
							.findViewById(R.id.gv);

					holder.totalView = (TextView) convertView
							.findViewById(R.id.tv_msg);
					holder.timeView = (TextView) convertView
							.findViewById(R.id.tv_time);
					holder.tv_kai = (TextView) convertView
							.findViewById(R.id.tv_kai);
					holder.iv_tu = (ImageView) convertView
							.findViewById(R.id.iv_tu);
					holder.zanNum = (TextView) convertView
							.findViewById(R.id.tv_love);
					holder.ll_praise = (LinearLayout) convertView
							.findViewById(R.id.ll_praise);
					holder.ll_praise_img = (TextView) convertView
							.findViewById(R.id.ll_praise_img);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				/**
				 * 获取其他需要数据
				 */
				final JSONObject item = list.get(position);
				String author = item.optString("author");
				item.optString("authorid");
				String icon = item.optString("avatars");
				String tv_msg = item.optString("comment");
				String time = item.optString("dateline");
				String tv_content = item.optString("message");
				final String tid = item.optString("tid");
				final int recommend_add = item.optInt("recommend_add");
				final int is_recommend = item.optInt("is_recommend");
				try {
					// With no likes the liker area is hidden; otherwise addZan fills it with up to
					// ten names.
					if (recommend_add == 0) {
						holder.ll_praise.setVisibility(View.GONE);
					} else {
						JSONArray zanArray = item
								.optJSONArray("commend_zan");
						addZan(holder.ll_praise, holder.ll_praise_img,
								recommend_add, zanArray);
					}
					/**
					 * 设置点赞点击
					 */
					holder.zanNum.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							// is_recommend, tid and recommend_add are captured when the row is
							// bound. The click uses those values until the row is bound again from
							// its JSON.
							if (is_recommend == 1) {
								Toast.makeText(getActivity(), "您已经点过赞了!",
										Toast.LENGTH_SHORT).show();
							} else {
								// Asks logged-out users to log in; the name check right after
								// stops the request for them.
								dengLuTiShi();
								if ("".equals(name)) {
									return;
								}
								RequestParams params_f = new RequestParams();
								params_f.put("mod", "misc");
								params_f.put("action", "recommend");
								params_f.put("tid", tid);
								params_f.put("do", "add");

								System.out.println(Constants.LUNTAN_FATIE_DETAIL
										+ params_f.toString());
								// The request carries this row's views and position so the reply
								// can update the count, the icon and the stored JSON.
								asyncHttpClient
										.get(getActivity(),
												Constants.LUNTAN_FATIE_DETAIL,
												params_f,
												new FavourAsyncHttpResponseHandler(
														holder.ll_praise,
														position,
														holder.zanNum,
														recommend_add,
														holder.ll_praise_img));
							}
						}
					});
					holder.titleView.setText(author);
					// Ellipsize is cleared before layout so that getLineCount in the posted
					// Runnable counts the full text.
					holder.contentView.setEllipsize(null);
					// post delays the line check until the TextView has been laid out. By then
					// setGifText below has already set the text.
					holder.contentView.post(new Runnable() {

						@Override
						public void run() {

							final int lineCount = holder.contentView.getLineCount();
							// Posts longer than five lines are cut to five with an ellipsis and
							// the toggle is shown. lineCount is kept so that expanding restores
							// the full height.
							if (lineCount > 5) {
								holder.contentView.setLines(5);
								holder.contentView
										.setEllipsize(TruncateAt.END);
								holder.tv_kai.setText("展开全文");
								holder.tv_kai.setVisibility(View.VISIBLE);
							} else {
								holder.contentView.setLines(lineCount);
								holder.contentView.setEllipsize(null);
								holder.tv_kai.setVisibility(View.GONE);
							}
							holder.tv_kai.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									// The toggle's label is its state, so these label strings must
									// stay the same as the ones set elsewhere in this Runnable.
									if (holder.tv_kai.getText().toString()
											.equals("展开全文")) {
										holder.contentView.setLines(lineCount);
										holder.contentView.setEllipsize(null);
										holder.tv_kai.setText("收　　起");
									} else {
										holder.contentView.setLines(5);
										holder.contentView
												.setEllipsize(TruncateAt.END);
										holder.tv_kai.setText("展开全文");
									}
								}
							});

						}
					});
					setGifText.setSpannableTextTX(holder.contentView,
							tv_content, position);
					holder.totalView.setText(tv_msg);
					holder.timeView.setText(time);
					holder.zanNum.setText(recommend_add + "");
					// Pressed or normal like icon by is_recommend. setCompoundDrawables needs
					// explicit bounds, so they are set to the drawable's minimum size.
					if (is_recommend == 1) {

						Drawable dw = getResources().getDrawable(
								R.drawable.thankspress);
						dw.setBounds(0, 0, dw.getMinimumWidth(),
								dw.getMinimumHeight());
						holder.zanNum.setCompoundDrawables(dw, null, null,
								null);
					} else {
						Drawable dw = getResources().getDrawable(
								R.drawable.thanks);
						dw.setBounds(0, 0, dw.getMinimumWidth(),
								dw.getMinimumHeight());
						holder.zanNum.setCompoundDrawables(dw, null, null,
								null);
					}

					ImageLoader.getInstance().displayImage(icon,
							holder.imageView, ImageLoaderConfig.users_zan);
					final JSONArray attachment_data = item
							.optJSONArray("attachment_data");
					int length = attachment_data.length();
					// No image hides both image views. One image is shown alone and sized to its
					// aspect ratio. Two or more go into the grid.
					switch (length) {
					case 0:
						holder.iv_tu.setVisibility(View.GONE);
						holder.gv.setVisibility(View.GONE);
						break;
					case 1:
						holder.iv_tu.setVisibility(View.VISIBLE);
						holder.gv.setVisibility(View.GONE);
						// The URL stored as the view's tag lets the load callback drop a result
						// that arrives after the view was recycled for another row.
						holder.iv_tu.setTag(attachment_data.optString(0));
						holder.iv_tu.setImageDrawable(null);
						ImageLoader.getInstance().loadImage(
								attachment_data.optString(0),
								ImageLoaderConfig.options,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										if (!imageUri.equals(holder.iv_tu.getTag())) {
											return;
										}

										RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_tu
												.getLayoutParams();

										float w = loadedImage.getWidth();
										float h = loadedImage.getHeight();
										// Keeps the bitmap's aspect ratio at half the screen
										// width. For example, screen width 1080 and an 800x600
										// bitmap give width 540 and height 405.
										params.height = (int) (width / 2 / (w / h));
										params.width = width / 2;

										holder.iv_tu.setLayoutParams(params);

										holder.iv_tu.setImageBitmap(loadedImage);
									}
								});
						break;
					default:
						holder.iv_tu.setVisibility(View.GONE);
						holder.gv.setVisibility(View.VISIBLE);
						MyGridViewAdapter gridAdapter = new MyGridViewAdapter(
								getActivity(), attachment_data);
						holder.gv.setAdapter(gridAdapter);
						holder.gv
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										// Tapping any grid image opens the post itself, not the
										// single image.
										Intent intent = new Intent(
												getActivity(),
												LunTanPigFriendDetailActivity.class);
										intent.putExtra("tid",
												item.optString("tid"));
										startActivity(intent);
									}
								});
						break;
					}
					final MyGridViewAdapter gridAdapter = new MyGridViewAdapter(
							getActivity(), attachment_data);
					holder.gv.setAdapter(gridAdapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Thread rows for the pig and frist sub-tabs, using a pinned layout in pig tabs
				// for positions below topSize.
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					// The type is checked only when inflating. Recycled views already match,
					// because the ListView reuses views by getItemViewType.
					if (getItemViewType(position) == Top_VIEW_TYPE) {
						convertView = UIUtils
								.inflate(R.layout.holder_luntan_pigdiary_list_top);
						holder.titleView = (TextView) convertView
								.findViewById(R.id.tv_content);
					} else {
						convertView = inflater.inflate(
								R.layout.layout_luntan_data_item, parent,
								false);
						holder.titleView = (TextView) convertView
								.findViewById(R.id.tv_content);
						holder.imageView = (ImageView) convertView
								.findViewById(R.id.iv_addEssence);
						holder.imageView1 = (ImageView) convertView
								.findViewById(R.id.iv_file);
						holder.totalView = (TextView) convertView
								.findViewById(R.id.tv_num);
						holder.timeView = (TextView) convertView
								.findViewById(R.id.tv_time);
						holder.contentView = (TextView) convertView
								.findViewById(R.id.tv_author);
					}
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				/**
				 * 配置
				 */
				try {
					final JSONObject item = list.get(position);
					// Read threads are grayed and others black. This is decided on every bind
					// because views are recycled.
					if (haveRead_set.contains(item.opt("tid"))) {

						holder.titleView.setTextColor(getResources().getColor(
								R.color.LunTanGrayText));
					} else {
						holder.titleView.setTextColor(getResources().getColor(
								R.color.BlackText));
					}
					// Decodes four HTML entities, replacing &amp; first, so "&amp;lt;" ends up as
					// "<".
					holder.titleView.setText(item.getString("subject")
							.replaceAll("&amp;", "&").replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.trim());
					// Pinned rows have only a title view; the other fields exist only in the
					// normal layout.
					if (getItemViewType(position) != Top_VIEW_TYPE) {
						holder.contentView.setText(item.getString("author")
								.trim());
						holder.timeView.setText(item.getString("lastpost")
								.trim());
						holder.totalView.setText(item.getString("replies")
								.trim());
						// frist/2 requests the digest view, so every row there shows the essence
						// badge.
						if (tag.equals("frist") && id == 2) {
							holder.imageView.setVisibility(View.VISIBLE);
						} else {
							holder.imageView.setVisibility(item
									.getInt("digest") == 1 ? View.VISIBLE
									: View.GONE);
						}
						// An attachment value of "0" or a missing one hides the icon but keeps its
						// space; any other value shows it.
						if (item.optString("attachment").equals("0")
								|| item.optString("attachment").equals("")) {
							holder.imageView1.setVisibility(View.INVISIBLE);
						} else if (item.optString("attachment").equals("2")) {
							holder.imageView1.setVisibility(View.VISIBLE);
						} else {
							holder.imageView1.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
			return convertView;
		}

	}

	/**
	 * Only when name is empty, builds a dialog offering the login screen. Choosing login also
	 * finishes the host activity.
	 */
	private void dengLuTiShi() {
		if ("".equals(name)) {
			final AlertDialog ad = new AlertDialog(getActivity());
			ad.setTitle("提示信息");
			ad.setMessage("您还没有登录,将不能使用该功能...");
			ad.setPositiveButton("去登录", new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("tag", "normal");
					startActivity(intent);
					getActivity().finish();
					ad.dismiss();
				}
			});
			ad.setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ad.dismiss();
				}
			});
		}
	}

	/**
	 * Shared by all three row layouts and by the grid cells. Each layout fills only the views it
	 * contains, and the rest stay null.
	 */
	class ViewHolder {
		public TextView titleView;
		public ImageView imageView1;
		public ImageView imageView;
		public TextView totalView;
		public TextView timeView;
		public TextView contentView;
		// 朋友圈字段
		public NoScrollGridView gv;
		public TextView tv_kai;
		public ImageView iv_tu;
		public TextView zanNum;
		public LinearLayout ll_praise;
		public TextView ll_praise_img;
	}

	/**
	 * Handles list-page replies for every tab.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);

		}

		/**
		 * Parses the reply into cache, appends its rows by tab, then closes the refresh indicator
		 * that refreshType names. Any exception, such as malformed JSON or a missing field, skips
		 * the remaining row handling, but the catch still closes the indicator.
		 */
		@Override
		public void onSuccess(String content) {
			try {

				pDialog.dismiss();
				Log.d("sl", "success:" + content);
				// A null body falls back to ACache only when cache already holds an earlier reply.
				if (content == null) {
					if (cache != null) {
						if (tag.equals("pig")) {
							switch (id) {
							case 0:
								cache = mCache.getAsJSONObject("pig0");
								break;
							case 1:
								cache = mCache.getAsJSONObject("pig1");
								break;
							case 2:
								cache = mCache.getAsJSONObject("pig2");
								break;
							default:
								break;
							}
						} else if (tag.equals("frist")) {
							switch (id) {
							case 0:
								cache = mCache.getAsJSONObject("lantan0");
								break;
							case 1:
								cache = mCache.getAsJSONObject("lantannew");
								break;
							case 2:
								cache = mCache.getAsJSONObject("lantan1");
								break;
							case 3:
								cache = mCache.getAsJSONObject("lantan2");
								break;
							case 10:
								cache = mCache.getAsJSONObject("lantan10");
								break;
							default:
								break;
							}
						} else if (tag.equals("friend")) {
							switch (id) {
							case 0:
								cache = mCache.getAsJSONObject("friend0");
								break;
							case 1:
								cache = mCache.getAsJSONObject("friend1");
								break;
							case 2:
								cache = mCache.getAsJSONObject("friend2");
								break;
							default:
								break;
							}
						}
					}
				} else {
					// Quote entities and break tags become plain characters before parsing, so
					// text shows quotes and line breaks.
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("<br />", "\n")
							.replaceAll("<br/>", "\n");
					Log.d("success", content.trim());
					JSONObject jsonObject = new JSONObject(content.trim());
					cache = jsonObject;
				}

				// Rows are handled unless code is the string "0" or a value that parses as 0. For
				// example, "1" passes, while "0" shows the server message instead.
				if (!cache.getString("code").equals("0")
						&& cache.getInt("code") != 0) {
					Log.d("onSuccess", "" + content);
					if (tag.equals("pig")) {
						switch (id) {
						case 0:
							total = Integer.parseInt(cache.getString("total"));
							// Only pig/0 takes the pinned rows from the reply, before topData
							// appends them ahead of the page rows.
							event_data = cache.optJSONArray("stick_top");
							topData();
							cacheData();
							if (page > 1) {
								// After cacheData resets the adapter, this scrolls to the first
								// row of the new page, assuming 20 rows a page: page 3 selects
								// position 40.
								listView.setSelection((page - 1) * 20);
							}
							break;
						case 1:
							total = Integer.parseInt(cache.getString("total"));
							topData();
							cacheData();
							if (page > 1) {
								listView.setSelection((page - 1) * 20);
							}
							break;
						case 2:
							total = Integer.parseInt(cache.getString("total"));
							topData();
							cacheData();
							if (page > 1) {
								listView.setSelection((page - 1) * 20);
							}
							break;

						default:
							break;
						}
					} else if (tag.equals("frist")) {
						switch (id) {
						case 0:
							total = Integer.parseInt(cache.getString("total"));
							cacheData();
							if (page > 1) {
								listView.setSelection((page - 1) * 20);
							}
							break;
						case 1:
							total = Integer.parseInt(cache.getString("total"));
							cacheData();
							if (page > 1) {
								listView.setSelection((page - 1) * 20);
							}
							break;
						case 2:
							total = Integer.parseInt(cache.getString("total"));
							cacheData();
							if (page > 1) {
								listView.setSelection((page - 1) * 20);
							}
							break;
						case 3:
							// The logged-out forum list nests its rows in data[0].forums, so it is
							// read here instead of through cacheData. It sets no total, so unless
							// a reply set one earlier, total stays 1 and a footer pull opens the
							// board screen.
							if (name.equals("")) {
								JSONArray data = cache.optJSONArray("data")
										.optJSONObject(0).getJSONArray("forums");
								for (int i = 0; i < data.length(); i++) {
									JSONObject obj = data.optJSONObject(i);
									list.add(obj);
								}
								adapter = new ListAdapter(list);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								cacheData();
							}
							break;
						case 10:
							total = Integer.parseInt(cache.getString("total"));
							cacheData();
							if (page > 1) {
								listView.setSelection((page - 1) * 20);
							}
							break;
						default:
							break;
						}
					} else if (tag.equals("friend")) {
						switch (id) {
						case 0:
							total = Integer.parseInt(cache
									.getString("zywy_totalpage"));
							cacheData();
							if (page > 1) {
								// Friend pages hold 10 rows, so page 3 selects position 20.
								listView.setSelection((page - 1) * 10);
							}
							break;
						default:
							break;
						}
					}

				} else {
					// Shows the server's message. If it mentions logging in, the login screen is
					// opened as well.
					Toast.makeText(getActivity(), cache.getString("message"),
							Toast.LENGTH_SHORT).show();
					if (cache.getString("message").contains("登录")) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						intent.putExtra("tag", "pig");
						startActivity(intent);
					}
				}
				if (refreshType.equals("head")) {
					// Header refresh closes with a last-updated time label.
					mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
							+ new Date().toLocaleString());
					mPullToRefreshView.onHeaderRefreshComplete();
				} else if (refreshType.equals("foot")) {
					mPullToRefreshView.onFooterRefreshComplete();
				}
				refreshType = "";
			} catch (Exception e) {
				if (refreshType.equals("head")) {
					mPullToRefreshView.onHeaderRefreshComplete();
				} else if (refreshType.equals("foot")) {
					mPullToRefreshView.onFooterRefreshComplete();
				}
				refreshType = "";
			}
			super.onSuccess(content);

		}

		/**
		 * On page 1 only, appends the pinned rows to list before cacheData appends the page rows.
		 * getItemViewType relies on this order, treating the first topSize positions as pinned
		 * rows. It also sends the pinned rows on the EventBus. If event_data is null, topSize
		 * keeps its previous value.
		 */
		private void topData() {
			if (event_data != null && page == 1) {
				EventBus.getDefault().post(
						new LunTanPigDiaryTopEvent(event_data));
				topSize = event_data.length();
				for (int i = 0; i < event_data.length(); i++) {
					JSONObject obj = event_data.optJSONObject(i);
					list.add(obj);
				}
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Dismisses the dialog first. If the fragment is no longer attached, it returns before
			// using the activity.
			pDialog.dismiss();
			super.onFailure(statusCode, error, content);
			if (getActivity() == null) {
				return;
			}
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			// cacheData appends, so saved rows are restored only when nothing is shown yet. The
			// keys match the ones onDestroyView writes.
			if (list.size() == 0) {
				if (tag.equals("pig")) {
					switch (id) {
					case 0:
						cache = mCache.getAsJSONObject("pig0");
						break;
					case 1:
						cache = mCache.getAsJSONObject("pig1");
						break;
					case 2:
						cache = mCache.getAsJSONObject("pig2");
						break;
					default:
						break;
					}
				} else if (tag.equals("frist")) {
					switch (id) {
					case 0:
						cache = mCache.getAsJSONObject("luntan0");
						break;
					case 1:
						cache = mCache.getAsJSONObject("luntannew");
						break;
					case 2:
						cache = mCache.getAsJSONObject("luntan1");
						break;
					case 3:
						cache = mCache.getAsJSONObject("luntan2");
						break;
					case 10:
						cache = mCache.getAsJSONObject("luntan10");
						break;
					default:
						break;
					}
				} else if (tag.equals("friend")) {
					switch (id) {
					case 0:
						cache = mCache.getAsJSONObject("friend0");
						break;
					case 1:
						cache = mCache.getAsJSONObject("friend1");
						break;
					case 2:
						cache = mCache.getAsJSONObject("friend2");
						break;
					default:
						break;
					}
				}
				if (cache != null) {
					cacheData();
				}
			}
			if (refreshType.equals("head")) {
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			} else if (refreshType.equals("foot")) {
				mPullToRefreshView.onFooterRefreshComplete();
			}
			refreshType = "";

		}
	}

	// 朋友圈Adapter
	/**
	 * GridView子Item适配器
	 * 
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private JSONArray list;
		private Context context;

		public MyGridViewAdapter(Context context, JSONArray childArray) {

			this.list = childArray;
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
				convertView = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.grid_item_pigfriend, null);
				mHolder = new ViewHolder();
				mHolder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			try {
				String img = list.optString(position);
				ImageLoader.getInstance().displayImage(img, mHolder.imageView,
						ImageLoaderConfig.options);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * Appends the third argument, which addZan passes as a user name, to the TextView. A " , "
	 * separator goes before every name after the first, so names A and B give "A , B".
	 */
	private void getImage(TextView ll_praise, String recommenduid,
			String avatars) {
		ll_praise.setVisibility(View.VISIBLE);
		if (ll_praise.length() != 0) {
			ll_praise.append(" , ");
		}
		ll_praise.append(avatars);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted with zero delay so it runs after the current pull handling. It resets to page 1,
		// clears list and removes the adapter so stale rows vanish, then refetches; topData adds
		// pinned rows again because page is 1.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshType = "head";
				page = 1;
				list.clear();
				listView.setAdapter((ListAdapter) null);
				asyncHttpClient.get(getUri(), new MAsyncHttpResponseHandler(
						getUri()));
			}
		}, 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Increments page first and rolls it back when it passes total. For example, with total 3,
		// page 3 becomes 4, no request is sent and page returns to 3. The frist/3 forum tab opens
		// the full board list instead of the last-page message.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				page++;
				if (page > total) {
					if (id == 3 && tag.equals("frist")) {
						startActivity(new Intent(getActivity(),
								LuntanPlateActivity.class));
					} else {
						Toast.makeText(getActivity(), "最后一页了",
								Toast.LENGTH_SHORT).show();
					}

					page--;
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					refreshType = "foot";
					asyncHttpClient.get(getUri(),
							new MAsyncHttpResponseHandler(getUri()));
				}
			}
		}, 0);
	}

	@SuppressLint("ResourceAsColor")
	class FavourAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		private TextView zanNum;
		private LinearLayout ll_praise_img;
		private TextView ll_praise;
		private int position;
		private int recommend_add;

		public FavourAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		/**
		 * The LinearLayout argument goes to ll_praise_img and the TextView to ll_praise, the order
		 * addZan expects.
		 */
		public FavourAsyncHttpResponseHandler(LinearLayout ll_praise_img,
				int position, TextView zanNum, int recommend_add,
				TextView ll_praise) {
			this.position = position;
			this.zanNum = zanNum;
			this.recommend_add = recommend_add;
			this.ll_praise_img = ll_praise_img;
			this.ll_praise = ll_praise;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

			super.onFailure(statusCode, headers, responseBody, error);
			// The failure toast is skipped when the fragment has already left its activity.
			if (getActivity() == null) {
				return;
			}
			Toast.makeText(getActivity(), "请求网络失败,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {

			if (content != null) {
				try {
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");

					JSONObject jsonObject = new JSONObject(content);

					// Code "1" means the like was accepted. The count and icon update at once, and
					// the row's JSON is changed in place so later rebinds show the liked state.
					if (jsonObject.optString("code").equals("1")) {
						zanNum.setText(recommend_add + 1 + "");
						Drawable dw = getResources().getDrawable(
								R.drawable.thankspress);
						dw.setBounds(0, 0, dw.getMinimumWidth(),
								dw.getMinimumHeight());
						zanNum.setCompoundDrawables(dw, null, null, null);
						Toast.makeText(getActivity(),
								jsonObject.getString("message"),
								Toast.LENGTH_SHORT).show();
						JSONObject item = list.get(position);
						// The count is read again from the row's JSON instead of the value
						// captured when the request was built.
						int recommend_add = item.optInt("recommend_add");
						item.optInt("is_recommend");
						JSONArray commend_zan = item
								.optJSONArray("commend_zan");
						// The current user is added to the liker array before addZan redraws the
						// names from it.
						commend_zan.put(new JSONObject()
								.put("username", name).put("recommenduid", uid));
						item.put("is_recommend", 1);
						item.put("recommend_add", recommend_add + 1);
						item.put("commend_zan", commend_zan);
						list.set(position, item);

						// 添加赞
						addZan(ll_praise_img, ll_praise, recommend_add + 1,
								commend_zan);

					} else {
						Toast.makeText(getActivity(),
								jsonObject.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}
}
