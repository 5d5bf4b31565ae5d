// Stand-in for Baidu autoupdate's AppUpdateInfo (com.baidu.autoupdatesdk): the update found, a plain value.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
