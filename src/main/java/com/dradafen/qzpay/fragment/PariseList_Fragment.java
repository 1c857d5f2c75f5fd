/*
 * Lists the reviews for one goods id, page by page, inside a view pager. onCreate reads the goods
 * id from the arguments. onCreateView inflates the layout once and marks the fragment prepared.
 * lazyLoad then finds the views, builds the adapter, requests the first page and installs the
 * pull-up listener, a single time. Each pull-up increments page and fetches again, and a failed
 * fetch takes page back.
 */
package com.dradafen.qzpay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.adapter.AppraiseAdapter;
import com.dradafen.qzpay.bean.EvaluateClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PariseList_Fragment extends ViewPagerFragment {

    private View rootView;
    private XListView appraise_list;
    private int good_id;
    private LinearLayout empty_view;

    private int page = 1;
    private AppraiseAdapter appraiseAdapter;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    public static PariseList_Fragment newIntance(int good_id) {
        PariseList_Fragment fragment = new PariseList_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("good_id", good_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newIntance, which sets the arguments bundle that is
        // read here.
        good_id = getArguments().getInt("good_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call. Later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pariselist_fragment, container, false);

            isPrepared = true;
            lazyLoad();

        }
        return rootView;
    }
    private void setAdapter(){
        appraise_list.setAdapter(appraiseAdapter);
    }

    private void initData(){
        // lazyLoad sets the load-once flag through this method, which closes its guard after the
        // first pass.
        mHasLoadedOnce = true;
        appraiseAdapter = new AppraiseAdapter(getActivity(),new ArrayList<EvaluateClass.Evaluate>());
    }
    private void findViews(){
        empty_view = (LinearLayout) rootView.findViewById(R.id.empaty_view);
        appraise_list = (XListView) rootView.findViewById(R.id.parise_list);
        appraise_list.setPullRefreshEnable(false);
        appraise_list.setPullLoadEnable(true);
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        } else {
            // The HUD is shown only before the first page. Later pages still call dismisHUD when
            // they finish.
            showProgress(true);
            findViews();
            initData();
            setAdapter();
            getList();
            setEvents();
        }
    }

    private void setEvents() {
        appraise_list.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {

            }


            @Override
            public void onLoadMore() {
                page ++;
                getList();
            }
        });
    }

    private void getList(){

        Map<String, Object> evalutate_Map = new HashMap<>();
        evalutate_Map.put("goods_id", good_id);
        evalutate_Map.put("page",page);
        // Sends goods_id and page as parameters of a GET request to the review endpoint.
        HttpRequest.GetAny(UrlConstacts.APPRAISE, evalutate_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismisHUD();
                appraise_list.stopLoadMore();
                EvaluateClass evaluateClass = JSON.parseObject(result,EvaluateClass.class);
                // The empty view is hidden only for status 1. praiseData is still called whatever
                // the status.
                if(evaluateClass.getStatus() == 1){
                    empty_view.setVisibility(View.GONE);
                }
                praiseData(evaluateClass);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                appraise_list.stopLoadMore();
                // Undoes the increment made in onLoadMore, so the next pull-up asks for the same
                // page again.
                page--;
                super.onError(ex, isOnCallback);
            }

        });
    }

    /**
     * Receives every parsed response, and hands its data to the adapter without checking the
     * status.
     */
    private void praiseData(EvaluateClass evaluateClass) {
        appraiseAdapter.setData(evaluateClass.getData());
    }
}
