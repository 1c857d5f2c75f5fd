/*
 * Search screen with three parts: a paged grid of hot keywords, a live store-result list driven by
 * the text box, and a stored keyword history with a clear footer. onCreate builds the footer and
 * starts the hot-search request, then loads history through an AsyncTask and wires the listeners.
 * parseData splits the hot keywords into pages of nine in datas and adds one indicator dot per
 * page. initData then creates one grid per page in vp_child for the pager adapter. datas,
 * vp_child, lastPoint and the indicator dots are shared by the adapter and the page listener, so
 * page, grid and dot indexes must line up.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.SearchHistoryAdapter;
import com.dradafen.qzpay.adapter.SearchResultAdapter;
import com.dradafen.qzpay.bean.HotSearch;
import com.dradafen.qzpay.bean.SearchBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.CustomViewPager;
import com.dradafen.qzpay.util.MyGridView;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:(搜索界面)
 */
public class SearchActivity extends SwipeBackActivity implements View.OnClickListener {
    private CustomViewPager hot_ViewPager;
    private LinearLayout indictor, hot_layout;
    /**
     * Index of the indicator dot currently lit; onPageSelected dims it and replaces it with the
     * newly selected page.
     */
    private int lastPoint = 0;
    private ListView search_Result, search_history;
    private List<View> vp_child;
    /**
     * Hot keywords keyed by page index 0..n-1, each holding at most nine; it stays null until the
     * hot-search reply arrives with data.
     */
    private Map<Integer, List<String>> datas;// 热门
    private ViewPagerAdapter vp_Adapter;
    private CheckHistoryData checkHistoryData;
    private ClearEditText search_edit;
    private SearchResultAdapter resultAdapter;
    /**
     * Filled by CheckHistoryData from the keyword store; the footer click clears it in place.
     */
    private List<String> historyData;
    private TextView complete, tv;
    private SearchHistoryAdapter historyAdapter;

