/*
 * Shows the settings menu: it labels the screen with the installed version name and turns row
 * clicks into sharing, opening the switch screen or the about pages, or clearing cached data.
 * onCreate gives an AsyncHttpClient a persistent cookie store, reads the version through
 * getPackageInfo, and then runs init, which binds the views and registers this activity as their
 * click listener. Clearing empties the image loader's disk and memory caches, the ACache store and
 * five named preference files. onUpdate starts an update check whose callback installs a package
 * that is ready, shows the SDK's update UI, or reports that the app is current.
 */
package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShareAlone;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.util.ACache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SystemSettingMsgActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout tvModify,rl_sys_setting, findUs,clearLayout, aboutLayout,photoLayout;
	private TextView tv_version;
	private String versionName;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting_msg);
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient=new AsyncHttpClient();
		persistentCookieStore=new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		PackageInfo packInfo = getPackageInfo();
		// versionName must be read before init, because init writes it into tv_version.
		versionName = packInfo.versionName;
		// init needs the layout set above, since it looks up every row by id.
		init();
	}
	private void init() {
		photoLayout = (RelativeLayout) findViewById(R.id.photoLayout);
		rl_sys_setting = (RelativeLayout) findViewById(R.id.rl_sys_setting);
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
		tvModify = (RelativeLayout) findViewById(R.id.tvModify);
		findUs = (RelativeLayout) findViewById(R.id.findUs);
		clearLayout = (RelativeLayout) findViewById(R.id.clearLayout);
		tv_version = (TextView) findViewById(R.id.tv_version);
		// The label is the app name followed by the version name in parentheses.
		tv_version.setText("猪易通" + " (" + versionName + ")");
		photoLayout.setOnClickListener(this);
		rl_sys_setting.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		findUs.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	private void showShare() {
		// The share SDK is initialised on every call, before the one-key share panel is built and
		// shown.
		ShareSDK.initSDK(this);
			OnekeyShareAlone oks = new OnekeyShareAlone();
			
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			
			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			
			// title标题
			oks.setTitle("下载猪易通APP,随时随地查猪价");
			
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://app.download-site.example/");
			
			// text是分享文本
			oks.setText("我正在使用猪易通APP，可以随时随地查猪价，问猪病，看新闻，还能帮你找到附近养猪朋友，邀请你来下载体验！ 下载地址：http://app.download-site.example/");
			
			// imagePath是图片的本地路径
			oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhuyitong/img/logo.png");  //确保SDcard下面存在此张图片
					
			// imageUrl是图片的路径
			oks.setImageUrl(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"zhuyitong/img/logo.png");
			
			// url是分享的链接
			oks.setUrl("http://app.download-site.example/");
			
			// site是分享此内容的网站名称
			oks.setSite("猪易通");
			
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://app.download-site.example/");

			// 启动分享GUI
			oks.show(this);
	}
	public void onClick(View v) {
		// A new Intent is made for each click, but only the navigation cases use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.photoLayout:
			showShare();
			break;
		case R.id.rl_sys_setting:
			intent.setClass(this, SystemSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutLayout:
			intent.setClass(this, AboutActivity.class);
			// The "tag" extra is how AboutActivity receives which row opened it: 0 for the about
			// row, 1 for the find-us row.
			intent.putExtra("tag", 0);
			startActivity(intent);
			break;
		case R.id.findUs:
			intent.setClass(this, AboutActivity.class);
			intent.putExtra("tag", 1);
			startActivity(intent);
			break;
		case R.id.clearLayout:
			// All clearing runs on the UI thread between showing and dismissing the dialog.
			dialog.show();
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().clearMemoryCache();
			ACache.get(this).clear();
			// The five files emptied are "cache", "cacheA", "bj", "upbj" and "init". The "phone"
			// file written by SystemSettingActivity is not among them, so the switch settings
			// survive a clear.
			SharedPreferences pref=getSharedPreferences("cache", Activity.MODE_PRIVATE);
			SharedPreferences pref_a=getSharedPreferences("cacheA", Activity.MODE_PRIVATE);
			SharedPreferences pref_b=getSharedPreferences("bj", Activity.MODE_PRIVATE);
			SharedPreferences pref_c=getSharedPreferences("upbj", Activity.MODE_PRIVATE);
			SharedPreferences pref_d=getSharedPreferences("init", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			SharedPreferences.Editor editor_a = pref_a.edit();
			SharedPreferences.Editor editor_b = pref_b.edit();
			SharedPreferences.Editor editor_c = pref_c.edit();
			SharedPreferences.Editor editor_d = pref_d.edit();
			// Each editor is cleared and then committed, which removes every key in its file
			// synchronously.
			editor.clear();
			editor_a.clear();
			editor_b.clear();
			editor_c.clear();
			editor_d.clear();
			editor.commit(); // 提交改变
			editor_a.commit(); // 提交改变
			editor_b.commit(); // 提交改变
			editor_c.commit(); // 提交改变
			editor_d.commit(); // 提交改变
			dialog.dismiss();
			Toast.makeText(SystemSettingMsgActivity.this, "清除成功", 2000).show();
			break;
		}
	}

	/**
	 * Static, so it works without an activity instance; it asks the application object from
	 * AppInstance for its own package and returns null when the name lookup fails.
	 */
	public static PackageInfo getPackageInfo() {
		PackageManager packageManager = AppInstance.getInstance()
				.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(AppInstance.getInstance()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			packInfo = null;
		}
		return packInfo;
	}

	/**
	 * 开始检查更新
	 * @param view
	 */
	public void onUpdate(View view) {
		// 使用百度提供的CP侧实现，定制接口调用
		BDAutoUpdateSDK.cpUpdateCheck(SystemSettingMsgActivity.this, new MyCPCheckUpdateCallback());
	}

	/**
	 * 自定义CP侧实现，用于处理定制检查更新的结果回调
	 *
	 */
	private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
		@Override
		public void onCheckUpdateCallback(AppUpdateInfo info,
				AppUpdateInfoForInstall infoForInstall) {
			// The cases are checked in order: a non-empty install path installs that package
			// directly. Failing that, non-null update info hands control to the SDK's update UI.
			// Otherwise the app is treated as current. For example, infoForInstall with an empty
			// path and non-null info leads to the UI branch.
			if (null != infoForInstall && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
				// 该路径存放新版本安装包,可进行安装
				BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());
			} else if (null != info) {
				// 触发UI更新
				BDAutoUpdateSDK.uiUpdateAction(SystemSettingMsgActivity.this, new MyUICheckUpdateCallback());
			} else {
				Toast.makeText(getApplicationContext(), "当前已是最新版!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 自定义UI侧实现，用于处理定制检查更新的UI效果
	 *
	 */
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
		/**
		 * Nothing more is done once the SDK's update UI finishes its check.
		 */
		@Override
		public void onCheckComplete() {}
	}

	/**
	 * 自定义处理下载回调
	 *
	 */
	private class UpdateDownloadCallback implements CPUpdateDownloadCallback {
		/**
		 * Of these download callbacks, only completion and failure take any action.
		 */
		@Override
		public void onStart() {
		}

		@Override
		public void onPercent(int percent, long rcvLen, long fileSize) {
		}

		@Override
		public void onDownloadComplete(String apkFullPath) {
			// The APK is installed from the full path the download reports.
			BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), apkFullPath);
		}

		@Override
		public void onFail(Throwable error, String content) {
			// A failed download gives only a short toast; the error and content are not shown.
			Toast.makeText(SystemSettingMsgActivity.this, "下载失败.", 2000).show();
		}

		@Override
		public void onStop() {
		}
	}


}
