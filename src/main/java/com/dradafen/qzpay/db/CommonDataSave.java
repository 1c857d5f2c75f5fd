/*
 * Implements DataSave on an Android SharedPreferences file opened in private mode, named
 * DATA_SAVE_NAME by default or by the name passed in. Each save opens an editor, writes one key
 * and commits synchronously. Serializable objects go through the base class's Base64 conversion
 * and are stored as strings. Reads fall back to false, an empty string or -1 when a key is absent,
 * matching FileDataSave.
 */
package com.dradafen.qzpay.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.util.Utils;

import java.io.Serializable;
import java.util.Set;

public class CommonDataSave extends DataSave {

	private SharedPreferences mPreferences;

	public CommonDataSave() {
		mPreferences = QzPayApplication.getInstance().getApplicationContext().getSharedPreferences(DATA_SAVE_NAME, Context.MODE_PRIVATE);
	}

	public CommonDataSave(String name) {
		mPreferences = QzPayApplication.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public void saveBoolean(String key, boolean value) {
		// commit() writes to disk before it returns; its success flag is ignored here and in the
		// other save methods.
		this.mPreferences.edit().putBoolean(key, value).commit();
	}

	@Override
	public void saveString(String key, String value) {
		this.mPreferences.edit().putString(key, value).commit();
	}

	@Override
	public void saveInt(String key, int value) {
		this.mPreferences.edit().putInt(key, value).commit();
	}

	@Override
	public void saveLong(String key, long value) {
		this.mPreferences.edit().putLong(key, value).commit();
	}

	@Override
	public void saveFloat(String key, float value) {
		this.mPreferences.edit().putFloat(key, value).commit();
	}

	/**
	 * Removes every key held in this preferences file.
	 */
	public void clear() {
		this.mPreferences.edit().clear().commit();
	}

	@Override
	public void saveObject(String key, Serializable obj) {
		saveString(key, convertObject2String(obj));
	}

	@Override
	public boolean readBoolean(String key) {
		return this.mPreferences.getBoolean(key, false);
	}

	@Override
	public String readString(String key) {
		return this.mPreferences.getString(key, "");
	}

	@Override
	public int readInt(String key) {
		return mPreferences.getInt(key, -1);
	}

	@Override
	public long readLong(String key) {
		return mPreferences.getLong(key, -1);
	}

	@Override
	public float readFloat(String key) {
		return mPreferences.getFloat(key, -1);
	}

	@Override
	public Serializable readObject(String key) {
		// An absent key reads as an empty string, which convertString2Object turns into null.
		return convertString2Object(readString(key));
	}

	@Override
	public void showAllDatas() {
		Utils.d("打印当前保存的所有内容:");
		Set<String> sets = mPreferences.getAll().keySet();// 所有内容的key组合
		for (String key : sets) {
			Object value = mPreferences.getAll().get(key);
			Utils.d("key:" + key + ", value:" + value);
		}
	}
}
