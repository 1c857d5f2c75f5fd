/*
 * Shows the member's orders filtered by an order_state derived from the pager position, using the
 * same prepared-and-visible lazy loading. The first load always asks for page 1 through
 * getOrderList, which also drives the empty layout. Each pull-up first increments page and then
 * calls getLoadOrderList for that page. A failed request takes page back down again. Both requests
 * post to the same endpoint and differ only in the page sent and in how the result is handled.
 */
package com.dradafen.qzpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.OrderAdapter;
import com.dradafen.qzpay.bean.OrderClass;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderPay_Fragment extends ViewPagerFragment {



    private XListView order_list;
    private OrderAdapter adapter;
    private LinearLayout empaty_layout;


    private int position;

    private View rootView;

    private  int page = 1;


    /**
     * Stores the tab index under the key "postion", the key that onCreateView reads.
     */
    public static OrderPay_Fragment newIntance(int position){
        OrderPay_Fragment orderPay_fragment = new OrderPay_Fragment();
        Bundle arg = new Bundle();
        arg.putInt("postion",position);
        orderPay_fragment.setArguments(arg);
        return orderPay_fragment;
    }


    private boolean isPrepared;
    private boolean mHasLoadedOnce;


    @Override
    protected void lazyLoad() {
        // The view setup and first request run once, and only after onCreateView has inflated the
        // layout while the page is visible.
        if(!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }else {
            mHasLoadedOnce = true;
            findViews();
            init();
            setEvents();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utils.d("order_onCreateView");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_fragment, container, false);

            Bundle bundle = getArguments(); // 得到Bundle

            if (bundle != null) {
                position = bundle.getInt("postion");
                // Position 3 is sent as order_state 4, so positions 0, 1, 2 and 3 become states 0,
                // 1, 2 and 4. Any other position is sent unchanged.
                if(position == 3){
                    position++;
                }
            }

            isPrepared = true;
            lazyLoad();
        }
        // Detaches a cached view from its old container so it can be returned and attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.d("orderresume");
    }

    private void setEvents() {
        order_list.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {

            }


            @Override
            public void onLoadMore() {
                // page is raised before the request, so it names the page being fetched, and
                // onError lowers it again. After the first load page is 1, so the first pull-up
                // asks for page 2.
                page ++;
                getLoadOrderList();
            }
        });
    }

    private void findViews() {
        empaty_layout = (LinearLayout) rootView.findViewById(R.id.empaty_order);
        order_list = (XListView) rootView.findViewById(R.id.listview);
        order_list.setPullRefreshEnable(false);
        order_list.setPullLoadEnable(true);
    }
    /**
     * The adapter starts with an empty list. The first response fills it through praseOrder.
     */
    private void init() {

        adapter = new OrderAdapter(getActivity(),new ArrayList<OrderClass.OrderInfo>());

        order_list.setAdapter(adapter);

        getOrderList();

    }


    /**
     * Sends the literal page 1 instead of the field, so this first load ignores any value that
     * load-more has left in page.
     */
    private void getOrderList() {
        showProgress(true);
        Map<String, Object> list_Map = new HashMap<>();
        list_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        list_Map.put("order_state",position);
        list_Map.put("page",1);
        HttpRequest.Post(UrlConstacts.GET_ORDERLIST, list_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                // The empty layout is shown before parsing. praseOrder hides it only for status 1,
                // so any other status leaves the empty state on screen.
                empaty_layout.setVisibility(View.VISIBLE);
                dismisHUD();
                // getData() is dereferenced for logging, so the response is expected to carry a
                // data list.
                OrderClass oc = JSON.parseObject(result, OrderClass.class);
                Utils.d("order长度="+oc.getData().size());
                praseOrder(oc);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                empaty_layout.setVisibility(View.VISIBLE);
                super.onError(ex, isOnCallback);
            }
        });
    }


    /**
     * Fetches the page already advanced by onLoadMore. Unlike the first load, it leaves the empty
     * layout as it is.
     */
    private void getLoadOrderList() {
        showProgress(true);
        Map<String, Object> list_Map = new HashMap<>();
        list_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        list_Map.put("order_state",position);
        list_Map.put("page",page);
        HttpRequest.Post(UrlConstacts.GET_ORDERLIST, list_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                OrderClass oc = JSON.parseObject(result, OrderClass.class);
                Utils.d("order长度="+oc.getData().size());
                praseLoadOrder(oc);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                // The footer is stopped here too, so a failed load-more does not leave the list
                // stuck in its loading state, and the page goes back so it is asked for again.
                order_list.stopLoadMore();
                page--;
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * The footer is stopped before the status check, so every parsed response ends the loading
     * state. Only status 1 passes rows to the adapter.
     */
    private void praseLoadOrder(OrderClass oc) {
        order_list.stopLoadMore();
        if(oc.getStatus() == 1){
            adapter.setData(oc.getData());
        }
    }

    /**
     * Hides the empty layout and hands the rows to the adapter only when the status is 1.
     */
    private void praseOrder(OrderClass info) {
        if(info.getStatus() == 1){
            empaty_layout.setVisibility(View.GONE);
            adapter.setData(info.getData());
        }
    }
}
