package com.landario.zhuyitong.util;

import android.widget.TextView;

/**
 * 提交前要检查的一个输入框：为空时提示 msg，不为空时以 param 为参数名提交
 */
public class EditTextCheck {
    private final TextView et;
    private final String msg;
    private final String param;
    /** 不来自输入框时的固定值 */
    private final String value;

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
        this.value = null;
    }

    /**
     * @param value 要检查并提交的固定值(如已选项的 id)，代替输入框
     * @param msg   为空时的提示
     * @param param 提交时的参数名
     */
    public EditTextCheck(String value, String msg, String param) {
        this.et = null;
        this.msg = msg;
        this.param = param;
        this.value = value;
    }

    public TextView getTv() {
        return et;
    }

    public TextView getEt() {
        return et;
    }

    /** 输入的内容，去掉首尾空白 */
    public String getVaule() {
        if (et == null && value != null) {
            return value.trim();
        }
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
