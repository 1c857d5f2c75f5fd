/*
 * Wraps the WeChat SDK for payments and sharing. The constructor registers the app id. startPay
 * turns the JSON payload into a PayReq, and the share methods build a WXMediaMessage for a chat or
 * for the timeline. Every request goes through send, which shows a toast when WeChat is missing or
 * refuses the request.
 */
package com.dradafen.qzpay.pay.tencent_qq;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat pay and share. payInfo is the server's pay payload (JSON: appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign); the result comes back to WXPayEntryActivity.
 */
public class WXPay {
	/**
	 * Edge length, in pixels, of the square JPEG thumbnail attached to shares.
	 */
	private static final int THUMB_SIZE = 150;
	private IWXAPI api;
	private String payInfo;
	private String appId;

	public WXPay(Context context, String payInfo, String appId) {
		this.payInfo = payInfo;
		this.appId = appId;
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	public void startPay() {
		JSONObject json = JSON.parseObject(payInfo);
		PayReq req = new PayReq();
		// The payload's appid takes precedence, and the constructor's appId is used only when that
		// key is absent. Any other missing key leaves its request field null.
		req.appId = json.containsKey("appid") ? json.getString("appid") : appId;
		req.partnerId = json.getString("partnerid");
		req.prepayId = json.getString("prepayid");
		req.packageValue = json.getString("package");
		req.nonceStr = json.getString("noncestr");
		req.timeStamp = json.getString("timestamp");
		req.sign = json.getString("sign");
		send(req);
	}

	public void shareTextPic(String title, String url, Bitmap bitmap, boolean timeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = title;
		msg.thumbData = thumb(bitmap, THUMB_SIZE);
		share(msg, "webpage", timeline);
	}

	public void shareText(String text, boolean timeline) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = text;
		WXMediaMessage msg = new WXMediaMessage(textObject);
		msg.description = text;
		share(msg, "text", timeline);
	}

	public void sharePic(Bitmap bitmap, int width, boolean timeline) {
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
		// The thumbnail edge is the smaller of width and 150. For example, width 100 gives a
		// 100x100 thumbnail and width 400 gives 150x150.
		msg.thumbData = thumb(bitmap, Math.min(width, THUMB_SIZE));
		share(msg, "img", timeline);
	}

	private void share(WXMediaMessage msg, String type, boolean timeline) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is the type followed by the millisecond clock, such as img plus the
		// current millis, so shares made in different milliseconds get different tags.
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		send(req);
	}

	private void send(com.tencent.mm.sdk.modelbase.BaseReq req) {
		// This short-circuits: sendReq is tried only when WeChat is installed, and both failures
		// show the same toast.
		if (!api.isWXAppInstalled() || !api.sendReq(req)) {
			ToastHelper.getInstance().displayToastShort("未安装微信或微信不可用");
		}
	}

	private static byte[] thumb(Bitmap bitmap, int size) {
		// The bitmap is scaled to a square whatever its aspect ratio, so non-square pictures are
		// stretched, and then compressed as JPEG at quality 80.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
