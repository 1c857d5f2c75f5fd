/*
 * Feeds a list widget from MultiModel rows, where each row chooses its own layout and binds its
 * own view. getView inflates a view or reuses the recycled one, then hands it to the row's init.
 * setNewData replaces the held list, addData appends to it, and both trigger a redraw.
 */
package com.dradafen.qzpay.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavorableDouAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<MultiModel> mLists;
	

	public FavorableDouAdapter(LayoutInflater inflater,List<MultiModel> mLists){
		this.mLayoutInflater = inflater;
		this.mLists = mLists;
	}
	
	public FavorableDouAdapter(LayoutInflater mInflater){
		this.mLayoutInflater = mInflater;
		this.mLists = new ArrayList<MultiModel>();
	}
	
	public void setNewData(List<MultiModel> mLists){
		this.mLists = mLists;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into the list currently held, so the list given to the constructor or to setNewData
	 * must accept addAll.
	 */
	public void addData(List<MultiModel> mLists){
		this.mLists.addAll(mLists);
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return mLists != null ? mLists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiModel model = mLists.get(position);
		// the tag holds the layout id the recycled view was inflated from
		if(convertView == null || (int)convertView.getTag() != model.getLayout()){
			convertView = mLayoutInflater.inflate(model.getLayout(), parent, false);
		}
		model.init(convertView,position);
		// The layout id is stored after binding so that the check above can tell, on a later call,
		// whether this view matches the next row's layout. A view from a different layout is
		// inflated anew instead of reused.
		convertView.setTag(model.getLayout());
		return convertView;
	}

}
