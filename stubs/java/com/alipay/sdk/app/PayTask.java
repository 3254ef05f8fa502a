package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask, which no package registry here serves. It takes no money
 * and opens no cashier: it always answers unpaid, resultStatus 6001 (the user cancelled), in the
 * SDK's raw form "resultStatus={..};memo={..};result={..}". Only a test may set {@link #answer}
 * (e.g. to "9000", paid); no app code sets it.
 */
public class PayTask {

    /** The resultStatus every pay() call answers. */
    public static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** Called off the main thread, as with the real SDK. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = answer;
        String memo = "9000".equals(status) ? "" : "用户中途取消";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
