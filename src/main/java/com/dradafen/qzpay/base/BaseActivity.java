/*
 * Decides on each screen start whether the user is logged in. If not, it hands off to the login
 * screen and finishes. If so, it runs the subclass's _onCreate. On destroy it runs _onDestroy only
 * for screens whose setup ran, so subclasses put setup and teardown there rather than in the
 * lifecycle methods.
 */
package com.dradafen.qzpay.base;

import android.content.Intent;
import android.os.Bundle;

import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

/**
 * 所有的Activity集成BaseActivity 控制登录状态
 * 手势时关闭需要集成{@link com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity}
 */

public abstract class BaseActivity extends SwipeBackActivity {
    protected String TAG = getClass().getSimpleName();
    private boolean isCreated = false;

    @Deprecated
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!QzPayApplication.getInstance().isLogin()) {
            Intent i = new Intent(this, Login_Activity.class);
            // The login intent carries the full class name under "ClassName" and every extra of
            // the incoming intent, so both the target screen and its arguments are handed over.
            i.putExtra("ClassName", getClass().getName());
            Utils.d(getClass().getName());
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                i.putExtras(bundle);
            }

            startActivity(i);
            finish();
        } else {
            _onCreate(savedInstanceState);
            // The flag is set only after _onCreate returns, so a screen that was sent to login, or
            // whose setup threw, never reaches _onDestroy.
            isCreated = true;
        }
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isCreated) {
            _onDestroy();
        }
    }

    protected abstract void _onCreate(Bundle savedInstanceState);

    protected abstract void _onDestroy();
}
