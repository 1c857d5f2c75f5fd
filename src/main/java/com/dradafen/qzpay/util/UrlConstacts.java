/*
 * Holds the HTTP endpoint addresses that the app's payment and shopping calls use, as static
 * strings. There are two base addresses. The first is a query-string interface where the `op`
 * parameter names the backend action. The second is a path-style interface where the action is the
 * last path segment. Apart from MY_QR_CODE, which is a full literal, each endpoint is built once
 * at class initialization by joining one of the two bases with an operation name; the one-line
 * comments above the fields name the parameters each call expects.
 */
package com.dradafen.qzpay.util;

/**
 * Every field is public, static and non-final, so any code can reassign one at run time. The
 * derived fields copy the base text when the class initializes, so reassigning MAIN_URL or
 * MAIN_URL_NEW later does not change endpoints already built. Some entries share an address:
 * SAVE_PAY_BEAN_INFO and SAVE_PAY_BEAN_INFO1 both resolve to the same savePayInfo path. Changing
 * the host means editing both bases and the MY_QR_CODE literal.
 */
public class UrlConstacts {
	/**
	 * Ends with `op=` so that appending an operation name selects the backend action. For example,
	 * MAIN_URL + "member_login" gives "...?act=interface&op=member_login". This base already
	 * carries a query string, so any further parameter added to a derived address must start with
	 * '&', not '?'. SHOUYE_URL, TYPES, SEARCH and several others already append
	 * "&key=YOUR_API_KEY" this way. Static fields initialize in textual order, so this must stay
	 * declared above every field that concatenates it.
	 */
	public static  String MAIN_URL = "http://www.paycenter.example?act=interface&op=";
	/**
	 * The path-style base: the operation name becomes the final path segment after
	 * "MemberInterface/". For example, MAIN_URL_NEW + "balance" gives
	 * ".../MemberInterface/balance". Unlike MAIN_URL it has no query string, so the first extra
	 * parameter on a derived address would need '?'. The later fields mix both bases (STORE_KIND
	 * and INVITE_HISTORY use MAIN_URL among MAIN_URL_NEW entries). Check which base a field uses
	 * before adding parameters to it.
	 */
	public static  String MAIN_URL_NEW = "http://www.paycenter.example/new_site/admin.php/MemberInterface/";
	//首页商店头部，传key
	public static  String SHOUYE_URL = MAIN_URL+"recommend_store&key=YOUR_API_KEY";
	//首页分类头部，传key
	public static  String TYPES = MAIN_URL+"all_goods_types&key=YOUR_API_KEY";
	//下面是店铺列表，传key
	public static  String SHOPLIST = MAIN_URL+"all_store&key=YOUR_API_KEY";
	//登录，传username，password
	public static  String LOGIN = MAIN_URL+"member_login";
	//热词搜索，传key
	public static  String HOT_SEARCH = MAIN_URL+"goods_keyword_list&key=YOUR_API_KEY";
	//搜索,传keyword
	public static  String SEARCH = MAIN_URL+"searchgoods&key=YOUR_API_KEY";
	//店铺详情，传商店id，key
	public static  String STOREDETAILS = MAIN_URL+"store_info&key=YOUR_API_KEY";
	//商品详情，传id和key
	public static  String GOODSDETAILS = MAIN_URL+"goods_info&key=YOUR_API_KEY";
	//评价 ，传id和key
	public static  String APPRAISE = MAIN_URL+"goods_comments_list&key=YOUR_API_KEY";
	//注册发验证码，传phone
	public static  String MARK_SEND = MAIN_URL+"get_phone_code";
	//注册 传username,password,code,phone
	public static  String REGISTER = MAIN_URL+"register";
	//添加收藏
	public static  String COLLECTION = MAIN_URL+"store_favorites";
	//传permits 修改新密码
	public static String CHANGEPW = MAIN_URL+"reset_pass";
	//加入购物车
	public static String ADDSHOPCAR = MAIN_URL+"addcart";
	//获取验证码 传phone用于判断是修改还是设置支付密码
	public static String PAYYZM = MAIN_URL+"paypwd_code";
	//修改支付密码 com.dradafen.entity.PayPsChangeEntity
	public static String CHANGEPAYPASSWORD = MAIN_URL+"modify_paypwd_w";
	//上传头像，传avatar是图片对象
	public static String CHANGHEADIMAGE = MAIN_URL+"set_member_avatar";
	//忘记密码时填密码框密码
	public static String FORGETPS = MAIN_URL+"setmemberpwd";
	//我的地址
	public static String ADDRESS = MAIN_URL+"address";
	//增加地址
	public static String ADD_ADDRESS = MAIN_URL+"address_ins";
	//更改地址
	public static String CHANGE_ADDRESS = MAIN_URL+"address_up";
	//删除地址
	public static String DELETE_ADDRESS = MAIN_URL+"address_del";
	//设为默认地址 传address_id,uid
	public static String DEFAULT_ADDRESS = MAIN_URL+"address_default";
	//获取购物车商品数量 ， 传username
	public static String GOODSNUMBER = MAIN_URL+"getgoodsnum";
	//购物车商品列表   传username
	public static String SHOPCARLIST = MAIN_URL+"cartlist";
	//删除购物车商品， 传uid，key
	public static String DEL_SHOPCAR = MAIN_URL+"delcart";
	//获取商品简述html信息 ， 传gid
	public static String GOODS_DETAILS = MAIN_URL+"getgoodshtml";
	//获取个人默认收货地址   传username
	public static String GET_DEFAULT_ADDRESS = MAIN_URL+"get_defualt_address";
	//关注商家/收藏 商家 传mid,username
	public static String GOODSCOLLECT = MAIN_URL+"goods_favorites";
	//[传key]
	public static String STORECOLLECT_LIST = MAIN_URL+"store_favorites_list";
	//[传key]
	public static String GOODCOLLECT_LIST = MAIN_URL+"goods_favorites_list";
	//取消收藏/删除收藏 [uid，key]
	public static String DELECT_COLLECT = MAIN_URL+"delfavorite";
	//获取支付折扣 ，传username
	public static String GET_GOODSINFO = MAIN_URL+"beygoods";
	//生成订单、 提交订单,传username&storename=宜家&deliveryoraddress=到店提货&thirdid=282&receivingaddress=收货地址&storelogo=地址logo&order_goods_name=商品名称&order_goods_img=商品图片&goods_price=商品价格&order_othid&ordernumber=订单号&actualvolume=实际支付&iscashorpay=现金&netvalue=权益值&recharged=已充值&returnable=可退&paycoupon=使用优惠券金额&shopcoupons=店铺优惠券金额&wxorzfborye=支付方式&order_theend=订单类型&userfoodcoupon=使用福利券&foodcoupandinteg=福利券优惠&goodstypeid=分类&goodsid=拍拍网的订单号
	public static String GET_ORDERNUM = MAIN_URL+"goods_pay_submit";
	//获取订单列表 ,传username，orderinfo【0-待付款，1-待发货，2-已发货，】
	public static String GET_ORDERLIST = MAIN_URL+"order_list";
	//获取产品购物车数据 ,传id
	public static String GET_ORDERDATA = MAIN_URL+"getpayname";
	//获取订单号,传uid   com.dradafen.httpentity.GetOrderNumberEntity
	public static String GET_ORDERNUMBER = MAIN_URL+"getordernum";
	//获取订单详情,传order_othid，username
	public static String GET_ORDERDETAILS = MAIN_URL+"getOrderInfo";
	//删除订单， 传orderid   com.dradafen.httpentity.OrderDeleteEntity
	public static String ORDERDELETE = MAIN_URL+"delete_order";
	//****此网址连接的页面结构布局用webview显示，效果被整页icon ，传id，key
	public static String GOODETAILS = MAIN_URL+"goods_infotwo";
	//提交评价，传store_id，goods_id，order_id，user_id，store_score，goods_score，store_comment，content，auto_score//	order_goods_id=uid,image[]
	public static String EVALUATE = MAIN_URL+"member_evaluate";
	//充余额，传username，number，paypwd（支付密码）
	public static String PAYMONEY = MAIN_URL+"member_recharge";
	//按类获 ，传keyword（搜索字段）
	public static String SEARCHGOODLIST = MAIN_URL+"getFoodWorld";
	//按类获 ，传keyword（搜索字段）
	public static String SEARCHGOODLIST_ = MAIN_URL+"goods_list";
	//设置支付密码 ，传new_paypwd(新密码)、passwd（旧密码）
	public static String SETUPPAYPS = MAIN_URL+"modify_paypwd";
	//检测支付密码，传paypwd（支付密码）
	public static String CHECKPAYPS = MAIN_URL+"pay_pass_check";
	//根据关键字拍拍网搜索，传key（关键字）
	public static String SEARCHGOOD =MAIN_URL+ "search";
	//余额支付,避免支付密码错误， 传order_number，pwd（支付密码）
	public static String BALANCEPAY = MAIN_URL+"goods_other_pay";
	//退款，com.dradafen.httpentity.GoodsRefundEntity
	public static String ReFund = MAIN_URL+"add_refund_all";
	//获取可以余值
	public static String Get_Manny = MAIN_URL+"member_money";
	//一元购支付/积分
	public static String One_Manny = MAIN_URL+"goods_unitary_pay";
	//一元购支付/商家,com.dradafen.httpentity.One_Pay
	public static String One_Pay = MAIN_URL+"unitary_pay";
	//一元购支付/商家/交易  传id,money,paypwd(支付密码)
	public static String One_YPay = MAIN_URL+"goods_unitary_pay_member";
	//拍拍网订单提交后计算一元购价格,传ordersn,username
	public static String One_Order = MAIN_URL+"unitary_revealed";
	//提交一元购订单后获取所使用福利券列表，传orderid
	public static String One_OrderToMe = MAIN_URL+"member_revealed";
	//未中奖用户使用福利券进行摇奖,传ordersn,username,paypwd
	public static String One_OrderAll = MAIN_URL+"unitary_lottery";
	//用户首次打开优惠模块 --分页获取商家列表,comp.sykj.httpentity.Cheap_StoreList
	public static String Cheap_Store = MAIN_URL+"gy_store";
	//优惠模块支付 -- 验证码,com.dradafen.httpentity.Cheap_Pay
	public static String Cheap_Pay = MAIN_URL+"yhmd_pay";
	//优惠模块支付 -- 验证码,com.dradafen.httpentity.Cheap_Pay
	public static String Cheap_YEPay = MAIN_URL+"youhuiyepay";
	//将输入的ID提交至用户,传id,username
	public static String CheapID_Set = MAIN_URL+"addgymemberid";
	//获取代理公司信息
	public static String Plat_Dl = MAIN_URL+"agent";
	//入驻商家提交-提交执照,%MERCHANT_REGISTER%
	public static String MERCHANT_REGISTER = MAIN_URL+"submitSettled";
	//查询认证状态-执照,%Merchant_Status%
	public static String MERCHANT_STATUS = MAIN_URL+"settledstate";
	//足记惠吧和福利券介绍图片
	public static String ABOUT_IMG = MAIN_URL+"welfareintroduce";
	//检查APP版本至服务器,com.dradafen.httpentity.Check_Version
	public static String Check_Version = MAIN_URL+"get_version";
	//用户须知
	public static String USER_KNOW = MAIN_URL_NEW+"userknow_Page";
	//运营通知
	public static String OPERATION_NOTICE = MAIN_URL_NEW+"operationNotice";
	//是否已读用户须知
	public static String IS_USER_KNOW = MAIN_URL_NEW+"is_userKnow";
	//首页足记惠吧
	public static String INDEX_BEANS = MAIN_URL_NEW+"indexBeans";
	//商户后台,返回信息
	public static String MEMBER_INFO = MAIN_URL_NEW+"memberInfo";
	//我的优惠券 com.dradafen.httpentity.CouponsEntity
	public static String COUPONS = MAIN_URL_NEW+"coupons";
	//特惠豆
	public static String PREFERENTIAL_BEAN = MAIN_URL_NEW+"preferentialBean";
	//特惠豆日志 com.dradafen.httpentity.PreferentialBeanLogEntity
	public static String PREFERENTIAL_BEAN_LOG = MAIN_URL_NEW+"preferentialBeanChangeLog";
	//互动豆日志
	public static String INTER_BEAN_LOG = MAIN_URL_NEW+"interBeanChangeLog";
	//营销豆日志
	public static String SALEMAN_BEAN_LOG = MAIN_URL_NEW+"salesmanBeanChangeLog";
	//获取余额
	public static String BANLANCE = MAIN_URL_NEW+"balance";
	//余额记录 com.dradafen.httpentity.BalanceLogEntity
	public static String BANLANCE_LOG = MAIN_URL_NEW+"balanceChangeLog";
	//回购足记砖
	public static String BUY_BACK = MAIN_URL_NEW+"buyBack";
	//回购足记砖记录
	public static String BUY_BACK_RECORD = MAIN_URL_NEW+"buyBackRecord";
	//添加银行卡 com.dradafen.httpentity.AddBankCardEntity
	public static String ADD_BANK_CARD = MAIN_URL_NEW+"addMemberCard";
	//获取我的银行卡
	public static String BANK_CARD_LIST = MAIN_URL_NEW+"memberCardList";
	//删除银行卡
	public static String DELETE_BANK_CARD = MAIN_URL_NEW+"memberCardDel";
	//验证支付密码
	public static String CHECK_PAY_PASSWORD = MAIN_URL_NEW+"checkPayPassword";
	//返回支付信息，提交订单
	public static String SAVE_PAY_BEAN_INFO = MAIN_URL_NEW+"savePayInfo";
	//返回支付信息 收货方扫码提交订单信息
	public static String SAVE_PAY_BEAN_INFO1 = MAIN_URL_NEW+"savePayInfo";
	//返回支付信息 付款方扫码提交订单信息
	public static String SAVE_PAY_BEAN_INFO2 = MAIN_URL_NEW+"code_payment";
	//设置支付密码,传password
	public static String SET_PAY_PWD = MAIN_URL_NEW+"setPayPassword";
	//发送设置支付密码验证码
	public static String Send_Set_PayPassword_Sms = MAIN_URL_NEW+"sendSetPayPasswordSms";
	//支付密码记录查询
	public static String Set_Pay_Password_Record = MAIN_URL_NEW+"setPayPasswordRecord";
	//绑定手机短信验证码 传mobile
	public static String Send_Bind_Phone_Sms = MAIN_URL_NEW+"sendMobileBindSms";
	//绑定手机号
	public static String BIND_PHONE = MAIN_URL_NEW+"memberMobileBind";
	//我的二维码 传username
	public static String MY_QR_CODE = "http://www.paycenter.example/shop/index.php?act=interface&op=getMemberCode";
	//店铺分类
	public static String STORE_KIND = MAIN_URL+"storeClass";
	//回购足记砖流水查询
	public static String BUY_BACK_HISTORY = MAIN_URL_NEW+"getMemberCash";
	//邀请流水
	public static String INVITE_HISTORY = MAIN_URL+"tuijianList";
	//我的消息
	public static String MY_MESSAGE = MAIN_URL_NEW+"xg_title";
	/**
	 * Built like the other path-style entries, it resolves to ".../MemberInterface/add_token" with
	 * no query string. As the last field initialized, it reads MAIN_URL_NEW after that base is
	 * already set. Any field added below it can use either base the same way.
	 */
	public static String add_token = MAIN_URL_NEW + "add_token";
}
