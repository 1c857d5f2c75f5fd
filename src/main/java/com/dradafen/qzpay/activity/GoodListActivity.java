/*
 * Lists the goods of one category, fetched page by page from a URL passed in the launching intent,
 * with pull-to-refresh and load-more on an XListView. page holds the next page to request: a
 * refresh resets it to 1, and each non-empty successful reply appends rows and moves it forward.
 * isRefresh and isLoad record which gesture is pending, so a reply, success or error, stops the
 * matching indicator. Tapping a row opens one of two detail screens, depending on whether the good
 * can be ordered.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.adapter.ShopAdapter;
import com.dradafen.qzpay.bean.GoodList;
import com.dradafen.qzpay.bean.HotGood;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodListActivity extends SwipeBackActivity implements View.OnClickListener {
    private XListView xListView;
    private ShopAdapter good_Adapter;
    /**
     * The next page to request; it starts at 1 and is advanced only in praseData.
     */
    private int page = 1;
    private boolean isRefresh = false;
    private boolean isLoad = false;
    private String title_text;
    private TextView title;
    private TextView empaty_view;
    private String main_url;
    private int gc_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before findViews, because findViews sets the title from title_text.
        getIntentData();
        setContentView(R.layout.goodlist_activity);
        findViews();
        setAdapter();
        showProgress(true);
        // The first load shows the progress HUD, which the reply dismisses.
        getListData(1);
        setEvents();
    }

    private void setEvents() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getListData(page);
            }

            @Override
            public void onLoadMore() {
                // Requests the current value of page, which praseData has already moved past the
                // last loaded page.
                isLoad = true;
                getListData(page);
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is one ahead of the adapter index, so a tap that reports
                // position 1 reads adapter item 0.
                HotGood details = (HotGood) good_Adapter.getItem(i - 1);
                Intent intent = new Intent();
                if (details.isCanorder())
                    intent.setClass(GoodListActivity.this, GoodsDetails_Activity.class);
                else
                    intent.setClass(GoodListActivity.this, ShangPinXiangQin_Activity.class);
                intent.putExtra("good_id", details.getGoods_id());
                startActivity(intent);
            }
        });
    }

    private void getListData(int pages) {
        Map<String, Object> list = new HashMap<>();
        list.put("page", pages);
        // gc_id comes from the "postion" extra and defaults to 0 when it is absent.
        list.put("gc_id", gc_id);
        HttpRequest.Post(main_url, list, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                // Both indicators are stopped before the staleness check below, so a dropped reply
                // still ends its gesture.
                if (isRefresh) {
                    isRefresh = false;
                    xListView.stopRefresh();
                }
                if (isLoad) {
                    isLoad = false;
                    xListView.stopLoadMore();
                }
                // A load-more reply that a refresh has overtaken is dropped.
                if (pages != page) return;
                // For example, with pages 1 and 2 loaded, page is 3; a refresh resets page to 1,
                // so the late reply for page 3 fails the check and is not parsed.
                GoodList goodList = JSON.parseObject(result, GoodList.class);
                praseData(goodList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                if (isRefresh) {
                    isRefresh = false;
                    xListView.stopRefresh();
                }
                if (isLoad) {
                    isLoad = false;
                    xListView.stopLoadMore();
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void praseData(GoodList goodList) {
        // Needs status 1 and at least one row; for instance, a reply to page 2 with 10 rows
        // appends them and sets page to 3.
        if (goodList.getStatus() == 1 && goodList.getData().size() > 0) {
            empaty_view.setVisibility(View.GONE);
            // Reached only when the requested page equals page, so on page 1 the old rows are
            // cleared and a refresh replaces the list instead of appending to it.
            if (page == 1) {
                good_Adapter.clear();
            }
            page++;
            good_Adapter.setMoreShopDatas(goodList.getData());
        } else
            showToast("没有数据");
        // A status other than 1 has also failed the check above, so this case shows the no-data
        // toast and then the server's out_txt.
        if (goodList.getStatus() != 1)
            showToast(goodList.getOut_txt());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title_text = intent.getStringExtra("content");
        main_url = intent.getStringExtra("main_url");
        // The key is read as "postion", so the launching intent must use that same spelling.
        gc_id = intent.getIntExtra("postion", 0);
    }

    private void findViews() {
        xListView = (XListView) findViewById(R.id.good_list);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        title = (TextView) findViewById(R.id.title_mine);
        empaty_view = (TextView) findViewById(R.id.empaty_view);
        title.setText(title_text);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void setAdapter() {
        good_Adapter = new ShopAdapter(GoodListActivity.this, new ArrayList<HotGood>());
        xListView.setAdapter(good_Adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
