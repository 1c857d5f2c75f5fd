/*
 * A vertical list of single-choice tag groups. setData clears the inner rootView and, for each
 * ProductLabel, adds a name TextView, a FlowTagLayout in single-checked mode filled with that
 * label's values through a TagAdapter, and a thin divider. Each tag layout keeps its row index as
 * its view tag. When a tag is picked, TagClickListener passes that index and the chosen value to
 * the OnSelectListener.
 */
package com.dradafen.qzpay.widght.shopcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.bean.ProductLabel;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class SingleSelectCheckBoxs extends LinearLayout {
	private List<ProductLabel> labels;
	@SuppressLint("UseSparseArrays")
	private Context mContext;
	/**
	 * Holds only the rows, so setData can clear them with one removeAllViews.
	 */
	private LinearLayout rootView;
	
	public SingleSelectCheckBoxs(Context context){
		this(context, null);
	}
	
	private LayoutInflater mLayoutInflater;
	
	public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		setOrientation(LinearLayout.VERTICAL);
		rootView = new LinearLayout(mContext);
        rootView.setOrientation(LinearLayout.VERTICAL);
        addView(rootView);
	}
	
	private void initView(){
	}
	
	private void addItem(){
		// labels must be set before this runs. Each call appends rows; setData removes the earlier
		// ones first.
		for(int i=0;i<labels.size();i++){
			ProductLabel l = labels.get(i);
			TextView textView = (TextView) mLayoutInflater.inflate(R.layout.textview_layout, null);
			FlowTagLayout taglay = new FlowTagLayout(mContext);
			TagAdapter<ProductLabel.Label> tagAdapter = new TagAdapter<>(mContext);
			textView.setText(l.getName());
			taglay.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
			taglay.setAdapter(tagAdapter);
			tagAdapter.onlyAddAll(l.getValueall());
			// The row index is read back in TagClickListener as the position passed to onSelect.
			taglay.setTag(i);
			taglay.setOnTagSingleSelectListener(new TagClickListener());
			View view = new View(mContext);
			view.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
			// Divider is 0.5dp tall; at density 2 that is (int)(0.5*2+0.5) = 1px.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mContext, 0.5f));
			params.setMargins(0, dip2px(mContext, 15), 0, dip2px(mContext, 10));
			view.setLayoutParams(params);
			rootView.addView(textView);
			rootView.addView(taglay);
			rootView.addView(view);
		}
		// This only calls invalidate.
		notiyAllData();
	}
	
	public OnSelectListener mOnSelectListener;
	
	private void notiyAllData() {
		invalidate();
	}
	
	public void setData(List<ProductLabel> labels){
		this.labels = labels;
		// Old rows are removed first, because addItem only appends.
		rootView.removeAllViews();
		addItem();
	}
	
	public void setOnSelectListener(OnSelectListener l){
		this.mOnSelectListener = l;
	}
	
	private class TagClickListener implements FlowTagLayout.OnTagSingleSelectListener {
		
		
		@Override
		public void onItemSelect(FlowTagLayout parent, ProductLabel.Label productLabel) {
			// setOnSelectListener must have been called before a tag is picked, since the listener
			// is used with no null check.
			mOnSelectListener.onSelect((Integer)parent.getTag(), productLabel);
		}
	} 
	

	
	public interface OnSelectListener{
		void onSelect(int position, ProductLabel.Label productLabel);
		
	}
	
	/**
	 * The +0.5 rounds to the nearest pixel: 15dp at density 3 gives (int)45.5 = 45, and 0.5dp at
	 * density 1.5 gives (int)1.25 = 1 instead of 0.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Same rounding as dip2px, but it uses scaledDensity, which follows the user's font size
	 * setting.
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	
}
