/*
 * Shows store kinds in a left list and, in a right list, the stores of the chosen kind.
 * onCreateView attaches both adapters with empty lists first and then requests the kinds; the
 * reply fills the left list and fills the right list with the first kind's entries. Tapping a kind
 * marks it selected and swaps the right list to that kind's entries from the stored reply, and
 * tapping an entry opens that store's detail screen.
 */
package com.dradafen.qzpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.adapter.StoreKindAdapter;
import com.dradafen.qzpay.adapter.StoreKindDetailAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.StoreKindBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreKindFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ListView kind_View;
    private ListView content_View;
    private StoreKindAdapter kind_Adapter;
    private StoreKindDetailAdapter conent_adapter;
    /**
     * Holds the last parsed kinds reply; notifyData indexes its data list by the tapped position,
     * so the left list must be showing this same data.
     */
    private StoreKindBean mStoreKindBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store_kind, container, false);
        findViews();
        initViews();
        setAdapter();
        initData();
        setOnItemClick();
        return view;
    }

    private void setAdapter() {
        // Adapters are created only when null, so if the view is created again for the same
        // fragment instance, the existing adapters and their data are reused.
        if (kind_Adapter == null) {
            kind_Adapter = new StoreKindAdapter(getActivity(), new ArrayList<StoreKindBean.StoreKind>());
        }
        kind_View.setAdapter(kind_Adapter);
        if (conent_adapter == null) {
            conent_adapter = new StoreKindDetailAdapter(getActivity(), new ArrayList<StoreKindBean.StoreKind.StoreKindDetail>());
        }
        content_View.setAdapter(conent_adapter);
    }

    /**
     * 获取分类
     */
    private void initData() {
        // The progress box is shown only when a network is found, but the request is sent either
        // way; both callbacks call dismisHUD.
        if (cheeckNetWork()) {
            showProgress(true);
        }
        Map<String, Object> kindMap = new HashMap<>();
        HttpRequest.GetAny(UrlConstacts.STORE_KIND, kindMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismisHUD();
                mStoreKindBean = JSON.parseObject(result, StoreKindBean.class);
                setData(mStoreKindBean.getData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void findViews() {
        kind_View = (ListView) view.findViewById(R.id.kind_view);
        content_View = (ListView) view.findViewById(R.id.content_view);
    }


    private void setData(List<StoreKindBean.StoreKind> k) {
        kind_Adapter.setData(k);
        kind_Adapter.notifyDataSetChanged();
        // The right list starts with the sub-items of the first kind; an empty k leaves it as it
        // is.
        if (!k.isEmpty()) {
            conent_adapter.setData(k.get(0).getXia());
        }
        conent_adapter.notifyDataSetChanged();
    }

    /**
     * postion is a left-list position; it picks the kind at that index from the stored reply and
     * shows the list its getXia returns on the right.
     */
    private void notifyData(int postion) {
        conent_adapter.setData(mStoreKindBean.getData().get(postion).getXia());
        conent_adapter.notifyDataSetChanged();
    }

    private void initViews() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void setOnItemClick() {
        kind_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelector(position);
                notifyData(position);
            }
        });
        content_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The right list is read at the tapped position directly, and that entry's
                // store_id opens the store's detail screen.
                StoreKindBean.StoreKind.StoreKindDetail mStoreKindDetail = (StoreKindBean.StoreKind.StoreKindDetail) conent_adapter.getItem(position);
                ShangJiaXiangQingActivity.startAct(getActivity(), mStoreKindDetail.getStore_id());
            }
        });
    }

    /**
     * Builds a fresh map with one entry per kind in the adapter, true only at postion, so exactly
     * one kind is marked; for example, with 3 kinds and postion 1 the map is {0=false, 1=true,
     * 2=false}.
     */
    private void setSelector(int postion) {
        Map<Integer, Boolean> select = new HashMap<>();
        for (int i = 0; i < kind_Adapter.getCount(); i++) {
            if (i == postion) {
                select.put(i, true);
            } else {
                select.put(i, false);
            }
        }
        kind_Adapter.setSelectItem(select);
        kind_Adapter.notifyDataSetChanged();
    }
}
