/*
 * Shows the signed-in member's recommendation QR code and lets the user save or share it. initData
 * shows a progress indicator and posts the member id; on a response whose status is 1 the returned
 * image URL is stored in mQrCodeUrl and loaded into the image view. A long press on the image
 * opens an action sheet to save the image to the gallery or open a share popup for WX friends, WX
 * moments or QQ. Each save or share path loads the image from mQrCodeUrl again as a Bitmap before
 * handing it on. The right title action opens the recommendation history screen.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseToolbarActivity;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.pay.tencent_qq.QQ_Share;
import com.dradafen.qzpay.pay.tencent_qq.WXPay;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.popuwindow.SharePopupWindow;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class MyQrCodeActivity extends BaseToolbarActivity implements BaseToolbarActivity.OnTitleRightClickListener{

    @BindView(R.id.iv_my_qr_code)
    ImageView mIvMyQrCode;
    @BindView(R.id.tv_my_qr_code_tip)
    TextView mTvMyQrCodeTip;

    /**
     * Set only by a successful parseData; the save and share actions all read it, so it stays null
     * until the request has succeeded.
     */
    private String mQrCodeUrl;
    public static void start(Context context) {
        Intent starter = new Intent(context,MyQrCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitleRightClickListener(this);
        // The right title text becomes the tap target routed to onTitleRightClick through the
        // listener registered above.
        setCenterTitle("我要推荐");
        setRightMenuText("推荐记录");
    }

    @Override
    protected void initData() {
        // The progress indicator is dismissed in the request's onSuccess and onError callbacks.
        showProgress(true);
        requestData();
    }

    @Override
    public void onTitleRightClick(View view) {
        InviteHistoryActivity.startAct(this);
    }



    /**
     * 获取数据
     */
    private void requestData() {
        Map<String, String> parms = new HashMap<>();
        // The request needs the signed-in member's id from the application's stored person info.
        parms.put(Constants.KEY_MEMBER_ID,QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.Post1(UrlConstacts.MY_QR_CODE,parms,new StringCallBack(){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null){
                    parseData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                dismisHUD();
                ToastHelper.getInstance().displayToastShort("链接错误");
            }
        });
    }

    private void parseData(String result) {
        // Gson returns null for an empty body, which the null check then ignores.
        NoDataResult data = new Gson().fromJson(result, NoDataResult.class);
        if(data != null){
            // Status 1 is the success case, in which the data field holds the QR image URL; any
            // other status shows the server's out_txt message.
            if(data.getStatus() == 1){
                mQrCodeUrl = data.getData();
                showQrCode(mQrCodeUrl);
            }else{
                ToastHelper.getInstance().displayToastShort(data.getOut_txt());
            }
        }
    }

    private void showQrCode(String qrCodeUrl) {
        // Each load gets a signature from the current time, so Glide treats it as a new request
        // and fetches the image again instead of reusing a cached copy for the same URL.
        Glide.with(this).load(qrCodeUrl).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(mIvMyQrCode);
        mTvMyQrCodeTip.setVisibility(View.VISIBLE);
    }





    @OnLongClick(R.id.iv_my_qr_code)
    public boolean clickSaveQrCode(){
        saveQrCode();
        return true;
    }

    /**
     * 弹出保存/分享选项
     */
    private void saveQrCode() {
        // Item positions follow the array order: 0 saves, 1 shares.
        final ActionSheetDialog dialog = new ActionSheetDialog(MyQrCodeActivity.this, new String[]{"保存到本地","分享"}, new ViewAnimator(this));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    saveQrCodeBitmap(mQrCodeUrl);
                    ToastHelper.getInstance().displayToastShort("保存成功");
                    dialog.dismiss();
                }else if(position==1){
                    dialog.dismiss();
                    showSharePop();
                }
            }
        });
        dialog.show();
    }

    private void saveQrCodeBitmap(String url){
        // The bitmap is delivered asynchronously, so the gallery write happens only once Glide has
        // the image.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Utils.saveBitmapToGallery(MyQrCodeActivity.this,resource,"钦州消费通");
            }
        });
    }

    /**
     * 分享
     */
    private void showSharePop(){
        new SharePopupWindow(this, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void clickWxFriends() {
                shareQrCodeToWX(mQrCodeUrl);
            }

            @Override
            public void clickWxMoments() {
                shareQrCodeToWXMoments(mQrCodeUrl);
            }

            @Override
            public void clickQQFriends() {
                shareQrCodeToQQ(mQrCodeUrl);
            }
        }).show();
    }

    /**
     * 分享给微信
     */
    private void shareQrCodeToWX(String qrCodeUrl){
        Glide.with(this).load(qrCodeUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                WXPay mwxPay = new WXPay(MyQrCodeActivity.this, "", "YOUR_WX_APP_ID");
                // The last argument selects the target: false sends to a friend, while the moments
                // method passes true.
                mwxPay.sharePic(resource, resource.getWidth(), false);//分享到微信好友
            }
        });
    }
    /**
     * 分享到微信朋友圈
     */
    private void shareQrCodeToWXMoments(String qrCodeUrl){
        Glide.with(this).load(qrCodeUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                WXPay mwxPay = new WXPay(MyQrCodeActivity.this, "", "YOUR_WX_APP_ID");
                mwxPay.sharePic(resource, resource.getWidth(), true);//分享到微信朋友圈
            }
        });
    }
    /**
     * 分享到QQ
     */
    private void shareQrCodeToQQ(String qrCodeUrl){
        Glide.with(this).load(qrCodeUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The QQ share passes the URL as both the link and the image rather than the
                // loaded bitmap.
                QQ_Share mqqShare = new QQ_Share(MyQrCodeActivity.this,"YOUR_QQ_APP_ID");
                mqqShare.shareFriend("钦州消费", "我的邀请码", "钦州消费通-钦州地区消费向导", mQrCodeUrl, mQrCodeUrl);
            }
        });

    }
}
