package com.landario.zhuyitong.base.vedio.txupload.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化广播：上传中断后网络恢复时续传。上传服务不可用，所以收到广播后不做任何事
 */
public class TVCNetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
