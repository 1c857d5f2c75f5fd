/*
 * Holds its own copy of the items, so later changes to a list passed to setList don't show until
 * setList or onlyAddAll is called again; each of these notifies observers. getView builds a new
 * TextView on every call. Its background and text colour are keyed on the selected state, which
 * FlowTagLayout sets when a tag is tapped.
 */
package com.dradafen.qzpay.widght.shopcar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradafen.qzpay.bean.ProductLabel;
import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a FlowTagLayout, each shown as a bordered text that turns to the theme colour when
 * selected. ProductLabel.Label items show their value.
 *
 * @param <T> the item type
 */
public class TagAdapter<T> extends FatherAdapter<T> {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Replaces the contents with a copy of the given list and returns this adapter so calls
        // can be chained.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = mDataList.get(position);
        TextView view = new TextView(mContext);
        // Items that aren't Labels show String.valueOf, so a null item shows "null".
        view.setText(item instanceof ProductLabel.Label ? ((ProductLabel.Label) item).getValue() : String.valueOf(item));
        view.setGravity(Gravity.CENTER);
        float density = mContext.getResources().getDisplayMetrics().density;
        view.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        int theme = mContext.getResources().getColor(R.color.theme_color);
        StateListDrawable background = new StateListDrawable();
        // The selected entry must be added first: a state list uses the first entry that matches,
        // and the empty state set matches every state.
        background.addState(new int[]{android.R.attr.state_selected}, border(theme, density));
        background.addState(new int[]{}, border(Color.LTGRAY, density));
        view.setBackgroundDrawable(background);
        // The same order rule applies to the colours: theme colour when selected, dark grey
        // otherwise.
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{theme, Color.DKGRAY}));
        return view;
    }

    private GradientDrawable border(int color, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(4 * density);
        // The stroke is 1dp truncated to whole pixels, for example 2 px at density 2.75, around a
        // white fill with 4dp corners.
        drawable.setStroke((int) density, color);
        return drawable;
    }
}
