/*
 * Queues file downloads through the system DownloadManager and picks the local path from the
 * current style. Finished files go either to the caller's listener or to an open/install intent. A
 * caller gets the shared instance from getInstance with a style and registers the receiver
 * returned by initDownLoadReceiver. It then calls initDownloadPre, which asks for storage
 * permission before initDownload enqueues the request. Progress is polled every two seconds by
 * queryJD and sent to the caller's listener or to this object's own dialog. On the completion
 * broadcast, the receiver checks the status, finds the file and passes it to down.
 */
package com.landario.zhuyitong.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.newinterface.BaseCallBack;
import com.landario.zhuyitong.base.newinterface.OnProgressChangeListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tools.shenle.slbaseandroid.baseall.extensions.ActivityKt;

public class MyDownLoadUtil implements OnProgressChangeListener {

    /**
     * Shared instance, created on the first getInstance call; every call overwrites its style, so
     * all callers share the last style set.
     */
    private static MyDownLoadUtil myDownLoadUtil;

    /**
     * Target path chosen by initDownload for the current style; the receiver falls back to it when
     * DownloadManager reports no local file.
     */
    private String loc_url;

    private DownloadManager downManager = (DownloadManager) UIUtils.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    /**
     * Holds one of the STYTLE_ constants; it picks both the cache path and the DownloadManager
     * destination in initDownload, and STYTLE_GX turns on APK validation in initDownload and down.
     */
    private int style;

    /**
     * STYTLE_DOWN and STYTLE_GX use the app's download folder, STYTLE_ZYGB its zygb folder, and
     * STYTLE_PUBLIC the public Downloads directory; STYTLE_GX also renames the file to an APK
     * name.
     */
    public static final int STYTLE_DOWN = 0;
    public static final int STYTLE_ZYGB = 1;
    public static final int STYTLE_GX = 2;
    public static final int STYTLE_PUBLIC = 3;

    public ProgressDialog getpBar() {
        return pBar;
    }

    /**
     * Dialog used only when no listener is given; set to null when dismissed or cancelled, so
     * initProgressBar builds a fresh one next time.
     */
    private ProgressDialog pBar;

    private DownLoadCompleteReceiver receiver;
    /**
     * Maps download ids to the callers' listeners; down removes an entry when it delivers that
     * id's completion, so a listener gets one completion call per id.
     */
    private Map<Long, OnProgressChangeListener> listeners = new HashMap<>();

    /**
     * When true, the completion toast appends the file path; initDownloadPre resets it to false,
     * so a caller wanting the path must set it after that call.
     */
    public Boolean showDescAddress;

    public static MyDownLoadUtil getInstance(int style) {
        if (myDownLoadUtil == null) {
            myDownLoadUtil = new MyDownLoadUtil();
        }
        myDownLoadUtil.style = style;
        return myDownLoadUtil;
    }

