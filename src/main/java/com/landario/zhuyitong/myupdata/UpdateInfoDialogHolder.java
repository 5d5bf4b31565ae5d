/*
 * Fills the update dialog from an UpdateInfo and, on confirm, downloads the package behind a
 * progress bar. It then saves the package to the app's private files and starts its installation.
 * The binary handler updates progress and writes the bytes, and down moves to the UI thread,
 * closes the bar and calls update. update launches the installer, resets the "count" preference
 * and ends the process. The file field carries the written path from the handler to update.
 */
package com.landario.zhuyitong.myupdata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.myupdata.UpdateInfo;
import com.landario.zhuyitong.holder.BaseHolder;
import com.landario.zhuyitong.util.FileUtils;
import com.landario.zhuyitong.util.UIUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class UpdateInfoDialogHolder extends BaseHolder<UpdateInfo> implements View.OnClickListener {

	private TextView txtTitle;
	private TextView txtMainTip;
	private TextView txtMinorTip;
	private Button btnAction1;
	private TextView txtAction2;
	private UpdateInfo data;
	private ProgressDialog pBar;
	/**
	 * Set only after the download is written; update does nothing while it is null or missing.
	 */
	private File file;
	private MyAutoUpdate myAutoUpdate;
	
	public UpdateInfoDialogHolder(MyAutoUpdate myAutoUpdate) {
		this.myAutoUpdate = myAutoUpdate;
	}

	@Override
	public View initView() {

		View view = UIUtils.inflate(R.layout.bdp_update_activity_confirm_dialog);
		
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		txtMainTip = (TextView) view.findViewById(R.id.txt_main_tip);
		txtMinorTip = (TextView) view.findViewById(R.id.txt_minor_tip);
		btnAction1 = (Button) view.findViewById(R.id.btn_action_1);
		txtAction2 = (TextView) view.findViewById(R.id.txt_action_2);
		
		btnAction1.setOnClickListener(this);
		txtAction2.setOnClickListener(this);

		return view;
	}

	@Override
	public void refreshView() {

		data = getData();

		txtTitle.setText("发现新版本");
		txtMainTip.setText("版本号:" + data.getVersion());
		// Turns each literal backslash followed by n in the server text into a real line break.
		String description = data.getDescription().replace("\\n", "\r\n");
		txtMinorTip.setText("更新内容:\r\n" + description);
		btnAction1.setText("立即升级");
		txtAction2.setText("暂不升级");
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.btn_action_1:
				
				myAutoUpdate.hideDialog();
				
				pBar = new ProgressDialog(activity);
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pBar.setTitle("正在下载");
				pBar.setMessage("请稍候...");
				pBar.setIndeterminate(false);
				pBar.setCanceledOnTouchOutside(true);
				// Cancelling only hides the bar and does not stop the request, so the download
				// goes on and onSuccess still installs it.
				pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						
						// A bar at 100 means the download has finished, so no background notice is
						// shown.
						if (pBar.getProgress() != 100) {
							UIUtils.showToastSafe("已转为后台下载");
							pBar.dismiss();
						}
					}
				});
				pBar.show();
				pBar.setProgress(0);
				
				// BinaryHttpResponseHandler rejects responses whose Content-Type is not in this
				// list, and those end in onFailure.
				asyncHttpClient.get(data.getUrl(), new MBinaryHttpResponseHandler(new String[] {
						"image/jpeg", "image/png", "application/octet-stream", "application/vnd.android.package-archive"
				}));
				break;
				
			case R.id.txt_action_2:
				
				myAutoUpdate.hideDialog();
				
				break;

			default:
				break;
		}
	}

	void down() {
		
		activity.runOnUiThread(new Runnable() {
			public void run() {

				if (pBar.isShowing()) {
					// cancel() also fires the cancel listener, which shows a toast only if
					// progress is below 100.
					pBar.cancel();
				}
				update();
			}
		});
	}

	void update() {
		if (file != null && file.exists()) {
			Intent intent = FileUtils.getInstallIntent(file);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			SharedPreferences preferences=activity. getSharedPreferences("count", Context.MODE_PRIVATE);
			// commit() writes synchronously, so the reset count is saved before killProcess ends
			// the app.
			preferences.edit().putInt("count", 0).commit();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	class MBinaryHttpResponseHandler extends BinaryHttpResponseHandler {

		public MBinaryHttpResponseHandler() {
			super();
		}

		public MBinaryHttpResponseHandler(String[] allowedContentTypes) {
			super(allowedContentTypes);
		}
		
		@Override
		public void onSuccess(byte[] binaryData) {
			super.onSuccess(binaryData);
			FileOutputStream fs = null;
			try {
				// A max of 100 matches the percentage that onProgress computes.
				pBar.setMax(100);
				String fileName = "zhuetong.apk";
				fs = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
				String path = activity.getFilesDir().toString();
				// Points at the same path that openFileOutput writes to, so update can find the
				// package.
				file = new File(path, fileName);
				InputStream in = new ByteArrayInputStream(binaryData);
				if (in != null) {
					byte[] buffer = new byte[1024];
					int ch;
					while ((ch = in.read(buffer)) != -1) {
						fs.write(buffer, 0, ch);
					}
				}
				fs.flush();
				if (fs != null) {
					fs.close();
				}
				
				// Reached only after a complete write; any exception skips the install and shows a
				// failure toast instead.
				down();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(null, e.toString());
				pBar.dismiss();
				UIUtils.showToastSafe("更新失败");
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			UIUtils.showToastSafe("下载失败,请检查您的网络");
			// cancel() fires the listener as well, so a second toast appears when progress is
			// under 100.
			pBar.cancel();

			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			
			if (pBar.isShowing()) {
				
				// Percent of bytes received, e.g. 512000 of 2048000 bytes gives 25.
				int progress = bytesWritten * 100 / totalSize;
				pBar.setProgress(progress);
			}
			super.onProgress(bytesWritten, totalSize);
		}
	}

}
