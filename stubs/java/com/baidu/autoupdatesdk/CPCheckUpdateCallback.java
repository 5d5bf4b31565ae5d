// Stand-in for Baidu autoupdate's CPCheckUpdateCallback (com.baidu.autoupdatesdk).
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
