/*
 * Activity the WeChat SDK opens to deliver its callbacks. onCreate and onNewIntent both pass the
 * incoming intent to handleIntent, which calls onReq for requests coming from WeChat and onResp
 * for the results of requests this app sent.
 */
package com.dradafen.qzpay.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

private IWXAPI api;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);

api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
api.registerApp("YOUR_WECHAT_APP_ID");
api.handleIntent(getIntent(), this);
}

@Override
protected void onNewIntent(Intent intent) {
super.onNewIntent(intent);
// setIntent keeps getIntent in step with the newest delivery when the running activity is reused.
setIntent(intent);
api.handleIntent(intent, this);
}

@Override
public void onReq(BaseReq req) {//微信发送请求到第三方应用时，会回调到该方法

Log.v("123456", "BaseReq:"+req.getType());
switch (req.getType()) {
case 3://从微信获取消息
Log.d("123456", "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
break;
case 4://该条目所对应的类型为显示第三方为微信提供的消息内容
Log.d("123456", "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
break;
default:
break;
}

}

@Override
public void onResp(BaseResp resp) {//当第三方向微信发送请求，微信请求完成后会回调到该方法
String result = "";

// Every branch calls finish, yet the toast below still shows, because finish only schedules the
// closing. Codes other than the three listed give the errcode_unknown text.
switch (resp.errCode) {
case BaseResp.ErrCode.ERR_OK:
result = "亲，分享成功了";
finish();
break;
case BaseResp.ErrCode.ERR_USER_CANCEL:
result = "取消分享";
finish();
break;
case BaseResp.ErrCode.ERR_AUTH_DENIED:
result = "认证失败";
finish();
break;
default:
result = "errcode_unknown";
finish();
break;
}

Toast.makeText(this, result, Toast.LENGTH_LONG).show();

}
}
