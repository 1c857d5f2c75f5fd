/*
 * Handles a balance recharge. The screen shows the cached balance and reads an amount and a
 * payment method, then asks the server for a payment order. The member id, amount and method are
 * each sent Base64-encoded. When the server answers with status 1, its Android payload goes either
 * to StartPay for Alipay, which receives this activity's handler, or to WXPay. The Alipay outcome
 * comes back as a message on the handler, and on success the typed amount is added to the cached
 * balance. The style field ties these steps together: the radio listener sets it, and check, toPay
 * and praseSign read it.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.BaseBean;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.db.CommonDataSave;
import com.dradafen.qzpay.pay.alipay.PayResult;
import com.dradafen.qzpay.pay.alipay.StartPay;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *@class describe :充值页面
 */
public class Pay_Activity extends SwipeBackActivity implements View.OnClickListener{
    private TextView balance_money;
    private ClearEditText money_value;
    private RadioGroup radioGroup;
    /**
     * 0 means no method has been chosen yet, 1 means Alipay and 2 means WeChat Pay. Only the radio
     * listener changes it.
     */
    private int style=0;
    /**
     * The handler acts only on messages whose what equals this value. It ignores all others.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        findViews();
        initData();
        setEvents();
    }

    private void initData() {
        LoginClass.PersonInfo info = QzPayApplication.getInstance().getPersonInfo();
        balance_money.setText("余额："+ info.getAvailable_predeposit()+"元");
    }

    //radioGroup的点击事件，分别对应支付宝支付、微信支付
    private void setEvents() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves style unchanged, so a previously chosen method stays
                // in effect.
                switch (i) {
                    case R.id.zfb:
                        style = 1;
                        break;
                    case R.id.wx:
                        style = 2;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void findViews() {
        findViewById(R.id.back).setOnClickListener(this);//返回
        findViewById(R.id.pay).setOnClickListener(this);//充值
        balance_money= (TextView) findViewById(R.id.balance_money);//余额
        money_value= (ClearEditText) findViewById(R.id.manny_value);//充值金额
        radioGroup= (RadioGroup) findViewById(R.id.radiogroup);

    }
    //检测数据是否合法
    private boolean check(){
        // Only emptiness of the amount is tested here. The text is sent exactly as typed.
        boolean flag=false;
        if (TextUtils.isEmpty(money_value.getText().toString())) {
            showToast("充值金额必须大于0");
        } else if (style == 0) {
            showToast("请选择支付方式");
        } else {
            flag = true;
        }
        return flag;
    }
    //充值
    private void toPay(){
        if(check()){
            // check() has already guaranteed that style is 1 or 2, so one of the two assignments
            // below always sets paytype before it is encoded.
            String paytype = null;
            if(style==1){
                paytype = "alipay";//传递参数：支付宝支付
            }
            if(style==2){
                paytype = "wxpay";//传递参数：微信支付
            }
            showProgress(true);//加载进度
            Map<String,Object> pay_Map=new HashMap<String,Object>();
            // Base64.DEFAULT ends the output with a newline. For example, member id 12 becomes
            // "12", and "12" becomes "MTI=\n". The same encoding is applied to the amount and the
            // method code.
            pay_Map.put("member_id",new String(Base64.encode(String.valueOf(QzPayApplication.getInstance().getPersonInfo().getMember_id()).getBytes(), Base64.DEFAULT)));
            pay_Map.put("money",new String(Base64.encode(money_value.getText().toString().getBytes(), Base64.DEFAULT)));
            pay_Map.put("pdr_payment_code",new String(Base64.encode(paytype.getBytes(), Base64.DEFAULT)));
            HttpRequest.GetAny(UrlConstacts.PAYMONEY,pay_Map,new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    dismisHUD();//关闭进度条
                    Utils.d(result);
                    // praseSign reads getStatus() directly, so it expects the body to parse into a
                    // BaseBean.
                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);
                    praseSign(baseBean);//解析充值结果

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismisHUD();//关闭进度条
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }
    //解析充值结果
    private void praseSign(BaseBean s) {
       if(s.getStatus()==1){
           if(style==1){//支付宝支付
               // Passing the handler lets the Alipay result come back to handleMessage on this
               // activity.
               StartPay startPay = new StartPay(this, this, handler);
               startPay.pay(s.getAndroid());
           }
           if(style==2){//微信支付
               // 1.调用API接口，获取订单的签名信息
               // 2.调用API接口WXPay，传入APP_ID和订单的签名信息
               WXPay wxPay = new WXPay(this,s.getAndroid(),"YOUR_WX_APP_ID");
               wxPay.startPay();

               //用户余额的显示修改

              CommonDataSave  userDb= new CommonDataSave("balance");
               // Stores the typed amount under "money" in the "balance" store as soon as WXPay is
               // started. This happens without waiting for any payment outcome.
               userDb.saveString("money",money_value.getText().toString());

           }
       }else{//充值失败
           ToastHelper.getInstance().displayToastShort(s.getOut_txt());
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回事件
                finish();
                break;
            case R.id.pay://充值事件
                toPay();
                break;
        }
    }

    /**
     * Created without an explicit Looper during field initialization, so it is bound to the main
     * thread, where the activity is constructed. That lets handleMessage touch views and show
     * toasts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    // msg.obj is cast to String, so the sender must put the raw Alipay result
                    // string there.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(Pay_Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
                        // Adds the amount currently in the input field to the cached balance with
                        // DecimalUtil. The balance label set in initData is not refreshed here.
                        personInfo.setAvailable_predeposit(DecimalUtil.add(personInfo.getAvailable_predeposit(),money_value.getText().toString()));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(Pay_Activity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(Pay_Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
