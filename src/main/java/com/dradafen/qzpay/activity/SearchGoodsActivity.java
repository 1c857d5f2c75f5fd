/*
 * Runs a live goods search screen backed by the search endpoint and a local keyword store. Each
 * edit to the input clears the results list and, when text is present, requests page 1 for that
 * text; the reply fills the results adapter. A background task reads saved keywords from the
 * database and, when there are any, shows them in a history list with a footer that deletes them
 * all. Tapping a result saves its name as a keyword and opens a details screen. The complete
 * button saves the typed text and opens a separate results list screen.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.SearchGoodResultAdapter;
import com.dradafen.qzpay.adapter.SearchHistoryAdapter;
import com.dradafen.qzpay.bean.Search;
import com.dradafen.qzpay.bean.SearchGood;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.ClearEditText;
import com.dradafen.qzpay.widght.closeactivity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodsActivity extends SwipeBackActivity implements View.OnClickListener{

    private ListView search_history;
    private LinearLayout hot_layout;
    private LinearLayout indictor;
    private ClearEditText search_edit;
    private TextView complete;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Stays null until CheckHistoryData finishes, and is then the same list that is handed to the
     * history adapter.
     */
    private List<String> historyData;
    private ListView search_Result; // 搜索的结果
    private SearchGoodResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // The order matters: findViews creates the history task and looks up the views used later,
        // addFooter builds tv before the task can attach it in onPostExecute, and setAdapter
        // starts that task.
        findViews();
        addFooter();
        setAdapter();
        setEvents();
    }

    private void setEvents() {
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Utils.d("onTextChanged---"+charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utils.d("afterTextChanged---"+editable.toString());
                if(!TextUtils.isEmpty(editable.toString())){
                    setHideOrVisible(true);
                    getSearchData(editable.toString());
                }else {
                    setHideOrVisible(false);
                }

            }
        });

        search_Result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 保存搜索关键字记录
                // 去相应的商品详情
                SearchGood details = (SearchGood) resultAdapter.getItem(i);
                QzPayApplication.getInstance().dbManager.saveGoodKeyword(details.getGoods_name());
                gotoShop(details.getGoods_id() ,details.isCanorder());
            }
        });
        search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) { // 搜索历史的计入框中
                // Putting the keyword into the input fires afterTextChanged, which runs the search
                // for it.
                String keyword = (String) historyAdapter.getItem(i);
                search_edit.setText(keyword);
            }
        });
    }


    /**
     * When can is true GoodsDetails_Activity opens, otherwise ShangPinXiangQin_Activity; either
     * one gets good_id, and this screen closes behind it.
     */
    private void gotoShop( int good_id ,boolean can) {
        Intent intent = new Intent();
        if (can) {
            intent.setClass(this, GoodsDetails_Activity.class);
        } else {
            intent.setClass(this, ShangPinXiangQin_Activity.class);
        }
        intent.putExtra("good_id", good_id);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike gotoShop this leaves the search screen open underneath, and main_url tells the list
     * screen which endpoint to query.
     */
    private void gotoShopList(String content ){
        Intent shoplist_Intent = new Intent(this, GoodSearchActivity.class);
        shoplist_Intent.putExtra("content",content);
        shoplist_Intent.putExtra("main_url",UrlConstacts.SEARCHGOOD);
        startActivity(shoplist_Intent);

    }

    /**
     * The results are cleared in both cases, so old rows do not stay visible while a new request
     * is pending; visibility is set only when it actually changes.
     */
    private void setHideOrVisible(boolean visible){
        resultAdapter.clear();

        if(visible){
            if(search_Result.getVisibility()!= View.VISIBLE){
                search_Result.setVisibility(View.VISIBLE);
            }
        }else {
            if(search_Result.getVisibility()!= View.GONE){
                search_Result.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The callback captures keyword so it can compare it with the current text; an error only goes
     * to the base callback, which leaves the list empty.
     */
    private void getSearchData(String keyword ){
        if(!TextUtils.isEmpty(keyword)){
            Map<String, Object> search_Map = new HashMap<>();
            search_Map.put(  "search" , keyword );
            search_Map.put("page" , 1 );
            HttpRequest.GetAny(UrlConstacts.SEARCHGOOD, search_Map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Utils.d(result);
                    // A reply for a keyword that has since been edited is dropped.
                    if (!keyword.equals(search_edit.getText().toString())) return;
                    Search searchClass = JSON.parseObject(result ,Search.class);
                    parseSearchData(searchClass);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    /**
     * A null reply or null data leaves the adapter in the cleared state that setHideOrVisible left
     * it in.
     */
    private void parseSearchData( Search sc){
        if (sc!=null){
            if(sc.getData() != null ){
                resultAdapter.setData(sc.getData());
            }
        }
    }

    private TextView tv;
    /**
     * onCreate ignores the return value; the footer is reached through tv, and clicking it empties
     * historyData, deletes the stored keywords and removes itself.
     */
    private View addFooter() {

        tv = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setPadding(Utils.dip2px(this, 10), Utils.dip2px(this, 10), 0, Utils.dip2px(this, 10));
        tv.setText("清除历史记录");
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(Utils.sp2px(this, 6.0f));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清除本地历史搜索数据
                historyData.clear();
                QzPayApplication.getInstance().dbManager.deleteAllGoodKeyword();
                search_history.removeFooterView(tv);
            }
        });
        return tv;
    }
    private CheckHistoryData checkHistoryData;
    private void setAdapter() {
        // An AsyncTask instance can execute only once; this is safe because setAdapter runs once
        // per onCreate and findViews builds a fresh task.
        checkHistoryData.execute("");



        if (resultAdapter==null){
            resultAdapter = new SearchGoodResultAdapter(this, new ArrayList<SearchGood>());
        }
        search_Result.setAdapter(resultAdapter);
    }

    private void findViews() {
        checkHistoryData = new CheckHistoryData();
        hot_layout = (LinearLayout) findViewById(R.id.hot_layout);    // 在这里设置是否显示
        indictor = (LinearLayout) findViewById(R.id.indictor);
        search_history = (ListView) findViewById(R.id.search_history);
        search_edit = (ClearEditText) findViewById(R.id.input);
        complete = (TextView) findViewById(R.id.complete);
        search_Result  =(ListView) findViewById(R.id.result_view);//搜索结果

        findViewById(R.id.back).setOnClickListener(this);
        complete.setOnClickListener(this);

        hot_layout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Empty input on complete does nothing; non-empty input is saved as a keyword before the
        // list screen opens.
        switch (v.getId()){
            case R.id.back :
                this.finish();
                break;
            case R.id.complete:
                if(!TextUtils.isEmpty(search_edit.getText().toString()) ){
                    QzPayApplication.getInstance().dbManager.saveGoodKeyword(search_edit.getText().toString());
                    //搜索结果
                    gotoShopList(search_edit.getText().toString());
                }
                break;
        }
    }

    private class CheckHistoryData extends AsyncTask<Object, Void, List<String> >{
        @Override
        protected List<String> doInBackground(Object... objects) {
            // The database read runs off the main thread, and the result is delivered to
            // onPostExecute on the main thread.
            return QzPayApplication.getInstance().dbManager.getKeywordGoodList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            Utils.d(strings.toString());
            historyData = strings;
            // When history is empty, neither the adapter nor the footer is attached, so the
            // history list shows nothing.
            if(historyData!=null&& historyData.size()>0 ){
                if(historyAdapter==null){
                    historyAdapter = new SearchHistoryAdapter(SearchGoodsActivity.this, historyData);
                }
                // The footer is added before setAdapter, which older Android releases require, and
                // is marked non-selectable so it does not fire the list's item click.
                search_history.addFooterView(tv, null, false);// 底部显示布局
                search_history.setAdapter(historyAdapter);
            }
            super.onPostExecute(strings);
        }
    }
}
