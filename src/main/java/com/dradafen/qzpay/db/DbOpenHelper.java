/*
 * Shared SQLite helper for qzpay.db. getInstance hands out one helper bound to the application
 * context. onCreate builds four tables the first time the database file is created.
 */
package com.dradafen.qzpay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: search histories, footprints and the local cart.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "qzpay.db";
	/**
	 * Raising this number makes SQLite call onUpgrade, which as written leaves the existing tables
	 * unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;
	private final Context appContext;

	private DbOpenHelper(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		// The comparison uses the application context, so callers may pass any Activity and still
		// get the same helper. A different application context replaces the instance.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every table has an autoincrement _id. The three keyword tables store one text per row,
		// and Car stores a goods id with a count.
		db.execSQL("CREATE TABLE QzSearch (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
		db.execSQL("CREATE TABLE QzSearchGOOD (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
		db.execSQL("CREATE TABLE QzFooter (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
		db.execSQL("CREATE TABLE Car (_id INTEGER PRIMARY KEY AUTOINCREMENT, good_id INTEGER, count INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
