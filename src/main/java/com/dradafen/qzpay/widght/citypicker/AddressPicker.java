/*
 * Builds the dialog in code: a cancel/confirm bar above three equal-width WheelViews, each with
 * this object as its change listener. The province wheel is filled from the list passed in. Each
 * province change refills the city wheel and resets it to its first city, which then refills the
 * county wheel; a city change refills only the counties. On confirm, the three wheels' current
 * indices are looked up in the same list to report names.
 */
package com.dradafen.qzpay.widght.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.widght.city.wheel.widget.OnWheelChangedListener;
import com.dradafen.qzpay.widght.city.wheel.widget.WheelView;
import com.dradafen.qzpay.widght.city.wheel.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with three linked wheels (province, city, county); "确定" reports the three names.
 * The data is the content of assets/city.json.
 */
public class AddressPicker implements OnWheelChangedListener {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private OnAddressPickListener onAddressPickListener;
    /**
     * Created in show, then read by onChanged and the update methods to tell which wheel moved and
     * what is selected.
     */
    private WheelView provinceView, cityView, countyView;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = newButton("取消");
        TextView ok = newButton("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(activity);
        provinceView = new WheelView(activity);
        cityView = new WheelView(activity);
        countyView = new WheelView(activity);
        // Registering on all three wheels lets onChanged chain the levels; a change on the county
        // wheel matches neither branch and does nothing.
        for (WheelView wheel : new WheelView[]{provinceView, cityView, countyView}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheel.addChangingListener(this);
        }
        root.addView(wheels);
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        provinceView.setViewAdapter(new ArrayWheelAdapter<>(activity, names));
        // Fills the city and county wheels for the first province before the dialog appears.
        updateCities();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAddressPickListener must be set before the user confirms, since it is called
                // directly.
                dialog.dismiss();
                Province province = provinces.get(provinceView.getCurrentItem());
                City city = province.city.get(cityView.getCurrentItem());
                // A city with a null or empty area list has an empty county wheel, so the county
                // index is not used and the county is reported as an empty string.
                String county = city.area == null || city.area.isEmpty() ? "" : city.area.get(countyView.getCurrentItem()).name;
                onAddressPickListener.onAddressPicked(province.name, city.name, county);
            }
        });
        dialog.setContentView(root);
        // Bottom gravity and full width, set on the window after the content, place the dialog as
        // a sheet along the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView newButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // Padding is in raw pixels and is not scaled by screen density.
        button.setPadding(0, 24, 0, 24);
        return button;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Compares by identity with the three fields to find which level moved.
        if (wheel == provinceView) {
            updateCities();
        } else if (wheel == cityView) {
            updateCounties();
        }
    }

    private void updateCities() {
        List<City> cities = provinces.get(provinceView.getCurrentItem()).city;
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        cityView.setViewAdapter(new ArrayWheelAdapter<>(activity, names));
        // setViewAdapter has already clamped the previous index into the new list, so this resets
        // the wheel to the first city. If the index was already 0, no listener fires, which is why
        // updateCounties is called directly below; if it changes, onChanged refills the counties
        // too, so they are filled twice.
        cityView.setCurrentItem(0);
        updateCounties();
    }

    private void updateCounties() {
        // Reads both current indices, so it must run after the city wheel holds the current
        // province's cities; a null area list becomes an empty wheel.
        List<County> counties = provinces.get(provinceView.getCurrentItem()).city.get(cityView.getCurrentItem()).area;
        String[] names = new String[counties == null ? 0 : counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).name;
        }
        countyView.setViewAdapter(new ArrayWheelAdapter<>(activity, names));
        countyView.setCurrentItem(0);
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    /**
     * city.json element: {"name": "...", "city": [{"name": "...", "area": [{"name": "...", "zipcode": "..."}]}]}
     */
    public static class Province {
        /**
         * Public fields named after the JSON keys let JSON.parseArray in BaseActivity fill these
         * classes by name.
         */
        public String name;
        public List<City> city;
    }

    public static class City {
        public String name;
        public List<County> area;
    }

    public static class County {
        public String name;
        public String zipcode;
    }
}
