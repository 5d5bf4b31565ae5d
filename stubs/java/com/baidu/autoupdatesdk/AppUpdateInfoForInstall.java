// Stand-in for Baidu autoupdate's AppUpdateInfoForInstall (com.baidu.autoupdatesdk): a downloaded update, a plain value.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