    /**
     * addFooter must run before setAdapter, because the history task attaches tv as the list
     * footer when it finishes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        findViews();
        addFooter();
        // The hot-search request runs only with a network; without one a toast shows and the hot
        // area keeps its layout state.
        if (cheeckNetWork()) {
            getHotSearch();// 获取热搜信息
        } else {
            showToast("没有网络");
        }
        setAdapter();
        setEvents();
        pagerChangeListener();
    }

    private void setEvents() {
        search_edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.d("onTextChanged---" + s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every non-empty edit, including text set programmatically by the grid or history
            // clicks, shows the result list and fires a page-1 search. Clearing the box hides the
            // list.
            public void afterTextChanged(Editable s) {
                Utils.d("afterTextChanged---" + s.toString());
                if (!TextUtils.isEmpty(s.toString())) {
                    setHideOrVisible(true);
                    getSearchData(s.toString());
                } else {
                    setHideOrVisible(false);
                }
            }

        });
        search_Result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Choosing a store saves its name as a history keyword, then opens that store by id.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBean.Result_SN details = (SearchBean.Result_SN) resultAdapter.getItem(position);
                QzPayApplication.getInstance().dbManager.saveKeyword(details.getStore_name());
                gotoShop(details.getStore_id());

            }
        });
        search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Setting the text triggers afterTextChanged, so picking a history entry immediately
            // runs a search for it.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = (String) historyAdapter.getItem(position);
                search_edit.setText(keyword);
            }
        });

    }

    private void gotoShop(int store_id) {
        Intent shop_Intent = new Intent(this, ShangJiaXiangQingActivity.class);
        shop_Intent.putExtra("store_id", store_id);
        startActivity(shop_Intent);
        // The search screen closes after opening a store; gotoShopList below leaves it open.
        finish();
    }

    private void gotoShopList(String content) {
        Intent shoplist_Intent = new Intent(this, ShopList_Activity.class);
        shoplist_Intent.putExtra("content", content);
        startActivity(shoplist_Intent);
    }

    private void setHideOrVisible(boolean visible) {
        // Old results are cleared on every change, so stale rows never stay visible while a new
        // request is pending.
        resultAdapter.clear();
        if (visible) {
            if (search_Result.getVisibility() != View.VISIBLE) {
                search_Result.setVisibility(View.VISIBLE);

            }
        } else {
            if (search_Result.getVisibility() != View.GONE) {
                search_Result.setVisibility(View.GONE);
            }
        }
    }

    private void setOnItemClickListener() {
        // Only the first page's grid is wired here; other pages get their listener when first
        // selected in pagerChangeListener.
        MyGridView myGridView = (MyGridView) vp_child.get(0);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search_edit.setText(datas.get(0).get(position));
                QzPayApplication.getInstance().dbManager.saveKeyword(datas.get(0).get(position));
            }
        });
    }

    /**
     * @Description:(获取搜索信息)
     * @param:@param searchText
     */
    private void getSearchData(String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            Map<String, Object> search_Map = new HashMap<String, Object>();
            search_Map.put("search", searchText);
            // Always requests the first page with an empty order value.
            search_Map.put("page", 1);
            search_Map.put("order", "");
            HttpRequest.Post(UrlConstacts.SEARCH, search_Map, new MyCallBack<String>() {
                public void onSuccess(String result) {
                    Utils.d(result);
                    SearchBean searchClass = JSON.parseObject(result, SearchBean.class);
                    if (searchClass != null && searchClass.getStore() != null)
                        Utils.d("store长度=" + searchClass.getStore().size());
                    parseSearchData(searchClass);
                }

                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    /**
     * @Description:(解析store数据)
     * @param:@param searchBean
     */
    private void parseSearchData(SearchBean searchBean) {
        // A null reply or a missing store list leaves the result adapter untouched, which is empty
        // after setHideOrVisible.
        if (searchBean != null && searchBean.getStore() != null) {
            resultAdapter.setData(searchBean.getStore());
        }

    }

    /**
     * @Description:(获取热搜)
     */
    private void getHotSearch() {
        Map<String, Object> hot_Map = new HashMap<String, Object>();
        // Sends an empty parameter map; the reply is parsed into HotSearch and handled by
        // parseData.
        HttpRequest.GetAny(UrlConstacts.HOT_SEARCH, hot_Map, new MyCallBack<String>() {
            public void onSuccess(String result) {
                Utils.d(result);
                HotSearch hotSearch = JSON.parseObject(result, HotSearch.class);
                parseData(hotSearch);
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * @Description:(解析热搜数据)
     * @param:@param hot
     */
    private void parseData(HotSearch hot) {
        // A null reply skips initData, leaving the hot area as laid out. A reply with null data
        // still calls initData, which hides the area while datas is null.
        if (hot != null) {

            if (hot.data != null) {
                String[] data = hot.data;
                // More than nine keywords are split into pages of nine, with the final page
                // holding the remainder. For 23 keywords, getNum gives 3 pages: indexes 0–8, 9–17
                // and 18–22.
                if (data.length > 9) {// 大于9的情况下
                    int num = getNum(data.length);
                    Utils.d("取商" + num);
                    datas = new HashMap<Integer, List<String>>();
                    for (int i = 0; i < num; i++) {
                        List<String> child = new ArrayList<String>();
                        if (i == num - 1) {
                            for (int j = i * 9; j < data.length; j++) {
                                child.add(data[j]);
                            }
                        } else {
                            for (int j = i * 9; j < (i + 1) * 9; j++) {
                                child.add(data[j]);
                            }
                        }
                        datas.put(i, child);
                        // 点
                        View point = new View(this);
                        // Dots are 15×15 pixels with a 10-pixel left gap. They are added only in
                        // the multi-page branch, so indicator children match page indexes.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                        params.setMargins(10, 0, 0, 0);
                        point.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_seletor));
                        indictor.addView(point, params);
                        // Page 0 is shown first, so its dot starts enabled and lastPoint's initial
                        // 0 matches it.
                        if (i == 0) {// 先把第一个点置为亮的状态
                            point.setEnabled(true);
                        } else {// 把其他点置为灰的
                            point.setEnabled(false);
                        }
                    }
                } else {// 小于或者等于9的情况下
                    // Nine or fewer keywords form a single page 0 and no indicator dots are added.
                    datas = new HashMap<Integer, List<String>>();
                    for (int i = 0; i < 1; i++) {
                        List<String> child = new ArrayList<String>();
                        for (int j = 0; j < data.length; j++) {
                            child.add(data[j]);
                        }
                        datas.put(i, child);
                    }
                }
            }
            initData();
        }
    }

    /**
     * @Description:(清除历史)
     */
    private View addFooter() {
        tv = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setPadding(Utils.dip2px(this, 10), Utils.dip2px(this, 10), 0, Utils.dip2px(this, 10));
        tv.setText("清除历史记录");
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(Utils.sp2px(this, 6));
        tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                historyData.clear();
                QzPayApplication.getInstance().dbManager.deleteAllKeyword();
                search_history.removeFooterView(tv);

            }
        });
        return tv;

    }

    /**
     * @Description:(初始化界面)
     */
    private void initData() {
        // 没有热搜数据时隐藏热搜区域
        if (datas == null) {
            // Without hot data the whole hot area is hidden and no grids or adapter are built.
            hot_layout.setVisibility(View.GONE);
            return;
        }
        // Grids are rebuilt on every call so vp_child has one view per entry in datas.
        unReal_Data();
        Utils.d("datas长度=" + datas.size() + ",vp_child长度=" + vp_child.size());
        if (datas != null) {
            hot_layout.setVisibility(View.VISIBLE);
            // The pager adapter is created only on the first call; later calls set the existing
            // instance again.
            if (vp_Adapter == null) {
                vp_Adapter = new ViewPagerAdapter(datas, vp_child);
            }
            hot_ViewPager.setAdapter(vp_Adapter);
        } else {
            hot_layout.setVisibility(View.GONE);
        }
        // Must run after unReal_Data, because it reads the first grid from vp_child.
        setOnItemClickListener();

    }

    private void setAdapter() {
        // Starts the background history load; an AsyncTask can be executed only once, and this
        // instance is created in findViews.
        checkHistoryData.execute("");
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(this, new ArrayList<SearchBean.Result_SN>());
        }
        search_Result.setAdapter(resultAdapter);

    }

    /**
     * @Description:(为每页热搜生成网格视图)
     */
    private void unReal_Data() {
        // One grid per page of datas; its list index is the page index used by the adapter and the
        // page listener.
        vp_child = new ArrayList<View>();
        for (int i = 0; i < datas.size(); i++) {
            MyGridView gView = new MyGridView(this);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            gView.setVerticalSpacing(Utils.pxTodp(this, 10));
            gView.setHorizontalSpacing(Utils.pxTodp(this, 10));
            gView.setLayoutParams(params);
            // Three columns show each page's nine keywords as a 3×3 grid.
            gView.setNumColumns(3);
            vp_child.add(gView);
        }


    }

    private void findViews() {
        // Created here so setAdapter has a task to execute.
        checkHistoryData = new CheckHistoryData();
        hot_layout = (LinearLayout) findViewById(R.id.hot_layout);
        hot_ViewPager = (CustomViewPager) findViewById(R.id.hot_viewpager);
        indictor = (LinearLayout) findViewById(R.id.indictor);
        search_history = (ListView) findViewById(R.id.search_history);
        search_edit = (ClearEditText) findViewById(R.id.input);
        complete = (TextView) findViewById(R.id.complete);
        search_Result = (ListView) findViewById(R.id.result_view);
        findViewById(R.id.back).setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    // viewpager改变监听
    private void pagerChangeListener() {
        hot_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The chosen dot is enabled before the previous one is dimmed; lastPoint then records
            // the new page for the next change.
            public void onPageSelected(final int position) {
                // 设置其他点，状态为非enable

                indictor.getChildAt(position).setEnabled(true);
                indictor.getChildAt(lastPoint).setEnabled(false);
                lastPoint = position;
                // Page 0's grid was wired in setOnItemClickListener. Other pages get a listener
                // bound to this position each time they are selected, reading datas.get(position).
                if (position != 0) {
                    MyGridView myGridView = (MyGridView) vp_child.get(position);
                    myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                            search_edit.setText(datas.get(position).get(index));
                            QzPayApplication.getInstance().dbManager.saveKeyword(datas.get(position).get(index));
                        }
                    });
                }

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                // An empty box does nothing; otherwise the keyword is saved to history before the
                // shop list opens with it.
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    QzPayApplication.getInstance().dbManager.saveKeyword(search_edit.getText().toString());
                    gotoShopList(search_edit.getText().toString());
                }
                break;
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        private Map<Integer, List<String>> dataMap;// 数据

