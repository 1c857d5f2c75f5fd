/*
 * Lists stores matching the search text passed in the intent, fetched page by page from the search
 * endpoint. Three tabs pick the sort order, and each resets to page 1 and clears the adapter
 * before refetching. Pulling for more increments the page, and tapping a row opens that store's
 * detail screen with its store_id. The fields page, order and isLoad are shared between the
 * listeners and the request callback.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dradafen.qzpay.adapter.ResultShopListAdapter;
import com.dradafen.qzpay.bean.SearchClass;
import com.dradafen.qzpay.bean.ShopDetails;
import com.dradafen.qzpay.bean.TabEntity;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.StickSwipeMenuListView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopList_Activity extends SwipeBackActivity implements View.OnClickListener {

    private TextView search_modle;
    private StickSwipeMenuListView shop;
    private String content;
    /**
     * 1-based. It is incremented before a load-more request and rolled back when that request
     * fails.
     */
    private int page=1;
    private ResultShopListAdapter shopListAdapter;
    private ArrayList<CustomTabEntity> tabs;
    private CommonTabLayout select_Modle;
    /**
     * Sent as-is: an empty string for default, "salces" for sales, "hot" for popularity.
     */
    private String order="";
    private TextView empaty_text;
    /**
     * Marks a request started by load-more, so the callback closes the footer and knows whether to
     * undo the page increment.
     */
    private boolean isLoad=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.shoplist_activity);
        // The spinner is shown only when the network is available.
        if (cheeckNetWork()){
            showProgress(true);
        }
        findViews();
        initView();
        // initView creates the adapter and setAdapter attaches it, both before the first request,
        // whose callback fills it.
        setAdapter();
        getSearchData();
        setEvents();

    }

    private void setEvents() {
        shop.setOnGetMoreListener(new StickSwipeMenuListView.OnGetMoreListener()
        {
            public void onGetMore()
            {
                // Without a network connection, the footer is closed and the page stays unchanged.
                if (cheeckNetWork()){
                    isLoad=true;
                    page++;
                    getSearchData();
                }else{
                    shop.getMoreComplete();
                }
            }
        });
        select_Modle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab clears the rows and restarts at page 1, so results in the new order
                // are not mixed with rows from the old one.
                switch (position){
                    case 0:
                        showProgress(true);
                        order="";
                        page=1;
                        shopListAdapter.clear();
                        getSearchData();
                        break;
                    case 1:
                        showProgress(true);
                        order="salces";
                        page=1;
                        shopListAdapter.clear();
                        getSearchData();
                        break;
                    case 2:
                        showProgress(true);
                        order="hot";
                        page=1;
                        shopListAdapter.clear();
                        getSearchData();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter index is list position minus one.
                ShopDetails shopDetails = (ShopDetails) shopListAdapter.getItem(position - 1);
                Intent intent=new Intent(ShopList_Activity.this,ShangJiaXiangQingActivity.class);
                intent.putExtra("store_id",shopDetails.getStore_id());
                startActivity(intent);
            }
        });

    }

    private void getIntentData() {
             content=getIntent().getStringExtra("content");
    }
    private void getSearchData() {
        Map<String ,Object> search_Map=new HashMap<>();
        search_Map.put("search",content);
        search_Map.put("type",1);
        search_Map.put("page",page);
        search_Map.put("order",order);
        HttpRequest.Post(UrlConstacts.SEARCH,search_Map,new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                // Closes the load-more footer before parsing, whatever the reply holds.
                if (isLoad) {
                    shop.getMoreComplete();
                    isLoad=false;
                }
                SearchClass sc=JSON.parseObject(result, SearchClass.class);
                if (sc!=null&&sc.getStore()!=null) {
                    Utils.d("store长度="+sc.getStore().size());
                }
                parseSearchData(sc);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                if (isLoad) {
                    shop.getMoreComplete();
                    isLoad=false;
                    // Rolls the page back so the next pull retries it; if page 3 fails, page
                    // returns to 2 and the next pull asks for 3 again.
                    page--;
                }
            }

        });
    }

    private void parseSearchData(SearchClass sc) {
        // A null reply changes nothing on screen.
        if (sc!=null){
            if (sc.getStore()!=null&&!sc.getStore().isEmpty()){
                empaty_text.setVisibility(View.GONE);
                shopListAdapter.setData(sc.getStore());
            }else{
                // An empty later page leaves the existing rows and hides no text; only an empty
                // first page shows the empty message.
                if(page==1){
                    empaty_text.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void initView() {
        // Titles are default, sales and popularity; their indexes match the cases in onTabSelect.
        String title[] = {"默认", "销量", "人气"};
        tabs = new ArrayList<>();
        for (int i=0; i<title.length; i++) {
            tabs.add(new TabEntity(title[i], -1, -1));
        }
        select_Modle.setTabData(tabs);
        shopListAdapter=new ResultShopListAdapter(this,new ArrayList<ShopDetails>());
    }

    private void setAdapter() {
        shop.setAdapter(shopListAdapter);

    }

    private void findViews() {
        search_modle = (TextView) findViewById(R.id.search_modle);
        search_modle.setOnClickListener(this);
        search_modle.setText(content);
        findViewById(R.id.back).setOnClickListener(this);
        shop= (StickSwipeMenuListView) findViewById(R.id.result_shop);
        select_Modle= (CommonTabLayout) findViewById(R.id.select_modle);
        empaty_text= (TextView) findViewById(R.id.empaty_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.search_modle:
                // Tapping the search text reopens the search screen and closes this list.
                startActivity(new Intent(this,SearchActivity.class));
                finish();
                break;
        }
    }

}
