package com.landario.zhuyitong.util;

import android.content.Context;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 提交前检查输入框
 */
public class EditTextCheckUtil {

    /**
     * 依次检查，遇到第一个为空的输入框提示它的 msg、让它取得焦点并返回 false
     */
    public static boolean notEmpty(Context context, EditTextCheck... checks) {
        if (checks == null) {
            return true;
        }
        for (EditTextCheck check : checks) {
            if (check == null) {
                continue;
            }
            if (UIUtils.isEmpty(check.getVaule())) {
                UIUtils.showToastSafe(check.getMsg());
                if (check.getEt() != null) {
                    check.getEt().requestFocus();
                }
                return false;
            }
        }
        return true;
    }


    /**
     * 手机号是否为 1 开头的 11 位数字，不是时提示（为空时提示不能为空）并让输入框取得焦点
     */
    public static boolean isPhoneValid(Context context, TextView et) {
        String phone = et == null || et.getText() == null ? "" : et.getText().toString().trim();
        if (phone.isEmpty()) {
            UIUtils.showToastSafe("手机号不能为空");
            if (et != null) {
                et.requestFocus();
            }
            return false;
        }
        if (!Pattern.matches("^1\\d{10}$", phone)) {
            UIUtils.showToastSafe("请输入正确的手机号");
            if (et != null) {
                et.requestFocus();
            }
            return false;
        }
        return true;
    }
}
