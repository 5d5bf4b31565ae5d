// Stand-in for Sobot's SobotMsgCenterHandler (com.sobot.chat.handler): no customer-service server here, so no
// conversations arrive and the callback is not called.
package com.sobot.chat.handler;

import android.content.Context;

import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.util.List;

public class SobotMsgCenterHandler {
    public interface SobotMsgCenterCallBack {
        void onLocalDataSuccess(List<SobotMsgCenterModel> localDatas);

        void onAllDataSuccess(List<SobotMsgCenterModel> allDatas);
    }

    public static void getMsgCenterAllData(Object cancelTag, Context context, String partnerid, SobotMsgCenterCallBack callBack) {
    }
}
