/*
 * Stores named java.util.Properties files under a fixed external-storage folder, sharing one
 * instance through getInstance. Each public operation prefixes the given name with SAVE_DIR and
 * then runs checkFileExist. That check requires mounted external storage and creates the parent
 * folders and an empty file when none exists, so loading a name that was never saved yields empty
 * Properties rather than null. Caught exceptions are printed and turned into a null result or
 * false.
 */
package com.dradafen.qzpay.db;

import android.os.Environment;

import com.dradafen.qzpay.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyManager {

	
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static PropertyManager mInstance = null;
	/**
	 * 默认保存目录
	 */
	public static final String SAVE_DIR = "sdcard/sykj_qzpay/";
	
	
	public static PropertyManager getInstance() {
		if (mInstance == null) {
			mInstance = new PropertyManager();
		}
		return mInstance;
	}
	
	private PropertyManager() {
		
	}
	
	/**
	 * Returns null when storage is not mounted, the file cannot be created, or reading fails;
	 * otherwise returns the file's key-value pairs.
	 */
	public Properties loadConfig(String name) {
		Properties properties = null;
		name = SAVE_DIR + name;
		if (!checkFileExist(name)) {
			Utils.d("获取文件失败, name:" + name);
			return properties;
		}
		properties = new Properties();
		FileInputStream inputStrea = null;
		try {
			inputStrea = new FileInputStream(name);
			properties.load(inputStrea);
			inputStrea.close();
		} catch (Exception e) {
			e.printStackTrace();
			properties = null;
		}
		return properties;
	}

	
	/**
	 * Replaces the whole file with the given properties, written without a header comment; returns
	 * true only after both store and close succeed.
	 */
	public boolean saveConfig(String name, Properties properties) {
		boolean resault = false;
		name = SAVE_DIR + name;
		if (!checkFileExist(name)) {
			Utils.d("获取文件失败, name:" + name);
			return resault;
		}
		try {
			File file = new File(name);
			FileOutputStream outputStream = new FileOutputStream(file);
			properties.store(outputStream, null);
			outputStream.close();
			resault = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resault;
	}
	
	
	/**
	 * On success the file holds no keys and the method returns true; the same storage and creation
	 * check as the other operations runs first.
	 */
	public boolean clearConfig(String name) {
		boolean resault = false;
		name = SAVE_DIR + name;
		if (!checkFileExist(name)) {
			Utils.d("获取文件失败, name:" + name);
			return resault;
		}
		try {
			File file = new File(name);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream outputStream = new FileOutputStream(file);
			FileInputStream inputStream = new FileInputStream(name);
			Properties properties = new Properties();
			properties.load(inputStream);
			properties.clear();
			properties.store(outputStream, "");
			inputStream.close();
			outputStream.close();
			resault = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resault;
	}
	
	/**
	 * 检测文件是否存在，不存在则创建文件
	 */
	private boolean checkFileExist(String name) {
		// Without mounted storage no file is touched and every public operation reports failure.
		if (!checkSDcardExist()) {
			return false;
		}
		File file = new File(name);
		if (!file.exists()) {
			if (file.getParentFile() == null
					|| !file.getParentFile().exists()) {
				File pFile = new File(file.getParent());
				pFile.mkdirs();
			}
			try {
				// createNewFile returns false when the file could not be made, which the callers
				// treat as failure.
				if (!file.createNewFile()) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * 检测SD卡是否存在
	 */
	private boolean checkSDcardExist() {
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
