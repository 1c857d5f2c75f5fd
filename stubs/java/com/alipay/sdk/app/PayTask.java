// Stand-in for Alipay's payment SDK: no Alipay app or server here, so a payment never happens and it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={支付宝不可用};result={}";
    }
}
