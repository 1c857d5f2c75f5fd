/*
 * Update prompt dialog built on FlycoDialog's BaseDialog, with a close icon and a download button.
 * onCreateView sets the width to 85% and a swing entrance animation, then inflates the layout and
 * caches both controls. setUiBeforShow then wires them up: the close icon dismisses the dialog,
 * and the download button gets the caller's listener. The dialog does not dismiss itself on
 * download, so that listener decides.
 */
package com.dradafen.qzpay.widght;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dradafen.qzpay.qzpay.R;

public class UpdateDialog extends BaseDialog<UpdateDialog>{

    private ImageView ivCancel;
    private Button btnDownload;
    private View.OnClickListener mClickListener;
    public UpdateDialog(Context context, View.OnClickListener mCliclListener) {
        super(context);
        this.mClickListener = mCliclListener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new Swing());
        View view = View.inflate(getContext(), R.layout.layout_dialog_update, null);
        ivCancel = view.findViewById(R.id.iv_dialog_update_close);
        btnDownload = view.findViewById(R.id.btn_dialog_update);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDialog.this.dismiss();
            }
        });
        btnDownload.setOnClickListener(mClickListener);
    }
}
