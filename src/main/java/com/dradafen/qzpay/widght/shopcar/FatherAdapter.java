package com.dradafen.qzpay.widght.shopcar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 *  BaseAdapter 基类，子类实现 setList
 */
public abstract class FatherAdapter<T> extends BaseAdapter{

    /**
     * 设置list
     * @param list list
     * @return Adapter
     */
    public abstract BaseAdapter setList(List<T> list);

    /**
     * 获取数量
     *
     * @return 条目数
     */
    public abstract int getCount();

    /**
     * 获取某个item
     *
     * @param position 索引
     * @return 条目
     */
    public abstract Object getItem(int position);

    /**
     * 获取某个条目的id
     *
     * @param position 索引
     * @return id
     */
    public abstract long getItemId(int position);

    /**
     * 获取具体的View
     *
     * @param position    索引
     * @param convertView 复用view
     * @param parent      父View
     * @return 条目View
     */
    public abstract View getView(final int position, View convertView, ViewGroup parent);

}
