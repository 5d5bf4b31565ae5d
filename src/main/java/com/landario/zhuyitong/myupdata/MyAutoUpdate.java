/*
 * Asks a server for the current app version and shows an update dialog when it differs from the
 * installed one. getUpDateInfo starts an async GET, and the inner handler unescapes HTML entities,
 * parses the JSON and builds an UpdateInfo for the dialog holder. The optional view works as a
 * switch: with it, failure and "already latest" toasts appear and the view is re-enabled when the
 * request ends. Without it, the check stays silent apart from the server's own error message and
 * the dialog.
 */
package com.landario.zhuyitong.myupdata;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.base.myupdata.UpdateInfo;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.PackageUtils;
import com.landario.zhuyitong.util.UIUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyAutoUpdate {

	private String url_info = Constants.ZYT_VERSION;
	private AsyncHttpClient asyncHttpClient;

	/**
	 * Set only when an update dialog is shown; hideDialog ignores it while it is still null.
	 */
	public AlertDialog dialog_load;
	private Context mContext;
	private View view;

	public MyAutoUpdate(Context context) {

		this.mContext = context;
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
	}

	public MyAutoUpdate(Context context, View view) {

		this(context);

		this.view = view;
	}

	public void getUpDateInfo() {

		// The handler gets url_info so that onSuccess can check which request answered.
		asyncHttpClient.get(url_info, new MyAutoAsyncHttpResponseHandler(url_info));
	}

	private boolean isNeedUpdate(UpdateInfo versionInfo) {

		String version = versionInfo.getVersion();
		// Plain string equality, so "1.3" against an installed "1.2" counts as an update, and so
		// does any other difference.
		return !version.equals(PackageUtils.getVersionName());
	}
	
	/**
	 * 
	 * 隐藏对话框
	 * 
	 */
	public void hideDialog() {

		if (dialog_load != null) {

			dialog_load.dismiss();
		}
	}

	class MyAutoAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		private String url;

		public MyAutoAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onStart() {

			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			if (view != null) {

				UIUtils.showToastSafe("访问网络失败,请检查网络");
			}

			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onFinish() {

			if (view != null) {

				// Runs after both success and failure, so the view is re-enabled either way.
				view.setEnabled(true);
			}

			super.onFinish();
		}

		@Override
		@Deprecated
		public void onSuccess(String content) {

			if (url.equals(url_info)) {
 
				if (content != null) {
 
					try {

						// &amp; is replaced last, so an escaped entity such as "&amp;lt;" becomes
						// "&lt;" rather than "<".
						content = content.replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">")
								.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
						Log.d("onSuccess", content);
						JSONObject json = new JSONObject(content);

						// A code of "0" marks a server error here, and its message is shown even
						// without a view.
						if (json.optString("code").equals("0")) {

							UIUtils.showToastSafe(json.optString("message"));
							return;

						} else {

							// 更新信息
							UpdateInfo info = new UpdateInfo();

							// 接到服务器的版本信息并保存
							JSONObject json_data = json.optJSONObject("data");
							// optJSONObject returns null when "data" is missing, which makes these
							// calls throw and lands in the catch below.
							info.setVersion(json_data.optString("version"));
							info.setDescription(json_data.optString("description"));
							info.setUrl(json_data.optString("url"));

							if (isNeedUpdate(info)) {

								UpdateInfoDialogHolder updateInfoDialogHolder = new UpdateInfoDialogHolder(MyAutoUpdate.this);
								updateInfoDialogHolder.setData(info);
								dialog_load = new AlertDialog.Builder(mContext).setView(updateInfoDialogHolder.getRootView()).show();
								// Outside touches don't close the dialog; the holder's buttons
								// close it through hideDialog.
								dialog_load.setCanceledOnTouchOutside(false);

							} else {

								if (view != null) {

									UIUtils.showToastSafe("当前已是最新版!");
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();

						if (view != null) {

							UIUtils.showToastSafe("获取版本信息失败");
						}
					}
				}
			}

			// Reached on every path except the code "0" return, which skips this super call.
			super.onSuccess(content);
		}
	}
}
