/*
 * Shows a bind-phone layout whose only handled control is the back view, which finishes the
 * screen. The code button gets its texts and countdown length, but no click listener is set on it
 * here.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.view.View;

import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.util.MyCodeButton;

public class BindPhone_Activity extends BaseActivity implements View.OnClickListener {
    private MyCodeButton codeButton;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bindphone_activity);

        findViews();
        // initData must run after findViews, because it calls methods on codeButton.
        initData();
    }

    @Override
    protected void _onDestroy() {

    }

    private void initData() {
        codeButton.setTextBefore("获取验证码").setTextAfter("s后重新获取").setLenght(60 * 1000);
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);
        codeButton = (MyCodeButton) findViewById(R.id.code_time);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();

        }
    }
}
