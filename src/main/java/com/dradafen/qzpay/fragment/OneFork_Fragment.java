/*
 * Shows a paged list of orders for the logged-in member inside a view pager, and builds it only
 * once the page has been created and is also visible. onCreateView inflates the layout once, picks
 * the request URL from the position argument and marks the fragment prepared. lazyLoad then runs
 * findViews, init and setEvents a single time. init posts page 1, and each pull-up posts the
 * current page. The page counter is shared by the first load and all later loads, and it advances
 * only when a response has status 1.
 */
package com.dradafen.qzpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.OneForkAdapter;
import com.dradafen.qzpay.bean.OneFork_Bean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.dradafen.qzpay.widght.wightlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OneFork_Fragment extends ViewPagerFragment{

    public String url;

    private XListView order_list;
    private OneForkAdapter adapter;

    private LinearLayout empaty_layout;
    private int page = 1;

    private int position;

    private View rootView;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    /**
     * Stores the tab index under the key "postion". onCreateView reads back the same key, so the
     * two strings must stay identical.
     */
    public static OneFork_Fragment newIntance(int position) {
        OneFork_Fragment fragment = new OneFork_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is set by onCreateView and isVisible comes from ViewPagerFragment.
        // mHasLoadedOnce stops later visibility changes from rebuilding the views and restarting
        // at page 1.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        } else {
            mHasLoadedOnce = true;
            findViews();
            init();
            setEvents();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utils.d("order_onCreateView");
        // The inflated view is kept. When the pager asks for the view again, the same tree and
        // list contents are returned without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_fragment, container, false);

            Bundle bundle = getArguments();

            if (bundle != null) {
                position = bundle.getInt("postion");
                // Only positions 0, 1 and 2 choose an endpoint. Any other value leaves url null.
                switch (position){
                    case 0:
                        url = UrlConstacts.One_Order;
                        break;
                    case 1:
                        url = UrlConstacts.One_OrderToMe;
                        break;
                    case 2:
                        url = UrlConstacts.One_OrderAll;
                        break;
                }
            }

            isPrepared = true;
            lazyLoad();
        }
        // A cached view can still be attached to the container from an earlier call. It is
        // detached before being returned, so it can be added again without an already-has-a-parent
        // error.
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
        order_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getOrderList();
            }
        });
    }

    private void findViews() {
        empaty_layout = (LinearLayout) rootView.findViewById(R.id.empaty_order);
        order_list = (XListView) rootView.findViewById(R.id.listview);
        order_list.setPullRefreshEnable(false);
        order_list.setPullLoadEnable(true);
    }

    private void init() {
        // The empty layout starts out visible. Only praseOrder hides it, after a response with
        // status 1.
        empaty_layout.setVisibility(View.VISIBLE);
        order_list.setDivider(getResources().getDrawable(R.color.bg_color));
        // Sets a 10 dp gap between order rows, converted to pixels for this screen.
        order_list.setDividerHeight(Utils.dip2px(getActivity(), 10));
        adapter = new OneForkAdapter(getActivity(), new ArrayList<OneFork_Bean.Fork_Order>());
        adapter.setStat(position);
        order_list.setAdapter(adapter);


        page = 1;
        getOrderList();

    }


    private void getOrderList() {
        // Only the first page shows the progress HUD. Later pages rely on the list's load-more
        // footer.
        if (page == 1) {
            showProgress(true);
        }
        Utils.d(url);
        Map<String, Object> list_Map = new HashMap<>();
        list_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        list_Map.put("page", page);
        HttpRequest.Post(url, list_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                // A parse failure or a null data list ends up in the catch. On any page after the
                // first, this is treated as the end of the list and a no-more-data toast is shown.
                try {
                    OneFork_Bean oc = JSON.parseObject(result, OneFork_Bean.class);
                    Utils.d("order长度=" + oc.getData().size());
                    praseOrder(oc);
                } catch (Exception e) {
                    if (page != 1) {
                        ToastHelper.getInstance().displayToastLong("没有更多数据了");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after both success and error, so the load-more footer is stopped
                // whatever the outcome.
                if (order_list.ismPullLoading()) {
                    order_list.stopLoadMore();
                }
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
     * page advances only on status 1. For example, after page 1 succeeds, page becomes 2 and the
     * next onLoadMore asks for page 2. Any other status leaves page unchanged, so the same page is
     * requested again.
     */
    private void praseOrder(OneFork_Bean info) {
        if (info.getStatus() == 1) {
            page++;
            empaty_layout.setVisibility(View.GONE);
            adapter.setData(info.getData());
        }
    }
}
