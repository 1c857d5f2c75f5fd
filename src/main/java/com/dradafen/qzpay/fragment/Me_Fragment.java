/*
 * Builds the "me" tab of the app: a profile header, a three-tab order strip with count badges,
 * coupon/bean/balance rows, and a grid of entries that open other screens. Login state is read
 * from QzPayApplication on every onResume, which either fills the header and fires two requests
 * (order counts via getNumber → setNumber → setPoint, member data via requestMemberInfo →
 * parseMemberInfo) or resets everything to zero. Views must exist before listeners or data are
 * set, so onCreateView runs findViews, then initData, then setEvents. Logout and merchant
 * onboarding go through dialogs and a status request that chooses which activity to start.
 */
package com.dradafen.qzpay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.MainActivity;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.AboutCheapStore_Activity;
import com.dradafen.qzpay.activity.AboutSomething_Activity;
import com.dradafen.qzpay.activity.AddressManager_Activity;
import com.dradafen.qzpay.activity.Collections_Activity;
import com.dradafen.qzpay.activity.Coupon_Activity;
import com.dradafen.qzpay.activity.FavoraBledou_Activity;
import com.dradafen.qzpay.activity.FootMark_Activity;
import com.dradafen.qzpay.activity.JiFenShop_Activity;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.activity.MerchantEnter2_Activity;
import com.dradafen.qzpay.activity.MerchantEnter_Activity;
import com.dradafen.qzpay.activity.MineDJQ_Activity;
import com.dradafen.qzpay.activity.MyMessageActivity;
import com.dradafen.qzpay.activity.MyOrder_Activity;
import com.dradafen.qzpay.activity.MyPartake_Activity;
import com.dradafen.qzpay.activity.MyQrCodeActivity;
import com.dradafen.qzpay.activity.MyWallet_Activity;
import com.dradafen.qzpay.activity.PersonCenter_Activity;
import com.dradafen.qzpay.activity.TvVouchers_Activity;
import com.dradafen.qzpay.activity.VersionInfo_Activity;
import com.dradafen.qzpay.activity.my_property.BuyBackMoneyActivity;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.bean.MemberInfo;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.db.PropertyManager;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.CircleImageView;
import com.dradafen.qzpay.util.DataCleanManager;
import com.dradafen.qzpay.util.ToolsUtils;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.HorizontalTextTextView;
import com.dradafen.qzpay.widght.dialog.UIAlertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Me_Fragment extends BaseFragment implements View.OnClickListener{
	private CommonTabLayout tabLayout;
	private ArrayList<CustomTabEntity> tabs;
	View view;
	private Button live_or_come;
	private TextView no_login;
	private CircleImageView headView;
	/**
	 * Read once when the fragment is constructed and read again in onResume while logged in;
	 * ruzhustate and other handlers read this field, so they see the profile from the last resume.
	 */
	private LoginClass.PersonInfo personInfo = QzPayApplication.getInstance().getPersonInfo();
	private HorizontalTextTextView tvCoupon;
	private HorizontalTextTextView tvFavorableBean;
	private HorizontalTextTextView tvMoneyValue;
	private TextView tvInviterCount;
	private LinearLayout merchant_enter;
	/**
	 * Appended after the server's out_txt when the merchant status screen is opened.
	 */
	String merchantTip;
	private String tip_pc_addr = "或可进入PC入驻地址进行线上申请：http://www.merchant.example/shop/index.php?act=show_joinin (长按复制链接)" ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root.
		view = inflater.inflate(R.layout.me_fragment, null);
		// Order matters: initData and setEvents both use tabLayout and other views that findViews
		// looks up.
		findViews();
		initData();
		setEvents();
		return view;
	}

	/**
	 * Runs after findViews, so the listener set here replaces the one findViews put on
	 * live_or_come; clicks on that button reach this handler rather than onClick(View).
	 */
	private void setEvents() {
		live_or_come.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (QzPayApplication.getInstance().isLogin()) {
					// MainActivity.isRegistered is cleared when the dialog opens, before the user
					// picks cancel or exit.
					showLiveDilog();
					MainActivity.isRegistered = false;
				} else {
					startActivity(new Intent(getActivity(), Login_Activity.class));
				}
			}
		});
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Tab positions 0..2 become "stauts" 1..3, e.g. tapping the third tab ("待评价")
				// sends 3; the "real_order" entry sends 0 instead.
				Intent order_intent = new Intent(getActivity(),MyOrder_Activity.class);
				order_intent.putExtra("stauts",position+1);
				startActivity(order_intent);
			}
			@Override
			public void onTabReselect(int position) {
				// Only tab 0 opens orders on reselect; reselecting any other tab does nothing.
				if (position == 0){
					Intent order_intent = new Intent(getActivity(),MyOrder_Activity.class);
					order_intent.putExtra("stauts",position+1);
					startActivity(order_intent);
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.d("onResume");
		//判断是否登录
		if (QzPayApplication.getInstance().isLogin()) {
			live_or_come.setText("退出登录");
			personInfo = QzPayApplication.getInstance().getPersonInfo();
			no_login.setText(personInfo.getMember_name());
			if (!TextUtils.isEmpty(personInfo.getMember_avatar())){
				// Uses getImageOption, which turns off the memory cache, so the avatar is fetched
				// again on each resume.
				x.image().bind(headView,personInfo.getMember_avatar(),getImageOption());
			}
			// Both requests use the member id of the freshly read personInfo; their callbacks
			// update the badges and the three value rows later.
			getNumber(personInfo.getMember_id());
			requestMemberInfo(personInfo.getMember_id());
		} else {
			live_or_come.setText("登录");
			no_login.setText("点击头像登录");
			headView.setImageResource(R.drawable.qz);
			//清空数据
			tvCoupon.setRightText("0");
			tvFavorableBean.setRightText("0.00");
			tvMoneyValue.setRightText("0.00");
		}
	}

	/**
	 * Sends the member id as a GET parameter and hands the raw body to parseMemberInfo; on error
	 * the stack trace is printed and the UI keeps its current values.
	 */
	private void requestMemberInfo(String member_id) {

		Map<String,Object> parm = new HashMap<String,Object>();
		parm.put(Constants.KEY_MEMBER_ID,member_id);

		HttpRequest.GetAny(UrlConstacts.MEMBER_INFO,parm,new StringCallBack(){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Log.d(TAG, "onSuccess: "+result);
				parseMemberInfo(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				ex.printStackTrace();
			}
		});
	}

	/**
	 * Only a response whose status is 1 changes the UI; any other status leaves the counts as they
	 * were.
	 */
	private void parseMemberInfo(String result) {
		Gson gson = new Gson();
		MemberInfo memberInfo = gson.fromJson(result,MemberInfo.class);
		if(memberInfo.getStatus()==1){
			//获得邀请人数
			if (TextUtils.isEmpty(memberInfo.getData().getInviter_count())){
				tvInviterCount.setText("我已推荐0人");
			}else{
				tvInviterCount.setText("我已推荐"+memberInfo.getData().getInviter_count()+"人");
			}
			tvInviterCount.setVisibility(View.VISIBLE);
			tvCoupon.setRightText(memberInfo.getData().getCoupons());
			tvFavorableBean.setRightText(memberInfo.getData().getPreferential_bean());
			tvMoneyValue.setRightText(memberInfo.getData().getBalance_beans());
		}
	}

	/**
	 * The same drawable is used while loading and on failure, so a missing or broken avatar URL
	 * shows the default image.
	 */
	public ImageOptions getImageOption(){

		return new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.qz)
				.setFailureDrawableId(R.drawable.qz)
				.setUseMemCache(false)
				.setCircular(false)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setIgnoreGif(false)
				.build();
	}
	private void findViews() {
		headView = (CircleImageView) view.findViewById(R.id.people);
		live_or_come = (Button) view.findViewById(R.id.live_or_come);
		tabLayout = (CommonTabLayout)view.findViewById(R.id.tab_mine);
		// Later in this method headView gets its own listener, which replaces this one, so a click
		// on the avatar only opens login when logged out.
		headView.setOnClickListener(this);
		live_or_come.setOnClickListener(this);
		no_login = (TextView) view.findViewById(R.id.no_login);
		view.findViewById(R.id.real_order).setOnClickListener(this);
		view.findViewById(R.id.collection_mine).setOnClickListener(this);
		view.findViewById(R.id.look_history).setOnClickListener(this);
		view.findViewById(R.id.jifen_mine).setOnClickListener(this);
		view.findViewById(R.id.bindphone_mine).setOnClickListener(this);
		view.findViewById(R.id.wallet_mine).setOnClickListener(this);
		view.findViewById(R.id.about_mine).setOnClickListener(this);
		view.findViewById(R.id.person_center).setOnClickListener(this);
		view.findViewById(R.id.my_qr_code).setOnClickListener(this);
		view.findViewById(R.id.my_partake).setOnClickListener(this);
		view.findViewById(R.id.about_CheapStore).setOnClickListener(this);
		view.findViewById(R.id.tv_vouchers).setOnClickListener(this);
		view.findViewById(R.id.ly_youhuijuan).setOnClickListener(this);
		view.findViewById(R.id.ly_youhuidou).setOnClickListener(this);
		view.findViewById(R.id.ly_yuedou).setOnClickListener(this);
		view.findViewById(R.id.my_message).setOnClickListener(this);
		view.findViewById(R.id.address).setOnClickListener(this);
		view.findViewById(R.id.djq_mine).setOnClickListener(this);
		// These three rows are also click targets registered above; the same views hold the
		// coupon, bean and balance values set from the server.
		tvCoupon = (HorizontalTextTextView)view.findViewById(R.id.ly_youhuijuan);
		tvFavorableBean = (HorizontalTextTextView)view.findViewById(R.id.ly_youhuidou);
		tvMoneyValue = (HorizontalTextTextView)view.findViewById(R.id.ly_yuedou);
		tvInviterCount = (TextView)view.findViewById(R.id.tv_referrer);
		merchant_enter = (LinearLayout)view.findViewById(R.id.merchant_enter);
		//点击商家入驻方法
		merchant_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out users only get a toast; logged-in users see a progress indicator that
				// both callbacks of ruzhustate dismiss.
				if(!QzPayApplication.getInstance().isLogin()) {
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				} else {
					showProgress(true);
					ruzhustate();
				}
			}
		});
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!QzPayApplication.getInstance().isLogin()) {
					startActivity(new Intent(getActivity(), Login_Activity.class));
				}
			}
		});
		view.findViewById(R.id.call_kef).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				call();
			}
		});
		view.findViewById(R.id.invite_mine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), VersionInfo_Activity.class));
			}
		});
		//默认隐藏我的推荐人数控件
		if(!QzPayApplication.getInstance().isLogin()){
			tvInviterCount.setVisibility(View.GONE);
		}
	}

	//商家入驻状态
	private void ruzhustate() {
		Map<String,Object> merchanEnter_status = new HashMap<>();
		merchanEnter_status.put("member_id",personInfo.getMember_id());
		HttpRequest.Post(UrlConstacts.MERCHANT_STATUS, merchanEnter_status, new MyCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				dismisHUD();
				Log.i("Login_Fragment判断商家入驻状态",result);
				HotSearch merchantStatus = JSON.parseObject(result, HotSearch.class);
				Log.i("Login_Fragment判断商家入驻状态=",merchantStatus.getStatus()+"");
				if (merchantStatus != null){

					Intent myIntent = new Intent();
					// Integer.parseInt throws if the stored member id is not numeric, so the id
					// must be a plain integer string.
					myIntent.putExtra("member_id",Integer.parseInt(personInfo.getMember_id()));
					myIntent.putExtra("status",merchantStatus.getStatus());
					// The extra joins the server text and the PC tip with a comma.
					myIntent.putExtra("out_txt",merchantStatus.getOut_txt().toString()+","+tip_pc_addr);

					if (merchantStatus.getStatus() == 5){
						Toast.makeText(getActivity(),merchantStatus.getOut_txt(),Toast.LENGTH_SHORT).show();
						myIntent.setClass(getActivity(), MerchantEnter_Activity.class);
						getActivity().startActivity(myIntent);
					}else{
						myIntent.setClass(getActivity(), MerchantEnter2_Activity.class);
						getActivity().startActivity(myIntent);
					}
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismisHUD();
				// The HUD is dismissed before the base error handling so the progress indicator
				// never stays up after a failure.
				super.onError(ex, isOnCallback);
			}
		});


	}

	/**
	 * Shows a confirm dialog; only the right button dials, and ACTION_CALL places the call
	 * directly, which on Android needs the CALL_PHONE permission.
	 */
	private void call() {

		final UIAlertView uiAlertView = new UIAlertView(getActivity(), "温馨提示", "拨打平台客服电话？", "取消", "确定");
		uiAlertView.show();
		uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
			@Override
			public void doLeft() {
				uiAlertView.dismiss();
			}

			@Override
			public void doRight() {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "01000000000"));
				startActivity(intent);
				uiAlertView.dismiss();
			}
		});
	}

	/**
	 * Falls back to "0M" when the cache size can't be read, so the prompt still shows a size; the
	 * cache is only cleared when the user confirms.
	 */
	private void clear(){
		String s = "0M";
		try {
			s = DataCleanManager.getTotalCacheSize(QzPayApplication.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}


		final UIAlertView uiAlertView = new UIAlertView(getActivity(), "温馨提示", "是否清除" + s + "缓存？", "取消", "确定");
		uiAlertView.show();
		uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
			@Override
			public void doLeft() {
				uiAlertView.dismiss();
			}

			@Override
			public void doRight() {
				DataCleanManager.clearAllCache(QzPayApplication.getInstance().getContext());
				uiAlertView.dismiss();

			}
		});
	}
	/**
	 * Each tab uses the same icon for its selected and unselected state; the titles and icons
	 * arrays must stay the same length because the loop indexes both.
	 */
	private void initData() {
		tabs = new ArrayList<>();
		String[] titles = {"待付款", "已付款", "待评价"};
		int[] icon = {R.drawable.order_first, R.drawable.order_third, R.drawable.order_four};
		for (int i = 0; i < titles.length; i++) {
			tabs.add(new TabEntity(titles[i], icon[i], icon[i]));
		}
		tabLayout.setTabData(tabs);
	}

	@Override
	public void onClick(View v) {
		// The case for each clicked id only sets the target class; startActivity runs once after
		// the switch.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.address:
				intent.setClass(getActivity(), AddressManager_Activity.class);
				break;
			case R.id.person_center:
				intent.setClass(getActivity(), PersonCenter_Activity.class);
				break;
			case R.id.ly_youhuijuan:
				intent.setClass(getActivity(), Coupon_Activity.class);
				break;
			case R.id.ly_youhuidou:
				intent.setClass(getActivity(), FavoraBledou_Activity.class);
				break;
			case R.id.ly_yuedou:
				intent.setClass(getActivity(), BuyBackMoneyActivity.class);
				break;
			// Both this id and collection_mine open Collections_Activity.
			case R.id.bindphone_mine:
				intent.setClass(getActivity(), Collections_Activity.class);
				break;
			case R.id.look_history:
				intent.setClass(getActivity(), FootMark_Activity.class);
				break;
			case R.id.djq_mine:
				intent.setClass(getActivity(), MineDJQ_Activity.class);
				break;
			case R.id.collection_mine:
				intent.setClass(getActivity(), Collections_Activity.class);
				break;
			case R.id.wallet_mine:
				intent.setClass(getActivity(), MyWallet_Activity.class);
				break;
			case R.id.real_order:
				intent.setClass(getActivity(), MyOrder_Activity.class);
				intent.putExtra("stauts",0);
				break;
			case R.id.jifen_mine:
				intent.setClass(getActivity(), JiFenShop_Activity.class);
				break;
			case R.id.my_qr_code:
				// The QR code and message screens need a logged-in user, so a logged-out tap goes
				// to login instead.
				if(!QzPayApplication.getInstance().isLogin()) {
					intent.setClass(getActivity(), Login_Activity.class);
				} else {
					intent.setClass(getActivity(), MyQrCodeActivity.class);
				}
				break;
			case R.id.my_partake:
				intent.setClass(getActivity(), MyPartake_Activity.class);
				break;
			case R.id.my_message:
				if(!QzPayApplication.getInstance().isLogin()) {
					intent.setClass(getActivity(), Login_Activity.class);
				} else {
					intent.setClass(getActivity(), MyMessageActivity.class);
				}
				break;
			case R.id.about_mine:
				intent.setClass(getActivity(), AboutSomething_Activity.class);
				break;
			case R.id.about_CheapStore:
				intent.setClass(getActivity(), AboutCheapStore_Activity.class);
				break;
			case R.id.tv_vouchers:
				intent.setClass(getActivity(), TvVouchers_Activity.class);
				break;
		}
		startActivity(intent);
	}

	private void showLiveDilog(){
		final UIAlertView uiAlertView = new UIAlertView(getActivity(), "退出登录", null, "取消", "退出");
		uiAlertView.show();
		uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
			@Override
			public void doLeft() {
				uiAlertView.dismiss();
			}

			@Override
			public void doRight() {
				// Logout clears the saved config under "data_save_name", drops the login flag,
				// hides all three badges and zeroes the value rows so the screen matches the
				// logged-out state before the next onResume.
				PropertyManager.getInstance().clearConfig("data_save_name");
				QzPayApplication.getInstance().setIsLogin(false);
				tabLayout.hideMsg(0);
				tabLayout.hideMsg(1);
				tabLayout.hideMsg(2);
				tvInviterCount.setText(" ");
				//清空数据
				tvCoupon.setRightText("0");
				tvFavorableBean.setRightText("0.00");
				tvMoneyValue.setRightText("0.00");
				// The login screen starts 400 ms later on the application's handler, after the
				// dialog is dismissed below.
				QzPayApplication.getInstance().mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(getActivity(), Login_Activity.class));
					}
				}, 400);
				uiAlertView.dismiss();
			}
		});
    }

	/**
	 * Posts the member id to the order-count endpoint; a successful body goes to setNumber, and
	 * errors only reach the base callback.
	 */
	private void getNumber(String member){
		Map<String,Object >num_Map = new HashMap<>();
		num_Map.put("member_id",member);

		HttpRequest.Post(UrlConstacts.GET_ORDERNUMBER, num_Map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String  result) {
				Utils.d(result);
				setNumber(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * Same request shape as getNumber, but the body goes to setManny, which fills the balance row.
	 */
	private void getManny(String member){
		Map<String,Object >num_Map = new HashMap<>();
		num_Map.put("member_id",member);

		HttpRequest.Post(UrlConstacts.Get_Manny, num_Map, new MyCallBack<String>() {

			@Override
			public void onSuccess(String  result) {
				Utils.d(result);
				setManny(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}

	/**
	 * Decrypts the "data" field with ToolsUtils.decrypt, shows the result in the balance row and
	 * stores it on the application's person info; any parse or decrypt failure is swallowed and
	 * leaves the old text.
	 */
	private void setManny(String json){
		try {
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(json);
			String manny = ToolsUtils.decrypt(object.getString("data"), "PRICE_KEY_PLACEHOLDER");
			tvMoneyValue.setRightText(manny);
			QzPayApplication.getInstance().getPersonInfo().setAvailable_predeposit(manny);
		} catch (Exception e) {

		}
	}

	private void setNumber(String json){
		try {
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(json);
			// The "data" object is read as a map of string counts; a missing key makes
			// Integer.valueOf throw, the exception is swallowed, and no badge is changed because
			// the calls to setPoint come after all four parses.
			Map<String, String> map = (Map<String, String>) object.get("data");
			int unpay = Integer.valueOf(map.get("unpay"));
			int unsend = Integer.valueOf(map.get("unsend"));
			int unreceive = Integer.valueOf(map.get("unreceive"));
			int unevaluate = Integer.valueOf(map.get("unevaluate"));
			Utils.d(unpay + "");
			// Tab 0 shows unpay, tab 1 unsend and tab 2 unevaluate; e.g.
			// {"unpay":"2","unsend":"0","unreceive":"1","unevaluate":"4"} gives badge 2 on tab 0,
			// no badge on tab 1 and badge 4 on tab 2.
			setPoint(0,unpay);
			setPoint(1,unsend);
			setPoint(2,unevaluate);
		} catch (Exception e) {

		}
    }

	/**
	 * A zero count hides the badge instead of showing 0; a non-zero count shows it with a fixed
	 * -5, 0 margin so the badge sits at the same offset on each tab.
	 */
	private void setPoint(int position, int num) {
		if (num != 0) {
			tabLayout.showMsg(position, num);
			//设置消息位置
			tabLayout.setMsgMargin(position, -5, 0);
		}else{
			tabLayout.hideMsg(position);
		}
	}

}
