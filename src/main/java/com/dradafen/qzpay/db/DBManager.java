/*
 * Wraps the SQLite database from DbOpenHelper for two kinds of data. One is single-column keyword
 * lists in the QzSearch, QzSearchGOOD and QzFooter tables. The other is cart rows in the Car
 * table, read as _id, good_id and count. Every method fetches the database from the helper itself
 * and does nothing, or returns an empty list, when it is not open. Keyword methods only insert,
 * read back or delete rows, while cart writes merge by good_id through addCar and updateCar.
 */
package com.dradafen.qzpay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradafen.qzpay.bean.ShopCarItem;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DbOpenHelper dbHelper;

	public DBManager(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}


	//添加搜索数据
	public void saveKeyword(String keyword) {
		// No duplicate check is made here, so saving the same keyword twice adds a second row; the
		// other two keyword savers behave the same way.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			ContentValues values = new ContentValues();
			values.put("keyword", keyword);
			db.insert("QzSearch", null, values);
		}
	}
	//添加搜索数据
	public void saveGoodKeyword(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			ContentValues values = new ContentValues();
			values.put("keyword", keyword);
			db.insert("QzSearchGOOD", null, values);
		}
	}
	//添加脚印数据
	public void saveFootKeyword(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("keyword", keyword);
			db.insert("QzFooter", null, values);
		}
	}
	//获取搜索数据
	public List<String>getKeywordList(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String> lists = new ArrayList<String>();
		if (db.isOpen()) {

			// Rows come back in whatever order SQLite returns them, since there is no ORDER BY; an
			// empty table gives an empty list, never null.
			Cursor cursor = db.rawQuery("select * from QzSearch", null);
			while(cursor.moveToNext()){

				String keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));
				lists.add(keyword);

			}
			cursor.close();
		}
		return lists;

	}
	//获取搜索数据
	public List<String>getKeywordGoodList(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String> lists = new ArrayList<String>();
		if (db.isOpen()) {

			Cursor cursor = db.rawQuery("select * from QzSearchGOOD", null);
			while(cursor.moveToNext()){

				String keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));
				lists.add(keyword);

			}
			cursor.close();
		}
		return lists;

	}
	//获取脚印数据
	public List<String>getFootKeywordList(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String> lists = new ArrayList<String>();
		if (db.isOpen()) {

			Cursor cursor = db.rawQuery("select * from QzFooter", null);
			while(cursor.moveToNext()){

				String keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));
				lists.add(keyword);

			}
			cursor.close();
		}
		return lists;
	}

	//删除所有搜索数据
	public void deleteAllKeyword() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// An empty where clause with no arguments deletes every row in the table.
			db.delete("QzSearch","",new String[]{});
		}

	}
	//删除所有搜索数据
	public void deleteAllGoodKeyword() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			db.delete("QzSearchGOOD","",new String[]{});
		}

	}
	//删除所有脚印数据
	public void deleteAllFootKeyword() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete("QzFooter", "", new String[]{});
		}

	}

	//删除指定脚印
	public void deleteFooterItem(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()){
			// Removes every footprint row whose keyword equals the argument, so repeated entries
			// of the same keyword all go at once.
			db.delete("QzFooter","keyword=?",new String[]{keyword});
		}

	}
	/**
	 * 添加到购物车
	 * @param good_id 商品id
	 * @param count 数量
	 */
	public void addCar(int good_id, int count){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			//检查购物车是否已添加
			Cursor cursor = db.rawQuery("select * from Car where good_id="+good_id, null);
			if (cursor.moveToNext()){
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				int _count = cursor.getInt(cursor.getColumnIndex("count"));
				updateCar(_id,count+_count);
			}else {
				ContentValues values = new ContentValues();
				values.put("good_id", good_id);
				values.put("count", count);
				db.insert("Car", null, values);
			}
		}
	}

	public List<ShopCarItem> getCarList(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<ShopCarItem> lists = new ArrayList<ShopCarItem>();
		if (db.isOpen()) {
			// Each row becomes one ShopCarItem carrying its _id, good_id and count.
			Cursor cursor = db.rawQuery("select * from Car", null);
			while(cursor.moveToNext()){
				ShopCarItem item = new ShopCarItem();
				item._id  = cursor.getInt(cursor.getColumnIndex("_id"));
				item.good_id = cursor.getInt(cursor.getColumnIndex("good_id"));
				item.count = cursor.getInt(cursor.getColumnIndex("count"));
				lists.add(item);
			}
			cursor.close();
		}
		return lists;
	}

	public void deleteAllCar() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete("Car","",new String[]{});
		}

	}

	public void deleteCar(int _id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()){
			// _id is matched through a string selection argument built from the int.
			db.delete("Car","_id=?",new String[]{(_id+"")});
		}
	}

	/**
	 * Sets count to the given value rather than adding to it; addCar does the addition before it
	 * calls here.
	 */
	public void updateCar(int _id,int count) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()){
			ContentValues values = new ContentValues();
			values.put("count", count);
			db.update("Car",values,"_id=?",new String[]{(_id+"")});
		}
	}
}
