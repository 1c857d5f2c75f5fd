/*
 * Shows the member's collected stores in a swipeable list with pull-to-refresh, load-more and a
 * swipe delete button. onCreateView builds an empty adapter and starts the first page request,
 * then attaches the adapter, sets up the swipe menu and registers the listeners. The page number
 * and the fresh and load flags are shared between the list listeners and the request callback: a
 * listener sets them before calling getCollectList, and the callback reads and resets them when
 * the answer or error arrives. Tapping a row opens the store's detail screen with its store_id,
 * and the delete button posts a removal and drops the row on success.
 */
package com.dradafen.qzpay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.ShangJiaXiangQingActivity;
import com.dradafen.qzpay.adapter.ShopCollectAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.LoginClass;
import com.dradafen.qzpay.bean.StoreCollect;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;
import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenu;
import com.dradafen.qzpay.widght.swipemenu.bean.SwipeMenuItem;
import com.dradafen.qzpay.widght.swipemenu.interfaces.OnMenuItemClickListener;
import com.dradafen.qzpay.widght.swipemenu.interfaces.SwipeMenuCreator;
import com.dradafen.qzpay.widght.swipemenu.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Shop_Collection_Fragmnet extends BaseFragment {

    private View view;
    private SwipeListView collect; //店铺收藏列表
    private ShopCollectAdapter shopCollectAdapter;
    /**
     * 1-based page number sent with each list request; a refresh resets it to 1 and a load-more
     * adds one.
     */
    private int page = 1;
    /**
     * Set while a load-more request is pending, so the callback knows to stop the load-more
     * indicator and, on error, undo the page increment.
     */
    private boolean load = false;
    /**
     * Set while a refresh request is pending, so the callback knows to stop the refresh indicator
     * and clear the old rows.
     */
    private boolean fresh = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listview_layout, container, false);
        findViews();
        initData();
        setAdapter();
        setEvents();
        return view;
    }

    private void setAdapter() {
        collect.setAdapter(shopCollectAdapter);
        initSwipeMenu();
    }

    private void initData() {
        shopCollectAdapter = new ShopCollectAdapter(getActivity(), new ArrayList<StoreCollect.Store>());
        showProgress(true);
        getCollectList();
    }

    private void findViews() {
        collect = (SwipeListView) view.findViewById(R.id.shop_list);
        collect.setPullLoadEnable(true);
        collect.setPullRefreshEnable(true);
    }

    /**
     * 初始化滑动删除菜单
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row's menu holds this single item, so its index is 0, which is the only
                // case the menu click listener handles.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        collect.setMenuCreator(creator);
    }

    /**
     * 获取列表信息
     */
    private void getCollectList() {
        Map<String, Object> coll_Map = new HashMap<>();
        coll_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        coll_Map.put("page", page);
        HttpRequest.Post(UrlConstacts.STORECOLLECT_LIST, coll_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                dismisHUD();
                // On a refresh the old rows are cleared only here, after a reply has come back, so
                // a failed refresh keeps the list that was already shown.
                if (fresh) {
                    collect.stopRefresh();
                    fresh = false;
                    shopCollectAdapter.clearData();
                }
                if (load) {
                    collect.stopLoadMore();
                    load = false;
                }
                StoreCollect hotSearch1 = JSON.parseObject(result, StoreCollect.class);
                // Rows go to the adapter only when the reply's status is 1; any other status still
                // stops the indicators but leaves the list unchanged.
                if (hotSearch1.getStatus() == 1) {
                    shopCollectAdapter.setData(hotSearch1.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                if (fresh) {
                    collect.stopRefresh();
                    fresh = false;
                }
                if (load) {
                    collect.stopLoadMore();
                    load = false;
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; for example, page 3 fails, page returns to 2, and the next pull
                    // requests 3.
                    page--;
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void setEvents() {
        collect.setXListViewListener(new SwipeListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                fresh = true;
                page = 1;
                getCollectList();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                load = true;
                getCollectList();
            }
        });
        collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is read at i - 1, so list position 1 maps to the first collected
                // store.
                StoreCollect.Store shopDetails = (StoreCollect.Store) shopCollectAdapter.getItem(i - 1);
                Intent intent = new Intent(getActivity(), ShangJiaXiangQingActivity.class);
                intent.putExtra("store_id", shopDetails.getStore_id());
                startActivity(intent);
            }
        });
        collect.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deleteItem(position);
                        break;
                }
            }
        });
    }

    /**
     * 删除item
     *
     * @param pos
     */
    private void deleteItem(final int pos) {
        // The store at pos is read before the request, and its store_id is sent as fav_id with
        // type "store" to name the collection entry to delete.
        final StoreCollect.Store shopDetails = (StoreCollect.Store) shopCollectAdapter
                .getItem(pos);
        Map<String, Object> delect_Map = new HashMap<>();
        delect_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        delect_Map.put("fav_id", shopDetails.getStore_id());
        delect_Map.put("type", "store");
        HttpRequest.Post(UrlConstacts.DELECT_COLLECT, delect_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                LoginClass emptyBean = JSON.parseObject(result,LoginClass.class);
                if(emptyBean.getStatus() == 1){
                    ToastHelper.getInstance().displayToastShort("删除成功");
                    // The row is removed by its position only after the server returns status 1;
                    // other statuses leave the list as it is.
                    shopCollectAdapter.removeItem(pos);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for this screen and truncates the result; for
     * example, 90 dp at a density of 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
