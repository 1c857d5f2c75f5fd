// Replacement for FlycoDialog: an alert dialog with a title, a message and one to three buttons.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;
    private String mTitle = "温馨提示";
    private String mContent = "";
    private int mStyle = STYLE_ONE;
    private float mTitleTextSize = 20;
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private float mContentTextSize = 16;
    private int mContentTextColor = Color.parseColor("#383838");
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private String[] mBtnTexts = {"取消", "确定"};
    private float[] mBtnTextSizes = {15f, 15f, 15f};
    private int[] mBtnTextColors = {Color.parseColor("#8A000000"), Color.parseColor("#8A000000"), Color.parseColor("#8A000000")};
    private OnBtnClickL[] mBtnClickLs = new OnBtnClickL[0];
    private TextView mTvTitle;
    private View mLine;
    private TextView mTvContent;
    private LinearLayout mBtns;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(5 * density);
        root.setBackgroundDrawable(bg);
        mTvTitle = new TextView(context);
        mTvTitle.setPadding(pad, pad, pad, 0);
        root.addView(mTvTitle);
        mLine = new View(context);
        mLine.setBackgroundColor(mTitleTextColor);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) density);
        lineLp.topMargin = pad / 2;
        root.addView(mLine, lineLp);
        mTvContent = new TextView(context);
        mTvContent.setPadding(pad, pad, pad, pad);
        mTvContent.setMinHeight((int) (60 * density));
        root.addView(mTvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) density));
        mBtns = new LinearLayout(context);
        root.addView(mBtns, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * density)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(mTitleTextSize);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setGravity(mStyle == STYLE_ONE ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        mLine.setVisibility(mStyle == STYLE_ONE ? View.VISIBLE : View.GONE);
        mTvContent.setText(mContent);
        mTvContent.setTextSize(mContentTextSize);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setGravity(mContentGravity);
        mBtns.removeAllViews();
        for (int i = 0; i < mBtnTexts.length; i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mBtns.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView btn = new TextView(getContext());
            btn.setText(mBtnTexts[i]);
            btn.setTextSize(mBtnTextSizes[i]);
            btn.setTextColor(mBtnTextColors[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mBtnClickLs.length && mBtnClickLs[index] != null) {
                        mBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mBtns.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSize) {
        mTitleTextSize = titleTextSize;
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextSize(float contentTextSize) {
        mContentTextSize = contentTextSize;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return this;
    }

    /**
     * One to three buttons, one per text.
     */
    public NormalDialog btnText(String... btnTexts) {
        // No length check here. FlycoDialog throws IllegalStateException unless one to three texts
        // are given.
        mBtnTexts = btnTexts;
        return this;
    }

    public NormalDialog btnTextSize(float... btnTextSizes) {
        System.arraycopy(btnTextSizes, 0, mBtnTextSizes, 0, btnTextSizes.length);
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        System.arraycopy(btnTextColors, 0, mBtnTextColors, 0, btnTextColors.length);
        return this;
    }

    /**
     * Listeners pair with the buttons by index. A button without a listener dismisses the dialog.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // No length check here. FlycoDialog throws IllegalStateException unless one to three
        // listeners are given.
        mBtnClickLs = onBtnClickLs;
    }
}
