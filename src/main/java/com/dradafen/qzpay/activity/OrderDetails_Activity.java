/*
 * Shows one order fetched by its id, lets the user pay for it by WeChat, Alipay or account
 * balance, and offers refund, review and delete actions that depend on the order state. onCreate
 * reads the id, binds the push tag and receiver, builds the views and the payment popup, then
 * requests the details; the response fills `order`, which the pay and review actions need. Paying
 * goes from the popup either through the password keyboard to balance payment or through a
 * server-signed request to a third-party SDK. A successful payment or delete finishes all
 * activities and opens MyOrder_Activity.
 */
package com.dradafen.qzpay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.OrderDetailAdapter;
import com.dradafen.qzpay.bean.BaseBean;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.bean.OrderDetailsClass;
import com.dradafen.qzpay.jpush.JpushTagAlia;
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
import com.dradafen.qzpay.widght.zxing.view.CreateQC;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;

public class OrderDetails_Activity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Broadcast action matched by MessageReceiver; registerMessageReceiver filters on this same
	 * constant, so both must stay equal.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.dradafen.qzpay.MESSAGE_RECEIVED_ACTION";
	private ListView order_list;
	private PopupWindowUtil pop;
	private Button lookPost, start_Pay, toAppraise, sure_order, sure_reciver, delete_order;
	private ImageView qc;
	private OrderDetailAdapter orderAdapter;
	private LinearLayout back;
	private TextView pay_mun, pay_manny, reciver_phone, reciver, reciver_address, et;
	// 100 means no payment method selected yet
	private int pay_style = 100;
	/**
	 * 0 when the launching intent has no "order_id" extra; the delete button checks for 0 before
	 * sending a request.
	 */
	private int order_id;
	private MessageReceiver mMessageReceiver;// receives JPush order messages
	/**
	 * Stays null until the details request succeeds, so the pay and review clicks test it before
	 * use.
	 */
	private OrderDetailsClass order;
	/**
	 * Created only on the balance-payment path; PayListener and checkPay_PS dismiss it, so they
	 * run only after that path has shown it.
	 */
	private KeyBoardDialog keyboard;
	private PayPasswordView psView;
	private String pay_sn;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before getOrderDetails, which sends order_id in its request.
		getDataIntent();
		setJpushTag();// bind JPush tag and alias
		setContentView(R.layout.orderdetails_activity);
		// findViews comes before initPop because the popup is anchored on `back`, and initPop
		// comes before getOrderDetails because parseorder writes into the popup's pay_mun and
		// pay_manny.
		findViews();
		initPop();
		getOrderDetails();
		setEvents();
	}

	private void setJpushTag() {
		JpushTagAlia jpushTagAlia = new JpushTagAlia(this);
		// The member id is turned into a string and used as both the push tag and the alias.
		jpushTagAlia.setJpushTag(QzPayApplication.getInstance().getPersonInfo().getMember_id() + "");
		jpushTagAlia.setJpushAlias(QzPayApplication.getInstance().getPersonInfo().getMember_id() + "");
		// Registered here and unregistered in onDestroy, so each activity instance holds exactly
		// one receiver.
		registerMessageReceiver();
	}

	private void setEvents() {

	}

	private void getDataIntent() {
		order_id = getIntent().getIntExtra("order_id", 0);
	}

	private void setAdapter(OrderDetailsClass.OrderInfo info) {
		orderAdapter = new OrderDetailAdapter(this, info);
		order_list.setAdapter(orderAdapter);
	}

	private void findViews() {
		qc = (ImageView) findViewById(R.id.qc);
		sure_order = (Button) findViewById(R.id.sure_order);
		sure_order.setOnClickListener(this);
		delete_order = (Button) findViewById(R.id.delete_order);
		delete_order.setOnClickListener(this);

		lookPost = (Button) findViewById(R.id.lookpost);
		lookPost.setOnClickListener(this);
		toAppraise = (Button) findViewById(R.id.toappraise);
		toAppraise.setOnClickListener(this);
		sure_reciver = (Button) findViewById(R.id.sure_reciver);
		sure_reciver.setOnClickListener(this);
		order_list = (ListView) findViewById(R.id.details_list);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		// Inflated with no parent and added as a list header, so the receiver block scrolls with
		// the order items; it is added here, before setAdapter runs from the details response.
		View addressView = LayoutInflater.from(this).inflate(R.layout.address_header, null);
		// address header views
		reciver = (TextView) addressView.findViewById(R.id.reciver);
		addressView.findViewById(R.id.jt).setVisibility(View.GONE);
		reciver_phone = (TextView) addressView.findViewById(R.id.reciver_phone);
		reciver_address = (TextView) addressView.findViewById(R.id.reciver_address);
		et = (TextView) addressView.findViewById(R.id.et);
		addressView.findViewById(R.id.address_layout).setOnClickListener(this);
		order_list.addHeaderView(addressView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.close_btn:// close the payment popup
				pop.dismiss();
				break;
			case R.id.start_pay:
				// 100 is the value before any radio button is picked; the toast returns early and
				// leaves the popup open so the user can still choose.
				if (pay_style == 100) {
					showToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
					return;
				}
				pop.dismiss();
				// Balance payment (3) needs the payment password first; WeChat (1) and Alipay (2)
				// go straight to the server for signed pay data.
				if (pay_style == 3) {
					(keyboard = new KeyBoardDialog(this, getDecorViewDialog())).show();
				} else {
					getPaySign();
				}
				break;
			case R.id.lookpost:
				// Clears the activity stack before opening the refund screen, so back does not
				// return to this order.
				QzPayApplication.getInstance().finishAllActivity();
				Intent refund = new Intent(this, ReFund_Activity.class);
				refund.putExtra("order_id", order_id);
				startActivity(refund);
				finish();
				break;
			case R.id.toappraise:
				if (order != null) {
					Intent appraise = new Intent(this, Appraise_Activity.class);
					appraise.putExtra("appraise", order);
					startActivity(appraise);
					finish();
				}
				break;
			case R.id.delete_order:
				// An id of 0 means none was passed in, so no delete request is sent.
				if (order_id != 0)
					deleteOrder();
				break;
			case R.id.sure_order:// pay now
				if (order != null)
					showPop();
				break;
			default:
				break;
		}
	}

	protected View getDecorViewDialog() {
		// order is non-null here because start_pay sits in the popup, which only opens from
		// sure_order after the order has loaded.
		psView = PayPasswordView.getInstance(order.getData().getMoney(), this, new PayListener());
		return psView.getView();
	}

	private class PayListener implements PayPasswordView.OnPayListener {

		@Override
		public void onSurePay(String password) {
			Utils.d("\u5bc6\u7801\u8f93\u5165\u5b8c\u6210");
			checkPay_PS(password);
		}

		@Override
		public void onForgetPS() {
			Utils.d("\u5fd8\u8bb0\u5bc6\u7801");
			startActivity(new Intent(OrderDetails_Activity.this, Change_Pay_Password_Activity.class));
		}

		@Override
		public void onCancelPay() {
			keyboard.dismiss();
		}
	}

	private void checkPay_PS(final String password) {
		// The password is sent as an MD5 hash with the member id; on status 1 the keyboard closes
		// and balancePay runs, otherwise the entered digits are cleared and the server's out_txt
		// is shown.
		Map<String, Object> check_Map = new HashMap<String, Object>();
		check_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		check_Map.put("pass", MD5.md5(password));
		HttpRequest.Post(UrlConstacts.CHECKPAYPS, check_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				JSONObject jsonObject = JSON.parseObject(result);
				if (jsonObject.getIntValue("status") == 1) {
					keyboard.dismiss();
					balancePay(password);
				} else {
					psView.clearUI();
					showToast(jsonObject.getString("out_txt"));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void balancePay(String password) {
		showProgress(true);
		// The order number is sent as pay_sn. On success the cached available balance is reduced
		// by the amount shown in pay_manny, so the local balance matches without fetching the
		// profile again; the app then jumps to the order list with "stauts" 2, the same target as
		// a successful Alipay result.
		Map<String, Object> balance_Map = new HashMap<String, Object>();
		balance_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		balance_Map.put("pay_sn", order.getData().getOrder_sn());
		HttpRequest.Post(UrlConstacts.BALANCEPAY, balance_Map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				JSONObject jsonObject = JSON.parseObject(result);
				if (jsonObject.getIntValue("status") == 1) {
					ToastHelper.getInstance().displayToastShort("\u652f\u4ed8\u6210\u529f");
					LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
					Utils.d(pay_manny.getText().toString() + "\u4f59\u989d= "
							+ DecimalUtil.subtract(personInfo.getAvailable_predeposit(), pay_manny.getText().toString()));
					personInfo.setAvailable_predeposit(
							DecimalUtil.subtract(personInfo.getAvailable_predeposit(), pay_manny.getText().toString()));
					QzPayApplication.getInstance().finishAllActivity();
					Intent order_intent = new Intent(OrderDetails_Activity.this, MyOrder_Activity.class);
					order_intent.putExtra("stauts", 2);
					startActivity(order_intent);
					finish();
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

	private void initPop() {
		// Anchored on the back view, so findViews must have run first.
		pop = new PopupWindowUtil(back);
		pop.setContentView(R.layout.select_pay_layout);
		// With outside touches off, the popup closes only through close_btn or a valid start_pay
		// click.
		pop.setOutsideTouchable(false);
		findPopView();
	}

	private void findPopView() {
		start_Pay = (Button) pop.findId(R.id.start_pay);
		start_Pay.setOnClickListener(this);
		pay_mun = (TextView) pop.findId(R.id.pay_num);
		pay_manny = (TextView) pop.findId(R.id.pay_manny);
		pop.findId(R.id.close_btn).setOnClickListener(this);
		RadioGroup pay_group = (RadioGroup) pop.findId(R.id.pay_group);
		pay_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id other than the three radios leaves pay_style unchanged.
				switch (checkedId) {
					case R.id.radio1:
						// WeChat Pay
						pay_style = 1;
						break;
					case R.id.radio2:
						// Alipay
						pay_style = 2;
						break;
					case R.id.radio3:
						// balance payment
						pay_style = 3;
						break;
					default:
						break;
				}
				Utils.d("pay_style=" + pay_style);
			}
		});
	}

	private void showPop() {
		pop.showBottomWithAlpha(0);
	}

	private void setAddress(Map<String, String> address) {
		// Expects the keys reciver_name, phone and address; the address value must be present
		// because removeSpace calls replace on it.
		reciver.setText("\u6536\u8d27\u4eba\uff1a" + address.get("reciver_name"));
		reciver_phone.setText(address.get("phone"));
		reciver_address.setText(removeSpace(address.get("address")));
	}

	private void setPriceStyle(String text, TextView tv) {
		Spannable spannable = new SpannableString(text);
		// Shrinks the first character and the last two to 70% size; for "¥12.50" the "¥" and the
		// "50" become smaller. The text needs at least two characters, or the second span's start
		// is negative.
		spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(0.7f), text.length() - 2, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
	}

	private void getOrderDetails() {
		showProgress(true);
		Map<String, Object> default_Map = new HashMap<String, Object>();
		default_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		default_Map.put("order_id", order_id);
		// Sends member_id and order_id; the parsed response is stored in `order` before parseorder
		// runs, so `order` is set even when the status is not 1.
		HttpRequest.GetAny(UrlConstacts.GET_ORDERDETAILS, default_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				order = JSON.parseObject(result, OrderDetailsClass.class);
				parseorder(order);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void parseorder(OrderDetailsClass orderClass) {
		// Only status 1 fills the list, address, popup amount and buttons; any other status leaves
		// the layout as inflated.
		if (orderClass.getStatus() == 1) {
			setAdapter(orderClass.getData());
			setAddress(orderClass.getData().getReciver_info());
			pay_mun.setText(orderClass.getData().getOrder_sn());
			pay_manny.setText(orderClass.getData().getMoney());
			// The QR payload is a JSON object with status 1, member_id and order_sn; it is only
			// drawn when the order state is 20.
			Map<String, Object> qc_str = new HashMap<String, Object>();
			qc_str.put("status", 1);
			qc_str.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
			qc_str.put("order_sn", orderClass.getData().getOrder_sn());
			hideBtn(orderClass.getData().getOrder_state(), JSON.toJSONString(qc_str));
		}
	}

	// shows the buttons that fit the order state; state 20 also shows a QR code of the order
	private void hideBtn(int staut, String content) {
		// Each known state sets the visibility of the buttons it needs; an unknown state changes
		// nothing. States 50 and 70 relabel delete_order, the others keep the layout's label.
		if (staut == 10) {
			lookPost.setVisibility(View.GONE);
			toAppraise.setVisibility(View.GONE);
			sure_reciver.setVisibility(View.GONE);
			sure_order.setVisibility(View.VISIBLE);
			delete_order.setVisibility(View.VISIBLE);
		}
		if (staut == 20) {
			qc.setVisibility(View.VISIBLE);
			// Draws a square QR bitmap of 100 dp, converted to pixels for this screen.
			qc.setImageBitmap(CreateQC.createQRImage(content, Utils.dip2px(this, 100), Utils.dip2px(this, 100)));
			sure_order.setVisibility(View.GONE);
			delete_order.setVisibility(View.GONE);
			lookPost.setVisibility(View.VISIBLE);
			toAppraise.setVisibility(View.GONE);
			sure_reciver.setVisibility(View.GONE);
		}
		if (staut == 30) {
			sure_order.setVisibility(View.GONE);
			delete_order.setVisibility(View.GONE);
			toAppraise.setVisibility(View.VISIBLE);
			lookPost.setVisibility(View.VISIBLE);
			sure_reciver.setVisibility(View.VISIBLE);
		}
		if (staut == 40) {
			sure_order.setVisibility(View.GONE);
			lookPost.setVisibility(View.GONE);
			sure_reciver.setVisibility(View.GONE);
			delete_order.setVisibility(View.VISIBLE);
			toAppraise.setVisibility(View.VISIBLE);
		}
		if (staut == 50) {
			sure_order.setVisibility(View.GONE);
			lookPost.setVisibility(View.GONE);
			sure_reciver.setVisibility(View.GONE);
			delete_order.setText("\u5220\u9664\u8ba2\u5355");
			delete_order.setVisibility(View.VISIBLE);
			toAppraise.setVisibility(View.GONE);
		}
		if (staut == 60) {
			sure_order.setVisibility(View.GONE);
			lookPost.setVisibility(View.GONE);
			sure_reciver.setVisibility(View.GONE);
			delete_order.setVisibility(View.GONE);
			toAppraise.setVisibility(View.GONE);
		}
		if (staut == 70) {
			sure_order.setVisibility(View.GONE);
			lookPost.setVisibility(View.GONE);
			sure_reciver.setVisibility(View.GONE);
			delete_order.setText("\u5220\u9664\u8ba2\u5355");
			delete_order.setVisibility(View.VISIBLE);
			toAppraise.setVisibility(View.GONE);
		}
	}

	private void getPaySign() {
		showProgress(true);
		Map<String, Object> sign_Map = new HashMap<String, Object>();
		// Only pay_style 1 or 2 reaches here, so "type" is always one of the two values.
		if (pay_style == 1) {
			sign_Map.put("type", "wxpay");
		}
		if (pay_style == 2) {
			sign_Map.put("type", "alipay");
		}
		// The order number is sent as pay_sn, matching what balancePay sends.
		sign_Map.put("pay_sn", order.getData().getOrder_sn());
		sign_Map.put("virtual", 3);
		HttpRequest.Post(UrlConstacts.GET_ORDERDATA, sign_Map, new MyCallBack<String>() {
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

	private void praseSign(BaseBean bean) {
		// On status 1 the "android" field holds the pay string handed to the chosen SDK; otherwise
		// the server's out_txt is shown and nothing is paid.
		if (bean.getStatus() == 1) {
			toPay(bean.getAndroid());
		} else {
			ToastHelper.getInstance().displayToastShort(bean.getOut_txt());
		}
	}

	private void toPay(String payInfo) {
		// The WeChat branch only starts the payment; no result comes back to this activity. The
		// Alipay branch passes `handler`, which receives the result.
		if (pay_style == 1) {
			// WeChat Pay
			WXPay wxPay = new WXPay(this, payInfo, "YOUR_WECHAT_APP_ID");
			wxPay.startPay();
		}
		if (pay_style == 2) {
			// Alipay
			StartPay startPay = new StartPay(this, this, handler);
			startPay.pay(payInfo);
		}
	}

	private static final int SDK_PAY_FLAG = 1;

	// handles the Alipay result: 9000 is success, 8000 is still being confirmed
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with what equal to SDK_PAY_FLAG are handled; others are ignored.
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(OrderDetails_Activity.this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
						QzPayApplication.getInstance().finishAllActivity();
						Intent order_intent = new Intent(OrderDetails_Activity.this, MyOrder_Activity.class);
						order_intent.putExtra("stauts", 2);
						startActivity(order_intent);
						finish();
					} else {
						// 8000 only shows a toast and keeps this screen open; every other status
						// counts as failure.
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(OrderDetails_Activity.this, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(OrderDetails_Activity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	private void deleteOrder() {
		showProgress(true);
		Map<String, Object> delete_Map = new HashMap<String, Object>();
		// Only the order id is sent, with no member id.
		delete_Map.put("order_id", order_id);
		HttpRequest.Post(UrlConstacts.ORDERDELETE, delete_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				parseDelete(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void parseDelete(String result) {
		// On status 1 the stack is cleared and the order list opens with "stauts" 0, unlike the 2
		// used after payment.
		if (JSON.parseObject(result).getIntValue("status") == 1) {
			showToast("\u5220\u9664\u6210\u529f");
			QzPayApplication.getInstance().finishAllActivity();
			Intent order_intent = new Intent(OrderDetails_Activity.this, MyOrder_Activity.class);
			order_intent.putExtra("stauts", 0);
			startActivity(order_intent);
			finish();
		} else {
			showToast("\u5220\u9664\u5931\u8d25");
		}

	}

	private String removeSpace(String text) {
		// Removes only ASCII spaces; tabs and full-width spaces stay.
		return text.replace(" ", "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made from onCreate via setJpushTag.
		unregisterReceiver(mMessageReceiver);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action closes the screen, whatever its message; message and
			// extras are only logged.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				Utils.d("\u8fd9\u662f\u8ba2\u5355\u4e2d\u6765\u7684\u6570\u636e\u300b\u300b" + messge + extras);
				ToastHelper.getInstance().displayToastShort("\u8ba2\u5355\u786e\u8ba4\u6210\u529f");
				finish();
			}
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 puts this receiver early among receivers of an ordered broadcast.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
}
