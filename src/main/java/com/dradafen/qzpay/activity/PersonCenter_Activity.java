/*
 * Runs the personal settings screen: it opens other account screens, changes the avatar and
 * handles the pay-password view. An avatar change goes from a chooser dialog to the camera or
 * gallery, then to a 1:1 crop of 150x150, and the cropped bitmap is JPEG-compressed,
 * Base64-encoded and uploaded. The camera step needs photoUri to be set before launch and read
 * back in onActivityResult. The pay-password view checks an existing password with an MD5 hash, or
 * sets a new one from two matching entries held in first and second. Both paths open the wallet
 * screen on success.
 */
package com.dradafen.qzpay.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.CircleImageView;
import com.dradafen.qzpay.util.KeyBoardDialog;
import com.dradafen.qzpay.util.PayPasswordView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.MD5;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 设置总界面
 */
public class PersonCenter_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the crop step; it differs from 1 and 2 so onActivityResult can tell a crop
     * result from the two image sources that feed it.
     */
    private static final int CUT_PHOTO = 3;

    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private Dialog dialog_choose_img_way;
    /**
     * Set by takePhoto before the camera starts; the camera writes the full image to this Uri, so
     * onActivityResult crops from here rather than from the returned intent.
     */
    private Uri photoUri;
    private CircleImageView photo_head;

    private String image_url;
    /**
     * Read once in init and used only by the avatar upload; the password requests read the member
     * id fresh from the application.
     */
    private String member_id;

    /**
     * Dismissed after a successful password step, on forget and on cancel; every use is
     * null-checked, so those flows still run when no keyboard dialog is held.
     */
    private KeyBoardDialog keyboard;
    private PayPasswordView psView;
    /**
     * first and second hold the two entries while a new pay password is set; an empty string means
     * that entry has not been typed yet, and a mismatch resets both to empty.
     */
    private String first = "";
    private String second = "";

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews and init, because both look up views in it.
        setContentView(R.layout.personcenter_activity);
        findViews();
        init();
    }

    @Override
    protected void _onDestroy() {

    }

    /**
     * Every row registered here sends its click to onClick, which picks the target screen by view
     * id.
     */
    private void findViews() {
        findViewById(R.id.change_password).setOnClickListener(this);
        findViewById(R.id.ly_pay_pwd).setOnClickListener(this);

        findViewById(R.id.change_pay_password).setOnClickListener(this);
        findViewById(R.id.my_wallet).setOnClickListener(this);
        findViewById(R.id.cheap_id).setOnClickListener(this);
    }

    private void init() {
        photo_head = (CircleImageView) findViewById(R.id.photo_head);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.change_photo).setOnClickListener(this);
        member_id = QzPayApplication.getInstance().getPersonInfo().getMember_id();
        image_url = QzPayApplication.getInstance().getPersonInfo().getMember_avatar();
        // With no avatar URL the bind is skipped, so the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(image_url))
            x.image().bind(photo_head, image_url, getImageOption());
    }

    /**
     * The same drawable is shown while loading and on failure. The memory cache is off, so each
     * bind loads the image again instead of reusing an in-memory copy, and the result is cropped
     * to a circle.
     */
    public ImageOptions getImageOption() {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.qz)
                .setFailureDrawableId(R.drawable.qz)
                .setUseMemCache(false)
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setIgnoreGif(false)
                .build();
    }

    /**
     * 显示选择图片获取方式
     */
    private void showChooseIMG_WAYDialog() {
        // A new dialog is built on every call, and the field is replaced so the click handlers
        // below cancel the dialog that is showing.
        dialog_choose_img_way = new Dialog(this, R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);
        // A tap on the surrounding view cancels the dialog, just as a touch outside it does.
        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_choose_img_way.cancel();
            }
        });
        dialog_choose_img_way.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            //取消选择
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });
        dialog_choose_img_way.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
            //拍照选择
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the camera starts so it is not left on screen
                // when the activity returns.
                dialog_choose_img_way.cancel();
                takePhoto();
            }
        });
        dialog_choose_img_way.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
            //从本地相册选择
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                // The picked image Uri comes back in the result intent's data and is handled under
                // SELECT_PIC_BY_PICK_PHOTO.
                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(choosePictureIntent, SELECT_PIC_BY_PICK_PHOTO);
            }
        });
        dialog_choose_img_way.show();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Without mounted external storage only a toast is shown and no camera is started.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(PersonCenter_Activity.this, "内存卡不存在", Toast.LENGTH_SHORT).show();
        } else {
            try {
                ContentValues values = new ContentValues();
                // Inserting an empty row into the media store yields a content Uri for the camera
                // to write into; a null insert gives the same failure toast as an exception.
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (photoUri != null) {
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(i, SELECT_PIC_BY_TACK_PHOTO);
                } else {
                    Toast.makeText(PersonCenter_Activity.this, "发生意外，无法写入相册", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception from the insert or from starting the camera ends here with the
                // same message as the null case.
                e.printStackTrace();
                Toast.makeText(PersonCenter_Activity.this, "发生意外，无法写入相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change_password:
                startActivity(new Intent(this, Change_Password_Activity.class));
                break;
            case R.id.cheap_id:
                startActivity(new Intent(this, SetCheapID_Activity.class));
                break;
            case R.id.change_photo:
                showChooseIMG_WAYDialog();
                break;
            case R.id.ly_pay_pwd:
                startActivity(new Intent(this, PayPasswordActivity.class));
                break;
            case R.id.change_pay_password:
                startActivity(new Intent(this, Change_Pay_Password_Activity.class));
                break;
            case R.id.my_wallet:
                startActivity(new Intent(this, Pay_Activity.class));
                break;
        }
    }


    /**
     * Builds the password view. In onSurePay, an account that already has a pay password goes to
     * checkPay_PS. Otherwise the first entry is stored, the view is cleared and retitled, and the
     * second entry is stored and sent through setPay_PS.
     */
    protected View getDecorViewDialog() {
        psView = PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                Utils.d("密码输入完成");
                if (QzPayApplication.getInstance().getPersonInfo().isPaypwd()) {//判断是否需要设置密码
                    checkPay_PS(password);//已经设置密码，验证密码
                } else {
                    // For example, typing 123456 sets first to "123456" and asks again, and typing
                    // 123456 a second time sets second and calls setPay_PS.
                    if (TextUtils.isEmpty(first)) {
                        first = password;
                        psView.clearUI();
                        psView.setTitle("再次输入");
                    } else {
                        // Once second is filled, further entries are ignored until setPay_PS
                        // resets both fields on a mismatch.
                        if (TextUtils.isEmpty(second)) {
                            second = password;
                            //传第二次密码到服务器
                            setPay_PS();
                        }
                    }
                }
            }

            @Override
            public void onForgetPS() {
                Utils.d("忘记密码");
                if (keyboard != null) keyboard.dismiss();
                // The keyboard is dismissed first so it does not stay over the change-password
                // screen.
                startActivity(new Intent(PersonCenter_Activity.this, Change_Pay_Password_Activity.class));
            }

            @Override
            public void onCancelPay() {
                if (keyboard != null) keyboard.dismiss();
            }
        });
        return psView.getView();
    }

    /**
     * 设置支付密码
     */
    private void setPay_PS() {
        //再次输入密码，请求服务器设置密码
        if (first.equals(second)) {
            // The member id and both entries are Base64-encoded from the platform default charset;
            // with Base64.DEFAULT the encoded text ends in a newline.
            Map<String, Object> set_Map = new HashMap<String, Object>();
            set_Map.put("member_id", new String(Base64.encode(String.valueOf(QzPayApplication.getInstance().getPersonInfo().getMember_id()).getBytes(), Base64.DEFAULT)));
            set_Map.put("password", new String(Base64.encode(first.getBytes(), Base64.DEFAULT)));
            set_Map.put("confirm_password", new String(Base64.encode(second.getBytes(), Base64.DEFAULT)));

            HttpRequest.Post(UrlConstacts.SETUPPAYPS, set_Map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Utils.d(result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Marking the account as having a pay password sends later entries in this
                    // view to the verification branch instead of setup.
                    if (jsonObject.getIntValue("status") == 1) {
                        QzPayApplication.getInstance().getPersonInfo().setPaypwd(true);
                        if (keyboard != null) keyboard.dismiss();
                        startActivity(new Intent(PersonCenter_Activity.this, Pay_Activity.class));
                    } else {
                        // On a non-1 status only the server's out_txt message is shown.
                        showToast(jsonObject.getString("out_txt"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        } else {
            // Both entries are cleared together so the next entry is treated as a first entry
            // again.
            first = second = "";
            psView.clearUI();
            showToast("两次密码输入不一致");
        }
    }

    /**
     * 验证密码是否正确
     */
    private void checkPay_PS(String password) {
        Map<String, Object> check_Map = new HashMap<String, Object>();
        // Unlike setup, the member id goes here unencoded and the password goes as an MD5 hash.
        check_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        check_Map.put("pass", MD5.md5(password));
        HttpRequest.Post(UrlConstacts.CHECKPAYPS, check_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status") == 1) {
                    if (keyboard != null) keyboard.dismiss();
                    startActivity(new Intent(PersonCenter_Activity.this, Pay_Activity.class));
                } else {
                    // A failed check clears the entered digits so the user can retry in the same
                    // view.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //处理结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO://拍照选择
                    // The camera result is cropped from photoUri, because the full image was
                    // written there through EXTRA_OUTPUT.
                    beginCrop(photoUri);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO://本地相册选择
                    beginCrop(intent.getData());
                    break;
                case CUT_PHOTO://裁剪
                    handleCrop(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    public void beginCrop(Uri uri) {
        // Needs an installed activity that handles this crop action. It asks for a 1:1 ratio,
        // 150x150 output and return-data, so the cropped bitmap comes back in the result extras
        // under "data" for handleCrop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //指定能进行剪裁
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_PHOTO);
    }

    private void handleCrop(Intent result) {


        //通过返回data域取裁剪以后的图片信息
        Bundle extras = result.getExtras();
        // With no extras or no "data" bitmap the crop result is dropped and nothing is uploaded.
        if (extras != null && extras.getParcelable("data") != null) {
            //获取图片信息
            Bitmap photo = extras.getParcelable("data");
                //显示到ImageView上
                photo_head.setImageBitmap(photo);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the encoded bytes stay a byte array and go
            // into the upload map as they are.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] dat = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
            sendHeadImage(dat);
        }
    }

    /**
     * 上传头像
     *
     * @param dat Base64 编码后的 JPEG 图片数据
     */
    private void sendHeadImage(byte[] dat) {
        // The progress HUD opened here is closed in both onSuccess and onError.
        showProgress(true);
        Map<String, Object> image_Map = new HashMap<String, Object>();
        image_Map.put("member_id", member_id);
        // This type matches the JPEG format used in handleCrop.
        image_Map.put("type", "jpg");
        image_Map.put("dat", dat);
        HttpRequest.UpLoadFile(UrlConstacts.CHANGHEADIMAGE, image_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                // The response is parsed as HotSearch only for its status and url; on status 1 the
                // stored avatar URL is updated, and any other status shows nothing.
                HotSearch result_Image = JSON.parseObject(result, HotSearch.class);
                if (result_Image != null)
                    if (result_Image.getStatus() == 1) {
                        showToast("保存成功");
                        QzPayApplication.getInstance().getPersonInfo().setMember_avatar(result_Image.getUrl());
                    }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });
    }
}
