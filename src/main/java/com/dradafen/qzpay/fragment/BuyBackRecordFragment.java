/*
 * Lists buy-back records of one payment state in a swipe-to-load RecyclerView, grouped under month
 * header rows. The state arrives through the arguments set by newInstance and is read in initView.
 * It is then sent as pament_state together with the member id and a zero-based page. Refresh
 * requests page 0 and replaces the adapter's data, while load-more requests currentPage + 1 and
 * appends. Every page passes through getGroupData before it reaches the adapter, and the
 * ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.dradafen.qzpay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.BuyBackHistoryAdapter;
import com.dradafen.qzpay.base.BaseFragment;
import com.dradafen.qzpay.bean.BuyBackHistoryBean;
import com.dradafen.qzpay.bean.BuyBackHistoryResult;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.ListStatusUtil;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuyBackRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.stl)
    SwipeToLoadLayout mStl;
    Unbinder unbinder;
    private BuyBackHistoryAdapter mAdapter;
    /**
     * Overwritten in initView from the arguments, so this default applies only until then.
     */
    private int mType = Constants.BUYBACK_HISTORY_TYPE_SUCCESS;
    /**
     * Index of the last page that was applied; it returns to 0 after a refresh.
     */
    private int currentPage = 0;

    /**
     * The fragment must be built here, because initView reads KEY_PARM from the arguments bundle.
     */
    public static BuyBackRecordFragment newInstance(int type) {
        BuyBackRecordFragment fragment = new BuyBackRecordFragment();
        Bundle args = new Bundle();
        args.putInt(Constants.KEY_PARM, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before initView, which uses mSwipeTarget and mStl.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mType = getArguments().getInt(Constants.KEY_PARM);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data and shows the empty view from ListStatusUtil until a
        // page arrives.
        mAdapter = new BuyBackHistoryAdapter(R.layout.item_buyback_history_content,
                R.layout.item_buyback_history_header, null, mType);
        mAdapter.setEmptyView(ListStatusUtil.getEmptyView(getActivity()));
        mSwipeTarget.setAdapter(mAdapter);
        mStl.setOnRefreshListener(this);
        mStl.setOnLoadMoreListener(this);
    }

    private void initData() {
        // The first load goes through onRefresh, so it takes the page-0 replace path.
        showProgress(true);
        onRefresh();
    }

    private void requestHistory(final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", QzPayApplication.getInstance().getPersonInfo().getMember_id());
        map.put("pament_state", String.valueOf(mType));
        map.put("page", String.valueOf(page));
        HttpRequest.Post1(UrlConstacts.BUY_BACK_HISTORY, map, new StringCallBack() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: " + result);
                dismisHUD();
                // A reply that arrives after the view was destroyed finds the views unbound.
                if (mStl == null) {
                    return;
                }
                // Both indicators are stopped whichever gesture started the request.
                mStl.setRefreshing(false);
                mStl.setLoadingMore(false);
                if (result != null) {
                    BuyBackHistoryResult data = new Gson().fromJson(result, BuyBackHistoryResult.class);
                    if (data != null) {
                        // A status other than 1 leaves both the rows and currentPage unchanged.
                        if (data.getStatus() == 1) {
                            if (page == 0) {
                                currentPage = 0;
                                mAdapter.setNewData(getGroupData(data.getData()));
                            } else {
                                // For example, after a refresh currentPage is 0, so load-more asks
                                // for page 1 and success moves currentPage to 1; a failed page 1
                                // keeps it at 0, and the next load-more asks for page 1 again.
                                currentPage++;
                                mAdapter.addData(getGroupData(data.getData()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                if (mStl != null) {
                    mStl.setRefreshing(false);
                    mStl.setLoadingMore(false);
                }
            }
        });
    }

    // inserts a month header row before each run of records from the same month
    private List<BuyBackHistoryBean> getGroupData(List<BuyBackHistoryBean> data) {
        // Null or empty input is returned unchanged, so null can reach the adapter.
        if (data == null || data.size() == 0) {
            return data;
        }
        List<BuyBackHistoryBean> result = new ArrayList<>();
        BuyBackHistoryBean lastData = data.get(0);
        // For dates 2017-05-01, 2017-05-02 and 2017-04-01 the result is header 5, 05-01, 05-02,
        // header 4, 04-01.
        for (int i = 0; i < data.size(); i++) {
            BuyBackHistoryBean currentData = data.get(i);
            // The month is the second dash-separated part of pdc_add_time, and only that part is
            // compared.
            String lastDataMonth = lastData.getPdc_add_time().split("-")[1];
            String currentDataMonth = currentData.getPdc_add_time().split("-")[1];
            if (currentDataMonth.equals(lastDataMonth)) {
                // The first record always matches itself, so this check is what gives the list its
                // opening header.
                if (i == 0) {
                    result.add(new BuyBackHistoryBean(true, getHeaderMonth(currentDataMonth)));
                }
                result.add(currentData);
            } else {
                result.add(new BuyBackHistoryBean(true, getHeaderMonth(currentDataMonth)));
                result.add(currentData);
            }
            lastData = currentData;
        }
        return result;
    }

    private String getHeaderMonth(String currentDataMonth) {
        // Integer.valueOf drops the leading zero, so "05" gives a label with 5, and a non-numeric
        // month throws NumberFormatException.
        return "第" + Integer.valueOf(currentDataMonth) + "月";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mSwipeTarget and mStl, which is why the request callbacks check mStl
        // before using it.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that was applied.
        requestHistory(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Page 0 always replaces the whole list.
        requestHistory(0);
    }

    private List<BuyBackHistoryBean> getTestData() {
        ArrayList<BuyBackHistoryBean> data = new ArrayList<>();
        BuyBackHistoryBean bean = new BuyBackHistoryBean(false, null);
        bean.setPdc_sn("123456");
        bean.setPdc_amount("999");
        bean.setPdc_add_time("2017-05-01");
        data.add(bean);

        BuyBackHistoryBean bean1 = new BuyBackHistoryBean(false, null);
        bean1.setPdc_sn("123456");
        bean1.setPdc_amount("999");
        bean1.setPdc_add_time("2017-05-02");
        data.add(bean1);

        BuyBackHistoryBean bean2 = new BuyBackHistoryBean(false, null);
        bean2.setPdc_sn("123456");
        bean2.setPdc_amount("999");
        bean2.setPdc_add_time("2017-05-03");
        data.add(bean2);

        BuyBackHistoryBean bean3 = new BuyBackHistoryBean(false, null);
        bean3.setPdc_sn("123456");
        bean3.setPdc_amount("999");
        bean3.setPdc_add_time("2017-04-01");
        data.add(bean3);

        BuyBackHistoryBean bean4 = new BuyBackHistoryBean(false, null);
        bean4.setPdc_sn("123456");
        bean4.setPdc_amount("999");
        bean4.setPdc_add_time("2017-04-02");
        data.add(bean4);

        BuyBackHistoryBean bean5 = new BuyBackHistoryBean(false, null);
        bean5.setPdc_sn("123456");
        bean5.setPdc_amount("999");
        bean5.setPdc_add_time("2017-03-01");
        data.add(bean5);

        BuyBackHistoryBean bean6 = new BuyBackHistoryBean(false, null);
        bean6.setPdc_sn("123456");
        bean6.setPdc_amount("999");
        bean6.setPdc_add_time("2017-03-01");
        data.add(bean6);

        BuyBackHistoryBean bean7 = new BuyBackHistoryBean(false, null);
        bean7.setPdc_sn("123456");
        bean7.setPdc_amount("999");
        bean7.setPdc_add_time("2017-03-01");
        data.add(bean7);

        BuyBackHistoryBean bean8 = new BuyBackHistoryBean(false, null);
        bean8.setPdc_sn("123456");
        bean8.setPdc_amount("999");
        bean8.setPdc_add_time("2017-01-01");
        data.add(bean8);
        return data;
    }
}