        public ViewPagerAdapter(Map<Integer, List<String>> dataMap, List<View> views) {
            this.views = views;
            this.dataMap = dataMap;
        }

        @Override
        public int getCount() {
            // The page count is the number of grids, one per entry in datas.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the grid view itself, so identity identifies a page.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyGridView gridView = null;
            try {
                gridView = (MyGridView) views.get(position);
                // A view that already has a parent cannot be added to another, so it is first
                // removed from its current parent.
                if (gridView.getParent() == null) {
                    ((ViewPager) container).addView(gridView, 0);
                } else {
                    ((ViewGroup) gridView.getParent()).removeView(gridView);
                    ((ViewPager) container).addView(gridView, 0);
                }
                // A fresh GridAdapter with that page's keywords is set each time the page is
                // instantiated.
                gridView.setAdapter(new GridAdapter(dataMap.get(position)));

            } catch (Exception e) {
                // Any failure is printed and the method returns whatever grid it got, which is
                // null if the lookup or cast failed.
                e.printStackTrace();
            }
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page's grid from the pager; the grid stays in views for reuse.
            container.removeView((View) object);// 删除页卡
        }
    }

    private class GridAdapter extends BaseAdapter {
        private List<String> strs;

        public GridAdapter(List<String> strs) {
            this.strs = strs;
        }

        public int getCount() {
            return strs.size();
        }

        public Object getItem(int position) {
            return strs.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            VHolder vh;
            // Inflates a row only when no recycled view is offered, keeping the TextView in a
            // holder tag so later reuse skips findViewById.
            if (convertView == null) {
                vh = new VHolder();
                convertView = getLayoutInflater().inflate(R.layout.textview_item, null);
                vh.tv = (TextView) convertView.findViewById(R.id.tv_hot);
                convertView.setTag(vh);
            } else {
                vh = (VHolder) convertView.getTag();

            }
            vh.tv.setText(strs.get(position));
            return convertView;
        }

        class VHolder {
            TextView tv;
        }

    }

    /**
     * @Description:(计算总页数)
     * @param:@param length
     */
    private int getNum(double length) {
        // The int length is widened to double, so the division keeps its fraction before rounding
        // up: 23 / 9 ≈ 2.56 → 3 pages, 18 / 9 = 2 → 2 pages.
        double num = length / 9;
        return (int) Math.ceil(num);
    }

    private class CheckHistoryData extends AsyncTask<Object, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Object... params) {
            // Reads stored keywords on a background thread, away from the UI thread.
            return QzPayApplication.getInstance().dbManager.getKeywordList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            Utils.d(result.toString());
            historyData = result;
            // Footer and adapter are attached only when history exists; an empty list leaves the
            // history view without either.
            if (historyData != null && historyData.size() > 0) {
                if (historyAdapter == null) {
                    historyAdapter = new SearchHistoryAdapter(SearchActivity.this, historyData);
                }
                // The footer is added before setAdapter, which older Android ListView versions
                // require. Passing false makes the clear-history row non-selectable.
                search_history.addFooterView(tv, null, false);
                search_history.setAdapter(historyAdapter);
            }
            super.onPostExecute(result);
        }

    }

}
