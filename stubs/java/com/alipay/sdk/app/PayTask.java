// Stand-in for Alipay's PayTask (com.alipay.sdk.app): no Alipay here, so every payment answers "6001" (cancelled, not
// paid) in Alipay's result format; only a test's own call to setResultForTest may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String NOT_PAID_STATUS = "6001";
    private static final String NOT_PAID_MEMO = "用户中途取消";

    private static String testStatus;
    private static String testMemo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status and memo the next payments answer; null restores the not-paid answer. */
    public static void setResultForTest(String resultStatus, String memo) {
        testStatus = resultStatus;
        testMemo = memo;
    }

    /** Answers as "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + status() + "};memo={" + memo() + "};result={}";
    }

    /** Answers with the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status());
        result.put("memo", memo());
        result.put("result", "");
        return result;
    }

    private static String status() {
        return testStatus != null ? testStatus : NOT_PAID_STATUS;
    }

    private static String memo() {
        return testStatus != null ? (testMemo != null ? testMemo : "") : NOT_PAID_MEMO;
    }
}
