// Replacement for FlycoTabLayout: the row of clickable tabs shared by CommonTabLayout and SegmentTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Lays out a horizontal row of equal-width tabs that subclasses build and restyle through
 * createTab and updateTab. A click on a new tab selects it and then reports onTabSelect, while a
 * click on the current tab reports onTabReselect. After setFragments, each selection shows only
 * the fragment at the current index and hides the rest.
 */
abstract class TabRow extends LinearLayout {
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    abstract View createTab(int position);

    abstract void updateTab(View tab, int position, boolean selected);

    void addTabs(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = createTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    void setFragments(FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        showFragment();
    }

    private void showFragment() {
        if (mFragments == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == mCurrentTab) transaction.show(mFragments.get(i));
            else transaction.hide(mFragments.get(i));
        }
        transaction.commit();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            updateTab(getChildAt(i), i, i == mCurrentTab);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        showFragment();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    int appColor(String name, int fallback) {
        int id = getResources().getIdentifier(name, "color", getContext().getPackageName());
        return id == 0 ? fallback : getResources().getColor(id);
    }

    int attrColor(AttributeSet attrs, String name, int fallback) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) return fallback;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        int color = a.getColor(0, fallback);
        a.recycle();
        return color;
    }

    int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
