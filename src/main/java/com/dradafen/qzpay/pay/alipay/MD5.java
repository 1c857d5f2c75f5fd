/*
 * Converts a byte array to its MD5 digest in hex.
 */
package com.dradafen.qzpay.pay.alipay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * MD5 of the bytes as 32 lowercase hex digits.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff drops the sign, so byte -1 prints as ff and not ffffffff. %02x pads a
				// value such as 0x0a to 0a, which keeps all 16 bytes at two characters each.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this only turns the checked exception into
			// an unchecked one.
			throw new RuntimeException(e);
		}
	}
}
