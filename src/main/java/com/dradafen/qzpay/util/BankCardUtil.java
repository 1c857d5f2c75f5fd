package com.dradafen.qzpay.util;

public class BankCardUtil {

    /**
     * A bank card number of 15 to 19 digits whose Luhn check digit is right.
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = cardId.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardId.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
