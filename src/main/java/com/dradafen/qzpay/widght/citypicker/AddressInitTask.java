/*
 * Loads province data from the bundled city.json asset, shows an AddressPicker over it, and writes
 * the picked province, city and county into the given TextView. init() runs every step in order on
 * the calling thread: it shows a cancellable progress dialog, parses the asset with fastjson in
 * doInBackground, then onPostExecute dismisses the dialog and either opens the picker or shows a
 * failure toast. Each pick is also passed to the listener set through setOnSelectAddressListener,
 * so that setter must be called before the user picks.
 */
package com.dradafen.qzpay.widght.citypicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 初始化地址task
 */

public class AddressInitTask {
    private Activity activity;
    private ProgressDialog dialog;
    TextView et;
    String address;
    private OnSelectAddressListener onSelectAddressListener;

    private ArrayList<AddressPicker.Province> data;

    public AddressInitTask(Activity activity, TextView et) {
        this.activity = activity;
        this.et = et;

    }

    public void init() {
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
        data = doInBackground();
        onPostExecute(data);
    }

    /**
     * Any read or parse failure is caught and printed, so the caller gets an empty list instead of
     * an exception, and onPostExecute treats that empty list as failure.
     */
    protected ArrayList<AddressPicker.Province> doInBackground() {
        ArrayList<AddressPicker.Province> data = new ArrayList<>();

        try {
            String json = AssetsUtils.readText(activity, "city.json");
            data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        dialog.dismiss();
        if (result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province,String city,String county) {
                    // The three parts are joined with single spaces, so picks A, B and C show as
                    // "A B C".
                    et.setText(province + " " + city + " " + county);
                    onSelectAddressListener.getSelectAddress(province, city, county);
                }
            });
            picker.show();
        } else {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnSelectAddressListener {
        void getSelectAddress(String province, String city, String county);
    }

    public String getAddress() {
        return address;
    }


    public void setOnSelectAddressListener(OnSelectAddressListener onSelectAddressListener) {
        this.onSelectAddressListener = onSelectAddressListener;
    }
}
