package com.dradafen.qzpay.widght.city.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel views' adapter interface
 */
public interface WheelViewAdapter {

	/**
	 * 小轮子视图中的项目计数
	 * 
	 * @return 项目计数
	 */
	public int getItemsCount();

	/**
	 * Returns view for specified item
	 * 
	 * @param index     item index
	 * @param cachedView 缓存的视图或空
	 * @param parent    要显示的父轮子
	 * @return 小轮子视图中的项目视图
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Returns view for an empty item
	 * 
	 * @param cachedView 缓存的视图或空
	 * @param parent    要显示的父轮子
	 * @return 小轮子视图中的空项视图
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 常规dataset更改通知
	 * 
	 * @param observer 小轮子数据集观察器
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 小部件中不使用Wheel的通知
	 * 
	 * @param observer 小轮子数据集观察器
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
