/*
 * Confirms and pays for an order. onCreate reads the chosen goods and the total from the launching
 * Intent, builds a map of ids to quantities, and shows the goods under an address header. It then
 * fetches the cached balance and the default address. The first confirm tap posts the order and
 * receives a pay_sn and an amount, then opens a bottom popup where the payment method is chosen.
 * Choice 3 pays from the balance after a password check. Choices 1 and 2 fetch signed payment data
 * and hand it to WXPay or StartPay, and StartPay reports back through handler. pay_sn, pay_style,
 * money and type are shared state filled in along this path, so they must be set in that order.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.SureOrder_Adapter;
import com.dradafen.qzpay.bean.AddressBean;
import com.dradafen.qzpay.bean.BaseBean;
import com.dradafen.qzpay.bean.DefaultAddress;
import com.dradafen.qzpay.bean.Goods;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.bean.Product;
import com.dradafen.qzpay.pay.alipay.PayResult;
import com.dradafen.qzpay.pay.alipay.StartPay;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.KeyBoardDialog;
import com.dradafen.qzpay.util.PayPasswordView;
import com.dradafen.qzpay.util.ToolsUtils;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.dialog.UIAlertView;
import com.dradafen.qzpay.widght.popuwindow.PopupWindowUtil;
import com.dradafen.qzpay.widght.shopcar.DecimalUtil;
import com.dradafen.qzpay.widght.shopcar.OnShoppingCartChangeListener;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.MD5;

public class PayOrder_Activity extends SwipeBackActivity implements View.OnClickListener {
	private LinearLayout back;
	private ListView order_list;
	private TextView reciver;
	private TextView reciver_phone, pay_manny, et;
	private TextView reciver_address, total_praice, pay_mun;
	private Button start_Pay;
	/**
	 * Keys are goods ids for a direct order (where 0) or cart ids (where 1), and values are item
	 * counts. A repeated id keeps only the last count put.
	 */
	private Map<String, String> ids;// 商品ID,数量
	private SureOrder_Adapter orderAdapter;
	private PopupWindowUtil pop;
	/**
	 * Groups of goods from the Product extra. initData reads selectShop.get(0).get(0) on the
	 * direct path, so that path needs at least one group holding one item.
	 */
	private List<List<Goods>> selectShop;
	/**
	 * where is 0 for a direct order and 1 for the cart, and it is sent as "quantity". When isCheap
	 * is 1, a gy_id must be set before confirming.
	 */
	private int where, isCheap;
	private String total_text;
	/**
	 * Stays 0 until setAddress runs, and returnOrder sends it as it stands.
	 */
	private int address_id = 0;
	/**
	 * 100 means no method has been picked yet. The radio group sets it to 1, 2 or 3, and start_pay
	 * refuses while it is still 100.
	 */
	private int pay_style = 100;
	/**
	 * 1 for a virtual item and 2 otherwise. It is sent as "types" when ordering and as "virtual"
	 * when asking for the payment sign.
	 */
	private int type;
	/**
	 * Matched against msg.what in handler to pick out StartPay's result message.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Amount string from the order response. It is subtracted from the cached balance after a
	 * successful balance payment.
	 */
	private String money;
	private PayPasswordView psView;
	private KeyBoardDialog keyboard;
	/**
	 * Null until returnOrder succeeds. Once it is set, confirm reopens the popup instead of
	 * creating another order.
	 */
	private String pay_sn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData and setAdapter, which read selectShop and total_text.
		getDataIntent();
		setContentView(R.layout.payorder_activity);
		findViews();
		// Depends on findViews, because the popup is anchored to the back view.
		initPop();
		initData();
		setAdapter();
		getManny(QzPayApplication.getInstance().getPersonInfo().getMember_id());
		getDefaultAddress();
		// Runs after setAdapter, because it attaches to orderAdapter.
		setEvents();
	}

	private void setEvents() {
		// Both callbacks only log, so cart changes here do not touch ids or the total.
		orderAdapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
			@Override
			public void onSelectItem(boolean isSelectedAll) {
			}

			@Override
			public void onDataChange(String selectCount, String selectMoney) {
				Utils.d(selectCount + "==" + selectMoney);
			}
		});
	}

	/**
	 * Posts the member id. On success, setManny stores the result in the cached person info.
	 */
	private void getManny(String member) {
		Map<String, Object> num_Map = new HashMap<String, Object>();
		num_Map.put("member_id", member);
		HttpRequest.Post(UrlConstacts.Get_Manny, num_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				setManny(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void setManny(String json) {
		try {
			// Takes the "data" field, decrypts it with ToolsUtils.decrypt and stores the text as
			// the available balance. Any exception from parsing or decrypting is caught, and the
			// previous balance stays.
			String manny = ToolsUtils.decrypt(JSON.parseObject(json).getString("data"), "YOUR_DECRYPT_KEY");
			QzPayApplication.getInstance().getPersonInfo().setAvailable_predeposit(manny);
		} catch (Exception e) {
		}
	}

	private void initData() {
		ids = new HashMap<String, String>();
		if (where == 0) {
			// 直接下单
			for (int i = 0; i < selectShop.size(); i++) {
				for (Goods g : selectShop.get(i)) {
					ids.put(String.valueOf(g.getGoods_id()), g.getGoods_num());
				}
			}
			// Only the first item of the first group decides whether the order is virtual.
			if (selectShop.get(0).get(0).getIs_virtual() == 1) {
				// 当前商品是虚拟商品
				type = 1;
			} else {
				type = 2;
			}
		}
		// Cart orders are always type 2 and are keyed by cart id instead of goods id.
		if (where == 1) {
			// 购物车
			type = 2;
			for (int i = 0; i < selectShop.size(); i++) {
				for (Goods g : selectShop.get(i)) {
					ids.put(String.valueOf(g.getCart_id()), g.getGoods_num());
				}
			}
		}
	}

	private void getDataIntent() {
		Intent data = getIntent();
		where = data.getIntExtra("where", 0);
		isCheap = data.getIntExtra("isCheap", 0);
		Product product = (Product) data.getSerializableExtra("order_list");
		selectShop = product.getSelectShop();
		total_text = product.getTotalPrice();
	}

	private void setAdapter() {
		orderAdapter = new SureOrder_Adapter(this, selectShop);
		order_list.setAdapter(orderAdapter);
		// Example: total_text "12.50" becomes "￥12.50". setPriceStyle then shrinks "￥" and "50".
		String priceText = "￥" + total_text;
		setPriceStyle(priceText, total_praice);
	}

	private void findViews() {
		order_list = (ListView) findViewById(R.id.order_list);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		// Inflated without a parent and added as a list header, so it scrolls with the items. It
		// is added before setAdapter, because onCreate calls findViews first.
		View addressView = LayoutInflater.from(this).inflate(R.layout.address_header, null);
		reciver = (TextView) addressView.findViewById(R.id.reciver);
		reciver_phone = (TextView) addressView.findViewById(R.id.reciver_phone);
		reciver_address = (TextView) addressView.findViewById(R.id.reciver_address);
		et = (TextView) addressView.findViewById(R.id.et);
		addressView.findViewById(R.id.address_layout).setOnClickListener(this);
		order_list.addHeaderView(addressView);
		total_praice = (TextView) findViewById(R.id.tp);
		findViewById(R.id.sure_order).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.address_layout:
				Intent intent = new Intent();
				// An empty receiver means no address is loaded, so the add-address screen opens
				// with where 3. Otherwise the selection screen opens. Both return through
				// onActivityResult.
				if (TextUtils.isEmpty(reciver.getText().toString())) {
					intent.setClass(this, IncreaseAddress_Activity.class);
					intent.putExtra("where", 3);
				} else {
					intent.setClass(this, AddressSelect_Activity.class);
				}
				startActivityForResult(intent, 100);
				break;
			case R.id.close_btn:
				pop.dismiss();
				break;
			case R.id.start_pay:
				if (pay_style == 100) {
					showToast("请选择支付方式");
				} else {
					pop.dismiss();
					if (pay_style == 3) {
						// 余额支付
						(keyboard = new KeyBoardDialog(this, getDecorViewDialog())).show();
					} else {
						getPaySign();
					}
				}
				break;
			case R.id.sure_order:
				if (isCheap == 1) {
					if (!TextUtils.isEmpty(QzPayApplication.getInstance().getPersonInfo().getGy_id())) {
						// The first tap creates the order. Later taps reuse the same pay_sn and
						// only reopen the payment popup.
						if (TextUtils.isEmpty(pay_sn)) {
							returnOrder();
						} else {
							showPop();
						}
					} else {
						ToastHelper.getInstance().displayToastLong("请设置公益ID");
						startActivity(new Intent(this, SetCheapID_Activity.class));
					}
				} else {
					if (TextUtils.isEmpty(pay_sn)) {
						returnOrder();
					} else {
						showPop();
					}
				}
				break;
		}

	}

	protected View getDecorViewDialog() {
		// The amount shown comes from pay_manny, which parseOrderNum fills, so this is only
		// reached after an order exists.
		psView = PayPasswordView.getInstance(pay_manny.getText().toString(), this, new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password) {
				Utils.d("密码输入完成");
				checkPay_PS(password);

			}

			@Override
			public void onForgetPS() {
				Utils.d("忘记密码");

			}

			@Override
			public void onCancelPay() {
				Utils.d("取消输入");
				keyboard.dismiss();
			}
		});
		return psView.getView();
	}

	private void checkPay_PS(final String password) {
		Map<String, Object> check_Map = new HashMap<String, Object>();
		check_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		// Sends the MD5 hash of the entered password rather than the password text itself.
		check_Map.put("pass", MD5.md5(password));
		HttpRequest.Post(UrlConstacts.CHECKPAYPS, check_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Utils.d(result);
				JSONObject jsonObject = JSON.parseObject(result);
				// Status 1 closes the keyboard and goes on to the balance payment. Any other
				// status clears the entered digits and shows the server's out_txt.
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

	/*
	余额支付
	 */
	private void balancePay(final String password) {
		showProgress(true);
		Map<String, Object> balance_Map = new HashMap<String, Object>();
		balance_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		// Only the member and pay_sn are sent, so the server decides the amount charged.
		balance_Map.put("pay_sn", pay_sn);
		HttpRequest.Post(UrlConstacts.BALANCEPAY, balance_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				JSONObject jsonObject = JSON.parseObject(result);
				if (jsonObject.getIntValue("status") == 1) {
					ToastHelper.getInstance().displayToastShort("支付成功");
					LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
					// Lowers the cached balance by money with DecimalUtil.subtract, so the balance
					// is not fetched again after paying.
					personInfo.setAvailable_predeposit(DecimalUtil.subtract(personInfo.getAvailable_predeposit(), money));
					Intent order_intent = new Intent(PayOrder_Activity.this, MyOrder_Activity.class);
					// The extra key is "stauts" with value 2, and handler sends the same pair on
					// success.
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
		// Anchored to the back view and closed by tapping outside it, by close_btn, or by
		// start_pay once a method is chosen.
		pop = new PopupWindowUtil(back);
		pop.setContentView(R.layout.select_pay_layout);
		pop.setOutsideTouchable(true);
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
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Ids outside the three radios leave pay_style unchanged.
				switch (checkedId) {
					case R.id.radio1:
						pay_style = 1;
						break;
					case R.id.radio2:
						pay_style = 2;
						break;
					case R.id.radio3:
						pay_style = 3;
						break;

				}
				Utils.d("pay_style=" + pay_style);
			}
		});

	}

	private void showPop() {
		pop.showBottomWithAlpha(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Utils.d(resultCode + "");
		// Switches on resultCode, not requestCode. An address screen must finish with result 100
		// and an "address" extra for the header to update.
		switch (resultCode) {
			case 100:
				if (data != null) {
					// Hides the no-address hint that getDefaultAddress shows when it has no
					// address.
					et.setVisibility(View.GONE);
					AddressBean.Address address = (AddressBean.Address) data.getSerializableExtra("address");
					setAddress(address);
					orderAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	private void setAddress(AddressBean.Address address) {
		reciver.setText("收货人：" + address.getTrue_name());
		reciver_phone.setText(address.getMob_phone());
		// Spaces are stripped from the address before display, as removeSpace shows.
		reciver_address.setText(removeSpace(address.getAddress()));
		address_id = address.getAddress_id();
	}

	// 设置价格样式
	private void setPriceStyle(String text, TextView tv) {
		Spannable spannable = new SpannableString(text);
		// Shrinks the first character and the last two characters to 70% size. For "￥12.50" that
		// covers "￥" and "50".
		spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(0.7f), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
	}

	private void getDefaultAddress() {
		showProgress(true);
		Map<String, Object> default_Map = new HashMap<String, Object>();
		default_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		HttpRequest.Post(UrlConstacts.GET_DEFAULT_ADDRESS, default_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				DefaultAddress ad = JSON.parseObject(result, DefaultAddress.class);
				// Status 1 fills the header. Any other status shows the hint and the add-address
				// dialog.
				if (ad.getStatus() == 1) {
					setAddress(ad.getData());
				} else {
					et.setVisibility(View.VISIBLE);
					showDalog();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void returnOrder() {
		// 提交订单
		showProgress(true);
		Map<String, Object> order_Map = new HashMap<String, Object>();
		// ids is sent as a JSON object string, for example {"5":"2"} for goods 5 with count "2".
		order_Map.put("goods_id", JSON.toJSONString(ids));//商品ID,数量
		Utils.d(JSON.toJSONString(ids));
		order_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
		order_Map.put("member_name", QzPayApplication.getInstance().getPersonInfo().getMember_name());
		Utils.d(QzPayApplication.getInstance().getPersonInfo().getMember_id() + "=" + QzPayApplication.getInstance().getPersonInfo().getMember_name());
		order_Map.put("types", type);
		// where goes under the key "quantity", so 0 or 1 tells the server whether the order is
		// direct or from the cart.
		order_Map.put("quantity", where);
		Utils.d("where=" + where);
		// Still 0 here if no address was loaded or chosen.
		order_Map.put("address_id", address_id);
		Utils.d("address_id=" + address_id);
		HttpRequest.Post(UrlConstacts.GET_ORDERNUM, order_Map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dismisHUD();
				Utils.d(result);
				BaseBean bean = JSON.parseObject(result, BaseBean.class);
				parseOrderNum(bean);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				super.onError(ex, isOnCallback);
			}
		});
	}

	private void parseOrderNum(BaseBean bean) {
		// A status other than 1 does nothing, so pay_sn stays null and the popup stays closed.
		if (bean.getStatus() == 1) {
			pay_sn = bean.getPay_sn();
			pay_mun.setText(pay_sn);
			pay_manny.setText(bean.getAmoney());
			money=bean.getAmoney();
			showPop();
		}
	}

	private void getPaySign() {
		showProgress(true);
		Map<String, Object> sign_Map = new HashMap<String, Object>();
		// Only 1 and 2 set "type". Style 3 never reaches here, because onClick routes it to the
		// balance path.
		if (pay_style == 1) {
			sign_Map.put("type", "wxpay");
		}
		if (pay_style == 2) {
			sign_Map.put("type", "alipay");
		}
		sign_Map.put("pay_sn", pay_sn);
		sign_Map.put("virtual", type);
		Utils.d("pay_style=" + pay_style + ",pay_sn=" + pay_sn + ",virtual=" + type);
		// Sent as a GET request through GetAny, unlike the POST requests elsewhere.
		HttpRequest.GetAny(UrlConstacts.GET_ORDERDATA, sign_Map, new MyCallBack<String>() {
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

	private void praseSign(BaseBean sign) {
		if (sign.getStatus() == 1) {
			// The "android" field is the signed payment string passed to the chosen client.
			toPay(sign.getAndroid());
		} else {
			ToastHelper.getInstance().displayToastShort("服务器错误");
		}
	}

	private void toPay(String payInfo) {
		if (pay_style == 1) {
			// WXPay is not given handler, so its result does not pass through handleMessage.
			WXPay wxPay = new WXPay(this, payInfo, "YOUR_WX_APP_ID");
			wxPay.startPay();
		}
		if (pay_style == 2) {
			// StartPay receives handler, and its result comes back as an SDK_PAY_FLAG message with
			// the result string in msg.obj.
			StartPay startPay = new StartPay(this, this, handler);
			startPay.pay(payInfo);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// Wraps the raw result string so its status can be read. The value from
					// getResult() is not used.
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(PayOrder_Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
						Intent order_intent = new Intent(PayOrder_Activity.this, MyOrder_Activity.class);
						order_intent.putExtra("stauts", 2);
						startActivity(order_intent);
						finish();
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(PayOrder_Activity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(PayOrder_Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		}
	};

	private void showDalog() {
		// Left cancels. Right opens the add-address screen with where 3 and request 100, the same
		// as tapping the empty header.
		final UIAlertView ua = new UIAlertView(this, "温馨提示", "您还没有添加过地址，请添加收货地址后再来完成订单", "取消", "添加地址");
		ua.show();
		ua.setClicklistener(new UIAlertView.ClickListenerInterface() {

			@Override
			public void doLeft() {
				ua.dismiss();
			}

			@Override
			public void doRight() {
				Intent add_address = new Intent(PayOrder_Activity.this, IncreaseAddress_Activity.class);
				add_address.putExtra("where", 3);
				startActivityForResult(add_address, 100);
				ua.dismiss();
			}
		});
	}

	private String removeSpace(String text) {
		// Removes only the ASCII space character. Tabs and full-width spaces stay.
		return text.replace(" ", "");
	}
}
