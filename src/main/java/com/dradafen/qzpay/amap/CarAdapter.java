/*
 * Lists driving route options from AMapNaviPath objects, showing each route's labels and a "time |
 * length" line. Tapping a row stores the path in the static field, opens CarRoutesDetailActivity
 * with type CAR, and selects the matching route id in AMapNavi by list position. The static
 * helpers format seconds and meters into Chinese text.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.dradafen.qzpay.qzpay.R;

import java.util.List;

/**
 * 驾车路线适配器
 */
public class CarAdapter extends BaseAdapter {
    private List<AMapNaviPath> lists;
    private Context mContext;
    /**
     * Holds the route tapped last, shared statically so the detail screen can read it.
     */
    public static AMapNaviPath path;

    public CarAdapter(Context context,List<AMapNaviPath> lists){
        this.lists=lists;
        this.mContext=context;
    }


    @Override
    public int getCount() {
        return lists.size();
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
        if (convertView == null) {
            // Recycled rows keep their view, but the click listener is replaced on every bind, so
            // it uses the current position.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_routes, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        TextView des = (TextView) convertView.findViewById(R.id.bus_path_des);
        textView.setText(lists.get(position).getLabels());
        // For example, 3725 seconds and 12345 meters give "1小时2分钟 | 12.3公里".
        des.setText(getTime(lists.get(position).getAllTime()) + " | " + getLength(lists.get(position).getAllLength()));

        // A final copy is needed for use inside the anonymous listener.
        final View finalConvertView = convertView;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                path=lists.get(position);
                Intent intent  =new Intent(finalConvertView.getContext(),CarRoutesDetailActivity.class);
                intent.putExtra("type",CarRoutesDetailActivity.CAR);
                CarRoutesDetailActivity.startActivity(finalConvertView.getContext(),intent);
                // Route ids are looked up by list position; CarRoutesFragment.ids follows lists.
                AMapNavi.getInstance(mContext).selectRouteId(CarRoutesFragment.ids[position]);
            }
        });


        return convertView;
    }
    /**
     * @param length 长度
     * @return String
     */
    public static String getLength(int length) {
        // Integer division drops the remainder: 12345 gives 12 km and (345/100)=3, so "12.3公里";
        // 5000 gives "5公里"; 800 gives "800米".
        int mkilometers = length / 1000;
        int mmeters = length % 1000 / 100;
        if(mkilometers==0)
            return length + "米";
        else if(mmeters==0)
            return  mkilometers + "公里";
        else
            return  mkilometers + "." + mmeters+ "公里";
    }

    /**
     * @param time 时间
     * @return String
     */
    public static String getTime(int time) {
        // Input is in seconds: 45 gives "45秒", 150 gives "2分钟", and 3725 gives hour 1 and m 62, so
        // "1小时2分钟".
        int hour = time / 60 / 60;// 小时
        int m = time / 60;// 分钟
        if (m == 0)
            return time + "秒";
        else if (hour==0)
            return m + "分钟" ;
        else{
            return hour + "小时"+m%60+"分钟" ;
        }
    }
}
