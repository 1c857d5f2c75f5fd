// Replacement for FlycoTabLayout: tabs with icon and title, a selected state and message badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabRow {
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final int mTextSelectColor;
    private final int mTextUnselectColor;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSelectColor = attrColor(attrs, "tl_textSelectColor", appColor("theme_color", Color.parseColor("#FF5000")));
        mTextUnselectColor = attrColor(attrs, "tl_textUnselectColor", appColor("text_color1", Color.parseColor("#666666")));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        addTabs(tabEntitys.size());
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        setFragments(fa, containerViewId, fragments);
        setTabData(tabEntitys);
    }

    @Override
    View createTab(int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setVisibility(mTabEntitys.get(position).getTabSelectedIcon() > 0 ? VISIBLE : GONE);
        content.addView(icon, new LinearLayout.LayoutParams(dp(23), dp(23)));
        TextView title = new TextView(context);
        title.setText(mTabEntitys.get(position).getTabTitle());
        title.setTextSize(13);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextSize(10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FD481F"));
        background.setCornerRadius(dp(8));
        badge.setBackgroundDrawable(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(24);
        lp.topMargin = dp(2);
        tab.addView(badge, lp);
        return tab;
    }

    @Override
    void updateTab(View tab, int position, boolean selected) {
        CustomTabEntity entity = mTabEntitys.get(position);
        LinearLayout content = (LinearLayout) ((FrameLayout) tab).getChildAt(0);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        if (icon > 0) ((ImageView) content.getChildAt(0)).setImageResource(icon);
        ((TextView) content.getChildAt(1)).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
    }

    private TextView badge(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    public void showMsg(int position, int num) {
        TextView badge = badge(position);
        // A count of zero or less shows its number as text here, whereas the library shows it as a
        // small dot with no text.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        badge(position).setVisibility(GONE);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = badge(position);
        badge.setTranslationX(dp(leftPadding));
        badge.setTranslationY(-dp(bottomPadding));
    }
}
