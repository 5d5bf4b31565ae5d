/*
 * Shows one news category, chosen by the "id" argument, as a banner carousel in a TabEHeadHolder
 * above a paged article list. initData builds the list and banner request URLs, loadData sends
 * whichever of the two is still needed, and on2Success or on2Failure route each response by
 * comparing its URL. Responses are kept in cache and cacheImg, parsed by progress and
 * progress_img, and written to ACache under per-category keys in onDestroy, so a later null
 * response or failure can fall back to the stored copy. Article IDs the user opens are kept in a
 * read set in SharedPreferences and passed to each row holder. Banner and row taps open a detail
 * page, a shop page or a web page depending on "is_ad".
 */
package com.landario.zhuyitong.newfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.ShopActivity;
import com.landario.zhuyitong.TabEDetailActivity;
import com.landario.zhuyitong.holder.BaseHolder;
import com.landario.zhuyitong.holder.TabEHeadHolder;
import com.landario.zhuyitong.holder.TabEListItemHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabEListFragment extends BaseLazyFragment implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, MyAdapterInterface,
		PullToRefreshInterface {
	/**
	 * Holds only the rows of the most recently parsed page, while list accumulates every page.
	 */
	private JSONArray data_list;
	private List<JSONObject> list = new ArrayList<>();
	private MyAdapter<JSONObject> adapter;
	private ListView listView;
	private TabEHeadHolder headHolder;
	private String url_list;
	private String url_image;
	private String id;
	/**
	 * hasLoad1 and hasLoad2 record that the list and banner responses have arrived. loadData skips
	 * a request whose flag is set, and loadRefresh clears both.
	 */
	private boolean hasLoad1;
	private boolean hasLoad2;
	private List<View> slideViewList = new ArrayList<View>();// 头部banner幻灯片
	private String url_base = "http://bbs.pigmarket.example/source/plugin/zywx/rpc/portal.php?";
	/** 字体阅读后变色 */
	private Set<String> haveRead_set;
	private SharedPreferences sp_favours;
	private ACache mCache;
	/**
	 * Starts as an empty object rather than null, so the cache != null guards in on2Success and
	 * on2Failure let the first fallback read from ACache. Once an ACache read returns null, those
	 * guards skip later reads.
	 */
	private JSONObject cache = new JSONObject();
	private JSONObject cacheImg = new JSONObject();
	private LayoutInflater mInflater;

	@Override
	public boolean isHasLoad() {
		return false;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// 记录已经查看过的帖子ID
		sp_favours = AppInstance.getInstance().getSharedPreferences(
				"sp_favours", Context.MODE_PRIVATE);
		// Loaded once per view creation. onItemClick adds to this same set and writes it back, so
		// rows built later see the titles already opened.
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours,
				"haveRead", new HashSet<String>());

		mCache = ACache.get(activity);

		View rootView = inflater.inflate(R.layout.layout_tab_fragment,
				container, false);
		listView = (ListView) rootView.findViewById(R.id.lv_list);
		// Banner taps reach on2HeadSingClick through this anonymous subclass, which receives the
		// banner array and the tapped index.
		headHolder = new TabEHeadHolder() {
			@Override
			protected void onHeadSingClick(JSONArray data, int index) {
				TabEListFragment.this.on2HeadSingClick(data, index);
			}
		};
		adapter = new MyAdapter<>(this, listView, list, false);
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		listView.addHeaderView(headHolder.getRootView());
		listView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void loadData() {
		// The list request appends new_page to url_list, whose last parameter is "page=".
		if (!hasLoad1) {
			System.out.println(url_list + new_page);
			loadNetData_get(url_list + new_page, null);
		}
		// The banner is requested when it has not arrived, when no slides were built, or when the
		// header already has an adapter. A header with an adapter is therefore requested again on
		// each loadData call.
		if (!hasLoad2 || slideViewList.size() == 0
				|| headHolder.getAdapter() != null) {
			System.out.println(url_image );
			loadNetData_get(url_image, null);
		}
	}

	@Override
	public void initData() {
		// Requires an "id" argument, which selects the category in both URLs and in the ACache
		// keys. For example, id "94" gives catid=94 in both URLs and the keys "cache94" and
		// "cacheImg94".
		id = getArguments().getString("id");
		StringBuffer uri = new StringBuffer();
		uri.append("mod=newlist&tag=5");
		uri.append("&catid=" + id);
		url_image = url_base + "mod=newlist&op=flash&tag=6&catid="
				+ id;
		uri.append("&page=");
		url_list = url_base + uri.toString();
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject)
			throws JSONException {
		// A response counts as the list only when its URL equals url_list with the current
		// new_page. Any other URL except url_image is ignored.
		if (url.equals(url_list + new_page)) {
			hasLoad1 = true;
			if (jsonObject == null) {
				if (cache != null) {

					// Only the ten listed ids have ACache keys; for any other id, cache keeps its
					// current value.
					if (id.equals("0")) {
						cache = mCache.getAsJSONObject("cache0");
					} else if (id.equals("94")) {
						cache = mCache.getAsJSONObject("cache94");
					} else if (id.equals("4")) {
						cache = mCache.getAsJSONObject("cache4");
					} else if (id.equals("43")) {
						cache = mCache.getAsJSONObject("cache43");
					} else if (id.equals("86")) {
						cache = mCache.getAsJSONObject("cache86");
					} else if (id.equals("87")) {
						cache = mCache.getAsJSONObject("cache87");
					} else if (id.equals("89")) {
						cache = mCache.getAsJSONObject("cache89");
					} else if (id.equals("88")) {
						cache = mCache.getAsJSONObject("cache88");
					} else if (id.equals("95")) {
						cache = mCache.getAsJSONObject("cache95");
					} else if (id.equals("96")) {
						cache = mCache.getAsJSONObject("cache96");
					}

				}
			} else {
				cache = jsonObject;
			}
			progress();
		} else if (url.equals(url_image)) {
			hasLoad2 = true;
			cacheImg = jsonObject;
			progress_img();
		}
	}

	@Override
	public void on2Failure(String url) throws JSONException {
		if (url.equals(url_list + new_page)) {
			// The cached copy is used only while nothing is shown, so a failed next page does not
			// append the stored rows after the rows already listed.
			if (cache != null && list.isEmpty()) {

				if (id.equals("0")) {
					cache = mCache.getAsJSONObject("cache0");
				} else if (id.equals("94")) {
					cache = mCache.getAsJSONObject("cache94");
				} else if (id.equals("4")) {
					cache = mCache.getAsJSONObject("cache4");
				} else if (id.equals("43")) {
					cache = mCache.getAsJSONObject("cache43");
				} else if (id.equals("86")) {
					cache = mCache.getAsJSONObject("cache86");
				} else if (id.equals("87")) {
					cache = mCache.getAsJSONObject("cache87");
				} else if (id.equals("89")) {
					cache = mCache.getAsJSONObject("cache89");
				} else if (id.equals("88")) {
					cache = mCache.getAsJSONObject("cache88");
				} else if (id.equals("95")) {
					cache = mCache.getAsJSONObject("cache95");
				} else if (id.equals("96")) {
					cache = mCache.getAsJSONObject("cache96");
				}

				// Called only when cache was non-null and no rows are shown yet. The toast is
				// shown either way.
				progress();
			}
			Toast.makeText(getActivity(), "网络异常,请检查您的网络", Toast.LENGTH_SHORT).show();

		} else if (url.equals(url_image)) {


			// Same per-id fallback for the banner. When cacheImg is already null, no read or
			// rebuild happens.
			if (cacheImg != null) {
				if (id.equals("0")) {
					cacheImg = mCache.getAsJSONObject("cacheImg0");
				} else if (id.equals("94")) {
					cacheImg = mCache.getAsJSONObject("cacheImg94");
				} else if (id.equals("4")) {
					cacheImg = mCache.getAsJSONObject("cacheImg4");
				} else if (id.equals("43")) {
					cacheImg = mCache.getAsJSONObject("cacheImg43");
				} else if (id.equals("86")) {
					cacheImg = mCache.getAsJSONObject("cacheImg86");
				} else if (id.equals("87")) {
					cacheImg = mCache.getAsJSONObject("cacheImg87");
				} else if (id.equals("89")) {
					cacheImg = mCache.getAsJSONObject("cacheImg89");
				} else if (id.equals("88")) {
					cacheImg = mCache.getAsJSONObject("cacheImg88");
				} else if (id.equals("95")) {
					cacheImg = mCache.getAsJSONObject("cacheImg95");
				} else if (id.equals("96")) {
					cacheImg = mCache.getAsJSONObject("cacheImg96");
				}
				progress_img();
			}
		}
	}

	/**
	 * Builds one slide view per banner item from the first inner array of "data", then hands that
	 * array to headHolder. A code other than 1 shows the server message instead. A missing "pic"
	 * or "title" throws JSONException out to the caller.
	 */
	private void progress_img() throws JSONException {
		if (cacheImg == null) {
			Toast.makeText(getActivity(), "网络异常,请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			int code = cacheImg.optInt("code");
			if (code == 1) {
				JSONArray data = cacheImg.optJSONArray("data").getJSONArray(0);
				slideViewList.clear();
				// 初始化轮播页
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.optJSONObject(i);
					View view = mInflater.inflate(
							R.layout.layout_tab_fragment_list_top_item,
							null);
					ImageView imageView = (ImageView) view
							.findViewById(R.id.iv_image);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage(
							item.getString("pic"), imageView,
							ImageLoaderConfig.options);
					TextView titleView = (TextView) view
							.findViewById(R.id.tv_title);
					titleView.setText(item.getString("title")); // 设置幻灯片标题
					slideViewList.add(view);
				}
				headHolder.setData(data);
			} else {
				String message = cacheImg.optString("message");
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Appends the page held in cache to list and redisplays it. new_total comes from
	 * "zywy_totalpage", and the rows come from the array under key "0" inside "data".
	 */
	private void progress() throws JSONException {
		System.out.println("fragment:" + cache);

		if (cache == null) {
			Toast.makeText(getActivity(), "网络异常,请检查您的网络", Toast.LENGTH_SHORT)
					.show();
		} else {
			int code = cache.optInt("code");
			if (code == 1) {
				JSONObject o = cache.optJSONObject("data");
				new_total = o.getInt("zywy_totalpage");
				data_list = o.optJSONArray("0");
				// all is the row count before appending. Because the header view takes ListView
				// position 0, setSelection(all) lands on the last row already shown. For example,
				// with 20 rows loaded and 10 more arriving, setSelection(20) shows the 20th row
				// with the new ones below it.
				int all = list.size();
				for (int i = 0; i < data_list.length(); i++) {
					JSONObject obj = data_list.optJSONObject(i);
					list.add(obj);
				}

				adapter.reLoadAdapter(list);
				listView.setSelection(all);
			} else {
				// getString here throws JSONException if "message" is absent, unlike the optString
				// used in progress_img.
				String message = cache.getString("message");
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void on2Start() {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(mPullToRefreshView, this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		super.onFooterRefresh(mPullToRefreshView, this);
	}

	/**
	 * An "is_ad" of 0 opens the article detail with its "aid". A value of 1 opens ShopActivity
	 * with "ads_id" and "title" when "ad_url" is empty, otherwise PigFormActivity with tag 5 and
	 * that URL. Other values do nothing. Any exception, such as a missing key or a non-numeric
	 * is_ad, is logged and the tap is ignored.
	 */
	private void on2HeadSingClick(JSONArray data, int index) {
		try {
			String is_ad = data.getJSONObject(index).getString("is_ad");
			switch (Integer.parseInt(is_ad)) {
			case 0:
				Intent intent = new Intent(activity,
						TabEDetailActivity.class);
				intent.putExtra("aid",
						data.getJSONObject(index).getString("aid"));
				activity.startActivity(intent);
				// Build.VERSION.SDK is the API level as a string, and the zoom transition is
				// applied only from level 5 up.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
					activity.overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
				break;
			case 1:
				String uri = data.getJSONObject(index).optString("ad_url");
				if (uri.equals("")) {
					Intent intent3 = new Intent(activity,
							ShopActivity.class);
					JSONObject obj = data.getJSONObject(index);
					String id = obj.getString("ads_id");
					String title = obj.getString("title");
					intent3.putExtra("id", id);
					intent3.putExtra("title", title);
					activity.startActivity(intent3);
				} else {
					Intent intent2 = new Intent(activity,
							PigFormActivity.class);
					intent2.putExtra("tag", 5);
					intent2.putExtra("guanggao", uri);
					activity.startActivity(intent2);
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	@Override
	public BaseHolder<?> getHolder(int position) {
		// list holds every loaded page, data_list only the last one
		int is_ad = list.get(position).optInt("is_ad");
		return new TabEListItemHolder(is_ad, haveRead_set);
	}

	@Override
	public BaseHolder<?> getMoreHolder() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The header view occupies ListView position 0, so position - 1 indexes list.
		String aid = list.get(position - 1).optString("aid");
		String is_ad = list.get(position - 1).optString("is_ad");

		// The ID is marked read and committed before anything opens, for both articles and ads.
		haveRead_set.add(aid);
		SharedPreferences.Editor edit_have = sp_favours.edit();
		edit_have = SharedPreferencesHandler.putStringSet(edit_have,
				"haveRead", haveRead_set);
		edit_have.commit();
		switch (Integer.parseInt(is_ad)) {
		case 0:
			TextView title = (TextView) view.findViewById(R.id.tv_titleItem);
			// Greys the tapped row at once, so the title shows as read without rebuilding the
			// list.
			title.setTextColor(getResources().getColor(R.color.Gray));
			Intent intent = new Intent(getActivity(),
					TabEDetailActivity.class);
			intent.putExtra("aid", aid);
			startActivity(intent);
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				getActivity().overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
			break;

		case 1:
			String uri = list.get(position - 1).optString("ad_url");
			// Ads open their "ad_url" through MyZYT.goWeb rather than through an activity.
			MyZYT.goWeb(activity, uri, null, false);
			break;
		}
	}

	@Override
	public void loadNextPage(PullToRefreshView mPullToRefreshView) {
		// Requests only the list; the banner is not reloaded for a next page.
		loadNetData_get(url_list + new_page, null);
	}

	@Override
	public void loadRefresh(PullToRefreshView mPullToRefreshView) {
		// Clearing both flags makes loadData request the list and the banner again. list is
		// emptied before the response, so progress appends the new page into an empty list.
		hasLoad1 = false;
		hasLoad2 = false;
		list.clear();
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Saves the latest list and banner responses under the same per-id keys the fallbacks
			// read. Ids outside the ten are not stored, and any exception is printed and ignored.
			if (id.equals("0")) {
				mCache.put("cache0", cache);
				mCache.put("cacheImg0", cacheImg);
			} else if (id.equals("94")) {
				mCache.put("cache94", cache);
				mCache.put("cacheImg94", cacheImg);
			} else if (id.equals("4")) {
				mCache.put("cache4", cache);
				mCache.put("cacheImg4", cacheImg);
			} else if (id.equals("43")) {
				mCache.put("cache43", cache);
				mCache.put("cacheImg43", cacheImg);
			} else if (id.equals("86")) {
				mCache.put("cache86", cache);
				mCache.put("cacheImg86", cacheImg);
			} else if (id.equals("87")) {
				mCache.put("cache87", cache);
				mCache.put("cacheImg87", cacheImg);
			} else if (id.equals("89")) {
				mCache.put("cache89", cache);
				mCache.put("cacheImg89", cacheImg);
			} else if (id.equals("88")) {
				mCache.put("cache88", cache);
				mCache.put("cacheImg88", cacheImg);
			} else if (id.equals("95")) {
				mCache.put("cache95", cache);
				mCache.put("cacheImg95", cacheImg);
			} else if (id.equals("96")) {
				mCache.put("cache96", cache);
				mCache.put("cacheImg96", cacheImg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
