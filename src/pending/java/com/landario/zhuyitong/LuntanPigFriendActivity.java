/*
 * Hosts a forum post list fragment under the tag "friend". A drop-down popup offers three radio
 * choices, and each one replaces the fragment with a new one that gets id 0, 1 or 2. The post
 * action opens the login screen when no user name is stored. Otherwise it opens the post editor
 * for the "猪友说" section and closes this screen.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.fragment.TabLunTanListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;
import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.person.LoginActivity;

public class LuntanPigFriendActivity extends BaseActivity {

	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences spf;
	private String name;
	private RadioGroup rg;
	/**
	 * Both values go into every new fragment's arguments; only `id` changes, following the radio
	 * choice.
	 */
	private String tag = "friend";
	private int id = 0;
	private FragmentTransaction ft;
	private PopupWindow pop;
	private TextView tv_title;
	private ArrayList<JSONObject> list;
	private View view;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luntan_pig_friend);
		AppInstance.getInstance().addActivity(this);

		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		// Read once at creation, so logging in elsewhere does not update it while this activity
		// lives.
		name = spf.getString("uname", "");

		FragmentManager fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		initView();
		initFragment();
	}

	public void onFatie(View v) {
		Intent intent = new Intent();
		// An empty stored name counts as not logged in.
		if (name.equals("")) {
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {

			Intent intent1 = new Intent(this, LunTanFaTieActivity.class);
			intent1.putExtra("fid", "");
			intent1.putExtra("fid_name", "猪友说");
			startActivityForResult(intent1, 100);
			// This screen closes as soon as the editor starts.
			finish();
		}
	}

	public void onSelect(View v) {
		// The same view toggles the popup open and closed.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(v, 0, 0);
		}
	}

	private void initView() {
		view = LayoutInflater.from(this).inflate(
				R.layout.popup_window_layout, null);
		pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rg = (RadioGroup) view.findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice sets the id first, because initFragment reads it.
				switch (checkedId) {
				case R.id.a:
					id = 0;
					initFragment();
					break;
				case R.id.b:
					id = 1;
					initFragment();
					break;
				case R.id.c:
					id = 2;
					initFragment();
					break;
				}
			}
		});
		// On older Android, a popup needs a background for outside touches to dismiss it; being
		// focusable lets it receive the back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	private void initFragment() {
		TabLunTanListFragment tbf = new TabLunTanListFragment();
		Bundle b = new Bundle();
		b.putString("tag", tag);
		b.putInt("id", id);
		tbf.setArguments(b);
		ft = getSupportFragmentManager().beginTransaction();
		// A new fragment replaces the old one on each call. commitAllowingStateLoss avoids an
		// exception when a choice arrives after state was saved, but then the change is not
		// restored.
		ft.replace(R.id.fm_main, tbf).commitAllowingStateLoss();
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
}
