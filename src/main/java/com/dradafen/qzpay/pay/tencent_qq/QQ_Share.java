/*
 * Shares a link through the Tencent QQ SDK. The constructor creates a Tencent instance for the
 * given app id. shareFriend packs the title, link, summary, image and app name into a Bundle, and
 * doShareToQQ posts the shareToQQ call to the main thread. The result returns through
 * qqShareListener, which shows a short toast for cancel, success or error.
 */
package com.dradafen.qzpay.pay.tencent_qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQ_Share {
	private Context mContext;
	private Tencent mTencent;
	private int shareType = 1;
	private int mExtarFlag = 0x00;

	public QQ_Share(Context context, String appid) {
		this.mContext = context;
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid,this.mContext);
		}
	}

	public void shareFriend(String appName,String title, String summary, String url, String urlimage) {
		Bundle params = new Bundle();
		params.putString("title", title);// 标题，调用的时候传入标题链接
		params.putString("targetUrl", url);
		params.putString("summary", summary);// 内容，调用的时候输入内容
		params.putString("imageUrl", urlimage);// 图片链接
		params.putString("appName",appName);// QQ界面上显示的应用名
		params.putInt("req_type", shareType);
		params.putInt("cflag", mExtarFlag);
		doShareToQQ(params);
	}

	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != mTencent) {
					// Because of this cast, the Context given to the constructor must be an
					// Activity.
					mTencent.shareToQQ((Activity) mContext, params, qqShareListener);
				}
			}
		});
	}

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// shareType is fixed at 1 in this class, so the cancel toast always shows.
			if (shareType != 5) {
				ToastHelper.getInstance().displayToastShort("分享已取消");
			}
		}


		@Override
		public void onComplete(Object response) {
			ToastHelper.getInstance().displayToastShort("分享成功");
		}


		@Override
		public void onError(UiError e) {
			ToastHelper.getInstance().displayToastShort("分享错误");
		}

	};
}
