/*
 * Lists the signed-in member's messages with pull-to-refresh and load-more paging. Both gestures
 * go through requestMessages with a page number. A refresh asks for page 0 and replaces the
 * adapter's data. Load more asks for currentPage + 1 and appends the rows, and an empty page ends
 * paging. The member id comes from the application's stored person info. The progress HUD opened
 * in initData and the refresh spinner are cleared on both success and error.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.MyMessageAdapter;
import com.dradafen.qzpay.base.BaseToolbarActivity;
import com.dradafen.qzpay.bean.Message;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.ListStatusUtil;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.CustomLoadMoreView;
import com.dradafen.qzpay.widght.shopcar.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息
 */

public class MyMessageActivity extends BaseToolbarActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.stl)
    SwipeToLoadLayout mStl;
    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;

    private MyMessageAdapter mAdapter;

    /**
     * Launches this screen from any context; no extras are needed because the member id is read
     * from the application.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Index of the last page shown; a refresh sets it back to 0.
     */
    private int currentPage = 0;


    @Override
    protected View getContentView() {
        return null;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle("我的消息");

    }


    @Override
    protected void initData() {
        mStl.setOnRefreshListener(this);
        mAdapter = new MyMessageAdapter();
        // Registers load more on the RecyclerView, which the adapter watches to know when the end
        // of the list is reached.
        mAdapter.setOnLoadMoreListener(this, mSwipeTarget);

        mAdapter.setEmptyView(ListStatusUtil.getEmptyView(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeTarget.setAdapter(mAdapter);
        showProgress(true);
        // The first load goes through the same path as a pull-to-refresh, asking for page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        requestMessages(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one loaded; for example, after pages 0 and 1 this
        // requests page 2.
        requestMessages(currentPage + 1);

    }

    /**
     * 获取列表
     *
     * @param page
     */
    private void requestMessages(final int page) {
        // The page parameter is final so the callbacks can tell a refresh (page 0) from a page
        // load.
        Map<String, Object> parm = new HashMap<>();
        parm.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parm.put(Constants.KEY_PAGE, page);

        HttpRequest.GetAny(UrlConstacts.MY_MESSAGE, parm, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                mStl.setRefreshing(false);
                Message message = new Gson().fromJson(result, Message.class);
                // Status 1 marks success; any other status shows the server's out_txt.
                if (message.getStatus() == 1) {
                    if (page == 0) {
                        currentPage = 0;
                        mAdapter.setNewData(message.getData());
                    } else {
                        // Counts up by one rather than setting currentPage to page, and does so
                        // even when the page comes back empty.
                        currentPage++;
                        if (message.getData().size() > 0) {
                            mAdapter.addData(message.getData());
                            mAdapter.loadMoreComplete();
                        } else {
                            // Tells the adapter there is nothing more to load, so it stops asking
                            // for pages.
                            mAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    ToastHelper.getInstance().displayToastShort(message.getOut_txt());
                    // Only page loads report failure to the adapter; a failed refresh keeps the
                    // old rows and shows only the toast.
                    if (page > 0) mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                mStl.setRefreshing(false);
                // The load-more footer is reset to failed only for page loads; a refresh error
                // just stops the spinner.
                if (page > 0) mAdapter.loadMoreFail();
                ex.printStackTrace();
            }
        });
    }
}
