/*
 * List adapter over strings for buy-back record rows. It holds the caller's list by reference, so
 * clearData, removeItem and setData change that same list before asking the view to refresh. Rows
 * are inflated with date, type and amount text views and recycled through a holder stored in each
 * view's tag.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;

import java.util.List;

@Deprecated
public class BuyBackMoneyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<String> lists;


	public void clearData(){
		// Returns early on an empty list, so no refresh is triggered when nothing changes.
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
	public void setData(List<String> clist){
		lists.addAll(clist);
		notifyDataSetChanged();
	}
	public BuyBackMoneyAdapter(Context context, List<String> evalist){
		mContext = context;
		inflater = LayoutInflater.from(context);
		lists =evalist;
	}

	@Override
	public int getCount() {
		// The row count is fixed at 50 and does not follow the list's size.
		return 50;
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
			convertView = inflater.inflate(R.layout.item_buy_back_record, null);
			// The holder is tagged before its views are looked up; this works because the tag
			// keeps the same holder object that is filled in just below.
			convertView.setTag(vh);

			vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

		} else {
			vh = (ViewHold) convertView.getTag();
		}



		return convertView;
	}

	class ViewHold {
		TextView tv_date;
		TextView tv_type;
		TextView tv_money;
	}

}
