/*
 * Shows addresses to pick from, each with receiver name, phone and address, and puts a red label
 * in front of the default address. setData swaps in a new list reference and refreshes. Rows are
 * recycled through a ViewHolder stored as the view tag, and every field is set again on each bind.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.bean.AddressBean;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class AddressSelectAdapter extends BaseAdapter {

	private Context mContent;
	private LayoutInflater inflater;
	private List<AddressBean.Address> address;
	public AddressSelectAdapter(Context mContent,List<AddressBean.Address> address) {
		this.mContent = mContent;
		this.address = address;
		inflater = LayoutInflater.from(mContent);
	}
	public void setData(List<AddressBean.Address> address) {
		this.address = address;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return address.size();
	}

	@Override
	public Object getItem(int position) {
		return address.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.addressselect_item, null);
			vh.addr_sn = (TextView) convertView.findViewById(R.id.reciver);
			vh.tel_num = (TextView) convertView.findViewById(R.id.reciver_phone);
			vh.addr = (TextView) convertView.findViewById(R.id.reciver_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		AddressBean.Address addr_item = address.get(position);
		vh.addr_sn.setText(addr_item.getTrue_name());
		vh.tel_num.setText(addr_item.getMob_phone());
		if (addr_item.getIs_default() == 1) {
			// Html.fromHtml turns the font tag into a red span; the address is joined into the
			// same HTML string, so it is parsed as markup too.
			vh.addr.setText(Html.fromHtml("<font color=red>[默认地址]</font>" + removeSpace((addr_item.getAddress().trim()))));
		} else {
			// The non-default branch must also set the text, otherwise a recycled row would keep
			// the red label.
			vh.addr.setText(removeSpace((addr_item.getAddress().trim())));
		}
		return convertView;
	}
	private String removeSpace(String str) {
		// Removes only ASCII space characters, so "A B  C" becomes "ABC", while tabs and
		// full-width spaces stay.
		return str.replace(" ", "");
	}
	private class ViewHolder {
		TextView addr_sn;
		TextView tel_num, addr;
	}
}
