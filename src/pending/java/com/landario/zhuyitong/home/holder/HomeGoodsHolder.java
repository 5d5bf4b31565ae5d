/*
 * Builds a home-page block from four parts: a goods grid, two nested sub-holders and a looping
 * horizontal ad pager. The grid and pager data are loaded over HTTP. initView inflates the layout,
 * wires the grid to a DefaultAdapter and embeds the root views of HomeRuiqiHolder and
 * HomeZYGBHolder. refreshView then refreshes the sub-holders and schedules two requests tagged
 * "gridview" and "siftAd", whose replies come back through on2Success keyed by that tag. The
 * pager's neighbouring pages show at its edges, so touches on the whole block are forwarded to it,
 * and its page list is padded with copies of the last and first ads so that scrolling wraps
 * around.
 */
package com.landario.zhuyitong.home.holder;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.TabAActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.TabSelect;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.base.adapter.BasePagerAdapter;
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;
import com.landario.zhuyitong.zysc.bean.HomeViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGoodsHolder extends BaseHolder<String> implements
		AsyncHttpInterface, Ion2ClickListener, View.OnClickListener,
		DefaultAdapterInterface<HomeViewPager> {

	private ViewPager viewPager;
	private NoScrollGridView gridView;
	private View empty_view_holder;
	/**
	 * Backing list for the grid. It is cleared and refilled on each gridview reply, then handed to
	 * the adapter.
	 */
	private ArrayList<HomeViewPager> listData = new ArrayList<HomeViewPager>();
	private DefaultAdapter<HomeViewPager> mAdapter;
	private TabAActivity tabAActivity;
	private FrameLayout container_ruiqi;
	private HomeRuiqiHolder homeRuiqiHolder;

	private FrameLayout zy_broadcast;
	private HomeZYGBHolder homeZygbHolder;

	public HomeZYGBHolder getHomeZygbHolder() {
		return homeZygbHolder;
	}

	public HomeGoodsHolder(TabAActivity tabAActivity) {
		super(tabAActivity);
		this.tabAActivity = tabAActivity;
	}

	public FrameLayout getContainer_ruiqi() {
		return container_ruiqi;
	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.holder_home_goods);
		View rl_zysc = view.findViewById(R.id.rl_zysc);
		rl_zysc.setOnClickListener(this);
		gridView = (NoScrollGridView) view.findViewById(R.id.gridview);
		// The adapter starts with no list; items arrive later through reLoadAdapter in on2Success.
		mAdapter = new DefaultAdapter<HomeViewPager>(gridView, null, this,
				null, true, true);
		gridView.setAdapter(mAdapter);
		// The empty view also works as a retry button: onClick calls refreshView when it is
		// tapped.
		empty_view_holder = view.findViewById(R.id.empty_view_holder);
		empty_view_holder.setOnClickListener(this);
		initRQ(view);
		initZYGB(view);
		initSiftAd(view);
		return view;
	}

	private void initRQ(View view) {
		container_ruiqi = (FrameLayout) view
				.findViewById(R.id.ruiqi_holder_container);
		homeRuiqiHolder = new HomeRuiqiHolder(activity);
		container_ruiqi.addView(homeRuiqiHolder.getRootView());
	}

	private void initZYGB(View view) {
		zy_broadcast = (FrameLayout) view.findViewById(R.id.zy_broadcast);
		homeZygbHolder = new HomeZYGBHolder(activity);
		zy_broadcast.addView(homeZygbHolder.getRootView());
	}

	private LinearLayout ll_jxhd;

	private void initSiftAd(View view) {
		ll_jxhd = (LinearLayout) view.findViewById(R.id.ll_jxhd);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// Keeps up to four pages on each side of the current one, so the edge pages that show
		// beside it are already built.
		viewPager.setOffscreenPageLimit(4);
		int viewHeight = UIUtils.dip2px(100);
		// The width follows the 640 by 300 ad image ratio at a 100dp height, plus 10dp. At density
		// 2: 200 * 640 / 300 = 426.67, cast to 426, plus 20 gives 446px.
		int pagerWidth = (int) (viewHeight * 640f / 300f) + UIUtils.dip2px(10);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// If the pager has no layout params yet, new ones are made with a MATCH_PARENT height;
		// otherwise only the width changes.
		if (params == null) {
			params = new ViewGroup.LayoutParams(pagerWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			params.width = pagerWidth;
		}
		viewPager.setLayoutParams(params);

		// 将页面上的触摸事件转给 viewPager，使其两侧露出的部分也能滑动和点击
		view.setOnTouchListener(new View.OnTouchListener() {

			// Coordinates of the down and up events of the current gesture, kept between onTouch
			// calls.
			float x1;
			float x2;
			float y1;
			float y2;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only on API level 18 and above, and only for touches outside the pager's own
				// bounds, is a tap turned into a click on the current page. Every event is still
				// passed on to the pager below.
				if (Build.VERSION.SDK_INT >= 18) {
					if (!inRangeOfView(viewPager, event)) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							x1 = event.getX();
							y1 = event.getY();
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							x2 = event.getX();
							y2 = event.getY();
							// A horizontal movement of less than 6 pixels between down and up
							// counts as a tap; the y values are recorded but not compared.
							if (Math.abs(x1 - x2) < 6 && viewPager.getAdapter() != null) {
								// 点击
								int currentItem = viewPager.getCurrentItem();
								View view = (View) ((BasePagerAdapter) viewPager.getAdapter()).getList().get(currentItem + 1);
								// callOnClick runs the listener set on that page in initSiftView,
								// which opens its ad link.
								view.callOnClick();
							}
							if (Math.abs(x1 - x2) > 60) {
								// 滑动
							}
						}
					}
				}
				// Returning the pager's result means the block consumes the gesture exactly when
				// the pager does.
				return viewPager.dispatchTouchEvent(event);
			}
		});
	}

	/**
	 * Compares the event's raw screen coordinates with the view's on-screen rectangle, edges
	 * included. For a view at x 100 with width 400, a rawX of 500 is inside and 501 is outside.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth())
				|| ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	@Override
	public void refreshView() {
		homeZygbHolder.setData("");
		homeRuiqiHolder.setData("");
		// The two requests are staggered: the grid request after 100 ms and the ad request after
		// 1000 ms. Each refreshView call schedules both again.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getHttp(
						"http://www.mall.example/app/shopindex.php?act=six_ad_lists",
						null, "gridview", HomeGoodsHolder.this);
			}
		}, 100);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getHttp(
						"http://bbs.mall.example/source/plugin/zywx/rpc/zhuyouquan.php?mod=ask_disease&act=sift_ad",
						null, "siftAd", HomeGoodsHolder.this);
			}
		}, 1000);
	}

	/**
	 * Set on the first failed request, so a failure triggers at most one automatic refreshView;
	 * later retries come only from tapping the empty view.
	 */
	private boolean isFail;

	@Override
	public void on2Failure(String url) throws Exception {
		// A failure of either request reruns both requests, because refreshView schedules both.
		if (!isFail) {
			isFail = true;// 失败一次
			refreshView();
		}
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr)
			throws Exception {
		// The url passed in is the tag given to getHttp, not the request address.
		switch (url) {// url 用来区分接口
			case "gridview":
				JSONArray data = jsonObject.getJSONArray("data");
				listData.clear();
				// An empty array clears listData but does not reload the adapter.
				if (data.length() != 0) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject jsonobject = data.getJSONObject(i);
						String string = jsonobject.toString();
						// Each element is turned back into a string and parsed into a
						// HomeViewPager.
						HomeViewPager item_goods = BaseParse.parse(string, HomeViewPager.class);
						listData.add(item_goods);
					}
					mAdapter.reLoadAdapter(listData);
				}
				break;
			case "siftAd":
				siftAdSuccess(jsonObject);
				break;
		}
	}

	private void siftAdSuccess(JSONObject jsonObject) throws JSONException {
		final List<View> viewList = new ArrayList<>();
		final JSONArray siftData = jsonObject.optJSONArray("data");
		// Missing or empty data hides the whole ad section.
		if (siftData == null || siftData.length() == 0) {//无数据，不显示
			ll_jxhd.setVisibility(View.GONE);
			return;
		}
		ll_jxhd.setVisibility(View.VISIBLE);
		// Padding example with three ads A, B and C: viewList becomes C, A, B, C, A, five pages,
		// with the real ads at indexes 1 to 3.
		viewList.add(initSiftView(siftData, siftData.length() - 1));

		for (int i = 0; i < siftData.length(); i++) {
			viewList.add(initSiftView(siftData, i));
		}

		viewList.add(initSiftView(siftData, 0));

		viewPager.setAdapter(new BasePagerAdapter(viewList));
		// Removing the old listener keeps repeated replies from stacking page listeners on the
		// same pager.
		viewPager.clearOnPageChangeListeners();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// When the user scrolls back onto the leading copy at index 0, the pager jumps
				// without animation to size - 2, the real last ad; with five pages that is index
				// 3.
				if (position == 0 && positionOffset < 0.002) { //最后一张
					HomeGoodsHolder.this.viewPager.setCurrentItem(viewList.size() - 2, false);
					return;
				}
				// Reaching the trailing copy at the last index jumps to index 1, the real first
				// ad.
				if (position == viewList.size() - 1 && positionOffset == 0) { // 最后一个目标view
					HomeGoodsHolder.this.viewPager.setCurrentItem(1, false);
				}
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Starts on index 1, the first real ad, so there is a padding page on both sides.
		viewPager.setCurrentItem(1, false);
	}

	/**
	 * Builds one pager page from element i of the array. optString means a missing key does not
	 * throw.
	 */
	private View initSiftView(JSONArray siftData, int i) throws JSONException {
		JSONObject itemJson = siftData.getJSONObject(i);
		String img_url = itemJson.optString("img_url");
		String title_str = itemJson.optString("title");
		final String ad_url = itemJson.optString("ad_url");

		// 图片宽640,高300
		View root = UIUtils.inflate(R.layout.layout_sift_ad);
		LinearLayout layout = (LinearLayout) root.findViewById(R.id.ll_root);
		final ImageView img = (ImageView) root.findViewById(R.id.img);
		TextView title = (TextView) root.findViewById(R.id.title);
		ImageLoader.getInstance().displayImage(img_url, img,
				ImageLoaderConfig.jjr, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri,
												  View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// Once the image loads, its width is set to keep its own aspect ratio at a
						// 100dp height. For example, a 640 by 300 image at a 200px height gets a
						// width of 426px.
						float w = loadedImage.getWidth();
						float h = loadedImage.getHeight();
						int viewHeight = UIUtils.dip2px(100);
						ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
						layoutParams.width = (int) (viewHeight * w * 1.0f / h);
						layoutParams.height = viewHeight;
						img.setLayoutParams(layoutParams);
					}
				});
		title.setText(title_str);
		// Tapping the page passes its ad_url to MyZYT.goWeb.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyZYT.goWeb(activity, ad_url, null, false);
			}
		});
		return root;
	}

	@Override
	public void on2Start(String url) {

	}

	/**
	 * 解析完成后执行的方法
	 */
	@Override
	public void on2Finish(String url) {
		// Runs after every request, including the siftAd one, so the grid's empty view is set
		// again each time.
		gridView.setEmptyView(empty_view_holder);
	}

	@Override
	public BaseHolder<HomeViewPager> getHolder(int position) {
		// Every grid cell gets a new HomeZYSCImgHolder.
		return new HomeZYSCImgHolder();
	}

	@Override
	public List<HomeViewPager> onLoadMore(JSONObject response)
			throws JSONException {

		// Load-more paging returns null here, as do getMoreUrl and getMoreParams.
		return null;
	}

	@Override
	public String getMoreUrl() {
		return null;
	}

	@Override
	public RequestParams getMoreParams() {
		return null;
	}

	@Override
	public void movePage() {

	}

	@Override
	public void loadRefresh(PullToRefreshView mPullToRefreshView) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_zysc:
				// Records the "scsy" statistic, then posts a TabSelect event carrying 3 on the
				// default EventBus.
				MyZYT.tongJi("scsy");
				EventBus.getDefault().post(new TabSelect(3));
				break;
			case R.id.empty_view_holder:
				refreshView();
				break;
		}

	}

	@Override
	public void on2ClickListener(GoodsDetailsData.PicturesGoodsDetails goods) {
		MyZYT.goWeb(activity, goods.getUrl(), null, false);
	}

	@Override
	public boolean on2LongClickListener(String imgURL) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id, List<?> list) {
		// Negative positions are ignored. The statistic key is 1-based, so position 0 records
		// "scgg1"; the item comes from the list the adapter passes in.
		if (position >= 0) {
			MyZYT.tongJi("scgg" + (position + 1));
			HomeViewPager homeViewPager = (HomeViewPager) list.get(position);
			MyZYT.goWeb(activity, homeViewPager.getUrl(), null, false);
		}
	}

}
