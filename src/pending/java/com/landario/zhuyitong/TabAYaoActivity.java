/*
 * Shows a shake-to-search screen. Accelerometer readings above a threshold post a message to a
 * main-thread handler. Unless a request is already running, the handler shows a loading dialog,
 * animates and vibrates, then starts a background request carrying the device location and a page
 * counter. The response fills a card with a quoter's name, place, distance, avatar and up to three
 * per-kilogram prices. It also records the found user's ids, which the friend, chat and
 * quote-history actions then use. The stored login name gates those actions, and the sensor
 * listener is only registered between onResume and onPause.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabAYaoActivity extends BaseActivity {

	private static final String TAG = "TabAYaoActivity";
	private ImageView image;
	private TextView tvName;
	private TextView tvAddress;
	private TextView tvDistance;
	private ImageView picYao;
	private LinearLayout lay;
	private TextView tvTime;
	private TextView tvWai;
	private TextView tvNei;
	private TextView tvTu;
	private LinearLayout my;
	private LinearLayout ll_di;
	private RelativeLayout rl_hisoffer;
	private TextView btn_care;

	private LoadingDialog dialog;
	private Vibrator vibrator;

	private Context context;
	private SensorManager sensorManager;
	/**
	 * Message code the sensor listener posts and the handler's switch matches.
	 */
	private static final int SENSOR_SHAKE = 10;

	private String URL = "http://app.example/app/index.php?act=yaoyao";
	/**
	 * Sent as the start parameter and post-incremented, so the first shake sends 1, the next 2,
	 * and so on for the life of the activity.
	 */
	private int start = 1;

	/**
	 * Set when the handler accepts a shake and cleared only in onPostExecute, so shakes arriving
	 * meanwhile are ignored and at most one DataTask is pending.
	 */
	private boolean flag = false;
	/**
	 * id stays null until a successful response. An empty name means nobody is logged in.
	 */
	private String id,name,memberName, puote_user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_yaoyiyao);
		context = this;
		// Read again in onResume, so coming back from LoginActivity picks up a fresh login.
		name = getSharedPreferences("login", 0).getString("uname", "");
		initView();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);

		my.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TabAYaoActivity.this, MyLunTanCenterActivity.class);
				intent.putExtra("uid", id);
				startActivity(intent);
			}
		});
		rl_hisoffer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (name.equals("")) {
					Toast.makeText(TabAYaoActivity.this, "查看他的所有报价需要积分，请先登录", 0).show();
					intent.setClass(TabAYaoActivity.this, LoginActivity.class);
					intent.putExtra("tag", "normal");
				} else {
					intent.setClass(TabAYaoActivity.this, HisOfferActivity.class);
					intent.putExtra("uid", puote_user_id);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		name = getSharedPreferences("login", 0).getString("uname", "");
		// Refreshes the friend label, since friendship may have changed while another screen was
		// in front.
		updateCare();
		if (sensorManager != null) {
			// The listener is registered only while resumed and removed in onPause, so no shakes
			// are handled in the background.
			sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// shake threshold on any axis
			int medumValue = 18;
			// Accelerometer values include gravity, roughly 9.8 on the downward axis, so a phone
			// at rest stays below 18. A reading such as x = 20 counts as a shake.
			if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
				Message msg = new Message();
				msg.what = SENSOR_SHAKE;
				// Shakes are routed through the handler so that the flag check and all UI work
				// happen on the thread that created it.
				handler.sendMessage(msg);
			}
		}

	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SENSOR_SHAKE:
				if (!flag) {
					flag = true;
					dialog.show();
					AnimationSet animationSet = new AnimationSet(true);
					// Swings the picture from -45 to 45 degrees about its own centre over 600 ms.
					RotateAnimation rotateAnimation = new RotateAnimation(-45, 45, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setDuration(600);
					animationSet.addAnimation(rotateAnimation);
					picYao.startAnimation(animationSet);
					vibrator.vibrate(200);
					// Started after flag is set, so repeated shakes during the request are dropped
					// until onPostExecute resets it.
					new DataTask().execute();
					Log.i(TAG, "检测到摇晃，执行操作！");
				}
				break;
			default:
				break;
			}
		}
	};


	private void initView() {
		rl_hisoffer = (RelativeLayout) findViewById(R.id.rl_hisoffer);
		lay = (LinearLayout) findViewById(R.id.ll_lay);
		my = (LinearLayout) findViewById(R.id.ll_my);
		picYao = (ImageView) findViewById(R.id.picYao);
		image = (ImageView) findViewById(R.id.image_per);
		tvName = (TextView) findViewById(R.id.tv_nameY);
		tvAddress = (TextView) findViewById(R.id.tv_addressY);
		tvDistance = (TextView) findViewById(R.id.tv_distanceY);
		tvTime = (TextView) findViewById(R.id.tv_timeB);
		tvWai = (TextView) findViewById(R.id.tv_wai);
		tvNei = (TextView) findViewById(R.id.tv_nei);
		tvTu = (TextView) findViewById(R.id.tv_tuza);
		ll_di = (LinearLayout) findViewById(R.id.ll_di);
		// The bottom action bar stays hidden until a response arrives.
		ll_di.setVisibility(View.GONE);
		btn_care = (TextView) findViewById(R.id.btn_care);
	}
	// The friend button is labelled only for a logged-in user once a shake has found someone.
	// Its text then acts as the friendship state that onCare reads back.
	private void updateCare() {
		// Before any result, or when logged out, the button keeps whatever text it already had.
		if (!name.equals("") && id != null) {
			boolean isFriend = DemoApi.getInstance().isFriend(id);
			if (!isFriend) {
				btn_care.setText("加好友");
			} else {
				btn_care.setText("删除好友");
			}
		}
	}

	// 关注
	public void onCare(View v) {
		if (name.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			RequestParams params = new RequestParams();
			params.put("fuid", id);
			// Chooses add or delete by the button text. These literals must stay identical to the
			// ones set in updateCare.
			if (btn_care.getText().toString().equals("加好友")) {
				DemoContext.getInstance().getDemoApi().applyFriends(null, 0, this, id, dialog, null, true, btn_care);
			} else if (btn_care.getText().toString().equals("删除好友")) {
				DemoContext.getInstance().getDemoApi().deletefriends(this, id, dialog, false, btn_care);
			}

		}
	}

	// 申请与会话
	public void onApply(View view) {
		if (name.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			if (RongIM.getInstance() != null && DemoContext.getInstance() != null && id != null) {
				UserInfo seachInfo = DemoContext.getInstance().getUserInfoById(id);
				// A private chat opens only for a user that DemoContext can resolve. Otherwise a
				// toast explains why it cannot.
				if (seachInfo != null) {
					RongIM.getInstance().startPrivateChat(this, id, memberName);
				} else {
					Toast.makeText(this, "该用户可能不是猪易通用户,无法使用该功能", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	class DataTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject result = null;
			try {
				// The parameters are built as "&key=value" pairs and passed with URL to
				// JsonUtil.getContent, for example "&latitude=…&longitude=…&start=1" on the first
				// shake.
				StringBuffer sb = new StringBuffer();
				String lat = getLocationLat();
				String lng = getLocationLng();
				sb.append("&latitude=" + lat);
				sb.append("&longitude=" + lng);
				sb.append("&start=" + start++);
				Log.e("&&&&", sb.toString());
				result = JsonUtil.getContent(URL, sb.toString());
			} catch (Exception e) {
				// Any failure leaves result null, which onPostExecute reports as no nearby quotes.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {

			super.onPostExecute(result);
			// The dialog is dismissed and flag cleared before the outcome is checked, so the next
			// shake is accepted after success, error or failure alike.
			dialog.dismiss();
			flag = false;
			ll_di.setVisibility(View.VISIBLE);
			lay.setVisibility(View.VISIBLE);
			// The second and third price rows are hidden first and re-shown below only when the
			// array has those entries, so rows from an earlier result do not linger.
			tvTu.setVisibility(View.GONE);
			tvNei.setVisibility(View.GONE);
			if (result == null) {
				lay.setVisibility(View.GONE);
				ll_di.setVisibility(View.GONE);
				Toast.makeText(TabAYaoActivity.this, "附近没有报价", 0).show();
			} else {
				// A code of "0" only toasts the server message. The card becomes visible but keeps
				// the previous result's fields.
				if (result.optString("code").equals("0")) {
					Toast.makeText(TabAYaoActivity.this, result.optString("message"), 0).show();
				} else {
					JSONObject data = result.optJSONObject("data");
					memberName = data.optString("puote_name");
					tvName.setText(memberName);
					String city_name = data.optString("city_name");
					String county_name = data.optString("county_name");
					id = data.optString("uid");
					puote_user_id = data.optString("puote_user_id");
					// Called after id is replaced, so the button reflects the newly found user.
					updateCare();
					tvAddress.setText(city_name + county_name);
					String juli = data.optString("juli");
					tvDistance.setText(juli);
					String imageUrl = data.optString("avatar");
					Log.e("&&&", data.toString());
					ImageLoader.getInstance().displayImage(imageUrl, image, ImageLoaderConfig.users);
					JSONArray array = data.optJSONArray("pricedata");
					if (array == null) {
						// A missing pricedata array is treated as empty, so each optJSONObject
						// index below returns null and the price rows stay blank or hidden.
						array = new JSONArray();
					}
					JSONObject obj = array.optJSONObject(0);
					String time = data.optString("add_time");
					tvTime.setText("时    间：  " + time + "  ");
					if (obj != null) {
						String kindName = obj.optString("puote_sname");
						String kindPrice = obj.optString("money");
						tvWai.setText(kindName + "：" + kindPrice + "元/公斤");
					} else {
						tvWai.setText("");
					}
					// The third row is considered only when a second exists. With two entries,
					// tvWai and tvNei are filled and tvTu stays hidden.
					if (array.optJSONObject(1) != null) {
						JSONObject objN = array.optJSONObject(1);
						tvNei.setVisibility(View.VISIBLE);
						String kindNameN = objN.optString("puote_sname");
						String kindPriceN = objN.optString("money");
						tvNei.setText(kindNameN + "：" + kindPriceN + "元/公斤");
						if (array.optJSONObject(2) != null) {
							JSONObject objT = array.optJSONObject(2);
							tvTu.setVisibility(View.VISIBLE);
							String kindNameT = objT.optString("puote_sname");
							String kindPriceT = objT.optString("money");
							tvTu.setText(kindNameT + "：" + kindPriceT + "元/公斤");
						}
					}
				}
			}
		}
	}

}
