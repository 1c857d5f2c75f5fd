// Stand-in for the old WeChat SDK: WeChat is not installed here, so nothing is registered or sent and no payment or share happens (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.d("WXAPI", "sendReq type " + req.getType() + " for " + appId + ": WeChat not installed");
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }
        };
    }
}
