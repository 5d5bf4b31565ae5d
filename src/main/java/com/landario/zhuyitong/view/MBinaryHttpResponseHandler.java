/*
 * Streams a download response into a file named fileName under the download cache directory while
 * updating a percentage progress dialog. When the download completes, it closes the dialog on the
 * UI thread, tries to open the file with a matching app and hands the file to callback. If any
 * exception occurs during the copy, the partial file is deleted and onFailure runs on the UI
 * thread, which shows a toast, notifies callback and cancels the dialog. The string-based
 * onSuccess does nothing; all the work happens in onSuccessLoading.
 */
package com.landario.zhuyitong.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.LoadAsyncHttpResponseHandler;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.newinterface.BaseCallBack;
import com.landario.zhuyitong.util.FileUtils;
import com.landario.zhuyitong.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class MBinaryHttpResponseHandler extends LoadAsyncHttpResponseHandler {

    private ProgressDialog pBar;
    private File file;
    private String fileName;
    private Activity activity;
    private BaseCallBack callback;

    public MBinaryHttpResponseHandler(Activity activity, String[] allowedTypes, ProgressDialog pBar, String fileName, BaseCallBack callback) {
        this.pBar = pBar;
        this.fileName = fileName;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onProgress(final long writeByte, final long weiteSum) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (pBar != null && pBar.isShowing()) {
                    pBar.setProgress((int) (100 * writeByte / weiteSum));
                }
            }
        });

        super.onProgress(writeByte, weiteSum);
    }

    @Override
    public void onSuccess(Call call, String content) {

    }

    @Override
    public void onSuccessLoading(final Call call, Response headers) {
        // The body is copied in 2048-byte chunks.
        int byteCount = 2048;
        byte[] buffer = new byte[byteCount];
        InputStream is = null;
        FileOutputStream fos = null;
        long contentLength = 0;
        try {
            contentLength = headers.body().contentLength();
            is = headers.body().byteStream();
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (pBar != null) {
                        // The maximum is 100 to match the percentage computed in onProgress.
                        pBar.setMax(100);
                    }
                }
            });
            // Missing cache directories are created before the file is opened.
            File root = new File(ConstantsUrl.INSTANCE.getCACHE_DIR_DOWNLOAD());
            if (!root.exists()) {
                root.mkdirs();
            }
            file = new File(root, fileName);
            fos = new FileOutputStream(file);
            if (is != null) {
                int len;
                long loaded = 0;
                while ((len = is.read(buffer)) != -1) {
                    loaded += len;
                    fos.write(buffer, 0, len);

                    // Progress is reported after every chunk is written, not only at the end.
                    onProgress(loaded, contentLength);
                }
            }
            fos.flush();
            fos.close();
            // The file is opened only after it has been flushed and closed, so the viewer sees the
            // complete content.
            down(file);
        } catch (final Exception e) {
            e.printStackTrace();
            Log.i(null, e.toString());
            // A non-null fos means file was already created, so the partial file is removed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
            // onFailure shows a toast and cancels the dialog, so it is moved onto the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailure(call, e);
                }
            });
        } finally {
            // Closing the output stream a second time here is harmless, because
            // FileOutputStream.close on a closed stream does nothing.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, Exception error) {
        UIUtils.showToastSafe("下载失败,请检查您的网络");
        callback.onFailure(error);
        pBar.cancel();
    }

    /**
     * If no app can open the file, the toast names the lower-cased extension (for example
     * "report.PDF" gives ".pdf"). Names without a dot, or whose only dot is at position 0, get no
     * toast. callback receives the file whether or not the viewer started.
     */
    public void down(final File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pBar.isShowing()) {
                    pBar.cancel();
                }
                if (file != null) {
                    Intent intent = FileUtils.getFileIntent(file);
                    try {
                        UIUtils.startActivity(intent);
                    } catch (Exception ee) {
                        String fileName = file.getName();
                        int i = fileName.lastIndexOf(".");
                        if (i > 0) {
                            UIUtils.showToastSafe("您未安装打开" + fileName.substring(i).toLowerCase() + "文件的相应应用程序");
                        }
                    } finally {
                        if (callback != null) {
                            callback.onCallBack(file);
                        }
                    }
                }
            }
        });
    }
}
