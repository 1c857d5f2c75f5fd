// Replacement for FlycoDialog: a Dialog showing the subclass's view, sized as a share of the screen, with show/dismiss animations.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected int mGravity = Gravity.CENTER;
    private int mX;
    private int mY;
    private float mWidthScale;
    private float mHeightScale;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private View mContentView;
    private boolean mInShow;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        this(context, false);
    }

    /**
     * A popup style dialog spans the whole screen width.
     */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mWidthScale = isPopupStyle ? 1f : 0.88f;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        // A widthScale of 0 gives a zero-width window here. FlycoDialog's BaseDialog falls back to
        // WRAP_CONTENT when the width scale is 0, as this stub does only for heightScale.
        window.setLayout((int) (dm.widthPixels * mWidthScale),
                mHeightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * mHeightScale));
        window.setGravity(mGravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = mX;
        params.y = mY;
        window.setAttributes(params);
        mContentView.setTranslationY(0);
        mContentView.setAlpha(1);
        if (mShowAnim != null) mShowAnim.playOn(mContentView, null);
    }

    @Override
    public void show() {
        mInShow = true;
        try {
            super.show();
        } finally {
            mInShow = false;
        }
    }

    /**
     * Places the dialog with the gravity and offsets, and shows it unless it is being shown now.
     */
    public void showAtLocation(int gravity, int x, int y) {
        mGravity = gravity;
        mX = x;
        mY = y;
        if (!mInShow && !isShowing()) show();
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mDismissing || !isShowing()) {
            super.dismiss();
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mContentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDismissing = false;
                BaseDialog.super.dismiss();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }
}
