/*
 * Shows four child activities as tabs of the TabHost that TabActivity provides, all started with
 * the same id, store_name, mobile and name extras copied from the launching intent. A tab is
 * chosen by tapping one of four menu labels, by a horizontal fling, or by the initial switchTab(0)
 * at the end of setup. switchTab and onFling share currentTabID: onFling steps it with wrap-around
 * and then hands it to switchTab, which selects the tab by tag and colours the matching label.
 * dispatchTouchEvent gives every touch to the GestureDetector before the normal dispatch, so
 * flings are seen even over the child tab content.
 */
package com.landario.zhuyitong;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class TabBBDetailActivity extends TabActivity {

	/**
	 * Pixel thresholds for a fling; velocity is compared in pixels per second, as GestureDetector
	 * reports it.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	/**
	 * Highest tab index for the fling wrap-around; it must equal the number of tabs added in
	 * onCreate minus one, here four tabs so 3.
	 */
	private static int maxTabIndex = 3;
	private TabHost tabHost;
	private GestureDetector gestureDetector;
	/**
	 * Index of the shown tab, written by switchTab and stepped by onFling; it also fixes which
	 * label is highlighted.
	 */
	int currentTabID = 0;
	DisplayMetrics dm = new DisplayMetrics();

	private String id;
	private String name;
	private String mobile;
	private String store_name;
	private TextView menuA, menuB, menuC, menuD;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_b_detail);
		AppInstance.getInstance().addActivity(this);
		id = getIntent().getStringExtra("id");
		store_name = getIntent().getStringExtra("store_name");
		mobile = getIntent().getStringExtra("mobile");
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent()
				.getStringExtra("store_name"));
		menuA = (TextView) findViewById(R.id.menu_a);
		menuB = (TextView) findViewById(R.id.menu_b);
		menuC = (TextView) findViewById(R.id.menu_c);
		menuD = (TextView) findViewById(R.id.menu_d);
		menuA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchTab(0);
			}
		});
		menuB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchTab(1);
			}
		});
		menuC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchTab(2);
			}
		});
		menuD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchTab(3);
			}
		});
		// getTabHost needs the layout set above to contain the TabHost that TabActivity looks up,
		// so setContentView must come first.
		tabHost = getTabHost();

		Log.d("info", "store_name:" + store_name + ",mobile:" + mobile);
		// Every child gets the same four extras so each tab reads them from its own getIntent; a
		// missing extra is passed on as null.
		Intent intentA = new Intent(this, TabBBDetailAActivity.class);
		intentA.putExtra("id", id).putExtra("store_name", store_name)
				.putExtra("mobile", mobile).putExtra("name", name);
		Intent intentB = new Intent(this, TabBBDetailBActivity.class);
		intentB.putExtra("id", id).putExtra("store_name", store_name)
				.putExtra("mobile", mobile).putExtra("name", name);
		Intent intentC = new Intent(this, TabBBDetailCActivity.class);
		intentC.putExtra("id", id).putExtra("store_name", store_name)
				.putExtra("mobile", mobile).putExtra("name", name);
		Intent intentD = new Intent(this, TabBBDetailDActivity.class);
		intentD.putExtra("id", id).putExtra("store_name", store_name)
				.putExtra("mobile", mobile).putExtra("name", name);

		// The tags ba to bd must match the ones switchTab selects, and the order of addTab gives
		// the indexes 0 to 3 that onFling passes to setCurrentTab.
		tabHost.addTab(tabHost.newTabSpec("ba").setIndicator("ba")
				.setContent(intentA));
		tabHost.addTab(tabHost.newTabSpec("bb").setIndicator("bb")
				.setContent(intentB));
		tabHost.addTab(tabHost.newTabSpec("bc").setIndicator("bc")
				.setContent(intentC));
		tabHost.addTab(tabHost.newTabSpec("bd").setIndicator("bd")
				.setContent(intentD));
		// Runs after all tabs exist so the tag lookup finds ba, and it sets the first label's
		// highlight.
		switchTab(0);
		gestureDetector = new GestureDetector(new TabHostTouch());

		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabBBDetailActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabBBDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// a recognised fling is not passed on to the child views as a touch
		if (gestureDetector.onTouchEvent(event))
			event.setAction(MotionEvent.ACTION_CANCEL);

		return super.dispatchTouchEvent(event);
	}

	private class TabHostTouch extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			TabHost tabHost = getTabHost();
			boolean flung = false;
			try {

				// A drift of more than 250 px vertically is not a tab swipe, which leaves vertical
				// scrolling in the child content alone.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// Finger moved left: start x 400, end x 250 gives 150 > 120, and with |velocityX|
				// 800 > 200 the next tab is shown; from tab 3 it wraps to 0.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					if (currentTabID == maxTabIndex) {
						currentTabID = 0;
					} else {
						currentTabID += 1;
					}
					tabHost.setCurrentTab(currentTabID);
					flung = true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (currentTabID == 0) {
						currentTabID = maxTabIndex;
					} else {
						currentTabID -= 1;
					}
					tabHost.setCurrentTab(currentTabID);
					flung = true;
				}
				Log.d("currentTabID", currentTabID + "");
				// Runs even when no fling was taken, so it reapplies the current tab and label
				// colours.
				switchTab(currentTabID);

			} catch (Exception e) {
			}
			return flung;
		}

	}

	/**
	 * The View parameter gives this the signature Android requires for a click handler named in a
	 * layout's onClick attribute.
	 */
	public void onBack(View v) {
		finish();
	}

	/**
	 * Values outside 0 to 3 reach default, which still stores the value in currentTabID but
	 * changes neither the tab nor any colour.
	 */
	private void switchTab(int curTab) {
		currentTabID = curTab;
		switch (curTab) {
		case 0:
			tabHost.setCurrentTabByTag("ba");
			// The selected label gets 0xFFD55700 and the other three opaque black.
			menuA.setTextColor(0xFFD55700);
			menuB.setTextColor(0xFF000000);
			menuC.setTextColor(0xFF000000);
			menuD.setTextColor(0xFF000000);
			break;

		case 1:
			tabHost.setCurrentTabByTag("bb");
			menuA.setTextColor(0xFF000000);
			menuB.setTextColor(0xFFD55700);
			menuC.setTextColor(0xFF000000);
			menuD.setTextColor(0xFF000000);
			break;
		case 2:
			tabHost.setCurrentTabByTag("bc");
			menuA.setTextColor(0xFF000000);
			menuB.setTextColor(0xFF000000);
			menuC.setTextColor(0xFFD55700);
			menuD.setTextColor(0xFF000000);
			break;
		case 3:
			tabHost.setCurrentTabByTag("bd");
			menuA.setTextColor(0xFF000000);
			menuB.setTextColor(0xFF000000);
			menuC.setTextColor(0xFF000000);
			menuD.setTextColor(0xFFD55700);
			break;
		default:
			break;
		}
	}

}
