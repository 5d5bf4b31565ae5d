/*
 * Handles push-service callbacks. A bind result saves the channel id in the "login" preferences
 * and copies it to MainActivity.channelId, and sets the bound flag when the bind succeeds. A
 * pass-through message or a notification click parses the custom JSON, reads its numeric "type",
 * and records that type as "current" in the "dingyue" preferences along with any related ids. A
 * click also starts InitActivity or MainActivity, passing the same ids plus a "forward" extra. Tag
 * callbacks only log, and a successful unbind clears the bound flag.
 */
package com.landario.zhuyitong.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.InitActivity;
import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = "zhuyitong";
	/**
	 * Reassigned to the "dingyue" preferences at the start of each message or click handler, so it
	 * holds whichever file was opened last.
	 */
	private SharedPreferences spf;

	/**
	 * 绑定请求的结果通过onBind返回。channel id保存到"login"配置中，
	 * 为null时读取之前保存的值。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		// Falls back to the stored id so that MainActivity.channelId still gets a value when the
		// bind callback brings no channel id.
		String cid = "";
		SharedPreferences spf = UIUtils.getContext().getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		if (channelId != null) {
			spf.edit().putString("channelId", channelId).commit();
			cid = channelId;
		} else {
			cid = spf.getString("channelId", "");
		}
		// Static hand-off to MainActivity; it is set on every bind callback, whether or not
		// errorCode is 0.
		MainActivity.channelId=cid;
		LogUtils.d(responseString);

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			Utils.setBind(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtils.d(messageString);
		LogUtils.d("透传1");

		// An empty or null custom content carries no type, so nothing is stored.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// getString throws JSONException when "type" or "pushurl" is absent, so a message
				// without either key writes nothing.
				String type = customJson.getString("type");
				String url = customJson.getString("pushurl");
				// The type arrives as a string such as "10". A non-numeric value throws
				// NumberFormatException, which is caught below, and nothing is written.
				int SType = Integer.parseInt(type);
				spf = context.getApplicationContext().getSharedPreferences(
						"dingyue", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = spf.edit();
				// Each handled case writes "current" and commits on its own. Types 5, 15 and any
				// other unlisted value fall to default and change nothing.
				switch (SType) {
				case 1:
					Log.d(TAG, "透传2");
					editor.putString("current", "1");
					editor.putString("aid", url);

					editor.commit();
					break;
				case 2:
					editor.putString("current", "2");
					editor.commit();
					break;
				case 3:
					editor.putString("current", "3");
					editor.commit();
					break;
				case 4:
					editor.putString("current", "4");
					editor.commit();
					break;
				case 6:
					editor.putString("current", "6");
					editor.commit();
					break;
				case 7:
					editor.putString("current", "7");
					editor.putString("aid", url);
					editor.commit();
					break;
				case 8:
					editor.putString("current", "8");
					editor.commit();
					break;
				case 9:
					editor.putString("current", "9");
					editor.commit();
					break;
				case 10:
					Log.d(TAG, "透传10");
					// optString returns an empty string for a missing key, so an empty "lou_id" or
					// "fid" is stored in that case.
					String lou_id = customJson.optString("lou_id");
					String fid = customJson.optString("fid");
					if (lou_id != null) {
						editor.putString("lou_id", lou_id);
					}
					if (fid != null) {
						editor.putString("fid", fid);
					}
					editor.putString("current", "10");
					editor.putString("aid", url);
					editor.putString("fid", fid);
					editor.putString("lou_id", lou_id);
					editor.commit();
					break;
				case 12:
					editor.putString("current", "12");
					editor.putString("aid", url);
					editor.commit();
					break;
				case 13:
					String order_id = customJson.optString("order_id");
					if (order_id != null) {
						editor.putString("order_id", order_id);
					}

					editor.putString("current", "13");
					editor.commit();
					break;
				case 11:
					editor.putString("current", "11");
					editor.putString("aid", url);
					editor.commit();
					break;
				case 14:
					editor.putString("current", "14");
					// Type 14 takes its id from "activityid" rather than "pushurl". If that key is
					// missing, getString throws before commit, so none of this case's edits are
					// saved.
					editor.putString("aid", customJson.getString("activityid"));
					editor.commit();
					break;
				case 88:
					// Type 88 is stored with "current" set to "14", the same as type 14, but its
					// "aid" comes from "live_id".
					editor.putString("current", "14");
					editor.putString("aid", customJson.getString("live_id"));
					
					editor.commit();
					break;
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		LogUtils.d(notifyString);
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				Log.d(TAG, ",,");
				// optString yields "" for a missing key here, so a click without "type" fails in
				// parseInt rather than in JSON parsing, and without "pushurl" it carries an empty
				// url.
				String type = customJson.optString("type");
				String url = customJson.optString("pushurl");
				Log.d(TAG, type + "----" + url);

				int SType = Integer.parseInt(type);
				spf = context.getApplicationContext().getSharedPreferences(
						"dingyue", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = spf.edit();

				// The intent collects the extras chosen by the type and is launched only after the
				// switch. An unlisted type still starts an activity, just without a "forward"
				// extra.
				Intent intent = new Intent();
				switch (SType) {
				case 1:
					Log.d(TAG, "0_1");
					editor.putString("current", "1");
					editor.putString("aid", url);

					intent.putExtra("aid", url);
					intent.putExtra("forward", "1");
					break;
				case 2:
					editor.putString("current", "2");

					intent.putExtra("forward", "2");
					break;
				case 3:
					editor.putString("current", "3");
					intent.putExtra("forward", "3");
					break;
				case 4:
					editor.putString("current", "4");
					editor.commit();
					intent.putExtra("forward", "4");
					break;
				case 6:
					editor.putString("current", "6");
					intent.putExtra("forward", "6");
					break;
				case 7:
					editor.putString("current", "7");
					editor.putString("aid", url);

					intent.putExtra("question_id", url);
					intent.putExtra("forward", "7");
					break;
				case 8:
					editor.putString("current", "8");

					intent.putExtra("forward", "8");
					break;
				case 9:
					editor.putString("current", "9");
					intent.putExtra("forward", "9");
					break;
				case 10:
				// Types 10 and 15 share one path, and both are forwarded as "10", with the push
				// url passed as "tid".
				case 15:
					Log.d(TAG, "1");

					String lou_id = customJson.optString("lou_id");
					String fid = customJson.optString("fid");
					if (lou_id != null) {
						editor.putString("lou_id", lou_id);
						intent.putExtra("lou_id", lou_id);
					}
					if (fid != null) {
						editor.putString("fid", fid);
						intent.putExtra("fid", fid);
					}

					editor.putString("current", "10");
					editor.putString("aid", url);

					intent.putExtra("forward", "10");

					intent.putExtra("tid", url);

					Log.d(TAG, "3");
					break;
				case 11:
					editor.putString("current", "11");
					editor.putString("aid", url);

					intent.putExtra("forward", "11");
					intent.putExtra("url", url);

					break;
				case 12:
					editor.putString("current", "12");
					editor.putString("aid", url);

					intent.putExtra("forward", "12");
					intent.putExtra("url", url);
					break;
				case 13:
					String order_id = customJson.optString("order_id");
					if (order_id != null) {
						editor.putString("order_id", order_id);
						intent.putExtra("order_id", order_id);
					}
					
					editor.putString("current", "13");
					intent.putExtra("forward", "13");
					break;
				case 14:
					String activityid = customJson.optString("activityid");
					if (activityid != null) {
						editor.putString("aid", activityid);
						intent.putExtra("aid", activityid);
					}
					editor.putString("current", "14");
					intent.putExtra("forward", "14");
					break;
				case 88:
					String live_id = customJson.optString("live_id");
					if (live_id != null) {
						editor.putString("aid", live_id);
						intent.putExtra("aid", live_id);
					}
					editor.putString("current", "14");
					intent.putExtra("forward", "14");
					break;
				default:
					break;
				}
				// One commit covers the edits of every case. Case 4 has already committed once, so
				// this second commit rewrites the same value.
				editor.commit();

				// 应用未运行时从启动页进入
				if (AppInstance.getInstance() == null
						|| UIUtils.getActivity() == null) {
					intent.setClass(context, InitActivity.class);
				} else {
					intent.setClass(context, MainActivity.class);
				}
				// Starting an activity from a receiver's non-activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		// Only the description is logged; no preferences or activities are touched when a
		// notification arrives.
		String notifyString = "接收推送:" + description;
		LogUtils.d(notifyString);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.d(responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.d(responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtils.d(responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// A failed unbind (non-zero errorCode) leaves the bound flag as it was.
			Utils.setBind(context, false);
		}

	}

	/**
	 * Appends a time-stamped line to the shared log text in Utils.logStringCache and then starts
	 * InitActivity in a new task.
	 */
	private void updateContent(Context context, String content) {
		LogUtils.d("updateContent");
		String logText = "" + Utils.logStringCache;

		// The newline is added only between entries, so the first entry has no leading blank line.
		if (!logText.equals("")) {
			logText += "\n";
		}

		// Hours, minutes and seconds only, for example "14-05-09: content" for an entry made at
		// 14:05:09.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date());
		logText += ": ";
		logText += content;

		Utils.logStringCache = logText;

		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(), InitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

}
