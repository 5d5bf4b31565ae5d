// Stand-in for Sobot's SobotMsgCenterReceiver (com.sobot.chat.receiver): no Sobot messages arrive here, so a broadcast changes nothing.
package com.sobot.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.util.List;

public abstract class SobotMsgCenterReceiver extends BroadcastReceiver {
    public abstract List<SobotMsgCenterModel> getMsgCenterDatas();

    public abstract void onDataChanged(SobotMsgCenterModel data);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
