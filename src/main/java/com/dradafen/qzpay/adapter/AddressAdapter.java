/*
 * Lists the member's delivery addresses with edit, delete and set-default controls, marking the
 * default address with a selected icon. Edit opens IncreaseAddress_Activity with the address as a
 * serialized extra. Delete and set-default each show a progress HUD and send a GET request through
 * HttpRequest; only a response whose status is 1 changes the shared address list before the view
 * refreshes. Both network callbacks use the row position captured when the row was bound, and they
 * dismiss whatever HUD the most recent showProgress call stored in hud.
 */
package com.dradafen.qzpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.IncreaseAddress_Activity;
import com.dradafen.qzpay.bean.AddressBean;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseAdapter {

    private Context mContent;
    private LayoutInflater inflater;
    private List<AddressBean.Address> address;
    private int iSelect;
    private KProgressHUD hud;
	private Map<Integer, Integer> select;


    /**
     * The list is kept by reference, so a successful delete also removes the entry from the
     * caller's list.
     */
    public AddressAdapter(Context mContent, List<AddressBean.Address> address) {
        this.mContent = mContent;
        this.address = address;
        inflater = LayoutInflater.from(mContent);
		select = new HashMap<Integer, Integer>();

	}

	/**
	 * Unlike a copy, this swaps in the caller's list object, so later changes to it show up on the
	 * next refresh.
	 */
	public void setData(List<AddressBean.Address> address) {
		this.address = address;
		notifyDataSetChanged();
	}
    private void initSelect() {
        for (AddressBean.Address a : address) {
            select.put(a.getAddress_id(), a.getIs_default());
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Rows are recycled, so every text, icon, tag and listener below is set again on each bind
        // to overwrite the previous row's state.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.address_item, null);
            vh.edit = (TextView) convertView.findViewById(R.id.edit);
            vh.delete = (TextView) convertView.findViewById(R.id.delete);
            vh.addr_sn = (TextView) convertView.findViewById(R.id.addr_sn);
            vh.tel_num = (TextView) convertView.findViewById(R.id.tel_num);
            vh.addr = (TextView) convertView.findViewById(R.id.address);
            vh.cb = (TextView) convertView.findViewById(R.id.check);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // final so the click listeners created below capture this row's data and position.
        final AddressBean.Address addr_item = address.get(position);
        vh.addr_sn.setText(addr_item.getTrue_name());
        vh.tel_num.setText(addr_item.getMob_phone());
        vh.addr.setText(addr_item.getAddress().trim());
        if (addr_item.getIs_default() == 1) {
            // setCompoundDrawables draws nothing unless bounds are set, so each icon gets its
            // intrinsic size first.
            Drawable drawable = mContent.getResources().getDrawable(R.drawable.select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.cb.setCompoundDrawables(drawable, null, null, null);
            // The string tag records the row's default state for the check click handler.
            vh.cb.setTag("true");
            // Records the last default row seen while binding.
            iSelect = position;
        } else {
            Drawable drawable = mContent.getResources().getDrawable(R.drawable.n_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.cb.setCompoundDrawables(drawable, null, null, null);
            vh.cb.setTag("false");
        }
        vh.edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContent, IncreaseAddress_Activity.class);
                intent.putExtra("where", 1);
                Bundle bundle = new Bundle();
                // Passing the address through putSerializable requires AddressBean.Address to be
                // Serializable.
                bundle.putSerializable("address", addr_item);
                intent.putExtras(bundle);
                mContent.startActivity(intent);
            }
        });
        vh.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends both the bind-time position, used to remove the row locally, and the
                // address id, used by the server.
                deleteAddress(position, addr_item.getAddress_id());
            }
        });
        vh.cb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TextView tv = (TextView) view;
                // Only a row tagged "false", meaning not the default, reacts, so tapping the
                // current default address does nothing.
                if (view.getTag().equals("false")) {
                    Drawable d = mContent.getResources().getDrawable(R.drawable.n_select);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    tv.setCompoundDrawables(d, null, null, null);
                    tv.setTag("true");
                    setDefaultSelect(position);
                }
            }
        });
        return convertView;

    }

    /**
     * The list changes only when status is 1. Any other status leaves it as it was and shows a
     * toast.
     */
    private void setDefaultSelect(final int position) {
        // The HUD can be cancelled by the user, but the request keeps running and its callback
        // still updates the list.
        showProgress(true);
        Map<String, Object> default_Map = new HashMap<String, Object>();
        default_Map.put("address_id", address.get(position).getAddress_id());
        default_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.DEFAULT_ADDRESS, default_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                hud.dismiss();
                Utils.d(result);
                HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                // Every flag is cleared before the tapped one is set, so exactly one default
                // remains; for example, with row 0 the default, tapping row 2 leaves only row 2
                // with is_default 1.
                if (hotSearch.getStatus() == 1) {
                    for (AddressBean.Address a : address) a.setIs_default(0);
                    address.get(position).setIs_default(1);
                    notifyDataSetChanged();
                    ToastHelper.getInstance().displayToastShort("设置默认地址成功");
                } else {
                    // Refreshing on failure redraws the tapped row from its unchanged data, which
                    // reverts the icon and tag that the click handler changed.
                    notifyDataSetChanged();
                    ToastHelper.getInstance().displayToastShort("设置失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hud.dismiss();
                // Same revert after a network error, before the shared callback handling runs.
                notifyDataSetChanged();
                super.onError(ex, isOnCallback);
            }
        });

    }

    private void deleteAddress(final int pos, int id) {
        showProgress(true);
        Map<String, Object> delete = new HashMap<String, Object>();
        delete.put("address_id", id);
        HttpRequest.GetAny(UrlConstacts.DELETE_ADDRESS, delete, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                hud.dismiss();
                HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                if (hotSearch.getStatus() == 1) {
                    // Removal is by the position captured at bind time, and every later row shifts
                    // up by one.
                    address.remove(pos);
                    notifyDataSetChanged();
                } else {
                    ToastHelper.getInstance().displayToastShort("删除失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hud.dismiss();
                super.onError(ex, isOnCallback);
            }
        });
    }

    private class ViewHolder {
        TextView edit, delete;
        TextView addr_sn;
        TextView tel_num, addr;
        TextView cb;
    }

    /**
     * Each call builds a new HUD and overwrites the field, so a callback dismisses only the most
     * recently shown HUD.
     */
    public void showProgress(boolean canCancel) {
        this.hud = KProgressHUD.create(mContent)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(canCancel)
                .setLabel("Please wait");
        this.hud.show();
    }
}
