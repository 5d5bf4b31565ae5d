/*
 * Shows a forum user's profile page, which is either the user's own or someone else's. On create
 * it reads the user's own name from the "login" preferences and a stored location from "place". It
 * then requests the profile, by username when no "uid" extra is given and by uid otherwise. Every
 * request goes through MAsyncHttpResponseHandler, which copies the outer `type` field when it is
 * built and branches on it: "list" fills the header and the gift strip and then chains a "msg"
 * request for the user's threads, and "care" flips the follow label. Callers must therefore set
 * `type` before building each handler. Friend, chat and gift actions are driven by the current
 * button labels and by the `uid` taken from the profile response.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollListView;
import com.landario.zhuyitong.view.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyLunTanCenterActivity extends BaseActivity implements SelectPicPopupWindow.RefreshGiftListener {
	/**
	 * Profile lookup by username, used only when no uid extra was given; onCreate appends the
	 * username, then "&" and the location query text.
	 */
	private String url_title = "http://bbs.forum.example/source/plugin/zywx/rpc/home.php?mod=space&do=profile&username=";
	/**
	 * Thread-list lookup by username; unlike the profile URL it gets no location parameters.
	 */
	private String url_list = "http://bbs.forum.example/source/plugin/zywx/rpc/home.php?mod=space&do=thread&view=me&from=space&username=";
	private TextView tv_gift_total, tv_integral,tv_area,tv_bidtime,tv_friend,tv_jilu, tv_juli, tv_main_num,
			tv_have_data, tv_userName, tv_level, btn_apply, btn_care, real_name, tv_type, tv_job, tv_lastdata,
			tv_ko,bt_care;
	private LinearLayout ll_praise, ll_di, ll_praise_img;
	private Button bt_send;
	private ScrollView sv;
	/**
	 * lastdateline starts as "" so onApply can compare it before the profile arrives; an empty
	 * value blocks private chat.
	 */
	private String hisusername, type, username, uid, name_self, lastdateline = "";
	private String imgUrl, verify_rezheng, uid_self;
	private ImageView ivPhoto;
	/**
	 * item_total stays 0 until a "msg" response sets it, so onToAll shows the no-data toast before
	 * that.
	 */
	private int count_nums, item_total;
	/**
	 * The adapter is built on this same list, and the item click listener reads rows from it by
	 * position.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private ListAdapter adapter;
	private String uri, uri_msg;
	/**
	 * isSelf is only ever set to true, when the loaded username equals the stored login name;
	 * flag_care mirrors the follow label at the moment onTrueCare runs.
	 */
	private boolean flag_care, isSelf;

	class ViewHolder {
		public TextView tv_time;
		public TextView tv_num;
		public TextView tv_content;
		public TextView tv_from;
		public ImageView iv_file;
		public ImageView iv_addEssence;
	}

	/**
	 * Renders one thread row per JSONObject in the shared list.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(MyLunTanCenterActivity.this);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_luntan_data_item, parent, false);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.iv_file = (ImageView) convertView.findViewById(R.id.iv_file);
			holder.iv_addEssence = (ImageView) convertView.findViewById(R.id.iv_addEssence);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_from = (TextView) convertView.findViewById(R.id.tv_author);
			JSONObject obj = (JSONObject) list.get(position);
			try {
				holder.tv_time.setText(obj.getString("lastpost"));
				holder.tv_num.setText(obj.getString("replies"));
				holder.tv_from.setText(obj.getString("forumname"));
				// &amp; is decoded last, so a double-encoded "&amp;lt;" stays as "&lt;".
				holder.tv_content.setText(obj.getString("subject").replaceAll("&quot;", "\"")
						.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").trim());
				// optInt gives 0 for a missing key, so an absent digest hides the essence icon and
				// an absent attachment hides the file icon.
				int digest = obj.optInt("digest");
				int attachment = obj.optInt("attachment");
				// Only a digest of exactly 1 shows the essence icon, while any attachment other
				// than 0 (for example 2) shows the file icon; INVISIBLE keeps the icon's space in
				// the row.
				holder.iv_addEssence.setVisibility(1 == digest ? View.VISIBLE : View.GONE);
				holder.iv_file.setVisibility(0 == attachment ? View.INVISIBLE : View.VISIBLE);
			} catch (Exception e) {
			}
			return convertView;
		}
	}

	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	private SelectPicPopupWindow menuWindow;
	private NoScrollListView nsl_list;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myluntan_center);
		AppInstance.getInstance().addActivity(this);
		// The loading dialog stays up until the first handler's onFinish dismisses it.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		// The stored login name is later compared with the profile username to decide isSelf.
		spf = getSharedPreferences("login", 0);
		name_self = spf.getString("uname", "");
		uid_self = spf.getString("uid", "");
		// The launching intent must carry extras; "uid" may be absent, and then "username" is used
		// instead.
		Bundle extras = getIntent().getExtras();

		uid = extras.getString("uid");
		hisusername = extras.getString("username");
		// Cookies kept in the persistent store go out with each request, so the server sees the
		// saved login session; every request times out after 20 seconds.
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(20 * 1000);
		initView();

		// 发送请求，获取个人中心数据
		type = "list";
		// Latitude and longitude come from the "place" preferences and are sent only with the
		// profile request.
		SharedPreferences sp1 = getSharedPreferences("place", 0);
		String lat = sp1.getString("lat", null);
		String lon = sp1.getString("lon", null);
		RequestParams params = new RequestParams();
		params.put("latitude", lat);
		params.put("longitude", lon);
		// Example: with no uid extra, uri becomes url_title + username + "&" + the
		// latitude/longitude query text; with a uid, the Constants base is used instead.
		if (null == uid) {
			uri = url_title + hisusername + "&" + params.toString();
			uri_msg = url_list + hisusername;
		} else {
			uri = Constants.LUNTAN_HOME_CENTER + uid + "&" + params.toString();
			uri_msg = Constants.LUNTAN_HOME_CENTER_MSG + uid;
		}
		Log.d("url", uri);
		// type is "list" at this point, so this handler runs the profile branch.
		asyncHttpClient.get(this, uri, new MAsyncHttpResponseHandler(uri));
		nsl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// Threads whose fid is "872" open a different detail screen; every row passes its
				// "tid".
				if (list.get(position).optString("fid").equals("872")) {
					intent = new Intent(MyLunTanCenterActivity.this, LunTanPigFriendDetailActivity.class);
				} else {
					intent = new Intent(MyLunTanCenterActivity.this, LunTanDetailActivity.class);
				}
				intent.putExtra("tid", list.get(position).optString("tid"));
				startActivity(intent);
			}
		});
	}

	private void initView() {
		tv_gift_total = (TextView) findViewById(R.id.tv_gift_total);
		tv_ko = (TextView) findViewById(R.id.tv_ko);
		ll_praise_img = (LinearLayout) findViewById(R.id.ll_praise_img);
		ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
		ll_di = (LinearLayout) findViewById(R.id.ll_di);
		bt_send = (Button) findViewById(R.id.bt_send);
		sv = (ScrollView) findViewById(R.id.sv);
		// Only on someone else's profile, a finger moving more than 5 pixels since the last event
		// shows the bottom bar when moving down and hides it when moving up. Example: down at
		// y=100, then 107 shows it; a later 101 is below 107-5=102, so the bar hides. Returning
		// false lets the ScrollView keep scrolling.
		sv.setOnTouchListener(new View.OnTouchListener() {
			private float dy;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dy = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (!isSelf) {
						float dy_c = event.getY();
						if (dy_c > dy + 5) {
							ll_di.setVisibility(View.VISIBLE);
						} else if (dy_c < dy - 5) {
							ll_di.setVisibility(View.GONE);
						}
						dy = dy_c;
					}
					break;
				}
				return false;
			}
		});
		nsl_list = (NoScrollListView) findViewById(R.id.nsl_list);
		tv_main_num = (TextView) findViewById(R.id.tv_main_num);
		tv_have_data = (TextView) findViewById(R.id.tv_have_data);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_bidtime = (TextView) findViewById(R.id.tv_bidtime);
		tv_friend = (TextView) findViewById(R.id.tv_friend);
		tv_jilu = (TextView) findViewById(R.id.tv_jilu);
		btn_apply = (TextView) findViewById(R.id.btn_apply);
		btn_care = (TextView) findViewById(R.id.btn_care);
		bt_care = (TextView) findViewById(R.id.bt_care);
		tv_juli = (TextView) findViewById(R.id.tv_juli);
		real_name = (TextView) findViewById(R.id.real_name);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_job = (TextView) findViewById(R.id.tv_job);
		tv_lastdata = (TextView) findViewById(R.id.tv_lastdata);
		// The popup gets uid as it stands now, which is the extra's value, before the profile
		// response replaces the field.
		menuWindow = new SelectPicPopupWindow(MyLunTanCenterActivity.this, uid);
		// Restores the send button that onSendGift hides.
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bt_send.setVisibility(View.VISIBLE);
			}
		});
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		/**
		 * Copies the outer `type` when the handler is built, so each in-flight request keeps its
		 * own branch even after `type` changes.
		 */
		private final String reqType = type;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			try {
				if (content != null) {
					// This runs on the whole body before parsing, so every &quot; becomes a
					// literal quote character inside the JSON text.
					content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content);
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("code");
					if (code.equals("1")) {
						if (reqType.equals("list")) {
							// When "data" is missing this is null, the next line throws, and the
							// whole profile update is skipped.
							JSONObject data = jsonObject.optJSONObject("data");// 取出首页数据
							count_nums = data.optInt("count_nums");// 取出收到礼物的总个数
							tv_gift_total.setText("共收到" + count_nums + "个礼物");
							// A count of 0 hides the gift strip and shows the empty-state text
							// instead.
							if (count_nums == 0) {
								ll_praise.setVisibility(View.GONE);
								tv_ko.setVisibility(View.VISIBLE);
							} else {
								ll_praise.setVisibility(View.VISIBLE);
								tv_ko.setVisibility(View.GONE);
								JSONArray zanArray = data.optJSONArray("gift");
								// Clearing the strip first keeps a reload through onRefresh from
								// duplicating the gift cells.
								ll_praise_img.removeAllViews();
								for (int i = 0; i < zanArray.length(); i++) {
									JSONObject jo = (JSONObject) zanArray.get(i);
									// The "num" value becomes the caption under each gift icon.
									String recommenduid = jo.optString("num");
									String avatars = jo.optString("pic");
									getImage(recommenduid, avatars);
								}
							}
							// Opens the gift list with the profile uid under "tid", using request
							// code 90; only resultCode 100 is acted on in onActivityResult.
							ll_praise.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivityForResult(new Intent(MyLunTanCenterActivity.this,
											LunTanGiftListActivity.class).putExtra("tid", uid).putExtra("isSelf",
											isSelf), 90);
								}
							});
							username = data.optString("username");
							verify_rezheng = data.optString("verify_rezheng");
							if (verify_rezheng.equals("")) {
								tv_type.setText("尚未认证");
							} else {
								tv_type.setText(verify_rezheng);
							}
							// On the user's own profile the bottom bar, the follow button and the
							// send button are hidden. If the user is also unverified, the type
							// label gets an arrow and opens the verification screen.
							if (username.equals(name_self)) {
								ll_di.setVisibility(View.GONE);
								isSelf = true;
								bt_care.setVisibility(View.GONE);// 关注
								bt_send.setVisibility(View.GONE);// 送礼
								if (verify_rezheng.equals("")) {
									Drawable nav_up = getResources().getDrawable(R.drawable.toright);
									nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
									tv_type.setCompoundDrawables(null, null, nav_up, null);
									tv_type.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(MyLunTanCenterActivity.this,
													AuthPigfarmActivity.class));
										}
									});
								}
							}
							tv_userName.setText(username);
							tv_level.setText(data.optString("grouptitle"));
							tv_area.setText(data.optString("area"));
							tv_integral.setText(data.optString("extcredits6"));
							tv_bidtime.setText(data.optString("follower"));
							tv_friend.setText(data.optString("friends"));
							tv_jilu.setText(data.optString("extcredits3"));
							// Distance is hidden when the server sends none or the profile is the
							// user's own; its text is set either way.
							if (data.optString("juli").equals("") || username.equals(name_self)) {
								tv_juli.setVisibility(View.GONE);
							} else {
								tv_juli.setVisibility(View.VISIBLE);
							}
							tv_juli.setText("距离你" + data.optString("juli"));
							// onCare branches on these exact labels, so changing the strings here
							// changes which friend action runs.
							if (data.optString("isfriend").equals("1")) {
								btn_care.setText("删除好友");
								Drawable da_cancel = getResources().getDrawable(R.drawable.cancel_friend);
								da_cancel.setBounds(0, 0, da_cancel.getMinimumWidth(), da_cancel.getMinimumHeight());
								btn_care.setCompoundDrawables(da_cancel, null, null, null);
							} else {
								btn_care.setText("加好友");
								Drawable da_cancel = getResources().getDrawable(R.drawable.add_friend);
								da_cancel.setBounds(0, 0, da_cancel.getMinimumWidth(), da_cancel.getMinimumHeight());
								btn_care.setCompoundDrawables(da_cancel, null, null, null);
							}
							// onTrueCare reads this label back, and only the exact "关注" text
							// counts as not yet following.
							if (data.optString("isfollow").equals("1")) {
								bt_care.setText("取消关注");
							} else {
								bt_care.setText("关注");
							}
							Drawable nav_up;
							// Example: sex 1 gives the boy icon and 0 or a missing value gives
							// scr; any other number, such as 2, gives girl.
							switch (data.optInt("sex")) {
							case 0:
								nav_up = getResources().getDrawable(R.drawable.scr);
								break;
							case 1:
								nav_up = getResources().getDrawable(R.drawable.boy);
								break;

							default:
								nav_up = getResources().getDrawable(R.drawable.girl);
								break;
							}
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
							tv_userName.setCompoundDrawables(nav_up, null, null, null);

							real_name.setText(data.optString("realname"));
							// From here on, follow, chat, fans, friends and the full thread list
							// use the server's uid, even when the page was opened by username.
							uid = data.optString("uid");
							tv_job.setText(data.optString("occupation"));
							lastdateline = data.optString("lastdateline");
							// An empty last date shows a hint string, and onApply then refuses to
							// start a chat.
							if (lastdateline.equals("")) {
								tv_lastdata.setText(R.string.rouyuntishi);
							} else {
								tv_lastdata.setText(lastdateline);
							}
							imgUrl = data.optString("avatarimg");
							if (!imgUrl.equals("")) {
								ImageLoader.getInstance().displayImage(imgUrl, ivPhoto, ImageLoaderConfig.users_auth);
							} else {
								ivPhoto.setImageResource(R.drawable.photo);
							}
							// type must change before the next handler is built so that it
							// captures "msg"; the thread request is chained only after a
							// successful profile load.
							type = "msg";
							System.out.println(uri_msg);
							asyncHttpClient.get(MyLunTanCenterActivity.this, uri_msg, new MAsyncHttpResponseHandler(
									uri_msg));
						} else if (reqType.equals("msg")) {
							// A missing "total" makes parseInt throw; the exception is swallowed
							// and no list is shown.
							item_total = Integer.parseInt(jsonObject.optString("total"));
							tv_main_num.setText("主贴(" + item_total + ")");
							if (item_total == 0) {
								tv_have_data.setVisibility(View.VISIBLE);
							} else {
								JSONArray listArray = jsonObject.optJSONArray("list");
								list.clear();
								// Shows at most five rows. Example: a total of 12 gives rows 0 to
								// 4, while a total of 3 takes the array's own length.
								for (int i = 0; i < (item_total <= 5 ? listArray.length() : 5); i++) {
									list.add(listArray.getJSONObject(i));
								}
								adapter = new ListAdapter(list);
								nsl_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} else if (reqType.equals("care")) {
							// flag_care was set from the button text in onTrueCare. Here it is
							// flipped and the label changed to match the new state. onFinish
							// re-enables bt_care.
							if (!flag_care) {
								bt_care.setText("取消关注");
								flag_care = true;
							} else if (flag_care) {
								bt_care.setText("关注");
								flag_care = false;
							}
							// Shows the server's message after the label has flipped.
							Toast.makeText(MyLunTanCenterActivity.this, jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Any code other than "1" shows the server's message; a duration of 0 is
						// Toast.LENGTH_SHORT.
						Toast.makeText(MyLunTanCenterActivity.this, jsonObject.optString("message"), 0).show();
					}
				} else {
					Toast.makeText(MyLunTanCenterActivity.this, "暂无数据", 0).show();
				}
			} catch (Exception e) {
			}

			super.onSuccess(content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dialog.dismiss();
			if ("care".equals(reqType)) {
				bt_care.setEnabled(true);
			}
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

	public void refreshGiftList() {

	}

	/**
	 * Hides the send button while the gift popup is open at the bottom of the main view; the
	 * dismiss listener brings it back.
	 */
	public void onSendGift(View view) {
		bt_send.setVisibility(View.GONE);
		menuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void onToBJ(View view) {
		Intent intent = new Intent();
		intent.setClass(this, PigFormActivity.class);
		intent.putExtra("tag", 6);
		startActivity(intent);
	}

	/**
	 * Disables the follow button until this request's onFinish, so repeated taps cannot stack
	 * requests. The current label decides between the add endpoint and the delete endpoint, and
	 * `type` is set to "care" before the handler is built.
	 */
	public void onTrueCare(View view) {// 关注
		bt_care.setEnabled(false);
		if (null != dialog) {
			dialog.show();
		}
		type = "care";
		RequestParams p = new RequestParams();
		p.put("fuid", uid);
		if (bt_care.getText().toString().equals("关注")) {
			flag_care = false;
		} else {
			flag_care = true;
		}
		if (!flag_care) {
			asyncHttpClient.get(MyLunTanCenterActivity.this, Constants.ADD_FRIEND, p,
					new MAsyncHttpResponseHandler(Constants.ADD_FRIEND));

		} else if (flag_care) {
			asyncHttpClient.get(MyLunTanCenterActivity.this, Constants.DELETE_FRIENT, p,
					new MAsyncHttpResponseHandler(Constants.DELETE_FRIENT));
		}
	}

	public void onCare(View view) {// 加好友
		// With the pending label this only shows a toast, because neither branch below matches
		// that text and no request is made.
		if (btn_care.getText().toString().equals("等待通过")) {
			Toast.makeText(this, "已提交好友申请", Toast.LENGTH_SHORT).show();
		}
		type = "friend";
		RequestParams p = new RequestParams();
		p.put("fuid", uid);
		if (btn_care.getText().toString().equals("加好友")) {
			DemoContext
					.getInstance()
					.getDemoApi()
					.applyFriends(null, 0, MyLunTanCenterActivity.this, uid, dialog, null, true,
							MyLunTanCenterActivity.this.btn_care);
		} else if (btn_care.getText().toString().equals("删除好友")) {
			DemoContext.getInstance().getDemoApi()
					.deletefriends(MyLunTanCenterActivity.this, uid, dialog, false, btn_care);
		}

	}

	/**
	 * A chat starts only if the profile reported a last date and RongIM, DemoContext and uid are
	 * all available.
	 */
	public void onApply(View view) {
		if (lastdateline.equals("")) {
			Toast.makeText(this, R.string.rouyuntishi, 0).show();
		} else {
			if (RongIM.getInstance() != null && DemoContext.getInstance() != null && uid != null) {
				RongIM.getInstance().startPrivateChat(this, uid, username);
			}
		}
	}

	/**
	 * item_total is 0 both before the thread response arrives and when the user has no threads.
	 */
	public void onToAll(View view) {
		if (item_total == 0) {
			Toast.makeText(MyLunTanCenterActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, LuntanMyTieActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
		}
	}

	/**
	 * Fans and friends open the same screen, told apart by the "what" extra.
	 */
	public void onFans(View view) {// 粉丝
		Intent intent = new Intent(this, MyFriendActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("what", "fans");
		startActivity(intent);
	}

	public void onFriends(View view) {// 好友
		Intent intent = new Intent(this, MyFriendActivity.class);
		intent.putExtra("what", "his");
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@SuppressLint("NewApi")
	private void getImage(String recommenduid, String avatars) {
		ll_praise.setVisibility(View.VISIBLE);
		tv_ko.setVisibility(View.GONE);
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		l.setLayoutParams(layoutParams_ll);
		l.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView imageView = new ImageView(MyLunTanCenterActivity.this);
		TextView tv = new TextView(MyLunTanCenterActivity.this);
		tv.setText(recommenduid + "");
		tv.setTextColor(getResources().getColor(R.color.LunTanGrayText));
		tv.setTextSize(14);
		LinearLayout.LayoutParams layoutParams_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams_tv);
		tv.setGravity(Gravity.CENTER);
		int dipToPx = cn.sharesdk.framework.utils.R.dipToPx(this, 45);
		int dipToPx2 = cn.sharesdk.framework.utils.R.dipToPx(this, 5);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dipToPx, dipToPx);
		imageView.setLayoutParams(layoutParams);
		imageView.setPadding(dipToPx2, dipToPx2, 0, dipToPx2);
		ImageLoader.getInstance().displayImage(avatars, imageView, ImageLoaderConfig.gift);
		l.addView(imageView);
		l.addView(tv);
		ll_praise_img.addView(l);
	}

	@Override
	public void onRefresh(String recommenduid, String avatars) {
		type = "list";
		if (null != dialog) {
			dialog.show();
		}
		asyncHttpClient.get(this, uri, new MAsyncHttpResponseHandler(uri));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 100) {
			boolean isSend = data.getBooleanExtra("isSend", false);
			if (isSend) {
				String recommenduid = data.getStringExtra("recommenduid");
				String avatars = data.getStringExtra("avatars");
				getImage(recommenduid, avatars);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
