/*
 * Shows the signed-in member's collected goods in a swipe list with pull-to-refresh and load-more,
 * fetched from the server one page at a time, where each row can be swiped to a delete button.
 * onCreateView inflates the layout, finds the list, creates the adapter and requests the first
 * page, attaches the adapter and swipe menu, then wires the listeners. The page counter and the
 * fresh and load flags are shared between the pull listeners and the request callbacks. The
 * listeners set them before calling getCollectList, and the callbacks stop the matching spinner,
 * clear the flag and step the page back when a load-more fails. Tapping a row opens one of two
 * detail screens, chosen by whether the good can be ordered.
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
import com.dradafen.qzpay.activity.GoodsDetails_Activity;
import com.dradafen.qzpay.activity.ShangPinXiangQin_Activity;
import com.dradafen.qzpay.adapter.GoodsCollectAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.GoodCollect;
import com.dradafen.qzpay.bean.LoginClass;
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

public class Goods_Collection_Fragmnet extends BaseFragment {
    private SwipeListView collect;
    private GoodsCollectAdapter goodsCollectAdapter;
    private View view;
    /**
     * Page number sent with each list request. It starts at 1, is reset to 1 on refresh, is raised
     * before a load-more and is lowered again when that load-more fails.
     */
    private int page =1;
    /**
     * True while a load-more reply is awaited, so the callback knows to stop the footer spinner
     * and may roll back page.
     */
    private boolean load = false;
    /**
     * True while a refresh reply is awaited, so the callback knows to clear the old rows before
     * the first page is set.
     */
    private boolean fresh = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listview_layout, container, false);
        findViews();
        // initData must run before setAdapter, because it creates the adapter that setAdapter
        // attaches.
        initData();
        setAdapter();
        setEvents();
        return view;
    }

    private void setEvents() {
        collect.setXListViewListener(new SwipeListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                fresh = true;
                // A refresh always restarts at page 1, and the old rows are cleared only when the
                // reply arrives.
                page = 1;
                getCollectList();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request so that the next page is sent. The
                // callbacks lower it again if that page cannot be loaded.
                page++;
                load = true;
                getCollectList();
            }
        });
        collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is shifted down by one, so list position 1 reads the
                // adapter's first good and position 0 maps to no item.
                GoodCollect.Good good = (GoodCollect.Good) goodsCollectAdapter.getItem(i - 1);
                Intent  intent = new Intent();
                // Goods that can be ordered open GoodsDetails_Activity and others open
                // ShangPinXiangQin_Activity. Both receive the good's id under "good_id".
                if(good.isCanorder()){
                      intent.setClass(getActivity(), GoodsDetails_Activity.class);
                  }else{
                    intent.setClass(getActivity(), ShangPinXiangQin_Activity.class);
                  }
                intent.putExtra("good_id",good.getGoods_id());
                Goods_Collection_Fragmnet.this.startActivity(intent);

            }
        });
        collect.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                  // initSwipeMenu builds a single item, the delete button, so only index 0 is
                  // handled and any other index is ignored.
                  switch (index) {
                    case 0:
                        deleteItem(position);
                        break;
              }
            }
        });
    }

    /**
     * Asks the server to drop the good at adapter position pos from the member's collection,
     * sending its goods id as fav_id with type "goods". The row is removed locally only when the
     * reply status is 1, so any other status, or an error, leaves the list unchanged.
     */
    private void deleteItem(final int pos) {
        final GoodCollect.Good good = (GoodCollect.Good) goodsCollectAdapter.getItem(pos);
        Map<String, Object> delect_Map = new HashMap<>();
        delect_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        delect_Map.put("fav_id",good.getGoods_id());
        delect_Map.put("type","goods");
        HttpRequest.Post(UrlConstacts.DELECT_COLLECT, delect_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                LoginClass emptyBean =  JSON.parseObject(result ,LoginClass.class);
                if(emptyBean.getStatus()==1) {
                    ToastHelper.getInstance().displayToastShort("删除成功");

                    goodsCollectAdapter.removeItem(pos);
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    private void setAdapter() {
        collect.setAdapter(goodsCollectAdapter);
        initSwipeMenu();

    }

    private void initData() {
        // The adapter starts with an empty list, and rows arrive through setData in the list
        // callback.
        goodsCollectAdapter = new GoodsCollectAdapter(getActivity(),new ArrayList<GoodCollect.Good>());
        getCollectList();
    }

    private void findViews() {
        collect = (SwipeListView) view.findViewById(R.id.shop_list);
        // Enabling both pull directions is what lets onRefresh and onLoadMore in setEvents fire.
        collect.setPullLoadEnable(true);
        collect.setPullRefreshEnable(true);
    }
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        collect.setMenuCreator(creator);
    }
      /**
       * Posts the member id and the current page, then settles the refresh and load-more state in
       * whichever callback runs. The rows are replaced only when the reply status is 1.
       */
      private void getCollectList() {
        Map<String, Object> coll_Map = new HashMap<>();
        coll_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        coll_Map.put("page", page);
        HttpRequest.Post(UrlConstacts.GOODCOLLECT_LIST, coll_Map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                // load is copied here because it is cleared a few lines below, and the status
                // check at the end still needs to know whether this reply was a load-more.
                boolean loading = load;
                if (fresh) {
                    collect.stopRefresh();
                    fresh = false;
                    // Clearing waits for the refresh reply, so the old rows stay visible while the
                    // request is pending.
                    goodsCollectAdapter.clearData();
                }
                if (load) {
                    collect.stopLoadMore();
                    load = false;
                }
                dismisHUD();
                final GoodCollect hotSearch = JSON.parseObject(result, GoodCollect.class);
                // With any status other than 1 the rows are left as they are, though the spinners
                // have already stopped, and a load-more steps the page back to ask for it again.
                if(hotSearch.getStatus() == 1 ) {
                    goodsCollectAdapter.setData(hotSearch.getData());
                } else if (loading) {
                    page--;
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();

                // A failed refresh keeps the current rows. A failed load-more steps page back, so
                // the next pull asks for the same page again.
                if (fresh) {
                    collect.stopRefresh();
                    fresh = false;
                }
                if (load) {
                    collect.stopLoadMore();
                    load = false;
                    page--;
                }
                super.onError(ex, isOnCallback);

            }
        });
    }

    /**
     * Scales dp by the display density and truncates to an int, so at density 2.0 the 90 dp delete
     * button becomes 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
