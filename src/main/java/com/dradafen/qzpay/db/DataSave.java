/*
 * Defines the key-value storage contract used by AccountUtil and others, plus a factory that picks
 * the backend: save_to_sdcard gives FileDataSave, and any other type gives CommonDataSave. Both
 * backends share the DATA_SAVE_NAME store name and the two static helpers here. These helpers turn
 * a Serializable into a single-line Base64 string of its Java serialization and back, so objects
 * can be stored through saveString.
 */
package com.dradafen.qzpay.db;

import android.text.TextUtils;
import android.util.Base64;

import com.dradafen.qzpay.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class DataSave {
	public static enum save_type {
		save_to_sdcard, save_to_app
	};

	protected static final String DATA_SAVE_NAME = "data_save_name";

	/**
	 * Builds a new instance on every call, so callers such as AccountUtil create one per read or
	 * write; no instance is cached here.
	 */
	public static DataSave create(save_type type) {
		DataSave save = null;
		if (type == save_type.save_to_sdcard) {
			save = new FileDataSave();
		} else {
			save = new CommonDataSave();
		}
		return save;
	}

	public abstract void saveBoolean(String key, boolean value);

	public abstract void saveString(String key, String value);

	public abstract void saveInt(String key, int value);

	public abstract void saveLong(String key, long value);

	public abstract void saveFloat(String key, float value);

	public abstract void saveObject(String key, Serializable obj);

	public abstract boolean readBoolean(String key);

	public abstract String readString(String key);

	public abstract int readInt(String key);

	public abstract long readLong(String key);

	public abstract float readFloat(String key);

	public abstract Serializable readObject(String key);

	public abstract void showAllDatas();

	private static class TestInfo implements Serializable {
		public String name;
		public int age;
		public float price;

		public TestInfo(String name, int age, float price) {
			this.name = name;
			this.age = age;
			this.price = price;
		}

		@Override
		public String toString() {
			return "name:" + name + ", age:" + age + ", price:" + price;
		}
	}

	protected static Serializable convertString2Object(String content) {
		Serializable obj = null;

		if (TextUtils.isEmpty(content)) {
			return null;
		}

		try {
			Utils.d("读取content : " + content);
			// NO_WRAP matches the encoding side. Decoding or deserialization errors are printed
			// and yield null, as does an empty or null string.
			byte[] data = Base64.decode(content, Base64.NO_WRAP);
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bis);
			obj = (Serializable) ois.readObject();
			ois.close();
			bis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (obj != null) {
			return obj;
		}
		return null;
	}

	protected static String convertObject2String(Serializable obj) {
		String strData = null;
		// A null object returns null, which FileDataSave skips when saving; any serialization
		// error also leaves null.
		if (obj == null) {
			return strData;
		}

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			byte[] data = bos.toByteArray();
			// NO_WRAP keeps the Base64 text free of line breaks, so the stored value is one
			// unbroken line.
			strData = Base64.encodeToString(data, Base64.NO_WRAP);
			oos.close();
			bos.close();

			if (bos != null) {
				Utils.d("bos is not null............");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Utils.d("保存content : " + strData);

		return strData;
	}

}
