/*
 * Screen for rating and commenting on an order passed in through the intent, attaching up to five
 * picked images, and sending the evaluation. onCreate reads the order, binds the views and shows
 * the first goods entry. It also builds the image selector config and the grid adapter. Tapping
 * the last grid cell opens the selector, and its result comes back in onActivityResult, which
 * copies it into paths and the adapter's own list. Deleting a cell removes it from both lists so
 * they stay aligned. Submission is gated by checkData and done by sendData, which goes back to the
 * order list when the server reports status 1.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.asuss.imageselector.ImageConfig;
import com.example.asuss.imageselector.ImageSelector;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.bean.OrderDetailsClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.GlideLoader;
import com.dradafen.qzpay.util.MyGridView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 评价
 */
public class Appraise_Activity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView imageView;
    private TextView name, price, number;
    private OrderDetailsClass.OrderInfo order;
    private EditText content;
    private RatingBar good_rat;//评分
    private MyGridView noScrollgridview;
    private GridAdapter adapter;
    /**
     * Selected image paths; the same list object is handed to the selector config through pathList
     * and is kept in step with the adapter's copy when images are added or deleted.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ImageConfig imageConfig;
    /**
     * Passed to the selector and matched in onActivityResult to recognise the selector's result.
     */
    public static final int REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order must be read before init, which fills the header from it, and init must run
        // before setAdapter, because the adapter is created in init and would otherwise still be
        // null.
        getIntentData();
        setContentView(R.layout.appraise_activity);
        findViews();
        init();
        setAdapter();
        setEvents();

    }

    private void getIntentData() {
        // The launching screen must put an OrderDetailsClass under "appraise"; its data is the
        // order shown and evaluated here.
        OrderDetailsClass orderDetailsClass = (OrderDetailsClass) getIntent().getSerializableExtra("appraise");
        order = orderDetailsClass.getData();

    }

    private void setEvents() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // 最后一项为添加图片按钮
                if (position == adapter.getCount() - 1) {
                    // The last cell is always the add button, because getCount is one more than
                    // the image count.
                    ImageSelector.open(Appraise_Activity.this, imageConfig);

                }
            }
        });
    }

    private void setAdapter() {
        noScrollgridview.setAdapter(adapter);
    }

    private void findViews() {
        name = (TextView) findViewById(R.id.name_p);
        price = (TextView) findViewById(R.id.price_p1);
        number = (TextView) findViewById(R.id.amount);
        imageView = (ImageView) findViewById(R.id.image_p);
        content = (EditText) findViewById(R.id.et);
        good_rat = (RatingBar) findViewById(R.id.good_rat);
        findViewById(R.id.sendappraise).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
    }

    private void init() {
        // Only the first goods entry is displayed, so the order must hold at least one item.
        name.setText(order.getGoods().get(0).getGoods_name());
        price.setText("￥" + order.getGoods().get(0).getGoods_price());
        number.setText(order.getGoods().get(0).getGoods_num() + "");
        x.image().bind(imageView, order.getGoods().get(0).getGoods_image(), getOption());
        noScrollgridview.setSelector(new ColorDrawable(0)); //这里通过使用一个颜色为0（透明色)的ColorDrawable来填充GridView的默认背景色
        // The adapter starts from its own empty list, separate from paths; onActivityResult later
        // copies paths into it.
        adapter = new GridAdapter(this, new ArrayList<String>());
        imageConfig = new ImageConfig.Builder(
                // 图片加载器
                new GlideLoader())
                // 状态栏的颜色
                .steepToolBarColor(getResources().getColor(R.color.theme_color))
                // 标题的背景颜色
                .titleBgColor(this.getResources().getColor(R.color.theme_color))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(getResources().getColor(R.color.white))
                // 开启裁剪
                .crop()
                // 多选时的最大数量
                .mutiSelectMaxSize(5)
                //已选择的图片数据
                .pathList(paths)
                // 保存文件的路径
                .filePath("/ImageSelector/Pictures")
                // 开启拍照功能
                .showCamera()
                .requestCode(REQUEST_CODE)
                .build();
        //与最大选择数量一致
        adapter.setNum(5);
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendappraise:
                // Nothing is sent unless checkData passes, and checkData shows its own toast on
                // failure.
                if (checkData()) {
                    sendData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.d("onActivityResult=" + paths.size() + "");
        // Results from other requests, cancelled picks or a null intent are ignored, leaving the
        // current selection unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {

            List<String> pathList = data.getStringArrayListExtra("select_result");
            //paths接受选择的图片
            for (String path : pathList) {
                Log.i("ImagePathList", path);
            }
            // The picker returns the whole selection, not an addition, so paths is replaced rather
            // than appended to.
            paths.clear();
            paths.addAll(pathList);
            adapter.update(paths);
        }

    }

    private void sendData() {
        // The progress HUD is dismissed in both the success and the error callback.
        showProgress(true);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", order.getOrder_id());
        data.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        // The raw RatingBar value is sent as a float.
        data.put("score", good_rat.getRating());
        data.put("comment", content.getText().toString());
        // The three store credit fields are always sent as the fixed value 10, whatever the user
        // entered.
        data.put("store_servicecredit", 10);
        data.put("store_desccredit", 10);
        data.put("store_deliverycredit", 10);

        HttpRequest.GetAny(UrlConstacts.EVALUATE, data, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismisHUD();
                JSONObject jsonObject = JSON.parseObject(result);
                showToast(jsonObject.getString("out_txt"));
                // Only status 1 counts as success: the order list opens and this screen closes.
                // Any other status only shows out_txt and keeps the form.
                if (jsonObject.getIntValue("status") == 1) {
                    startActivity(new Intent(Appraise_Activity.this, MyOrder_Activity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    private boolean checkData() {
        boolean valid = false;
        // The comment text is checked before the rating, so with both missing only the comment
        // toast appears. A rating of 0 means no star was chosen.
        if (TextUtils.isEmpty(content.getText().toString())) {
            showToast("请先输入评价内容");
        } else if (good_rat.getRating() == 0) {
            showToast("请选择评分");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Grid of chosen images plus one trailing add-button cell; num is the image count at which
     * that cell is hidden.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Stays 1 until init sets it to 5 to match the selector's maximum.
         */
        private int num = 1;
        private List<String> images;

        public GridAdapter(Context context, List<String> images) {
            inflater = LayoutInflater.from(context);
            this.images = images;
        }

        public void update(List<String> paths) {
            images.clear();
            images.addAll(paths);
            this.notifyDataSetChanged();
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCount() {
            // One extra cell for the add button, for example 2 images give 3 cells.
            return images.size() + 1;
        }

        public Object getItem(int position) {
            return images.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh view and never reuses convertView.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.del = (ImageView) view.findViewById(R.id.delete_img);
            // A position equal to the image count is the trailing add cell.
            if (position == images.size()) {
                holder.del.setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                // 已达到最大数量时隐藏添加按钮
                if (position == num) {
                    // With 5 images, position 5 equals num 5, so the add cell is hidden; with 2
                    // images, position 2 does not equal 5 and stays visible.
                    holder.image.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                }
            } else {
                Utils.d("p=" + position + "");
                Glide.with(Appraise_Activity.this).load(images.get(position)).centerCrop().into(holder.image);
            }
            holder.del.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The listener captures this cell's position, and removing it from both images
                    // and paths keeps the selector's preselected list aligned with the grid.
                    images.remove(position);
                    paths.remove(position);
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView del;
        }
    }
}
