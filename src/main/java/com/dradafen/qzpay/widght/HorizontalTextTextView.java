/*
 * Composite row that inflates a two-TextView layout into this LinearLayout and styles its left and
 * right labels from XML attributes. All three constructors pass into init, which reads text, size,
 * colour, gravity (right label only) and an icon for each side from one TypedArray, then recycles
 * it. The public setters and getters afterwards act directly on the two cached TextViews, so they
 * rely on init having found both views.
 */
package com.dradafen.qzpay.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.ScreenUtils;

/**
 *
 * 横向TextTextView
 */
public class HorizontalTextTextView extends LinearLayout {

    private String TAG = getClass().getSimpleName();

    private TextView mTvLeft;

    private TextView mTvRight;


    /**
     * Text size in sp, used when no size attribute is given and as the fallback dimension in
     * getLayoutDimension.
     */
    private final int DEFAULT_TEXT_SIZE = 14;

    public HorizontalTextTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HorizontalTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HorizontalTextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // search the inflated views.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_custom_horizontal_tv_tv, this);

        mTvLeft = (TextView) v.findViewById(R.id.custom_view_tt_tv_left);
        mTvRight = (TextView) v.findViewById(R.id.custom_view_tt_tv_right);

        //获取自定义属性
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTextTextView);

        final CharSequence tText = a.getText(R.styleable.HorizontalTextTextView_leftText);
        // setTextSize(float) takes sp, so a given pixel dimension is run through px2sp;
        // the default 14 is already sp.
        final float tTextSize = a.hasValue(R.styleable.HorizontalTextTextView_leftTextSize) ? ScreenUtils.px2sp(context, a.getLayoutDimension(R.styleable.HorizontalTextTextView_leftTextSize, DEFAULT_TEXT_SIZE)) : DEFAULT_TEXT_SIZE;
        // Colour falls back to gray when the attribute is absent.
        final int tTextColor = a.getColor(R.styleable.HorizontalTextTextView_leftTextColor, Color.GRAY);
        if (mTvLeft != null) {
            mTvLeft.setText(tText);
            mTvLeft.setTextSize(tTextSize);
            mTvLeft.setTextColor(tTextColor);
        }


        final CharSequence bText = a.getText(R.styleable.HorizontalTextTextView_rightText);
        final float bTextSize = a.hasValue(R.styleable.HorizontalTextTextView_rightTextSize) ? ScreenUtils.px2sp(context, a.getLayoutDimension(R.styleable.HorizontalTextTextView_rightTextSize, DEFAULT_TEXT_SIZE)) : DEFAULT_TEXT_SIZE;
        final int bTextColor = a.getColor(R.styleable.HorizontalTextTextView_rightTextColor, Color.GRAY);
        // Gravity is read as a plain int flag value, defaulting to right-aligned text.
        final int bTextGravity = a.getInt(R.styleable.HorizontalTextTextView_rightTextGravity, Gravity.RIGHT);

        if (mTvRight != null) {
            mTvRight.setText(bText);
            mTvRight.setTextSize(bTextSize);
            mTvRight.setTextColor(bTextColor);
            mTvRight.setGravity(bTextGravity);
        }

        // A resource id of 0 means no icon, and passing 0 to
        // setCompoundDrawablesWithIntrinsicBounds leaves that side empty.
        int ltextIcon = a.getResourceId(R.styleable.HorizontalTextTextView_leftIcon, 0);
        int rtextIcon = a.getResourceId(R.styleable.HorizontalTextTextView_rightIcon, 0);
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(ltextIcon, 0, 0, 0);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rtextIcon, 0);

        // Recycling must come after every attribute read, because the TypedArray may not be used
        // once it is returned.
        a.recycle();
    }

    /**
     * 设置右边图标
     */
    public void setRightIcon(int rid) {
        // Places the drawable at the right edge and clears the other three positions; 0 removes
        // the icon.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);
    }

    /**
     *设置左边图标
     */
    public void setLeftIcon(int lid) {
        // Places the drawable at the left edge and clears the other three positions; 0 removes the
        // icon.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(lid, 0, 0, 0);
    }

    /**
     * 获取左边文本
     */
    public String getLeftText(){
        // The displayed CharSequence is turned into a String, so any styled spans are dropped.
        return mTvLeft.getText().toString();
    }

    /**
     * 设置左边文本
     */
    public void setLeftText(String text){
        mTvLeft.setText(text);
    }


    /**
     * 获取右边文本
     */
    public String getRightText(){
        return mTvRight.getText().toString();
    }

    public void setRightText(String text){
        mTvRight.setText(text);
    }
}
