/*
 * Shows a paged, searchable list of stores fetched from the Cheap_Store endpoint, sending the
 * device location with each request. onCreateView wires the views, adds a search header, binds an
 * empty ShopListAdapter and requests page 1 with an empty keyword. getListData posts page,
 * longitude, latitude and keyword, and praseData replaces the list on page 1 or appends to it and
 * advances page, so page holds the next page to ask for. isSearch decides whether refresh and
 * load-more reuse the typed keyword, and tapping a store opens its detail screen with its
 * store_id.
 */
package com.dradafen.qzpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.TypeReference;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.adapter.ShopListAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.ShopDetails;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.BaseCallBack;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.LoadingLayout;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheapSore_Fragment extends BaseFragment {
    private LoadingLayout loadingLayout;
    private ClearEditText editText;
    private XListView listView;
    private ShopListAdapter shop_Adapter;
    /**
     * Next page number to request; starts at 1 and is advanced only after a non-empty result.
     */
    private int page = 1;
    /**
     * Set by a submitted non-empty search and cleared when the input becomes empty; read by
     * refresh and load-more.
     */
    private boolean isSearch = false;
    private View rootView;

    public static CheapSore_Fragment newInstance() {
        return new CheapSore_Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xlistview_empty_layout, container, false);
        // The views are found before setHeader adds the header to listView, and the header goes in
        // before setAdapter binds the adapter.
        findViews();
        setHeader();
        setAdapter();
        getListData("");
        setEvents();
        return rootView;
    }

    private void setHeader() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.search_layout, null);
        editText = (ClearEditText) headView.findViewById(R.id.input);
        editText.setHint("搜索加盟商家");
        headView.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword only shows a toast; otherwise page is reset to 1 so the search
                // results replace the current list.
                if (TextUtils.isEmpty(editText.getText().toString()))
                    showToast("请输入搜索的关键字");
                else {
                    page = 1;
                    isSearch = true;
                    getListData(editText.getText().toString());
                    Utils.hideKeyboard(v);
                }
            }
        });
        // Clearing the text leaves search mode and reloads the unfiltered list from page 1.
        editText.setOnEditextListener(new ClearEditText.OnEditextListener() {
            @Override
            public void isEmpty() {
                isSearch = false;
                page = 1;
                getListData("");
            }
        });
        listView.addHeaderView(headView, null, false);
    }

    private void findViews() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading);
        listView = (XListView) rootView.findViewById(R.id.good_list);
        listView.setPullRefreshEnable(true);
    }

    private void setAdapter() {
        shop_Adapter = new ShopListAdapter(getActivity(), new ArrayList<ShopDetails>());
        listView.setAdapter(shop_Adapter);
    }

    private void setEvents() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and keeps the current mode, sending the typed
                // keyword only while isSearch is true.
                page = 1;
                if (!isSearch)
                    getListData("");
                else
                    getListData(editText.getText().toString());
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps page as praseData left it, so it requests the next page and
                // never resets it.
                if (!isSearch)
                    getListData("");
                else
                    getListData(editText.getText().toString());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position counts two rows ahead of the first store, so i - 2 is the
                // adapter index; for example, i = 3 gives store 1.
                ShopDetails shopDetails = (ShopDetails) shop_Adapter.getItem(i - 2);
                Utils.d("位置=" + i + ">>>>" + shopDetails.getStore_name());
                Intent intent = new Intent(getActivity(), ShangJiaXiangQingActivity.class);
                intent.putExtra("store_id", shopDetails.getStore_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Stops whichever pull indicator is running once a request is finished.
     */
    private void stopLoad() {
        if (listView.ismPullLoading())
            listView.stopLoadMore();
        if (listView.ismPullRefreshing())
            listView.stopRefresh();
    }

    private void getListData(String key) {
        // The HUD and content view are shown only for a first-page load.
        if (page == 1) {
            showProgress(true);
            loadingLayout.showContent();
        }
        Map<String, Object> list = new HashMap<>();
        list.put("page", page);
        // Longitude and latitude are read from the application's current location info on every
        // request, so each page uses the latest known position.
        list.put("Lng", QzPayApplication.getInstance().getLocationInfo().longitude);
        list.put("Lat", QzPayApplication.getInstance().getLocationInfo().latitude);
        list.put("keyword", key);
        // The TypeReference subclass keeps the List<ShopDetails> type for parsing the response.
        HttpRequest.Post(UrlConstacts.Cheap_Store, list, new BaseCallBack<List<ShopDetails>>(new TypeReference<List<ShopDetails>>() {
        }.getType()) {
            @Override
            public void onFinished() {
                // Cleanup after a request: hides the HUD, stops the pull indicators and redraws
                // the list.
                super.onFinished();
                dismisHUD();
                stopLoad();
                shop_Adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccessed(List<ShopDetails> shopDetailses, String out) {
                praseData(shopDetailses);
            }

            @Override
            protected void onOtherErr(String out) {
                // A failure on page 1 empties the list, disables load-more and shows the empty
                // view; a failure on a later page keeps the stores already loaded.
                if (page == 1) {
                    listView.setPullLoadEnable(false);
                    shop_Adapter.clearData();
                    loadingLayout.showEmpty();
                }
                showToast(out);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void praseData(List<ShopDetails> shopDetailses) {
        if (shopDetailses.size() > 0) {
            if (page == 1) {
                shop_Adapter.clearData();
                listView.setPullLoadEnable(true);
                loadingLayout.showContent();
            }
            // Advancing page only on a non-empty result means an empty later page is requested
            // again on the next load-more.
            this.page++;
            shop_Adapter.setData(shopDetailses);
        } else {
            // An empty first page clears the list and shows the empty view; an empty later page
            // only shows a toast.
            if (page == 1) {
                shop_Adapter.clearData();
                listView.setPullLoadEnable(false);
                loadingLayout.showEmpty();
                showToast("没有数据");
            } else
                showToast("没有更多数据");
        }
    }
}
