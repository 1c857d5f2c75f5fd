/*
 * Shows the signed-in member's bank cards in a vertical list. A card can be picked and returned to
 * the caller, swiped away to delete it, or added through AddBankActivity. On create the views are
 * bound, the swipe helper and adapter are wired, and then the list is fetched with the member id.
 * Each good fetch replaces the contents of bankCardList and hands that list to the adapter. A
 * swipe saves the card and its index before the delete request, so a failed request can put the
 * card back and refetch.
 */
package com.dradafen.qzpay.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.BankListAdapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.BankCardInfo;
import com.dradafen.qzpay.bean.BankListData;
import com.dradafen.qzpay.bean.NoDataResult;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.UrlConstacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：  银行卡列表
 */

public class BankListActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in _onCreate and are null before that call.
     */
    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.rv_bank_list)
    RecyclerView mRvBankList;
    @BindView(R.id.ly_add_bank)
    LinearLayout mLyAddBank;


    private BankListAdapter mAdapter;

    /**
     * Passed to startActivityForResult for AddBankActivity and matched in onActivityResult;
     * results with any other code are ignored there.
     */
    private int REQUEST_CODE_ADD_BANK_CARD = 3; // 银行卡页面跳转

    /**
     * Shared by parsing, swipe delete, the add result and item clicks. It is created in initData,
     * after initView has already set up the click listener that reads it.
     */
    private List<BankCardInfo> bankCardList;

    /**
     * Both are set by deleteBankCard and read only in the delete request's error path. A second
     * swipe before the first reply overwrites them, so only the latest card can be put back.
     */
    private int deletePos = 0; // 删除的银行卡索引
    private BankCardInfo deleteCard; // 删除的银行卡，删除失败时放回列表

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        // The layout must be set before binding, because ButterKnife looks the view ids up in the
        // inflated layout.
        setContentView(R.layout.banklist_activity);
        ButterKnife.bind(this);

        // initView runs before initData because parsing a reply hands data to mAdapter, which
        // initView creates.
        initView();

        initData();
    }

    public void initView() {
        mAdapter = new BankListAdapter(this);
        //启用滑动删除
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        // The helper turns touch gestures on mRvBankList into swipe events on the adapter. Without
        // it, and without enableSwipeItem below, the listener never fires.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvBankList);

        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            // Only this callback acts; the start, clear and moving callbacks are left empty.
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) { // 删除银行卡，请求服务器删除
                deleteBankCard(pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        });

        mRvBankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvBankList.setAdapter(mAdapter);

        // A tap on a row's child view returns the card at index i under Constants.KEY_PARM with
        // RESULT_OK, then closes. The index only matches if the adapter shows bankCardList in the
        // same order.
        mRvBankList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BankListActivity.this.setResult(RESULT_OK, new Intent().putExtra(Constants.KEY_PARM, bankCardList.get(i)));
                finish();
            }


        });

    }


    private void initData() {
        // The list is created before the request so that the callbacks can clear and fill it.
        // showProgress opens the HUD that each callback dismisses.
        bankCardList = new ArrayList<>();
        showProgress(true);
        requestBankCardList();
    }

    /**
     * 请求银行卡列表
     */
    private void requestBankCardList() {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.BANK_CARD_LIST, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The HUD is dismissed first, so it also closes when result is null.
                dismisHUD();
                if (result != null) {
                    parseBankCardData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
            }
        });

    }

    /**
     * 解析银行卡列表数据
     *
     * @param result
     */
    private void parseBankCardData(String result) {
        BankListData data = JSON.parseObject(result, BankListData.class);
        // Only status 1 replaces the rows; any other status, or a null parse, leaves the current
        // list as it is. clear plus addAll keeps the same list object, so the adapter and the
        // other methods still share it.
        if (data != null && data.getStatus() == 1) {
            // 银行卡列表
            Log.d(TAG, "parseBankCardData: " + data.getData().size());
            bankCardList.clear();
            bankCardList.addAll(data.getData());
            mAdapter.setNewData(bankCardList);
        }
    }

    /**
     * 删除银行卡
     */
    private void deleteBankCard(int pos) {
        // For example, swiping the third row gives pos 2. The card at index 2 becomes deleteCard,
        // and its card_id is sent to the server.
        deletePos = pos;
        BankCardInfo bankCard = bankCardList.get(pos);
        deleteCard = bankCard;
        showProgress(true);
        requestDeleteBankCard(bankCard.getCard_id());
    }

    /**
     * 请求删除银行卡接口
     *
     * @param cardId
     */
    private void requestDeleteBankCard(String cardId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put("card_id", cardId);
        HttpRequest.GetAny(UrlConstacts.DELETE_BANK_CARD, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismisHUD();
                if (result != null) {
                    NoDataResult data = JSON.parseObject(result, NoDataResult.class);
                    if (data != null) {
                        // The server's out_txt is shown for every parsed reply. A status other
                        // than 1 refetches the list so that the rows match the server again.
                        Toast.makeText(BankListActivity.this, data.getOut_txt(), Toast.LENGTH_SHORT).show();
                        if (data.getStatus() == 1) {
                            // 删除成功
                        } else {
                            requestBankCardList();
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                // On a network error the saved card goes back at its old index, the adapter is
                // refreshed, and the full list is requested again.
                bankCardList.add(deletePos, deleteCard);
                mAdapter.setNewData(bankCardList);
                requestBankCardList();
            }
        });
    }


    @Override
    protected void _onDestroy() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so the add screen must return an intent that carries
        // KEY_PARM. The new card is inserted at index 0 so that it shows first.
        if (requestCode == REQUEST_CODE_ADD_BANK_CARD && resultCode == RESULT_OK) { // 返回添加银行卡页面
            // 添加成功的银行卡
            BankCardInfo newBankCard = data.getParcelableExtra(Constants.KEY_PARM);
            bankCardList.add(0, newBankCard);
            mAdapter.setNewData(bankCardList);
        }
    }

    @OnClick({R.id.ly_back, R.id.ly_add_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_add_bank:
                Intent intent = new Intent();
                intent.setClass(this, AddBankActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_BANK_CARD);
                break;
        }
    }
}
