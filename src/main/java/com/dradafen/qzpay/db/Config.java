/*
 * Builds the apk file path: saveFileName joins savePath and fileName into
 * sdcard/sykj_qzpay/apk/qz.apk.
 */
package com.dradafen.qzpay.db;

public class Config {
	public static final String fileName = "qz.apk";
	public static final String savePath = "sdcard/sykj_qzpay/apk/";
	public static final String saveFileName = savePath + (fileName);
}
