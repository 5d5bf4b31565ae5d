// Stand-in for Baidu autoupdate's UICheckUpdateCallback (com.baidu.autoupdatesdk).
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
