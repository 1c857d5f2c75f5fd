/*
 * Receives WeChat payment results and acts on state saved under the "balance" store before paying.
 * On success, an empty saved money value means an order payment: all activities close and the
 * order or participation list opens. A non-empty value means a top-up and is added to the cached
 * available balance. Failure and cancel clear the store and show a toast.
 */
package com.dradafen.qzpay.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.MyOrder_Activity;
import com.dradafen.qzpay.activity.MyPartake_Activity;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.db.CommonDataSave;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
* 【供手机端调用】供微信终端调用的类
*
*/
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

private IWXAPI api;

@Override
protected void onCreate(Bundle savedInstanceState) {
api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
api.handleIntent(getIntent(), this);
super.onCreate(savedInstanceState);
}

@Override
public void onReq(BaseReq baseReq) {
	
}

@Override
public void onResp(BaseResp resp) {
// 5: 微信支付结果
if (resp.getType() == 5) {

	switch (resp.errCode) {
	case BaseResp.ErrCode.ERR_OK:
		CommonDataSave commonDataSave = new CommonDataSave("balance");
		String money = commonDataSave.readString("money");
		int where = commonDataSave.readInt("where"); 
		if(TextUtils.isEmpty(money)){
			QzPayApplication.getInstance().finishAllActivity();
			Intent order_intent = new Intent();
			// A saved where of 1000 opens MyPartake_Activity with status 0; any other value opens
			// MyOrder_Activity with status 2.
			if(where == 1000){
				order_intent.setClass(this, MyPartake_Activity.class);
				order_intent.putExtra("stauts", 0);
			}else{
				order_intent.setClass(this, MyOrder_Activity.class);
				order_intent.putExtra("stauts", 2);
			}
			startActivity(order_intent);
			commonDataSave.clear();
		}else{
			//充值：更新可用余额
			LoginClass.PersonInfo person = QzPayApplication.getInstance().getPersonInfo();
			// The saved amount is added to the person info held by the application. The store is
			// then cleared, so a repeated result cannot add the amount twice.
			person.setAvailable_predeposit(DecimalUtil.add(person.getAvailable_predeposit(), money));
			commonDataSave.clear();
		}
		
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		break;

	case BaseResp.ErrCode.ERR_COMM:
		commonDataSave = new CommonDataSave("balance");
		commonDataSave.clear();
		Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		break;
	case BaseResp.ErrCode.ERR_USER_CANCEL:
		commonDataSave = new CommonDataSave("balance");
		commonDataSave.clear();
		Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
		break;
	default:
		break;
	}
	// Closes the activity after every payment result, whatever the error code.
	finish();
}
}
}
