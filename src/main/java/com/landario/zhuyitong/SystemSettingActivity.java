/*
 * Lets the user switch three settings (message push, place and phone), each kept as a boolean in
 * the "phone" preferences file under "msg", "place" and "phone", defaulting to true when absent.
 * onCreate reads the stored values into flag1 to flag3, sets each toggle to match, and attaches a
 * single Listener to the three toggles and the back image. A click on the message toggle flips
 * flag1 and stops or resumes push work through PushManager. A click on the place or phone toggle
 * copies that toggle's checked state into its flag. Each click writes its key back at once.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class SystemSettingActivity extends BaseActivity {
	/**
	 * Each flag mirrors one stored key; these initial values are replaced in onCreate before any
	 * click can read them.
	 */
	private boolean flag1 = true, flag2 = true, flag3 = true;
	private ToggleButton tb_msg, tb_place, tb_phone;
	private SharedPreferences spf;
	private ImageView iv_back;
	private boolean GPS = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		// Mode 0 is MODE_PRIVATE; the same instance is kept in spf for the writes done by
		// Listener.
		spf = SystemSettingActivity.this.getSharedPreferences("phone", 0);
		flag1 = spf.getBoolean("msg", true);
		flag2 = spf.getBoolean("place", true);
		flag3 = spf.getBoolean("phone", true);
		AppInstance.getInstance().addActivity(this);
		tb_msg = (ToggleButton) findViewById(R.id.tb_msg);
		tb_place = (ToggleButton) findViewById(R.id.tb_place);
		tb_phone = (ToggleButton) findViewById(R.id.tb_phone);
		tb_place = (ToggleButton) findViewById(R.id.tb_place);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		if (flag1) {
			tb_msg.setChecked(true);
		} else if (!flag1) {
			tb_msg.setChecked(false);
		}

		if (flag2) {
			tb_place.setChecked(true);
		} else {
			tb_place.setChecked(false);
		}
		if (flag3) {
			tb_phone.setChecked(true);
		} else {
			tb_phone.setChecked(false);
		}
		// One listener instance serves all four views and dispatches on the clicked view's id.
		Listener listener = new Listener();
		iv_back.setOnClickListener(listener);
		tb_msg.setOnClickListener(listener);
		tb_place.setOnClickListener(listener);
		tb_phone.setOnClickListener(listener);

	}

	public void onResume() {
		super.onResume();
		// Analytics page tracking started here is closed by the matching calls in onPause.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	private void refreshButton() {

		tb_place.setChecked(!getGpsStatus(this));
	}

	private boolean getGpsStatus(Context context) {
		return Settings.Secure.isLocationProviderEnabled(context
				.getContentResolver(), LocationManager.GPS_PROVIDER);
	}

	private void toggleGPS(boolean b) {
		Intent intent = new Intent(
				"android.location.gps.setenable");
		intent.putExtra("enabled", b);
		sendBroadcast(intent);
	}

	/**
	 * The allowed-providers setting is a string of provider names, so a match on "gps" means GPS
	 * is enabled; a null setting yields false.
	 */
	public static boolean isGPSEnable(Context context) {
		String str = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		Log.v("GPS", String.valueOf(str));
		return str != null ? str.contains("gps") : false;
	}

	class Listener implements View.OnClickListener {

		@SuppressLint({ "Wakelock", "NewApi" })
		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tb_msg:
				// flag1 is flipped from its own value rather than read from tb_msg; both begin
				// from the same stored value and change on every click, so they stay in step.
				if (!flag1) {
					flag1 = true;
					PushManager
							.resumeWork(getApplicationContext());
				} else {
					PushManager
							.stopWork(getApplicationContext());
					flag1 = false;
				}
				// commit writes synchronously, so the new value is stored before the next screen
				// reads the file.
				SharedPreferences.Editor editor = spf.edit();
				editor.putBoolean("msg", flag1);
				editor.commit();
				break;
			case R.id.tb_place:
				// The ToggleButton has already flipped its checked state when onClick runs, so
				// isChecked gives the value the user just chose.
				if (tb_place.isChecked()) {
					flag2 = true;
				} else {
					flag2 = false;
				}
				SharedPreferences.Editor edit = spf.edit();
				edit.putBoolean("place", flag2);
				edit.commit();
				break;
			case R.id.tb_phone:
				if (tb_phone.isChecked()) {
					flag3 = true;
				} else {
					flag3 = false;
				}
				SharedPreferences.Editor e = spf.edit();
				e.putBoolean("phone", flag3);
				e.commit();
				break;
			}
		}
	}
}
