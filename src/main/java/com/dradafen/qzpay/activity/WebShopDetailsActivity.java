/*
 * Shows a one-yuan treasure product page in a WebView and turns purchase clicks on that page into
 * a paid order. Page scripts call the "AndroidWebView" bridge. buyPage posts the buyer's details
 * to create a pre-order, and the returned pay_sn and money fill a bottom popup where the user
 * picks WeChat, Alipay or balance. Balance payment first checks the MD5 of the pay password and
 * then charges the pre-order. The other two methods fetch a signed payload and hand it to the
 * matching SDK, and Alipay's result returns through handler. currentPageUrl, set at each page
 * start, limits all four bridge methods to pages on PAGE_HOST.
 */
package com.dradafen.qzpay.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.BaseBean;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.bean.OneFork;
import com.dradafen.qzpay.db.CommonDataSave;
import com.dradafen.qzpay.pay.alipay.PayResult;
import com.dradafen.qzpay.pay.alipay.StartPay;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.KeyBoardDialog;
import com.dradafen.qzpay.util.PayPasswordView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;

/**
 * 做的事：一元夺宝   商品详情
 */
public class WebShopDetailsActivity extends SwipeBackActivity implements View.OnClickListener {
	
	private WebView webView;
	private TextView title;
	
	private String title_text;
	/**
	 * Filled from the "url" extra but used only as the goods_id query value and as the goods_id
	 * form field, not as a full address.
	 */
	private String goods_id;
	
	private PopupWindowUtil mPop;
	private Button start_Pay;
	private TextView pay_mun, pay_manny;
	private PayPasswordView mPsView;
	private KeyBoardDialog keyboard;
	
	private String pay_sn;//预订单号
	private String money;//实际需要支付的金额
	/**
	 * onClick refuses to pay while this is still 100; only the radio listener sets it to 1
	 * (WeChat), 2 (Alipay) or 3 (balance).
	 */
	private int pay_style = 100;//支付方式    100默认
	private static final int SDK_PAY_FLAG = 1;//接收支付宝返回值
	private static final String PAGE_HOST = "www.mall.example";//商城页面域名
	/**
	 * Volatile because onPageStarted writes it on the UI thread while the bridge methods read it
	 * on the JavaScript thread.
	 */
	private volatile String currentPageUrl;//当前主页面地址
	
	
	/**
	 * getIntentData must run before initData, which reads goods_id. initPop needs title from
	 * findViews as the popup's anchor.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		setContentView(R.layout.themepager_activity);
		findViews();
		initData();
		initPop();
		setEvents();
		
	}
	
	private void setEvents() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isShopPage(url)) {
					view.loadUrl(url);//加载新的url
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						Utils.d("no activity for " + url);
					}
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recorded before the page loads, so from this point bridge calls are checked
				// against the page now loading, not the previous one.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the progress shown by initData or buyPage.
				dismisHUD();
			}
			
		});
		
		// Page scripts reach the bridge under this name; it only works because findViews enabled
		// JavaScript.
		webView.addJavascriptInterface(new DemoJavaScriptInterface(), "AndroidWebView");
	}
	
	/**
	 * 是否为商城页面
	 */
	private static boolean isShopPage(String pageUrl) {
		if (TextUtils.isEmpty(pageUrl)) {
			return false;
		}
		Uri uri = Uri.parse(pageUrl);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& PAGE_HOST.equalsIgnoreCase(uri.getHost());
	}
	
