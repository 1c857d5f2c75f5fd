/*
 * Shows product categories as a two-panel picker: top-level categories in a plain list on the
 * left, and the chosen category's subtree in a fully expanded list on the right. onCreateView
 * finds the views, attaches adapters with empty lists, requests the category tree and wires the
 * listeners. The parsed tree is kept in kindClass. Tapping a left row highlights it and swaps the
 * right panel to that category's subtree, and selecting a named subcategory opens the goods list
 * for it. Group and child taps on the right are consumed, so the groups stay expanded.
 */
package com.dradafen.qzpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.activity.GoodListActivity;
import com.dradafen.qzpay.adapter.Kind_ExpandListAdapter;
import com.dradafen.qzpay.adapter.SY_KindAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.KindClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kind_Fragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ListView kind_View;
    private ExpandableListView content_View;
    /**
     * Category tree from the latest successful reply. It is null until then, and notifyData reads
     * it on each left-row tap.
     */
    private KindClass kindClass;
    private SY_KindAdapter kind_Adapter;
    private Kind_ExpandListAdapter conent_adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.quhuo_fragment, container, false);
        findViews();
        initViews();
        // setAdapter runs before initData, so both adapters exist by the time the reply calls
        // setData.
        setAdapter();
        initData();
        setOnItemClick();
        return view;
    }

    private void setAdapter() {
        // Adapters are built only when null, so a later onCreateView on the same fragment
        // reattaches the existing adapters to the new views.
        if (kind_Adapter == null) {
            kind_Adapter = new SY_KindAdapter(getActivity(), new ArrayList<KindClass.KindDetails>());
        }
        kind_View.setAdapter(kind_Adapter);

        if (conent_adapter == null) {
            conent_adapter = new Kind_ExpandListAdapter(getActivity(), new ArrayList<KindClass.KindDetails>());
        }
        content_View.setAdapter(conent_adapter);
    }

    /**
     * 网络请求， 获取对应的分类
     */
    private void initData() {
        // The progress indicator is shown only when the network check passes, but the request is
        // sent either way, and both callbacks dismiss the indicator.
        if (cheeckNetWork()) {
            showProgress(true);
        }
        Map<String,Object> kindMap = new HashMap<>();
        HttpRequest.GetAny(UrlConstacts.TYPES, kindMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismisHUD();
                kindClass = JSON.parseObject(result,KindClass.class);
                // This log line reads the first category's second subcategory, so it runs only when
                // there is one.
                if (!kindClass.getData().isEmpty() && kindClass.getData().get(0).getXia().size() > 1) {
                    Utils.d("kind的长度=" + kindClass.getData().size() + "??=" + kindClass.getData().get(0).getXia().size() +
                            "???=" + kindClass.getData().get(0).getXia().get(1).getXia().size());
                }
                setData(kindClass.getData());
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
        content_View = (ExpandableListView) view.findViewById(R.id.content_view);
    }

    private void setData(List<KindClass.KindDetails> k) {
        kind_Adapter.setData(k);
        kind_Adapter.notifyDataSetChanged();
        // The right panel starts with the first category's subtree; an empty category list
        // leaves it as it is.
        if (!k.isEmpty()) {
            conent_adapter.setData(k.get(0).getXia());
        }
        expand();
    }

   /**
    * 对conent分类进行展开效果
    */
    private void expand() {
        for (int i = 0; i < conent_adapter.getGroupCount(); i++) {
            content_View.expandGroup(i);
        }
    }

    private void notifyData(int postion) {
        // postion indexes kindClass's top-level list, which has the same order as the left rows
        // because setData fills kind_Adapter from that same list.
        conent_adapter.setData(kindClass.getData().get(postion).getXia());
        expand();
        // expand runs first, so the group count it reads comes from the newly set subtree.
        conent_adapter.notifyDataSetChanged();
    }
    private void initViews() {

    }

    private void setOnItemClick() {
        kind_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelector(position);
                notifyData(position);

            }
        });
        content_View.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true marks the tap as handled. Choosing a subcategory goes through the
                // adapter's OnSelectTextListener instead.
                return true;
            }
        });
        content_View.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true stops the default collapse toggle, so the groups opened by expand
                // stay open.
                return true;
            }
        });
        conent_adapter.setOnSelectTextListener(new Kind_ExpandListAdapter.OnSelectTextListener() {
            @Override
            public void setSelectText(KindClass.KindDetails kindDetails) {
                final String gc_name = kindDetails.getGc_name();
                // Entries with a null or empty name are ignored. Otherwise GoodListActivity gets
                // the name as "content", the category id as "postion" and the search URL as
                // "main_url".
                if (!TextUtils.isEmpty(gc_name)) {
                    final Intent shoplist_Intent = new Intent(getActivity(), GoodListActivity.class);
                    shoplist_Intent.putExtra("content", gc_name);
                    shoplist_Intent.putExtra("postion", kindDetails.getGc_id());
                    shoplist_Intent.putExtra("main_url", UrlConstacts.SEARCHGOODLIST_);
                    Kind_Fragment.this.startActivity(shoplist_Intent);
                }
            }
        });
    }
    /**
     * 设置 选中 效果
     */
    private void setSelector(int postion) {
        // Exactly one row is marked true. For example, with 4 rows and postion 2 the map is
        // {0:false, 1:false, 2:true, 3:false}.
        Map<Integer, Boolean> select = new HashMap<Integer, Boolean>();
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


    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here have no effect.
        switch (v.getId()) {


        }
    }



}
