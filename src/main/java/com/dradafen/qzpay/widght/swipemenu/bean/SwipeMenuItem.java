/*
 * A plain mutable holder that SwipeMenuView reads when it builds one button; each setter only
 * stores its value.
 */
package com.dradafen.qzpay.widght.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One swipe-menu button: background, width in pixels, title, title size (sp) and colour.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable background;
    /**
     * Used both as the button's layout width and in SwipeMenuView.getMenuWidth's sum, so it sets
     * how far a row can slide.
     */
    private int width;
    private String title;
    /**
     * The default of zero leaves the TextView's own text size.
     */
    private int titleSize;
    /**
     * An ARGB colour int passed straight to setTextColor; if never set, it stays 0, which is fully
     * transparent.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
