package com.dradafen.qzpay.request;

import com.dradafen.qzpay.util.Utils;

import org.xutils.common.Callback;

/**
 * Default HTTP callback: callers override what they need and may call super.
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
        Utils.d("onSuccess: " + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Utils.d("onError: " + ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Utils.d("onCancelled: " + cex);
    }

    @Override
    public void onFinished() {
    }
}