	/**
	 * 跳转页面
	 *
	 * @param value  id&商品是否夺宝
	 */
	private void gotoIntent(String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		Intent intent = new Intent();
		String[] data = value.split("&");
		if (data.length > 1) {
			if (data[1].equals("true")) {//true 一元夺宝
				intent.setClass(WebShopDetailsActivity.this, GoodsDetails_Activity.class);
			} else {
				intent.setClass(WebShopDetailsActivity.this, ShangPinXiangQin_Activity.class);
			}
			intent.putExtra("good_id", Integer.valueOf(data[0]));
			startActivity(intent);
		}
		
	}
	
	
	/**
	 * 获取传递过来的值
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		title_text = intent.getStringExtra("content");
		goods_id = intent.getStringExtra("url");
	}
	
	/**************************************************************************
	 * 初始化View
	 *************************************************************************************/
	private void findViews() {
		title = (TextView) findViewById(R.id.title_mine);
		
		webView = (WebView) findViewById(R.id.about_something);
		// 设置WebView属性，能够执行JavaScript脚本
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true); //设置可以支持缩放
		settings.setBuiltInZoomControls(true);//设置出现缩放工具
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);//扩大比例的缩放
		settings.setLoadWithOverviewMode(true);//自适应屏幕
		// Every load comes from the network, so the page always reflects current server data.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		findViewById(R.id.back).setOnClickListener(this);
	}
	
	/**************************************************************************
	 * 初始化Data
	 *************************************************************************************/
	
	private void initData() {
		title.setText("商品详情");
		
		if (!TextUtils.isEmpty(goods_id)) {//跳转页面
			Utils.d(title_text + goods_id);
			showProgress(true);
			// With goods_id "42" this loads the page with "?goods_id=42". If the extra is missing
			// or empty, nothing is loaded and no progress is shown.
			webView.loadUrl("http://www.mall.example/wap/tmpl/unitary_pro_detail.html?goods_id=" + goods_id);
		}
		
	}
	
	//点击进行购买
	private void getData(String true_name, String cart, String num) {
		LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
		Map<String, Object> search_Map = new HashMap<>();
		
		search_Map.put("member_id", personInfo.getMember_id());
		search_Map.put("member_name", personInfo.getMember_name());
		
		search_Map.put("true_name", true_name);
		search_Map.put("cart", cart);
		search_Map.put("num", num);
		search_Map.put("goods_id", goods_id);
		
		HttpRequest.Post(UrlConstacts.One_Manny, search_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				dismisHUD();
				//				加载数据
				OneFork oneFork = JSON.parseObject(result, OneFork.class);
				if (oneFork.getStatus() == 1) {//获取到数据
					
					OneFork.Fork fork = oneFork.getData();
					// pay_sn is reused by balancePay and getPaySign; money is shown in the
					// password dialog.
					pay_sn = fork.getPay_sn();
					money = fork.getMoney();
					pay_mun.setText(fork.getPay_sn());
					pay_manny.setText(fork.getMoney());
					
					showPop();
				} else {
					showToast(oneFork.getOut_txt());
				}
				
			}
			
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				dismisHUD();
				showToast("链接错误");
			}
		});
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// 初始化pop   点击菜单
	///////////////////////////////////////////////////////////////////////////
	private void initPop() {
		mPop = new PopupWindowUtil(title);
		mPop.setContentView(R.layout.select_pay_layout);
		mPop.setOutsideTouchable(false);
		findPopView();
		
	}
	
	/**
	 * 寻找pop 中的View
	 */
	private void findPopView() {
		start_Pay = (Button) mPop.findId(R.id.start_pay);
		start_Pay.setOnClickListener(this);
		
		pay_mun = (TextView) mPop.findId(R.id.pay_num);
		pay_manny = (TextView) mPop.findId(R.id.pay_manny);
		
		mPop.findId(R.id.close_btn).setOnClickListener(this);
		
		RadioGroup pay_group = (RadioGroup) mPop.findId(R.id.pay_group);
		pay_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Any other checked id leaves pay_style unchanged.
				switch (i) {
					case R.id.radio1:   //微信
						pay_style = 1;
						break;
					case R.id.radio2: //支付宝
						pay_style = 2;
						break;
					case R.id.radio3:  //余额
						pay_style = 3;
						break;
				}
				Utils.d("pay_style=" + pay_style);
			}
		});
	}
	
	
	// 显示View
	private void showPop() {
		mPop.showBottomWithAlpha(0);
	}
	
	/************************************************************************************
	 * 显示的布局文件
	 ********************************************************************************************/
	protected View getDecorViewDialog() {
		// The password view is created with the current money. keyboard is assigned in onClick
		// only after this returns, but its callbacks fire later, so keyboard is set by the time
		// onCancelPay dismisses it.
		mPsView = PayPasswordView.getInstance(money, this, new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password) {
				Utils.d("密码输入完成=" + password);
				//请求服务端，需要检查密码是否正确
				checkPay_PS(password);
			}
			
			@Override
			public void onForgetPS() {
				Utils.d("忘记密码");
				startActivity(new Intent(WebShopDetailsActivity.this, Change_Pay_Password_Activity.class));
			}
			
			@Override
			public void onCancelPay() {
				keyboard.dismiss();
			}
		});
		return mPsView.getView();
	}
	
	/**
	 * Sends member_id and the MD5 of the password. On status 1 it closes the keyboard and charges
	 * the balance; otherwise it clears the entered digits so the user can retry, and shows
	 * out_txt. A network error leaves the dialog open with no message.
	 */
	private void checkPay_PS(final String password) {
		Map<String, Object> check_Map = new HashMap<>();
		check_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		check_Map.put("pass", MD5.md5(password));
		
		HttpRequest.Post(UrlConstacts.CHECKPAYPS, check_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				JSONObject jsonObject = JSON.parseObject(result);
				if (jsonObject.getIntValue("status") == 1) {//密码验证正确
					keyboard.dismiss();
					balancePay(password);//余额支付
				} else {
					mPsView.clearUI();
					showToast(jsonObject.getString("out_txt"));
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
		
	}
	
	
	// 余额支付
	private void balancePay(String password) {
		showProgress(true);
		Map<String, Object> balance_Map = new HashMap<>();
		
		balance_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		balance_Map.put("pay_sn", pay_sn);
		
		HttpRequest.Post(UrlConstacts.One_YPay, balance_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				JSONObject jsonObject = JSON.parseObject(result);
				if (jsonObject.getIntValue("status") == 1) {//数据正常
					ToastHelper.getInstance().displayToastShort("支付成功");
					
					LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
					Utils.d(pay_manny.getText().toString() + "余额= " + DecimalUtil.subtract(personInfo.getAvailable_predeposit(), pay_manny.getText().toString()));
					personInfo.setAvailable_predeposit(DecimalUtil.subtract(personInfo.getAvailable_predeposit(), pay_manny.getText().toString()));
					
					QzPayApplication.getInstance().finishAllActivity();
					// Posted on the application's handler 600 ms after finishAllActivity; the
					// runnable opens MyPartake_Activity with stauts 0 and then finishes this
					// activity.
					QzPayApplication.getInstance().mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent order_intent = new Intent(WebShopDetailsActivity.this, MyPartake_Activity.class);
							//跳转到订单页面的全部订单中去
							order_intent.putExtra("stauts", 0);    //开启  全部订单
							startActivity(order_intent);
							WebShopDetailsActivity.this.finish();
						}
					}, 600);
				} else {

					ToastHelper.getInstance().displayToastShort(jsonObject.getString("out_txt"));
				}
				
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				dismisHUD();
			}
		});
	}
	
	/**
	 * 获取支付签名
	 */
	private void getPaySign() {
		showProgress(true);//微信   支付宝支付   需要对预订单数据进行获取
		Map<String, Object> sign_Map = new HashMap<>();
		
		if (pay_style == 1) {//微信
			sign_Map.put("type", "wxpay");
		}
		if (pay_style == 2) {//支付宝
			sign_Map.put("type", "alipay");
		}
		
		
		sign_Map.put("pay_sn", pay_sn);
		
		HttpRequest.Post(UrlConstacts.One_Pay, sign_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				dismisHUD();
				BaseBean sign = JSON.parseObject(result, BaseBean.class);
				praseSign(sign);
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				super.onError(ex, isOnCallback);
			}
		});
	}
	
	//开始进行支付
	private void praseSign(BaseBean sign) {
		// On status 1 the android field is the payload passed on to the chosen SDK.
		if (sign.getStatus() == 1) {
			toPay(sign.getAndroid());
		} else {//报错了   直接吐司出来错误信息
			ToastHelper.getInstance().displayToastShort(sign.getOut_txt());
		}
	}
	
	
	
	/*-------- 支付宝回调     ------*/
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						
						//在打开   全部订单     需要清除所有页面
						
						Toast.makeText(WebShopDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						
						// Unlike the balance path, the order list opens at once, with no delay.
						QzPayApplication.getInstance().finishAllActivity();
						Intent order_intent = new Intent(WebShopDetailsActivity.this, MyPartake_Activity.class);
						//跳转到订单页面的全部订单中去
						order_intent.putExtra("stauts", 0);    //开启  全部订单
						startActivity(order_intent);
						WebShopDetailsActivity.this.finish();
						
						
						
						
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(WebShopDetailsActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
							
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(WebShopDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
							
						}
					}
					break;
				}
				
				default:
					break;
			}
		}
	};
	
	
	/**
	 * Only pay_style 1 or 2 does anything here. Alipay receives handler, so its outcome arrives in
	 * handleMessage.
	 */
	private void toPay(String payInfo) {
		if (pay_style == 1) {//微信
			
			
			//参数一   context   参数2  为业务服务器生成的微信订单    参数3   appid
			WXPay wxPay = new WXPay(this, payInfo, "YOUR_WX_APP_ID");
			wxPay.startPay();
			
			CommonDataSave save = new CommonDataSave("balance");
			save.saveInt("where", 1000); //记录支付入口标记
			
			
		}
		
		if (pay_style == 2) {//支付宝
			
			StartPay startPay = new StartPay(this, this, handler);
			startPay.pay(payInfo);
			
			
		}
	}
	
	
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.close_btn:
				mPop.dismiss();
				break;
			// With no method chosen, the popup stays open. Otherwise the popup closes first.
			// Balance builds a new KeyBoardDialog on each click, and the other methods request a
			// signature.
			case R.id.start_pay:
				if (pay_style == 100) {
					showToast("请选择支付方式");
					return;
				}
				mPop.dismiss();
				
				if (pay_style == 3) {//余额
					keyboard = new KeyBoardDialog(this, getDecorViewDialog());
					keyboard.show();
				} else { //微信    支付宝
					getPaySign();
				}
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		webView.destroy();
		// Cleared so the destroyed WebView is not held by this activity afterwards.
		webView = null;
	}
	
	
	
	/*-----------------------------------内部类--------------------------------------------*/
	//该类提供JavaScript调用的方法，该类的方法会在一个JavaScript核心线程中运行，而不是在UI线程中运行
	private class DemoJavaScriptInterface {
		
		/**
		 * Calls from pages off PAGE_HOST are ignored. name, id and num become true_name, cart and
		 * num in getData. The progress shown here is dismissed by getData's callback. A user who
		 * is not logged in is sent to Login_Activity, and the purchase is not resumed afterwards.
		 */
		@JavascriptInterface
		public void buyPage(final String name, final String id, final String num) {
			if (!isShopPage(currentPageUrl)) {
				return;
			}
			//已登录则生成预订单，否则跳转登录
			if (QzPayApplication.getInstance().isLogin()) {
				showProgress(true);
				getData(name, id, num);
			} else {
				startActivity(new Intent(WebShopDetailsActivity.this, Login_Activity.class));
			}
			
			
		}
		
		/**
		 * Opens the participant list for id in WebShopDetailsThreeActivity, passing the full shop
		 * URL as "url". Empty ids and pages off PAGE_HOST are ignored.
		 */
		@JavascriptInterface
		public void userPage(String id) {
			//跳转页面
			if (!TextUtils.isEmpty(id) && isShopPage(currentPageUrl)) {
				Intent intent = new Intent();
				intent.setClass(WebShopDetailsActivity.this, WebShopDetailsThreeActivity.class);
				intent.putExtra("url", "http://www.mall.example/wap/tmpl/unitary_pro_join.html?goods_id=" + id);
				
				startActivity(intent);
			}
		}
		
		/**
		 * Same checks as userPage; opens the goods parameter page in WebShopDetailsTwoActivity.
		 */
		@JavascriptInterface
		public void paramsPage(String id) {
			if (!TextUtils.isEmpty(id) && isShopPage(currentPageUrl)) {
				Intent intent = new Intent();
				intent.setClass(WebShopDetailsActivity.this, WebShopDetailsTwoActivity.class);
				intent.putExtra("url", "http://www.mall.example/wap/tmpl/unitary_buy_parameter.html?goods_id=" + id);
				
				startActivity(intent);
			}
		}
		
		/**
		 * Same checks as userPage; opens the picture-and-text page in WebShopDetailsOneActivity.
		 */
		@JavascriptInterface
		public void detailPage(String id) {
			if (!TextUtils.isEmpty(id) && isShopPage(currentPageUrl)) {
				Intent intent = new Intent();
				intent.setClass(WebShopDetailsActivity.this, WebShopDetailsOneActivity.class);
				intent.putExtra("url", "http://www.mall.example/wap/tmpl/unitary_pro_photo.html?goods_id=" + id);
				
				startActivity(intent);
			}
		}
	}
	
}
