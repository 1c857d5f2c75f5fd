/*
 * Shows one list row per Vouchers entry, copying its name, obtain time and money fields into three
 * text views. Rows are recycled through a ViewHolder kept in the view tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.bean.Vouchers;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

public class Vouchers_Adapter extends BaseAdapter {

    /**
     * Used only to get the inflater.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Vouchers> voulist;

    public Vouchers_Adapter(Context mContext,List<Vouchers> voulist) {
        this.mContext = mContext;
        this.voulist = voulist;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // voulist must be non-null; an empty list shows no rows.
        return voulist.size();
    }

    @Override
    public Object getItem(int position) {
        return voulist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root layout params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.vouchers_item, null);
            holder.tv_VouchersName = (TextView) convertView.findViewById(R.id.tv_VouchersName);
            holder.tv_ObtainTime = (TextView) convertView.findViewById(R.id.tv_ObtainTime);
            holder.tv_VoucherMoney = (TextView) convertView.findViewById(R.id.tv_VoucherMoney);
            // Storing the holder lets recycled views skip the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Vouchers v = voulist.get(position);
        holder.tv_VouchersName.setText(v.vouchers_name);
        holder.tv_ObtainTime.setText(v.obtain_time);
        holder.tv_VoucherMoney.setText(v.voucher_money);
        return convertView;
    }

    public final class ViewHolder {
        public TextView tv_VouchersName;
        public TextView tv_ObtainTime;
        public TextView tv_VoucherMoney;
    }
}
