/*
 * Persists the login account, the remember-password flag and the password through DataSave in
 * save_to_sdcard mode, which DataSave.create maps to FileDataSave. Account and password pass
 * through ToolsUtils.encrypt on save and ToolsUtils.decrypt on read, each with its own fixed key
 * string, so a value must be read back with the key it was written with.
 */
package com.dradafen.qzpay.db;

import com.dradafen.qzpay.util.ToolsUtils;

public class AccountUtil {
	private final static String KEY_STR_ACCOUNT = "account";
	private final static String KEY_STR_PASSWORD = "password";
	private final static String KEY_B_SAVE_PASSWORD = "need_save_password";

	/**
	 * Null inputs become empty strings before encryption. All three entries are written on every
	 * call, and the password is written even when needSavePass is false.
	 */
	public static void saveAccountAndPass(String account, boolean needSavePass, String pass) {
		if (account == null) {
			account = "";
		}
		if (pass == null) {
			pass = "";
		}

		DataSave.create(DataSave.save_type.save_to_sdcard).saveString(KEY_STR_ACCOUNT, ToolsUtils.encrypt(account, "KEY_ACC1"));
		DataSave.create(DataSave.save_type.save_to_sdcard).saveBoolean(KEY_B_SAVE_PASSWORD, needSavePass);
		DataSave.create(DataSave.save_type.save_to_sdcard).saveString(KEY_STR_PASSWORD, ToolsUtils.encrypt(pass, "KEY_PWD1"));
	}

	private static void saveNeedSavePassword(boolean needSave) {
		DataSave.create(DataSave.save_type.save_to_sdcard).saveBoolean(KEY_B_SAVE_PASSWORD, needSave);
	}

	public static String getAccount() {
		String save = DataSave.create(DataSave.save_type.save_to_sdcard).readString(KEY_STR_ACCOUNT);
		return ToolsUtils.decrypt(save, "KEY_ACC1");
	}

	public static String getPassword() {
		String save = DataSave.create(DataSave.save_type.save_to_sdcard).readString(KEY_STR_PASSWORD);
		return ToolsUtils.decrypt(save, "KEY_PWD1");
	}

	/**
	 * Returns false when nothing has been saved yet, because FileDataSave.readBoolean falls back
	 * to false.
	 */
	public static boolean getNeedSavePassword() {
		boolean needSave = DataSave.create(DataSave.save_type.save_to_sdcard).readBoolean(KEY_B_SAVE_PASSWORD);
		return needSave;
	}

}
