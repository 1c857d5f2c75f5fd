/*
 * Shows the member's shopping cart as an expandable list with a bottom bar for the total and
 * settlement, or an empty panel that offers login when logged out. Each onResume either shows that
 * login panel or fetches the cart, and a pull-down fetches it again. The adapter reports selection
 * changes through OnShoppingCartChangeListener. That callback updates the empty state, the title,
 * the total and the settle button text. The adapter's own click listener handles the select-all
 * icon and the settle button. isRefresh records whether a request came from a pull, so that the
 * refresh indicator is finished only in that case.
 */
package com.dradafen.qzpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.activity.Login_Activity;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.AGoods;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.MyCallBack;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.util.Utils;
import com.dradafen.qzpay.widght.pulltorefresh.PullToRefreshLayoutNoLoad;
import com.dradafen.qzpay.widght.shopcar.OnShoppingCartChangeListener;
import com.dradafen.qzpay.widght.shopcar.ShopCarExpandableListAdapter;
import com.dradafen.qzpay.widght.shopcar.ShoppingCartBean;
import com.dradafen.qzpay.widght.shopcar.ShoppingCartBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarFragment extends BaseFragment {

    private ShopCarExpandableListAdapter adapter;

    ExpandableListView expandableListView;
    ImageView ivSelectAll;
    TextView btnSettle;
    TextView tvCountMoney;
    TextView tvTitle;
    PullToRefreshLayoutNoLoad ptr;
    RelativeLayout rlShoppingCartEmpty;
    RelativeLayout rlBottomBar;
    private List<ShoppingCartBean> mListGoods = new ArrayList<>();
    private View rootView;
    Button goto_login;
    TextView empaty_text;
    /**
     * Set only by the pull listener. Success clears it after calling refreshFinish(0), and error
     * clears it after calling refreshFinish(1).
     */
    boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the pager fragments, the view is inflated and wired again on each onCreateView.
        rootView = inflater.inflate(R.layout.shopcar_fragment, container, false);
        findViews();
        setAdapter();
        initView();
        setEvents();
        return rootView;
    }

    private void setEvents() {
        goto_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Login_Activity.class));
            }
        });

        ptr.setOnPullListener(new PullToRefreshLayoutNoLoad.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayoutNoLoad pullToRefreshLayout) {
                isRefresh = true;
                getShopList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayoutNoLoad pullToRefreshLayout) {
                // Load-more is finished at once with code 0, because the cart request has no page
                // parameter.
                ptr.loadmoreFinish(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, no request is made: the empty panel shows the login text and button.
        // getShopList needs the member id from the stored person info.
        if (!QzPayApplication.getInstance().isLogin()) {
            showEmpty(true);
            empaty_text.setText("登录之后才可以查看");
            goto_login.setVisibility(View.VISIBLE);
            tvTitle.setText("购物车");
        } else {
            // Runs on every resume, so coming back to this screen, for example after logging in,
            // reloads the cart.
            getShopList();
        }
    }

    private void getShopList() {
        showProgress(true);
        Map<String, Object> shoplist_Map = new HashMap<>();
        shoplist_Map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.Post(UrlConstacts.SHOPCARLIST, shoplist_Map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Utils.d(result);
                if (isRefresh) {
                    ptr.refreshFinish(0);
                    isRefresh = false;
                }
                dismisHUD();
                ShoppingCartBean sc = JSON.parseObject(result, ShoppingCartBean.class);
                // Any status other than 1 is shown as an empty cart with the login button hidden.
                if (sc.getStatus() == 1) {
                    parseShopCar(sc.getData());
                } else {
                    showEmpty(true);
                    empaty_text.setText("购物车饿扁了");
                    goto_login.setVisibility(View.GONE);
                    tvTitle.setText("购物车");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismisHUD();
                if (isRefresh) {
                    ptr.refreshFinish(1);
                    isRefresh = false;
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void parseShopCar(List<AGoods> lists) {
        updateListView(lists);
    }

    private void findViews() {
        ptr = (PullToRefreshLayoutNoLoad) rootView.findViewById(R.id.refresh_view);
        // The expandable list is taken from the refresh layout as its pullable child, not looked
        // up by id.
        expandableListView = (ExpandableListView) ptr.getPullableView();
        ivSelectAll = (ImageView) rootView.findViewById(R.id.ivSelectAll);
        btnSettle = (TextView) rootView.findViewById(R.id.btnSettle);
        tvCountMoney = (TextView) rootView.findViewById(R.id.tvCountMoney);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        rlShoppingCartEmpty = (RelativeLayout) rootView.findViewById(R.id.rlShoppingCartEmpty);
        rlBottomBar = (RelativeLayout) rootView.findViewById(R.id.rlBottomBar);
        empaty_text = (TextView) rootView.findViewById(R.id.textView);
        goto_login = (Button) rootView.findViewById(R.id.goto_login);
    }

    private void setAdapter() {
        adapter = new ShopCarExpandableListAdapter(getActivity(), new ArrayList<AGoods>());
        expandableListView.setAdapter(adapter);

        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String selectCount, String selectMoney) {
                Utils.d("onDataChange");
                Utils.d("选择的数量= " + selectCount + ",总价=" + selectMoney);
                // The count used for the title is the adapter's group count. With two groups the
                // title reads "购物车(2)", and with none the empty panel is shown.
                int goodsCount = adapter.getGroupCount();
                if (goodsCount == 0) {
                    showEmpty(true);
                    empaty_text.setText("购物车饿扁了");
                    goto_login.setVisibility(View.GONE);
                } else {
                    showEmpty(false);
                }
                // Built from the strings exactly as the adapter passes them. A selectCount of "3"
                // and a selectMoney of "59.0" give "合计：￥59.0" and "结算（3）".
                String countMoney = "合计：￥" + selectMoney;
                String countGoods = "结算（" + selectCount + "）";
                String title = "购物车" + "(" + goodsCount + ")";
                tvCountMoney.setText(countMoney);
                btnSettle.setText(countGoods);
                tvTitle.setText(title);
            }

            @Override
            public void onSelectItem(boolean isSelectedAll) {
                ShoppingCartBiz.checkItem(isSelectedAll, ivSelectAll);
            }
        });
        // The same adapter listener is set on both the select-all icon and the settle button. If
        // the adapter returns null, neither view gets a click handler.
        View.OnClickListener listener = adapter.getAdapterListener();
        if (listener != null) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
            btnSettle.setOnClickListener(adapter.getAdapterListener());
        }
    }

    /**
     * Switches four views together. true hides the refresh layout, the list and the bottom bar and
     * shows the empty panel, and false does the reverse.
     */
    public void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            ptr.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
            rlShoppingCartEmpty.setVisibility(View.VISIBLE);
            rlBottomBar.setVisibility(View.GONE);
        } else {
            ptr.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.VISIBLE);
            rlShoppingCartEmpty.setVisibility(View.GONE);
            rlBottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Group clicks return true, which consumes them. Together with expandAllGroup, this keeps
        // every group open.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    private void updateListView(List<AGoods> goods) {
        // goods must be non-null, since isEmpty is called on it directly.
        if (goods.isEmpty()) {
            showEmpty(true);
            empaty_text.setText("购物车饿扁了");
            goto_login.setVisibility(View.GONE);
        } else {
            showEmpty(false);
            adapter.setList(goods);
            // A new list starts with the select-all icon unchecked and the bottom bar at zero,
            // until the adapter reports a selection.
            ShoppingCartBiz.checkItem(false, ivSelectAll);
            tvTitle.setText("购物车" + "(" + goods.size() + ")");
            tvCountMoney.setText("合计：￥0.0");
            btnSettle.setText("结算（0）");
            expandAllGroup();
        }
    }

    private void expandAllGroup() {
        // Expands each group index from 0 to getGroupCount() - 1, so every child row is visible
        // after a load.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }
}
