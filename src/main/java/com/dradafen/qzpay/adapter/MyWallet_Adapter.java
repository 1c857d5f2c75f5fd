/*
 * Renders a fixed pair of wallet rows from one layout, each with a details link and two action
 * views, cz and tx. No data list backs it: the count is always 2, items are null and ids are 0.
 * Each of the three views starts its own activity from the stored context when clicked.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.activity.ChangeManny_Activity;
import com.dradafen.qzpay.activity.Pay_Activity;
import com.dradafen.qzpay.activity.WalletDetalis_Activity;
import com.dradafen.qzpay.qzpay.R;

public class MyWallet_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;

	public MyWallet_Adapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Both positions render identically, since position is never read.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Wallet_ViewHolder wv = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wallet_item, null);
			wv = new Wallet_ViewHolder();
			convertView.setTag(wv);
			wv.details = (TextView) convertView.findViewById(R.id.manny_detalis);
			wv.cz = (TextView) convertView.findViewById(R.id.cz);
			wv.tx = (TextView) convertView.findViewById(R.id.tx);
		} else {
			wv = (Wallet_ViewHolder)convertView.getTag();
		}

		// setFlags replaces the paint's whole flag set with just the underline flag, giving the
		// details text its underlined look.
		wv.details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Listeners are set on every bind, so a recycled row always carries handlers created for
		// the current call.
		wv.details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mContext.startActivity(new Intent(mContext, WalletDetalis_Activity.class));
			}
		});

		wv.tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mContext.startActivity(new Intent(mContext, ChangeManny_Activity.class));
			}
		});

		wv.cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mContext.startActivity(new Intent(mContext, Pay_Activity.class));
			}
		});
	    return convertView;
	}

	private  class Wallet_ViewHolder{
		TextView details, tx, cz;
	}
}
