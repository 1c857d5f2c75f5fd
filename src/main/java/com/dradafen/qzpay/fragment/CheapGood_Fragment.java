/*
 * Shows a paged, searchable list of HotGood items fetched from the Plat_Dl endpoint in an
 * XListView that has a search box as its header. onCreateView wires the views, binds an empty
 * ShopAdapter and requests page 1 with an empty keyword. getListData posts the current page and
 * keyword, and praseData either replaces the list (page 1) or appends to it and advances page, so
 * page always names the next page to request. isSearch decides whether refresh and load-more send
 * the typed keyword or an empty one, and both a new search and clearing the text restart from page
 * 1.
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
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.ShangPinXiangQin_Activity;
import com.dradafen.qzpay.adapter.ShopAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.HotGood;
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

public class CheapGood_Fragment extends BaseFragment {
    private ClearEditText editText;
    private LoadingLayout loadingLayout;
    private XListView xListView;
    private ShopAdapter good_Adapter;
    /**
     * Next page number to request: starts at 1 and is advanced only by praseData after a non-empty
     * result.
     */
    private int page = 1;
    /**
     * True after a non-empty search is submitted, false again once the input is cleared; refresh
     * and load-more read it to pick the keyword.
     */
    private boolean isSearch = false;
    private View rootView;

    public static CheapGood_Fragment newInstance() {
        return new CheapGood_Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xlistview_empty_layout, container, false);
        // findViews must run first because setHeader adds its header to xListView, and the header
        // is added before setAdapter, the order older Android ListView versions require.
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
        editText.setHint("搜索平台商品");
        headView.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword only shows a toast and sends nothing; otherwise page is reset
                // so the results replace the list instead of being appended.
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
        // When ClearEditText reports the text is empty, search mode is dropped and the unfiltered
        // list is reloaded from page 1.
        editText.setOnEditextListener(new ClearEditText.OnEditextListener() {
            @Override
            public void isEmpty() {
                isSearch = false;
                page = 1;
                getListData("");
            }
        });
        // The header row carries no data object and is not selectable.
        xListView.addHeaderView(headView, null, false);
    }

    private void setEvents() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (!isSearch)
                    getListData("");
                else
                    getListData(editText.getText().toString());
            }

            @Override
            public void onLoadMore() {
                // page is not reset here, so load-more asks for the page praseData already
                // advanced to; for example, after page 1 loads, page is 2 and this requests page
                // 2.
                if (!isSearch)
                    getListData("");
                else
                    getListData(editText.getText().toString());
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Two list rows come before the first adapter item in these positions, so i - 2
                // maps a clicked row to the adapter index; for example, i = 2 gives item 0.
                HotGood details = (HotGood) good_Adapter.getItem(i - 2);
                Intent intent = new Intent();
                // isCanorder picks which detail screen opens; both get the same good_id and
                // isCheap = 1 extras.
                if(details.isCanorder()) {
                    intent.setClass(getActivity(), GoodsDetails_Activity.class);
                }else{
                    intent.setClass(getActivity(), ShangPinXiangQin_Activity.class);
                }
                intent.putExtra("good_id", details.getGoods_id());
                intent.putExtra("isCheap",1);
                startActivity(intent);
            }
        });
    }

    /**
     * Ends whichever pull indicator is active, so a finished request stops either the refresh or
     * the load-more spinner.
     */
    private void stopLoad() {
        if (xListView.ismPullLoading())
            xListView.stopLoadMore();
        if (xListView.ismPullRefreshing())
            xListView.stopRefresh();
    }

    private void getListData(String key) {
        // The progress HUD and content view are shown only for the first page; later pages rely on
        // the list's load-more indicator.
        if (page == 1) {
            showProgress(true);
            loadingLayout.showContent();
        }
        Map<String, Object> list = new HashMap<>();
        list.put("page", page);
        list.put("keyword", key);
        // The anonymous TypeReference subclass keeps the generic List<HotGood> type so the
        // callback can parse the response into it.
        HttpRequest.Post(UrlConstacts.Plat_Dl, list, new BaseCallBack<List<HotGood>>(new TypeReference<List<HotGood>>() {
        }.getType()) {
            @Override
            public void onFinished() {
                // Cleanup after a request: hides the HUD, stops the pull indicators and redraws
                // the list with whatever the adapter now holds.
                super.onFinished();
                dismisHUD();
                stopLoad();
                good_Adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccessed(List<HotGood> hotGoods, String out) {
                // A null list leaves the adapter and page unchanged.
                if (hotGoods != null)
                    praseData(hotGoods);
            }

            @Override
            protected void onOtherErr(String out) {
                // A failure on page 1 empties the list, disables load-more and shows the empty
                // view; on later pages the items already shown stay.
                if (page == 1) {
                    xListView.setPullLoadEnable(false);
                    good_Adapter.clear();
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

    private void praseData(List<HotGood> hotGoods) {
        if (hotGoods.size() > 0) {
            if (page == 1) {
                good_Adapter.clear();
                xListView.setPullLoadEnable(true);
                loadingLayout.showContent();
            }
            // page advances only after a non-empty result, so an empty later page leaves it as is
            // and the next load-more asks for the same page again.
            this.page++;
            good_Adapter.setMoreShopDatas(hotGoods);
        } else {
            // An empty first page clears the list and disables load-more; an empty later page only
            // shows a toast.
            if (page == 1) {
                good_Adapter.clear();
                xListView.setPullLoadEnable(false);
                loadingLayout.showEmpty();
                showToast("没有数据");
            } else
                showToast("没有更多数据");
        }
    }

    private void praseSearchData(List<HotGood> hotGoods) {
        // Replaces the adapter contents with the results instead of appending, and leaves the list
        // unchanged when there are none.
        if (hotGoods.size() > 0) {
            good_Adapter.clear();
            good_Adapter.setMoreShopDatas(hotGoods);
        } else showToast("没有数据");
    }

    private void findViews() {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading);
        xListView = (XListView) rootView.findViewById(R.id.good_list);
        // Pull-to-refresh is on from the start, while load-more is enabled only once a first page
        // returns items.
        xListView.setPullRefreshEnable(true);
    }

    private void setAdapter() {
        good_Adapter = new ShopAdapter(getActivity(), new ArrayList<HotGood>());
        xListView.setAdapter(good_Adapter);
    }
}
