/*
 * Splits a payment result string into its resultStatus and result values and discards every other
 * key, such as memo.
 */
package com.dradafen.qzpay.pay.alipay;

/**
 * Parses an Alipay result of the form resultStatus={..};memo={..};result={..}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// With null input, both getters return null.
		if (rawResult == null) {
			return;
		}
		// The string is split on ; first, then each part at its first =, so a value may contain =
		// but not ;. For example, resultStatus={1};result={ab} gives resultStatus 1 and result ab.
		for (String part : rawResult.split(";")) {
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1, value.length() - 1);
			}
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
