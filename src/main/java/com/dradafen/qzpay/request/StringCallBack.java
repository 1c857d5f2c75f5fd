package com.dradafen.qzpay.request;

import com.dradafen.qzpay.util.Utils;

import org.xutils.common.Callback;

/**
 * Default HTTP callback receiving the raw response text.
 */
public class StringCallBack implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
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
