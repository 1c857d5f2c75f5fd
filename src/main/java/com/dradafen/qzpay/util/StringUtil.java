package com.dradafen.qzpay.util;

import android.text.TextUtils;

public class StringUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNum(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
