package com.landario.zhuyitong.util;

import android.widget.TextView;

/**
 * 提交前要检查的一个输入框：为空时提示 msg，不为空时以 param 为参数名提交
 */
public class EditTextCheck {
    private final TextView et;
    private final String msg;
    private final String param;

    public EditTextCheck(TextView et, String msg) {
        this(et, msg, null);
    }

    /**
     * @param et    输入框(或显示所选内容的 TextView)
     * @param msg   为空时的提示，为空串表示可以不填
     * @param param 提交时的参数名
     */
    public EditTextCheck(TextView et, String msg, String param) {
        this.et = et;
        this.msg = msg;
        this.param = param;
    }

    public TextView getEt() {
        return et;
    }

    /** 输入的内容，去掉首尾空白 */
    public String getVaule() {
        if (et == null || et.getText() == null) {
            return "";
        }
        return et.getText().toString().trim();
    }

    public String getMsg() {
        return msg;
    }

    public String getParam() {
        return param;
    }
}
