/*
 * Shows a share dialog with WxFriends, WxMoments and QQ targets plus a cancel button. onCreateView
 * inflates share_layout and keeps the four TextViews; setUiBeforShow, run by the dialog base after
 * that and before showing, wires each share tap to the matching OnShareClickListener method and
 * cancel to dismiss, then pins the dialog to the bottom of the screen.
 */
package com.dradafen.qzpay.widght.popuwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dradafen.qzpay.qzpay.R;

/**
 * 类描述：分享弹出框
 */
public class SharePopupWindow extends BaseDialog<SharePopupWindow> {
    private String TAG = getClass().getSimpleName();
    private OnShareClickListener mOnShareClickListener;
    private TextView mTvWxFriends, mTvWxMoments, mTvQQFriends, mTvCancel;


    public SharePopupWindow(Context context, OnShareClickListener onShareClickListener) {
        super(context, true);
        mOnShareClickListener = onShareClickListener;
    }

    @Override
    public View onCreateView() {
        View inflate = getLayoutInflater().inflate(R.layout.share_layout, null);
        mTvWxFriends = (TextView) inflate.findViewById(R.id.wx_friend);
        mTvWxMoments = (TextView) inflate.findViewById(R.id.wx_qzpone);
        mTvQQFriends = (TextView) inflate.findViewById(R.id.qq_share);
        mTvCancel = (TextView) inflate.findViewById(R.id.dimiss_pop);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        mTvWxFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share taps do not dismiss the dialog; only cancel does, so closing after a share
                // is left to the listener.
                mOnShareClickListener.clickWxFriends();
            }
        });
        mTvWxMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShareClickListener.clickWxMoments();
            }
        });
        mTvQQFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnShareClickListener.clickQQFriends();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Zero x and y offsets keep the dialog flush against the bottom edge.
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    /**
     * Implemented by the caller to carry out the share; each method answers exactly one of the
     * three share TextViews.
     */
    public interface OnShareClickListener {
        void clickWxFriends();

        void clickWxMoments();

        void clickQQFriends();

    }
}
