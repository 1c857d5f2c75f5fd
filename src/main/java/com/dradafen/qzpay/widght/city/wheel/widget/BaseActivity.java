package com.dradafen.qzpay.widght.city.wheel.widget;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.widght.citypicker.AddressPicker;
import com.dradafen.qzpay.widght.citypicker.AssetsUtils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the screens with a province / city / district wheel picker: loads the division data of
 * assets/city.json and keeps the current choice.
 */
public class BaseActivity extends SwipeBackActivity {
    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /**
     * key - 区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();

    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    /**
     * Fills the province array and the city, district and zip code maps, and sets the current
     * choice to the first entry of each level.
     */
    protected void initProvinceDatas() {
        List<AddressPicker.Province> provinces;
        try {
            provinces = JSON.parseArray(AssetsUtils.readText(this, "city.json"), AddressPicker.Province.class);
        } catch (Exception e) {
            e.printStackTrace();
            mProvinceDatas = new String[0];
            return;
        }
        mProvinceDatas = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            AddressPicker.Province province = provinces.get(i);
            mProvinceDatas[i] = province.name;
            String[] cities = new String[province.city.size()];
            for (int j = 0; j < cities.length; j++) {
                AddressPicker.City city = province.city.get(j);
                cities[j] = city.name;
                int count = city.area == null ? 0 : city.area.size();
                String[] districts = new String[count];
                for (int k = 0; k < count; k++) {
                    AddressPicker.County county = city.area.get(k);
                    districts[k] = county.name;
                    mZipcodeDatasMap.put(county.name, county.zipcode);
                }
                mDistrictDatasMap.put(city.name, districts);
            }
            mCitisDatasMap.put(province.name, cities);
        }
        if (provinces.size() > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities.length > 0) {
                mCurrentCityName = cities[0];
                String[] districts = mDistrictDatasMap.get(mCurrentCityName);
                if (districts.length > 0) {
                    mCurrentDistrictName = districts[0];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                }
            }
        }
    }
}
