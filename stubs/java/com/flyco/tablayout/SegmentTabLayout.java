// Replacement for FlycoTabLayout: a segmented control of text tabs; the selected segment is filled with
// the unselected text colour, which also draws the border.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends TabRow {
    private String[] mTitles = new String[0];
    private final int mTextSelectColor;
    private final int mTextUnselectColor;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSelectColor = attrColor(attrs, "tl_textSelectColor", Color.WHITE);
        mTextUnselectColor = attrColor(attrs, "tl_textUnselectColor", appColor("theme_color", Color.parseColor("#FF5000")));
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), mTextUnselectColor);
        border.setCornerRadius(dp(4));
        setBackgroundDrawable(border);
        setPadding(dp(1), dp(1), dp(1), dp(1));
    }

    public void setTabData(String[] titles) {
        // No check here. FlycoTabLayout's SegmentTabLayout throws IllegalStateException for null
        // or empty titles, while this stub adds no tabs for an empty array.
        mTitles = titles;
        addTabs(titles.length);
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        setFragments(fa, containerViewId, fragments);
        setTabData(titles);
    }

    @Override
    View createTab(int position) {
        TextView title = new TextView(getContext());
        title.setText(mTitles[position]);
        title.setTextSize(13);
        title.setGravity(Gravity.CENTER);
        return title;
    }

    @Override
    void updateTab(View tab, int position, boolean selected) {
        ((TextView) tab).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        tab.setBackgroundColor(selected ? mTextUnselectColor : Color.TRANSPARENT);
    }
}
