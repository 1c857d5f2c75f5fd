/*
 * Bottom tab navigation that puts a fragment container above a row of tabs and drives fragments of
 * the hosting FragmentActivity. Each addTab builds an icon-over-title tab and a ViewHolder that
 * links it to a fragment class and a tag. select hides the current tab's fragment and shows the
 * chosen one, creating and adding it under its tag the first time, then swaps icons and title
 * colours. A tab is selected by a click, by setDefaultSelectedTab or setCurrentSelectedTab, or on
 * attach if none is selected yet. The context must be a FragmentActivity.
 */
package com.dradafen.qzpay.widght.bottonbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation of the host FragmentActivity: a fragment container above a row of tabs (icon
 * over title). Selecting a tab shows its fragment (created on first selection) and hides the
 * others.
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {
    private final FrameLayout container;
    private final LinearLayout tabRow;
    private final List<ViewHolder> holders = new ArrayList<>();
    private OnTabSelectedListener tabSelectListener;
    /**
     * Index selected on attach when no tab is current. It is 0 unless set, so the first tab is the
     * default.
     */
    private int defaultSelectedTab;
    /**
     * Tab whose fragment is shown; null until the first selection.
     */
    private ViewHolder current;

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        // The container needs an id because fragment transactions add into it by id.
        container.setId(View.generateViewId());
        // Zero height with weight 1 gives the container all the height left after the tab row.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabParam tabParam) {
        ViewHolder holder = new ViewHolder();
        holder.fragmentClass = fragmentClass;
        // The title doubles as the fragment tag, so two tabs with the same title would share one
        // fragment.
        holder.tag = tabParam.title;
        holder.pageParam = tabParam;
        // Index follows insertion order, from 0.
        holder.tabIndex = holders.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // 4 dp in pixels. The icon is six times that, a 24 dp square.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        holder.tabIcon = new ImageView(getContext());
        holder.tabTitle = new TextView(getContext());
        holder.tabTitle.setText(tabParam.title);
        holder.tabTitle.setTextSize(12);
        tab.addView(holder.tabIcon, new LayoutParams(pad * 6, pad * 6));
        tab.addView(holder.tabTitle);
        tab.setTag(holder);
        tab.setOnClickListener(this);
        tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        holders.add(holder);
        // New tabs start in the unselected look.
        showState(holder, false);
    }

    public void setDefaultSelectedTab(int index) {
        defaultSelectedTab = index;
        // If tabs are not added yet, only the index is stored for onAttachedToWindow. An index at
        // or past the tab count selects nothing.
        if (index < holders.size()) {
            select(holders.get(index));
        }
    }

    public void setCurrentSelectedTab(int index) {
        if (index < holders.size()) {
            select(holders.get(index));
        }
    }

    public void setTabSelectListener(OnTabSelectedListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the default only if no tab was chosen before attach.
        if (current == null && defaultSelectedTab < holders.size()) {
            select(holders.get(defaultSelectedTab));
        }
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        select(holder);
        // The listener hears only taps, not selections made from code.
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(holder);
        }
    }

    private void select(ViewHolder holder) {
        // Choosing the current tab again does nothing, not even an empty transaction.
        if (holder == current) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            // Looked up by tag rather than kept in the holder, so the instance hidden is the one
            // the manager currently holds.
            Fragment old = manager.findFragmentByTag(current.tag);
            if (old != null) {
                transaction.hide(old);
            }
            showState(current, false);
        }
        // An existing fragment with this tag, such as one the fragment manager restored, is shown
        // instead of adding a second one.
        Fragment fragment = manager.findFragmentByTag(holder.tag);
        if (fragment == null) {
            // Created from the class name with no arguments.
            fragment = Fragment.instantiate(getContext(), holder.fragmentClass.getName());
            transaction.add(container.getId(), fragment, holder.tag);
        } else {
            transaction.show(fragment);
        }
        // Commits even after the activity has saved its state, where a plain commit would throw;
        // such a switch may be lost on restore.
        transaction.commitAllowingStateLoss();
        current = holder;
        showState(holder, true);
    }

    private void showState(ViewHolder holder, boolean selected) {
        holder.tabIcon.setImageResource(selected ? holder.pageParam.iconSelectedResId : holder.pageParam.iconResId);
        // The selected title uses theme_color; the others are grey.
        holder.tabTitle.setTextColor(selected ? getResources().getColor(R.color.theme_color) : Color.GRAY);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    /**
     * One tab: its fragment class, tag (the title), parameters, views and index.
     */
    public static class ViewHolder {
        /**
         * Fragment tag, taken from the tab title.
         */
        public String tag;
        public TabParam pageParam;
        public ImageView tabIcon;
        public TextView tabTitle;
        public Class<? extends Fragment> fragmentClass;
        /**
         * Position in the tab row, from 0.
         */
        public int tabIndex;
    }

    /**
     * A tab's normal icon, selected icon and title.
     */
    public static class TabParam {
        public int iconResId;
        public int iconSelectedResId;
        public String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }
}
