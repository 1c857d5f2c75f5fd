/*
 * Feeds a ViewPager exactly three fixed pages, each inflated from its own layout and filled from
 * one shared IndexBeans object. Page 0 shows the date, series name and daily value, page 1 shows
 * the series name and the consumption amount in 元, and page 2 shows the date and the member count
 * in 人. When the data is null, the pages keep the layouts' own text.
 */
package com.dradafen.qzpay.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.bean.IndexBeans;
import com.dradafen.qzpay.qzpay.R;

public class UltraPagerAdapter extends PagerAdapter {


    //日志用的TAG
    private String TAG = getClass().getSimpleName();


    /**
     * Holds the page built by the latest instantiateItem call; it is overwritten each time, so it
     * only means something during that call.
     */
    private LinearLayout linearLayout;
    private IndexBeans mIndexBeans;

    public UltraPagerAdapter( boolean isMultiScr, IndexBeans indexBeans) {
        // Stores the multi-screen flag, whose field is declared further down.
        this.isMultiScr = isMultiScr;
        this.mIndexBeans = indexBeans;
    }

    /**
     * getItemPosition reports every page as changed, so pages already built are rebuilt with the
     * new data.
     */
    public void setData(IndexBeans indexBeans){
        this.mIndexBeans = indexBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    //声明一个布尔值，保存当前是否可以进行多屏;
    private boolean isMultiScr;


    @Override
    public int getCount() {
        // A fixed count of three, matching switch cases 0 to 2 in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's view is also its key object, since instantiateItem returns the view itself.
        return view == object;
    }


    //按位置实例化对应的item布局
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_ultraview1, container, false);
                TextView tv_day_numberDate = (TextView) linearLayout.findViewById(R.id.tv_day_number_date);
                TextView tv_day_numberSeriesName = (TextView) linearLayout.findViewById(R.id.tv_day_number_series_name);
                TextView tv_day_numberDailyValue = (TextView) linearLayout.findViewById(R.id.tv_day_number_daily_value);
                // Only mIndexBeans is checked; getData() must not return null once data is set.
                if (mIndexBeans != null) {
                    tv_day_numberDate.setText(mIndexBeans.getData().getLg_add_time());
                    tv_day_numberSeriesName.setText(mIndexBeans.getData().getSeries_name());
                    tv_day_numberDailyValue.setText(mIndexBeans.getData().getLg_daily_value());
                }

                break;
            case 1:
                linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_ultraview2, container, false);
                TextView tvDaySeriesName = (TextView) linearLayout.findViewById(R.id.tv_day_number_series_name);
                TextView tvDayConsumptionAmonnt = (TextView) linearLayout.findViewById(R.id.tv_day_number_consumption_amount);
                if (mIndexBeans != null) {
                    tvDaySeriesName.setText(mIndexBeans.getData().getSeries_name());
                    tvDayConsumptionAmonnt.setText(mIndexBeans.getData().getConsumption_amount() + "元");
                }

                break;
            case 2:
                linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_ultraview3, container, false);
                TextView tvDayNumberDate = (TextView) linearLayout.findViewById(R.id.tv_day_number_date);
                TextView tvDayNumberMember = (TextView) linearLayout.findViewById(R.id.tv_day_number_bean);
                if (mIndexBeans != null) {
                    tvDayNumberDate.setText(mIndexBeans.getData().getLg_add_time());
                    tvDayNumberMember.setText(mIndexBeans.getData().getMember_num() + "人");
                }

                break;
        }

        return linearLayout;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns a LinearLayout.
        LinearLayout view = (LinearLayout) object;
        container.removeView(view);
    }
}
