/*
 * Shows a list fragment for one forum, whose id comes from the launching intent's "fid" extra. A
 * null fid is passed on unchanged.
 */
package com.landario.zhuyitong;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.landario.zhuyitong.fragment.LunTanSuperManListFragment;
import com.umeng.analytics.MobclickAgent;

public class LuntanPlateSuperManActivity extends BaseActivity {
	private String fid;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plate_super_man_list);
		AppInstance.getInstance().addActivity(this);
		fid = getIntent().getStringExtra("fid");
		initFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBack(View v) {
		finish();
	}

	/**
	 * The arguments are set before the transaction commits, so the fragment can read them when it
	 * is attached. It is replaced into fl_search with id -1 and the forum id.
	 */
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		LunTanSuperManListFragment listFragment = new LunTanSuperManListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", -1);
		bundle.putString("fid", fid);
		listFragment.setArguments(bundle);
		ft.replace(R.id.fl_search, listFragment).commitAllowingStateLoss();
	}
}