    /**
     * Registers a new receiver for completion and notification-click broadcasts on the given
     * activity and returns it so the caller can unregister it later; the receiver reads this
     * instance's shared fields.
     */
    public DownLoadCompleteReceiver initDownLoadReceiver(Activity mContext) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        DownLoadCompleteReceiver receiver = new DownLoadCompleteReceiver();
        ActivityKt.registerReceiverN(mContext, receiver, intentFilter, true);
        return receiver;
    }

    /**
     * DownloadManager.remove cancels the given ids and deletes their files; the manager is
     * returned for further use.
     */
    public DownloadManager removeDownLoad(long... downId) {
        downManager.remove(downId);
        return downManager;
    }

    /**
     * Only when permission is granted does initDownload run, and its id goes to baseCallBack: -1
     * for a bad URL, 0 when no path was set or an existing file was opened, otherwise the enqueued
     * id.
     */
    public void initDownloadPre(String url, String description, String title_end, OnProgressChangeListener listener, BaseCallBack baseCallBack) {
        showDescAddress = false;
        BaseCallBack callBack = new BaseCallBack() {
            @Override
            public void onFailure(Object msg) {
                if (baseCallBack != null) {
                    baseCallBack.onFailure(msg);
                }
            }

            @Override
            public void onCallBack(Object obj) {
                long id = initDownload(url, description, title_end, listener);
                if (baseCallBack != null) {
                    baseCallBack.onCallBack(id);
                }
            }
        };
        PermissionUtils.Companion.initPermissionsSave(UIUtils.getActivity(), callBack);
    }

    /**
     * Id of the last download this instance enqueued; while it is -1 the receiver handles every
     * completion broadcast.
     */
    private long downloadId = -1;

    private long initDownload(String url, String description, String title_end, OnProgressChangeListener listener) {
        // Null URLs and URLs without "http" start nothing and return -1.
        if (url == null || !url.contains("http")) {
            return -1;
        }

        // The name is the text after the last slash, e.g. a URL ending in /files/app.apk gives
        // app.apk.
        String title = url.substring(url.lastIndexOf("/") + 1);
        if (style == STYTLE_DOWN) {
            loc_url = ConstantsUrl.INSTANCE.getCACHE_DIR_DOWNLOAD() + title;

        } else if (style == STYTLE_GX) {
            // Update downloads use a fixed name built from title_end, e.g. title_end "_2" gives
            // zhuyitong_2.apk.
            title = "zhuyitong" + title_end + ".apk";
            loc_url = ConstantsUrl.INSTANCE.getCACHE_DIR_DOWNLOAD() + title;

        } else if (style == STYTLE_ZYGB) {
            loc_url = ConstantsUrl.INSTANCE.getCACHE_DIR_ZYGB_DOWNLOAD() + title;

        } else if (style == STYTLE_PUBLIC) {
            loc_url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + title;
        }
        // loc_url keeps its previous value when style matches no constant, so it is null here only
        // if no path was ever chosen.
        if (loc_url == null) {
            return 0;
        }

        // 目标文件已存在时直接打开；若是目录或无效的安装包则先删除
        file = new File(loc_url);
        File fileParent = file.getParentFile();
        if (fileParent != null && !fileParent.exists()) {
            fileParent.mkdirs();
        }
        if (file.exists()) {
            // A directory at the target path is deleted so the download can be written there as a
            // file.
            if (file.isDirectory()) {
                file.delete();
            } else {
                // A cached update APK that the package manager cannot parse is deleted and fetched
                // again. Any other existing file is opened with id 0, which bypasses any passed
                // listener because none is registered yet.
                if (style == STYTLE_GX && !isValidApkFile(file)) {
                    LogUtils.e("invalid cached update apk: " + file.getAbsolutePath());
                    deleteDownloadFile(file);
                } else {
                    down(file, 0);
                    return 0;
                }
            }
        }

        DownloadManager.Request request = new
                DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE);
        request.setTitle(title);
        // An empty description is replaced with a fixed default text.
        request.setDescription(UIUtils.isEmpty(description) ? "来源于猪易通" : description);
        request.setAllowedOverRoaming(false);

        // The receiver prefers the path DownloadManager reports for the finished file and uses
        // loc_url only when none is found.
        if (style == STYTLE_DOWN) {
            request.setDestinationInExternalFilesDir(UIUtils.getContext(),
                    "download/", title);
        } else if (style == STYTLE_GX) {
            request.setDestinationInExternalFilesDir(
                    UIUtils.getContext(),
                    "download/", title);
        } else if (style == STYTLE_ZYGB) {
            request.setDestinationInExternalFilesDir(UIUtils.getContext(),
                    "zygb/", title);
        } else if (style == STYTLE_PUBLIC) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        }
        // The id is stored so the receiver can match this download's completion broadcast.
        long downloadId = downManager.enqueue(request);
        this.downloadId = downloadId;
        if (listener != null) {
            listeners.put(downloadId, listener);
        }

        // Without a listener, this object acts as the listener and drives its own dialog;
        // otherwise polling reports to the caller's listener.
        if (listener == null) {
            initProgressBar();
            queryJD(downloadId, this);
        } else {
            queryJD(downloadId, listeners.get(downloadId));
        }
        return downloadId;
    }


    /**
     * Converts bytes to KB and switches to MB once the total passes 1024 KB, truncating to whole
     * units. For example, length 5,242,880 with progress 2,621,440 gives 5120 KB, so the dialog
     * shows 2 MB of 5 MB.
     */
    @Override
    public void setProgress(long downid, int length, int progress) {
        if (pBar != null) {
            double dmax = length / 1024.0;
            double dpro = progress / 1024.0;
            if (dmax > 1024.0) {
                pBar.setMax((int) (dmax / 1024.0));
                pBar.setProgressNumberFormat("%1d MB/%2d MB");
                pBar.setProgress((int) (dpro / 1024.0));
            } else {
                pBar.setProgressNumberFormat("%1d KB/%2d KB");
                pBar.setMax((int) dmax);
                pBar.setProgress(progress / 1024);
            }
        }
    }

    /**
     * Not reached for this object's own downloads, because it is never put in listeners; down
     * opens those files instead.
     */
    @Override
    public void setProgressOnComplete(File file, long taskId) {
    }

    public class DownLoadCompleteReceiver extends
            BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The broadcast is handled when nothing has been enqueued yet, when it is for the
                // last download, or when a listener waits on its id; other downloads are ignored.
                boolean shouldHandle = downloadId == -1 || completeDownId == downloadId || listeners.containsKey(completeDownId);
                if (!shouldHandle) {
                    return;
                }
                // A failed or unqueryable download (-1 from getDownloadStatus) closes the dialog
                // and shows a failure toast; any listener for that id stays in the map.
                int status = getDownloadStatus(completeDownId);
                if (status != DownloadManager.STATUS_SUCCESSFUL) {
                    dismissProgressBar();
                    LogUtils.e("download failed status: " + status);
                    UIUtils.showToastSafe("下载失败，请重新下载");
                    return;
                }

                String msg = "下载完成！";
                // The path DownloadManager reports comes first and loc_url second; if neither
                // exists, only the toast is shown. The shared file field is updated before down
                // runs.
                File downloadFile = getDownloadedFile(completeDownId);
                if (downloadFile != null) {
                    if (showDescAddress) {
                        msg = msg + downloadFile.getAbsolutePath();
                    }
                    file = downloadFile;
                    down(file, completeDownId);
                } else if (loc_url != null) {
                    if (showDescAddress) {
                        msg = msg + loc_url;
                    }
                    file = new File(loc_url);
                    down(file, completeDownId);
                }
                UIUtils.showToastSafe(msg);
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            }
        }
    }

    /**
     * Reuses the existing dialog or builds one, then resets it to 0 of 100 and shows it;
     * exceptions from show are caught and printed.
     */
    private void initProgressBar() {
        if (pBar == null) {
            pBar = new ProgressDialog(UIUtils.getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pBar.setTitle("正在下载");
            pBar.setMessage("请稍候...");
            pBar.setIndeterminate(false);
            pBar.setCanceledOnTouchOutside(true);
            pBar.setProgressNumberFormat("%1d/%2d");
            pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling while the bar is more than 5 units short of its max shows a
                    // background-download toast; the download itself keeps running. The field is
                    // cleared only if it still points at this dialog, so a newer dialog is kept.
                    if (pBar != null && pBar.getProgress() < pBar.getMax() - 5) {
                        UIUtils.showToastSafe("已转为后台下载");
                        pBar.dismiss();
                    }
                    if (pBar == dialog) {
                        pBar = null;
                    }
                }

            });
        }
        try {
            pBar.setProgress(0);
            pBar.setMax(100);
            pBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pBar.setProgress(0);
    }

    /**
     * Last file resolved for opening, written by initDownload and by the receiver.
     */
    private File file;

    /**
     * Closes the dialog, then either passes the file to the listener registered under downloadId
     * and removes it from the map, or, with no listener, checks update APKs and opens the file.
     */
    private void down(File file, long downloadId) {
        dismissProgressBar();
        if (file.exists()) {
            if (!listeners.containsKey(downloadId)) {
                if (style == STYTLE_GX && !isValidApkFile(file)) {
                    LogUtils.e("invalid downloaded update apk: " + file.getAbsolutePath());
                    deleteDownloadFile(file);
                    UIUtils.showToastSafe("安装包已损坏，请重新下载");
                    return;
                }
                openDownloadedFile(file);
            } else {
                listeners.remove(downloadId).setProgressOnComplete(file, downloadId);
            }
        } else {
            LogUtils.e("download file not found: " + file.getAbsolutePath());
            UIUtils.showToastSafe("下载文件不存在，请重新下载");
        }
    }

    /**
     * 关闭下载进度条
     */
    private void dismissProgressBar() {
        // cancel rather than dismiss also runs the dialog's cancel listener, which may show its
        // background toast when progress is low.
        if (pBar != null && pBar.isShowing()) {
            pBar.cancel();
            pBar = null;
        }
    }

    /**
     * On Android O and later, installing an APK needs the install-unknown-apps permission; if it
     * is missing, opening waits for PermissionUtils to grant it. Non-APK files and a null activity
     * go straight to the intent.
     */
    private void openDownloadedFile(File file) {
        if (isApkFile(file)) {
            Activity activity = UIUtils.getActivity();
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    PermissionUtils.Companion.initPermissionsInstall(activity, new BaseCallBack() {
                        @Override
                        public void onFailure(Object o) {
                            UIUtils.showToastSafe("请开启安装权限后重试");
                        }

                        @Override
                        public void onCallBack(Object o) {
                            startFileIntent(file);
                        }
                    }, "用于安装猪易通新版本");
                    return;
                }
            }
        }
        startFileIntent(file);
    }

    /**
     * Any failure to build or start the intent, such as no app handling the type, is logged and
     * reported with a toast.
     */
    private void startFileIntent(File file) {
        try {
            UIUtils.startActivity(FileUtils.getFileIntent(file));
        } catch (Exception e) {
            LogUtils.e("open download file failed: " + e.getMessage());
            e.printStackTrace();
            UIUtils.showToastSafe("打开安装包失败，请重新下载");
        }
    }

    /**
     * The extension check ignores case, so APP.APK also counts.
     */
    private boolean isApkFile(File file) {
        return file != null && file.getName() != null
                && file.getName().toLowerCase().endsWith(".apk");
    }

    /**
     * A file counts as a valid APK only if it exists, is non-empty and getPackageArchiveInfo can
     * parse it; an exception while parsing also counts as invalid.
     */
    private boolean isValidApkFile(File file) {
        if (!isApkFile(file) || !file.exists() || file.length() <= 0) {
            return false;
        }
        try {
            PackageInfo packageInfo = UIUtils.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            return packageInfo != null;
        } catch (Exception e) {
            LogUtils.e("check apk file failed: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A failed delete is only logged, so callers continue as if the file were gone.
     */
    private void deleteDownloadFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            LogUtils.e("delete download file failed: " + file.getAbsolutePath());
        }
    }

    /**
     * Returns the DownloadManager status for the id, or -1 when the id is not positive, the row or
     * column is missing, or the query throws; the cursor is closed in finally.
     */
    private int getDownloadStatus(long downloadId) {
        if (downloadId <= 0 || downManager == null) {
            return -1;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (columnIndex >= 0) {
                    return cursor.getInt(columnIndex);
                }
            }
        } catch (Exception e) {
            LogUtils.e("query download status failed: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns null for a download that did not succeed. Otherwise it prefers COLUMN_LOCAL_URI when
     * that is a file: URI and falls back to COLUMN_LOCAL_FILENAME, returning null when neither
     * gives a path.
     */
    private File getDownloadedFile(long downloadId) {
        if (downloadId <= 0 || downManager == null) {
            return null;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (statusIndex >= 0 && cursor.getInt(statusIndex) != DownloadManager.STATUS_SUCCESSFUL) {
                    LogUtils.e("download status not successful: " + cursor.getInt(statusIndex));
                    return null;
                }
                int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                if (uriIndex >= 0) {
                    String localUri = cursor.getString(uriIndex);
                    if (!UIUtils.isEmpty(localUri)) {
                        Uri uri = Uri.parse(localUri);
                        // Non-file URIs such as content: have no direct path, so they fall through
                        // to the filename column.
                        if ("file".equals(uri.getScheme())) {
                            return new File(uri.getPath());
                        }
                    }
                }
                int filenameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                if (filenameIndex >= 0) {
                    String localFilename = cursor.getString(filenameIndex);
                    if (!UIUtils.isEmpty(localFilename)) {
                        return new File(localFilename);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("query download file failed: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Each call starts its own single-thread executor that polls at once and then every two
     * seconds until queryTaskByIdandUpdateView shuts it down; an id of 0 starts no polling.
     */
    public void queryJD(long idPro, final OnProgressChangeListener listener) {
        if (idPro != 0) {
            ScheduledExecutorService ses = Executors
                    .newSingleThreadScheduledExecutor();
            ses.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    queryTaskByIdandUpdateView(idPro, listener, ses);
                }
            }, 0, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * Reads bytes so far, total and status for the id and reports them on the executor thread.
     * Polling stops when the two counts match, the status is failed, or the row is gone. The last
     * values are still reported after shutdown, e.g. "0" and "0" when the row is missing.
     */
    public void queryTaskByIdandUpdateView(long idPro, OnProgressChangeListener listener, ScheduledExecutorService ses) {
        String pro = "0";
        String max = "0";

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(idPro);
        Cursor cursor = downManager.query(query);
        if (cursor.moveToNext()) {
            pro = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            max = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int status = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (pro.equals(max) || status == DownloadManager.STATUS_FAILED) {
                LogUtils.d("queryTaskByIdandUpdateView");
                ses.shutdown();
            }
        } else {
            ses.shutdown();
        }
        cursor.close();
        if (listener != null) {
            LogUtils.d("setProgress" + pro);
            listener.setProgress(idPro, Integer.valueOf(max), Integer.valueOf(pro));
        }
    }

}
