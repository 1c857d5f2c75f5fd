/*
 * Each method parses both strings as BigDecimal, so a value that isn't a decimal number throws
 * NumberFormatException, and only the final result is rounded.
 */
package com.dradafen.qzpay.widght.shopcar;

import java.math.BigDecimal;

/**
 * Exact money arithmetic on decimal strings, rounded to cents without trailing zeros
 * (12.5 × 2 + 3 gives "28").
 */
public class DecimalUtil {

    public static String add(String a, String b) {
        return format(new BigDecimal(a).add(new BigDecimal(b)));
    }

    public static String subtract(String a, String b) {
        return format(new BigDecimal(a).subtract(new BigDecimal(b)));
    }

    public static String multiply(String a, String b) {
        return format(new BigDecimal(a).multiply(new BigDecimal(b)));
    }

    private static String format(BigDecimal value) {
        // 100.00 strips to 1E+2, so toPlainString is needed to give "100"; 1.005 rounds half-up to
        // "1.01".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
