// Stand-in for Umeng push's IUmengInAppMsgCloseCallback (com.umeng.message.inapp).
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
