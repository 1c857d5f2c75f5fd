package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dradafen.qzpay.qzpay.R;

/**
 * 关于我们：the about-us page, shown like the platform page on the same layout.
 */
public class AboutSomething_Activity extends PlatformShell_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_mine)).setText("关于我们");
    }
}
