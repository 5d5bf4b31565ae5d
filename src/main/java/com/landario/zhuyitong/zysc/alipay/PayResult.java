package com.landario.zhuyitong.zysc.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：pay() 返回的 "resultStatus={9000};memo={...};result={...}" 字符串，
 * 或 payV2() 返回的 resultStatus / memo / result 三个键的 Map。
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示等待确认，其余为失败或取消。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /** key={value} 中花括号里的值 */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = content.lastIndexOf("}");
        return end >= start ? content.substring(start, end) : content.substring(start);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
