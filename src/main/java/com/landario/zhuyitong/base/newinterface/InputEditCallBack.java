package com.landario.zhuyitong.base.newinterface;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框点击发送的回调
 */
public interface InputEditCallBack {
    void onInputEditClick(View v, EditText sendText);
}
