/*
 * Shows a layout with a spinner filled with four fixed labels, and closes when back is clicked.
 * The tixian view also gets this listener, but onClick has no case for it, so clicking it does
 * nothing here.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;

import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.NiceSpinner;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ChangeManny_Activity extends SwipeBackActivity implements View.OnClickListener {
    private NiceSpinner niceSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changemanny_activity);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        niceSpinner = (NiceSpinner) findViewById(R.id.nice_spinner);
        // Arrays.asList returns a fixed-size list, so the labels are copied into a LinkedList.
        List<String> dataset = new LinkedList<>(Arrays.asList("中国银行(5525)", "建设银行(5523)", "邮政储蓄(5625)", "工商银行(3525)"));
        niceSpinner.attachDataSource(dataset);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tixian).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break, but this is the only case, so the switch ends here.
            case R.id.back:
                finish();
        }
    }


}
