/*
 * Lets the user choose how to reach the shop: a bus list, a driving list or walking directions.
 * The bus and car fragments are created with the activity and swapped into the pager container,
 * and index tracks which one is shown. Walking opens a separate activity. The location label opens
 * an address picker, and a returned address replaces the static mine_point and makes both
 * fragments recalculate.
 */
package com.dradafen.qzpay.amap;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.dradafen.qzpay.qzpay.R;

/**
 * 路线方案选择界面
 */
public class RoutesActivity extends Activity {

    private ImageView mBus;
    private ImageView mDrive;
    private ImageView mWalk;
    /**
     * Created with the activity instance, before onCreate, and reused on every switch, so each
     * fragment keeps its inflated view and routes; slot 0 is bus and slot 1 is driving.
     */
    private Fragment[] lists = new Fragment[]{
            BusRoutesFragment.newInstance(this), CarRoutesFragment.newInstance(this),};
    /**
     * 0 means the bus list, which initUI shows first; 1 means the driving list.
     */
    private int index;
    /**
     * The user's position, taken each time the screen is started; an address picked in
     * onActivityResult replaces it for that visit. Both fragments and the detail activities read it.
     */
    public static LatLng mine_point;

    public static void startActivity(Context context) {
        // Set before launch because the fragments and the detail screens read mine_point in field
        // initializers when they are constructed.
        mine_point = ShopLocationActivity.mine_point;
        Intent intent = new Intent(context, RoutesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes);
        initUI();
    }

    public void initUI() {
        mBus = (ImageView) findViewById(R.id.route_bus);
        mDrive = (ImageView) findViewById(R.id.route_drive);
        mWalk = (ImageView) findViewById(R.id.route_walk);
        ((TextView) findViewById(R.id.shop)).setText(ShopLocationActivity.sName);
        // The bus fragment is shown first, which matches index's default of 0.
        getFragmentManager().beginTransaction().replace(R.id.pager, lists[0]).commit();
        mLocation = (TextView) findViewById(R.id.location);
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last picked detail, null before any pick, is handed to the picker.
                SelectAddressActivity.startActivity(RoutesActivity.this,detail);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onBusClick(View view) {
        // Tapping the mode already shown does nothing; otherwise the icons swap and the fragment
        // is replaced.
        if (index != 0) {
            mDrive.setImageResource(R.drawable.route_drive_normal);
            mBus.setImageResource(R.drawable.route_bus_select);
            mWalk.setImageResource(R.drawable.route_walk_normal);
            getFragmentManager().beginTransaction().replace(R.id.pager, lists[0]).commit();
            index = 0;
        }
    }

    public void onDriveClick(View view) {
        if (index != 1) {
            mDrive.setImageResource(R.drawable.route_drive_select);
            mBus.setImageResource(R.drawable.route_bus_normal);
            mWalk.setImageResource(R.drawable.route_walk_normal);
            getFragmentManager().beginTransaction().replace(R.id.pager, lists[1]).commit();
            index = 1;
        }
    }

    public void onWalkClick(View view) {
        WalkRoutesDetailActivity.startActivity(view.getContext());
    }

    private TextView mLocation;

    private SelectAddressActivity.LocationDetail detail;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled and the request code is not checked; the picked address
        // becomes the new start, and both fragments recalculate, including the hidden one.
        if (resultCode == 200) {
            detail = ((SelectAddressActivity.LocationDetail) data.getSerializableExtra("detail"));
            mLocation.setText(detail.name);
            mine_point = new LatLng(detail.lat, detail.lon);
            ((BusRoutesFragment)lists[0]).requestRoutes();
            ((CarRoutesFragment)lists[1]).requestRoutes();
        }
    }

}
