/*
 * Implements DataSave by storing every value as a string in a Properties set that PropertyManager
 * loads and saves under DATA_SAVE_NAME. Each save loads the whole set, changes one key and saves
 * the whole set back, and each read loads the set again, so nothing is cached between calls. Typed
 * reads parse the stored string and fall back to false, an empty string or -1 when the key is
 * missing or empty.
 */
package com.dradafen.qzpay.db;

import android.text.TextUtils;

import com.dradafen.qzpay.util.Utils;

import java.io.Serializable;
import java.util.Properties;
import java.util.Set;

public class FileDataSave extends DataSave {

	private PropertyManager manager;

	public FileDataSave() {
		manager = PropertyManager.getInstance();
	}

	@Override
	public void saveBoolean(String key, boolean value) {
		saveCommon(key, value);
	}

	@Override
	public void saveString(String key, String value) {
		saveCommon(key, value);
	}

	@Override
	public void saveInt(String key, int value) {
		saveCommon(key, value);
	}

	@Override
	public void saveLong(String key, long value) {
		saveCommon(key, value);
	}

	@Override
	public void saveFloat(String key, float value) {
		saveCommon(key, value);
	}

	@Override
	public void saveObject(String key, Serializable obj) {
		saveString(key, convertObject2String(obj));
	}

	/**
	 * The save is skipped with a log message when the properties cannot be loaded, the key is
	 * empty or the value is null. Numbers and booleans are stored via String.valueOf, so true
	 * becomes "true" and 3 becomes "3".
	 */
	public void saveCommon(String key, Object value) {
		Properties properties = new Properties();
		properties = manager.loadConfig(DATA_SAVE_NAME);
		if (properties == null) {
			Utils.d("保存失败, properties为空, name:" + DATA_SAVE_NAME);
			return;
		}

		if (TextUtils.isEmpty(key) || value == null) {
			Utils.d("保存失败, 参数为空, key:" + key + ", value:" + value);
			return;
		}
		String strvalue = String.valueOf(value);
		properties.put(key, strvalue);
		manager.saveConfig(DATA_SAVE_NAME, properties);
	}

	@Override
	public boolean readBoolean(String key) {
		boolean result = false;
		String obj = readCommon(key);
		if (!TextUtils.isEmpty(obj)) {
			// Boolean.valueOf gives true only for "true", ignoring case; any other stored text
			// reads as false.
			result = Boolean.valueOf(obj);
		}
		return result;
	}

	@Override
	public String readString(String key) {
		String result = readCommon(key);
		if (result == null) {
			result = "";
		}

		return result;
	}

	@Override
	public int readInt(String key) {
		int result = -1;
		String obj = readCommon(key);
		if (!TextUtils.isEmpty(obj)) {
			// A stored value that is not a valid integer throws NumberFormatException from here;
			// readLong and readFloat behave the same way for their types.
			result = Integer.valueOf(obj);
		}
		return result;
	}

	@Override
	public long readLong(String key) {
		long result = -1;
		String obj = readCommon(key);
		if (!TextUtils.isEmpty(obj)) {
			result = Long.valueOf(obj);
		}

		return result;
	}

	@Override
	public float readFloat(String key) {
		float result = -1.0f;
		String obj = readCommon(key);
		if (!TextUtils.isEmpty(obj)) {
			result = Float.valueOf(obj);
		}

		return result;
	}

	@Override
	public Serializable readObject(String key) {
		return convertString2Object(readString(key));
	}

	/**
	 * @param key
	 * @return 若异常则返回null
	 */
	public String readCommon(String key) {
		// Returns null when the properties cannot be loaded, the key is empty, the key is absent
		// or its value is not a String.
		String result = null;
		Properties properties = new Properties();
		properties = manager.loadConfig(DATA_SAVE_NAME);
		if (properties == null) {
			Utils.d("读取失败, properties为空, name:" + DATA_SAVE_NAME);
			return result;
		}

		if (TextUtils.isEmpty(key)) {
			Utils.d("读取失败, 参数为空, key:" + key);
			return result;
		}

		Object obj = properties.get(key);
		if (obj != null) {
			if (obj instanceof String) {
				result = (String) obj;
			}
		}
		return result;
	}

	@Override
	public void showAllDatas() {
		Utils.d("打印当前保存的所有内容:");
		Properties properties = new Properties();
		properties = manager.loadConfig(DATA_SAVE_NAME);
		if (properties == null) {
			Utils.d("查询所有数据失败, properties为空, name:" + DATA_SAVE_NAME);
			return;
		}

		Set<Object> sets = properties.keySet();
		for (Object key : sets) {
			Object value = properties.get(key);
			Utils.d("key:" + key + ", value:" + value);
		}
	}

}
