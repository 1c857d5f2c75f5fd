// Stand-in for the XG push SDK: registration answers a device token made once per process; no push server is reached.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {
    private static String token;

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
        }
        final String t = token;
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "registerPush account=" + account + " token=" + t);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t, 0);
            }
        });
    }
}
