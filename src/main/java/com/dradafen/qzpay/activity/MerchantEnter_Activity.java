/*
 * Collects a merchant's name, phone, ID number and a province/city/district address, checks them
 * and posts a registration request. onCreate reads the member id from the launching intent, then
 * binds views and click handlers. Tapping the address row hides the keyboard and opens a bottom
 * popup of three linked wheels, where each wheel change runs through updateCities and updateAreas
 * to rewrite the current province, city, district and zip code values kept in the base activity.
 * The popup's OK button copies those names into the text views and builds the address string that
 * submit sends. A reply with status 1 shows the server's text and closes the screen, while any
 * other status or a request error shows a failure toast.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.city.wheel.widget.BaseActivity;
import com.dradafen.qzpay.widght.city.wheel.widget.OnWheelChangedListener;
import com.dradafen.qzpay.widght.city.wheel.widget.WheelView;
import com.dradafen.qzpay.widght.city.wheel.widget.adapter.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家注册
 */

public class MerchantEnter_Activity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener {
    private LinearLayout LyState;
    private TextView ZhuangTai, tvCity, tvprovince, tvZone;
    private Drawable drawable;
    private LinearLayout layoutBack;
    private PopupWindow pop;
    private View view;
    private WheelView province, city, mViewDistrict;
    private MerchantEnter_Activity mContext;
    private ScrollView SvState;
    private ClearEditText MerchantName;
    private ClearEditText MerchantPhone;
    private LinearLayout lySite;
    private ClearEditText MerchantSD;
    private Button MerchantSubmit;
    /**
     * Province, city and district names joined with no separator; stays null until the popup's OK
     * button sets it.
     */
    private String address;
    /**
     * Holds -1 when the launching intent carries no member_id extra.
     */
    private int member_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchantenter_activity);
        mContext = this;
        // Runs before init, so member_id is already set by the time any click can reach submit.
        jieshoudate();
        init();
    }

    private void init() {
        layoutBack = (LinearLayout) findViewById(R.id.back);
        MerchantName = (ClearEditText) findViewById(R.id.merchant_name);
        MerchantPhone = (ClearEditText) findViewById(R.id.merchant_phone);
        MerchantSD = (ClearEditText) findViewById(R.id.merchant_sd);
        lySite = (LinearLayout) findViewById(R.id.lay_site);//商家地址
        tvprovince = (TextView) findViewById(R.id.add_addr_province);
        tvCity = (TextView) findViewById(R.id.add_addr_city);
        tvZone = (TextView) findViewById(R.id.add_addr_zone);
        MerchantSubmit = (Button) findViewById(R.id.merchant_submit);
        SvState = (ScrollView) findViewById(R.id.sv_state);
        ZhuangTai = (TextView) findViewById(R.id.shangjia_zhaungtai);
        lySite.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
        MerchantSubmit.setOnClickListener(this);
    }
   // 接收传入的会员Id
    public void jieshoudate() {
        member_id = getIntent().getIntExtra("member_id",-1);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lay_site:
                // Hides the soft keyboard first so it does not cover the wheels, which are
                // anchored to the bottom of the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lySite.getWindowToken(), 0);
                showPop();
                break;
            case R.id.merchant_submit:
                submit();
                break;
            default:
                break;
        }
    }

    public void submit() {
        Log.i("商品返回result", "123123");
        // Nothing is sent unless every check passes; the progress HUD opened here is closed in
        // both the success and the error callback.
        if (checkInput()) {
            showProgress(true);
            // Request body keys are address, id_number, member_id, name and tel; member_id goes in
            // as an int and the rest as strings.
            Map<String, Object> merchanEnter_register = new HashMap<>();
            merchanEnter_register.put("address", address);
            merchanEnter_register.put("id_number", MerchantSD.getText().toString());
            merchanEnter_register.put("member_id", member_id);
            merchanEnter_register.put("name", MerchantName.getText().toString());
            merchanEnter_register.put("tel", MerchantPhone.getText().toString());

            HttpRequest.Post(UrlConstacts.MERCHANT_REGISTER, merchanEnter_register, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Utils.d(result);
                    dismisHUD();
                    // Only the status and out_txt of the parsed reply decide what happens next.
                    HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                    parseData(hotSearch);
                    if (hotSearch.getStatus() == 1) {
                        Toast.makeText(mContext, hotSearch.getOut_txt(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, "申请失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    dismisHUD();
                    Toast.makeText(mContext, "申请失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void parseData(HotSearch hotSearch) {

    }

    /**
     * Returns true only when name, phone and ID number are all non-empty and the phone has at most
     * 11 characters, all digits; the first rule that fails shows its own toast. For example
     * "1380013800a" fails at the letter, while "123" passes because there is no lower bound on
     * length.
     */
    private boolean checkInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(
                MerchantName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(MerchantPhone.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入电话号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(MerchantSD.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else {
            // valid starts true here and is cleared only by the phone checks below.
            valid = true;

            // Only an upper bound is checked here, since an empty phone was already rejected
            // above.
            if (MerchantPhone.getText().toString().length() <= 11) {
                char c;
                for (int i = 0; i < MerchantPhone.getText().toString().length(); i++) {
                    c = MerchantPhone.getText().toString().charAt(i);
                    // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
                    if (Character.isDigit(c)) {
                        continue;
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入正确的号码",
                                Toast.LENGTH_SHORT).show();
                        valid = false;
                        break;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "请输入正确的号码", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        return valid;
    }

    /**
     * 显示popwindow
     */
    private void showPop() {
        // Each call inflates a new layout and builds a new PopupWindow, so the wheel fields are
        // replaced and their listeners set again every time the row is tapped.
        view = getLayoutInflater().inflate(R.layout.city_choose_pop_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.city_pop_cancel);
        TextView ok = (TextView) view.findViewById(R.id.city_pop_ok);
        province = (WheelView) view.findViewById(R.id.city_pop_province);
        city = (WheelView) view.findViewById(R.id.city_pop_city);
        mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // All three wheels report to this activity's onChanged, which keeps them linked.
        province.addChangingListener(this);
        city.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the names last chosen on the wheels, which are kept in fields of the base
                // activity.
                tvprovince.setText(mCurrentProviceName);
                tvCity.setText(mCurrentCityName);
                tvZone.setText(mCurrentDistrictName);
                address = tvprovince.getText().toString() + tvCity.getText().toString() + tvZone.getText().toString();
                pop.dismiss();
            }
        });
        // Fills the wheels before the popup is shown, so it opens on the first province, its first
        // city and that city's first district.
        setUpData();
        pop.setContentView(view);
        // Making the popup focusable and touchable outside lets a touch outside it or the back key
        // dismiss it without changing the address.
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.showAtLocation((View) mContext.findViewById(R.id.add_addrr), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置省市联动
     */
    private void setUpData() {
        // initProvinceDatas fills mProvinceDatas and the city, district and zip code maps that the
        // update methods read.
        initProvinceDatas();
        province.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mProvinceDatas));
        // 设置可见条目数量
        province.setVisibleItems(8);
        city.setVisibleItems(8);
        mViewDistrict.setVisibleItems(8);
        // updateCities already ends by calling updateAreas, so the call on the next line runs that
        // refresh a second time.
        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A change cascades downward: a province change rebuilds cities and districts, a city
        // change rebuilds only districts, and a district change only updates the name and zip
        // code.
        if (wheel == province) {
            updateCities();
        } else if (wheel == city) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // newValue indexes the district array of the city that is currently selected.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }

    private void updateCities() {
        int pCurrent = province.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A one-item empty-string array keeps the wheel with one entry when a province has no
        // cities.
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }
        city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resets the city wheel to its first item so its index never points into the previous
        // province's list, then rebuilds the districts.
        city.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        int cCurrent = city.getCurrentItem();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // The city index is read against the current province's array; an empty-string city name
        // makes the district lookup below fall back to the placeholder.
        mCurrentCityName = cities == null || cities.length == 0 ? "" : cities[cCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
        // The district always defaults to the first entry, for example the placeholder "" when a
        // city has no districts.
        mCurrentDistrictName = areas[0];
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }
}
