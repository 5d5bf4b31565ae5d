// Stand-in for Baidu autoupdate's CPUpdateDownloadCallback (com.baidu.autoupdatesdk).
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onDownloadComplete(String apkFullPath);

    void onFail(Throwable error, String content);

    void onStop();
}
