/*
 * Shows the signed-in member's invite history as a paged list that supports pull-to-refresh and
 * load-more. initView sets up the RecyclerView, the adapter with its empty view, and the swipe
 * layout listeners. initData shows a progress indicator and starts the first refresh. Refresh and
 * load-more both go through requestHistory, which posts the member id and page number. On a status
 * of 1 it either replaces the adapter data (page 0) or appends to it, and currentPage tracks the
 * last page merged in.
 */
package com.dradafen.qzpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.InviteHistoryAdapter;
import com.dradafen.qzpay.base.BaseToolbarActivity;
import com.dradafen.qzpay.bean.InviteHistoryBean;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.ListStatusUtil;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.HashMap;

public class InviteHistoryActivity extends BaseToolbarActivity implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.stl)
    SwipeToLoadLayout mStl;

    /**
     * Index of the last page merged into the adapter. Pages start at 0, so load-more asks for
     * currentPage + 1.
     */
    private int currentPage = 0;
    private InviteHistoryAdapter mAdapter;


    public static void startAct(Context context){
        Intent intent=new Intent(context,InviteHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle("推荐记录");
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        mAdapter=new InviteHistoryAdapter();
        // The adapter shows this view while its data list is empty, for example after a first page
        // with no records.
        mAdapter.setEmptyView(ListStatusUtil.getEmptyView(this));
        mSwipeTarget.setAdapter(mAdapter);

        mStl.setOnRefreshListener(this);
        mStl.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        showProgress(true);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 0 and one load-more, currentPage is 1, so this requests page 2. The
        // counter only moves forward in onSuccess with status 1, so a failed request leaves it
        // unchanged and the same page is asked for again.
        requestHistory(currentPage+1);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 0. The success handler then resets currentPage and
        // replaces the list rather than appending to it.
        requestHistory(0);
    }

    private void requestHistory(final int page){

        HashMap<String ,String> map=new HashMap<>();
        // The member id comes from the person info that Login_Activity stores in the application
        // after a successful login.
        map.put("member_id",QzPayApplication.getInstance().getPersonInfo().getMember_id());
        map.put("page",String.valueOf(page));

        HttpRequest.Post1(UrlConstacts.INVITE_HISTORY,map,new StringCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d(TAG, "onSuccess: "+result);
                // The HUD and both swipe indicators are cleared before the result is checked, so
                // they stop even when the result is null or the status is not 1.
                dismisHUD();
                mStl.setRefreshing(false);
                mStl.setLoadingMore(false);
                if(result!=null){
                    InviteHistoryBean data = new Gson().fromJson(result, InviteHistoryBean.class);
                    if(data!=null&&data.getStatus()==1){
                        if(page==0){
                            currentPage=0;
                            mAdapter.setNewData(data.getData());
                        }
                        else{
                            // This increments rather than assigning page, which stays in step as
                            // long as load-more requests complete one after another. New items are
                            // appended after the existing ones.
                            currentPage++;
                            mAdapter.addData(data.getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure only the indicators are cleared, and the list and currentPage stay as
                // they were.
                dismisHUD();
                mStl.setRefreshing(false);
                mStl.setLoadingMore(false);
            }
        });

    }
}
