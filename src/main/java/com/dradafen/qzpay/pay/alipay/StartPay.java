package com.dradafen.qzpay.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs an Alipay payment off the main thread and posts the raw result (what 1, obj String).
 */
public class StartPay {
	private static final int SDK_PAY_FLAG = 1;
	private Activity activity;
	private Handler handler;

	public StartPay(Context context, Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
