/*
 * Shows coupon usage records, one row per CouponItemModel, with order number, time and amount. The
 * adapter keeps the caller's list by reference, so the clear, remove and append methods change
 * that list before telling the view to redraw. getView recycles rows through a holder stored in
 * each view's tag.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.model.coupon.CouponItemModel;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	private List<CouponItemModel> lists;


	/**
	 * Skips both the clear and the refresh when the list is already empty.
	 */
	public void clearData(){
		if(lists.isEmpty()){
			return ;
		}else{
			lists.clear();
			notifyDataSetChanged();
		}
	}
	public void removeItem(int pos){
		lists.remove(pos);
		notifyDataSetChanged();
	}
	/**
	 * Appends rather than replaces, so passing the same page twice adds those rows twice.
	 */
	public void setData(List<CouponItemModel> clist){
		lists.addAll(clist);
		notifyDataSetChanged();
	}
	public CouponAdapter(Context context, List<CouponItemModel> evalist){
		mContext = context;
		inflater = LayoutInflater.from(context);
		lists =evalist;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view requests no rows at all.
		return lists==null?0:lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold vh = null;
		if (convertView == null) {
			vh = new ViewHold();
			convertView = inflater.inflate(R.layout.item_coupon, null);
			convertView.setTag(vh);

			vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			vh.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			vh.tv_consume_money = (TextView) convertView.findViewById(R.id.tv_consume_money);

		} else {
			vh = (ViewHold) convertView.getTag();
		}
		// Texts are written only when the list has entries; tv_type is looked up but keeps the
		// layout's text.
		if(lists!=null&&lists.size()>0)
		{
			vh.tv_order_number.setText(lists.get(position).getOrder_sn());
			vh.tv_order_time.setText(lists.get(position).getAdd_time());
			vh.tv_consume_money.setText(lists.get(position).getOrder_money());
		}



		return convertView;
	}

	class ViewHold {
		TextView tv_order_number;
		TextView tv_order_time;
		TextView tv_type;
		TextView tv_consume_money;
	}

}
