package com.landario.zhuyitong.base.vedio.txupload.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublish;

/**
 * 网络变化广播：上传中断后网络恢复时续传
 */
public class TVCNetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            TXUGCPublish.resumeInterrupted();
        }
    }
}
