package com.landario.zhuyitong.base.dao

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import io.rong.eventbus.EventBus

/**
 * 客服（智齿）未读消息数变化：记下未读数，并通知各页面刷新客服角标
 */
class SobotUnReadMsgReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("sobot_unreadCountBrocast" == intent.action) {
            val num = intent.getIntExtra("noReadCount", 0)
            MainActivity.setNoKfReadNum(num)
            EventBus.getDefault().post(KeFuMsgTsBean().also { it.num = num })
        }
    }
}
