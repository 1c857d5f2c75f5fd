/*
 * Shows the member's bean summary and three paged bean logs in one RecyclerView. _onCreate shows
 * the HUD, then initView builds the three log adapters, each with a header, an empty view and a
 * load-more listener. initData then fetches the summary. When the summary status is "1", the code
 * fills the totals and decides whether the member is a salesman. It then inflates the matching
 * ViewStub of radio buttons and requests page 0 of all three logs. Each log keeps its own page
 * counter, and load-more asks for the next page. The radio buttons swap which adapter the
 * RecyclerView shows, and each adapter keeps the rows already loaded.
 */
package com.dradafen.qzpay.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.qzpay.Constants;
import com.dradafen.qzpay.QzPayApplication;
import com.dradafen.qzpay.adapter.InterLogAdapter;
import com.dradafen.qzpay.adapter.PreferentialLogAdapter;
import com.dradafen.qzpay.adapter.SaleManLogAdapter;
import com.dradafen.qzpay.base.BaseActivity;
import com.dradafen.qzpay.bean.InterLogData;
import com.dradafen.qzpay.bean.PreferentialBeanData;
import com.dradafen.qzpay.bean.PreferentialLogData;
import com.dradafen.qzpay.bean.SaleManLogData;
import com.dradafen.qzpay.qzpay.R;
import com.dradafen.qzpay.request.HttpRequest;
import com.dradafen.qzpay.request.StringCallBack;
import com.dradafen.qzpay.util.ListStatusUtil;
import com.dradafen.qzpay.util.UrlConstacts;
import com.dradafen.qzpay.widght.CustomLoadMoreView;

import java.util.HashMap;
import java.util.Map;

public class FavoraBledou_Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.ly_back)
    LinearLayout mLyBack;
    @BindView(R.id.tv_daily_value)
    TextView mTvDailyValue;
    @BindView(R.id.tv_getfavorable_dou)
    TextView mTvGetfavorableDou;
    @BindView(R.id.tv_recommend_favorable_sum)
    TextView mTvRecommendFavorableSum;
    @BindView(R.id.tv_consume_favorable_sum)
    TextView mTvConsumeFavorableSum;
    @BindView(R.id.ll_saleman_bean)
    LinearLayout mLlSalemanBean;
    @BindView(R.id.tv_saleman_sum)
    TextView mTvSalemanSum;
    @BindView(R.id.tv_my_favorable_dou)
    TextView mTvMyFavorableDou;
    @BindView(R.id.lv_favorable_dou)
    RecyclerView mLvFavorableDou;
    @BindView(R.id.title_mine)
    TextView mTitleMine;
    @BindView(R.id.vs_not_saleman)
    ViewStub mVsNotSaleman;
    @BindView(R.id.vs_is_saleman)
    ViewStub mVsIsSaleman;
    @BindView(R.id.tv_jinr)
    TextView mTvJinr;

    private RadioGroup rgLog;
    private View vsRadioGroup;

    private PreferentialLogAdapter mPreferentialLogAdapter;
    private InterLogAdapter mInterLogAdapter;
    private SaleManLogAdapter mSaleManLogAdapter;

    /**
     * Set from the summary's is_salesman field; it picks which ViewStub is inflated and whether
     * the salesman total row is visible.
     */
    public boolean isSaleMan = false;
    /**
     * Each log has its own page counter. -1 means no page has loaded yet, and each non-empty page
     * adds one. Load-more asks for counter + 1: after pages 0 and 1 arrive the counter is 1, so
     * the next request is page 2. An empty or failed page leaves the counter unchanged, so a retry
     * asks for the same page.
     */
    private int preferentialLogPage = -1;
    private int interLogPage = -1;
    private int saleManLogPage = -1;

    @Override
    protected void _onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.favorabledou_activity);
        ButterKnife.bind(this);
        // This HUD is dismissed by a summary error, by a summary status other than "1", or by
        // either outcome of the preferential log request. The other two log requests never dismiss
        // it.
        showProgress(true);
        initView();
        initData();
    }

    @Override
    protected void _onDestroy() {

    }

    /**
     * 请求数据
     */
    private void requestData() {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        HttpRequest.GetAny(UrlConstacts.PREFERENTIAL_BEAN, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // On success the HUD stays up; the preferential log response started from
                // parsePreferentialBeanData dismisses it.
                if (result != null) {
                    parsePreferentialBeanData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismisHUD();
                ex.printStackTrace();
            }
        });
    }

    private void parsePreferentialBeanData(String result) {
        PreferentialBeanData data = JSON.parseObject(result, PreferentialBeanData.class);
        // The status is compared as the string "1", and any other value shows the server's out_txt
        // as a toast.
        if ("1".equals(data.getStatus())) {
            mTvDailyValue.setText(data.getData().getDaily_value());
            mTvGetfavorableDou.setText(data.getData().getToday_get_bean());
            mTvRecommendFavorableSum.setText(data.getData().getRecommend_bean());
            mTvConsumeFavorableSum.setText(data.getData().getConsume_bean());
            mTvSalemanSum.setText(data.getData().getSalesman_bean());
            mTvMyFavorableDou.setText(data.getData().getPreferential_bean());
            // Only the exact string "2" marks a salesman, and the field must be present because
            // equals is called on it.
            isSaleMan = data.getData().getIs_salesman().equals("2") ? true : false;
            // 根据是否是业务员初始化视图 2-业务员
            initLogView(isSaleMan);
            // All three logs start at page 0 whatever the member type, so each tab already has
            // rows when it is selected.
            requestPreferentialLog(0);
            requestInterLog(0);
            requestSaleManLog(0);
        } else {
            dismisHUD();
            showToast(data.getOut_txt());
        }
    }

    /**
     * 请求优惠豆使用日志
     */
    private void requestPreferentialLog(int page) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put(Constants.KEY_PAGE, page);
        HttpRequest.GetAny(UrlConstacts.PREFERENTIAL_BEAN_LOG, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The HUD is dismissed here, whatever the body holds.
                dismisHUD();
                if (result != null) {
                    PreferentialLogData data = JSON.parseObject(result, PreferentialLogData.class);
                    if (data.getStatus().equals("1")) {
                        // A non-empty page appends its rows and reopens load-more. A null or empty
                        // page calls loadMoreEnd, which stops further load-more for this log. A
                        // status other than "1" calls loadMoreFail and leaves the counter as it
                        // was.
                        if (data.getData() != null && data.getData().size() > 0) {
                            preferentialLogPage++;
                            mPreferentialLogAdapter.addData(data.getData());
                            mPreferentialLogAdapter.loadMoreComplete();
                        } else {
                            mPreferentialLogAdapter.loadMoreEnd();
                        }
                    } else {
                        mPreferentialLogAdapter.loadMoreFail();
                    }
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
     * 请求 inter 豆日志
     */
    private void requestInterLog(int page) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put(Constants.KEY_PAGE, page);
        HttpRequest.GetAny(UrlConstacts.INTER_BEAN_LOG, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result != null) {
                    InterLogData data = JSON.parseObject(result, InterLogData.class);
                    if (data.getStatus().equals("1")) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            interLogPage++;
                            mInterLogAdapter.addData(data.getData());
                            mInterLogAdapter.loadMoreComplete();
                        } else {
                            mInterLogAdapter.loadMoreEnd();
                        }
                    } else {
                        mInterLogAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error leaves both the adapter's load-more state and the HUD untouched.
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 请求业务员豆日志
     */
    private void requestSaleManLog(int page) {
        Map<String, Object> parms = new HashMap<>();
        parms.put(Constants.KEY_MEMBER_ID, QzPayApplication.getInstance().getPersonInfo().getMember_id());
        parms.put(Constants.KEY_PAGE, page);
        HttpRequest.GetAny(UrlConstacts.SALEMAN_BEAN_LOG, parms, new StringCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result != null) {
                    SaleManLogData data = JSON.parseObject(result, SaleManLogData.class);
                    if (data.getStatus().equals("1")) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            saleManLogPage++;
                            mSaleManLogAdapter.addData(data.getData());
                            mSaleManLogAdapter.loadMoreComplete();
                        } else {
                            mSaleManLogAdapter.loadMoreEnd();
                        }
                    } else {
                        mSaleManLogAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    private void initLogView(boolean isSaleMan) {
        Log.d(TAG, "initLogView: " + isSaleMan);
        if (isSaleMan) {//是业务员
            // A ViewStub can be inflated only once, so this relies on the summary being parsed a
            // single time.
            vsRadioGroup = mVsIsSaleman.inflate();
            // The two stub layouts use different RadioGroup ids, but both report to
            // onCheckedChanged, which switches on the radio button ids.
            rgLog = (RadioGroup) vsRadioGroup.findViewById(R.id.rg_log_is_saleman);
            mLlSalemanBean.setVisibility(View.VISIBLE);//显示 我的优惠豆中的业务员（小数）
        } else {
            vsRadioGroup = mVsNotSaleman.inflate();
            rgLog = (RadioGroup) vsRadioGroup.findViewById(R.id.rg_log_not_saleman);
            mLlSalemanBean.setVisibility(View.GONE);
        }
        // The listener is attached only after the summary arrives, so until then the RecyclerView
        // keeps the preferential adapter set in initView.
        rgLog.setOnCheckedChangeListener(this);
    }

    private void initView() {
        mPreferentialLogAdapter = new PreferentialLogAdapter(this);
        // The header stays visible even while the empty view is shown.
        mPreferentialLogAdapter.setHeaderAndEmpty(true);
        mPreferentialLogAdapter.setEmptyView(ListStatusUtil.getEmptyView(this));
        // Headers are inflated with no parent so that each adapter owns its own header view.
        mPreferentialLogAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.layout_header_preferential_log, null));
        mPreferentialLogAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Each load-more listener is bound to the same RecyclerView, and only the adapter
        // currently attached receives scroll-triggered requests.
        mPreferentialLogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestPreferentialLog(preferentialLogPage + 1);
            }
        }, mLvFavorableDou);

        mInterLogAdapter = new InterLogAdapter();
        mInterLogAdapter.setHeaderAndEmpty(true);
        mInterLogAdapter.setEmptyView(ListStatusUtil.getEmptyView(this));
        // Both the inter log and the salesman log use the salesman log header layout.
        mInterLogAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.layout_header_saleman_log, null));
        mInterLogAdapter.setLoadMoreView(new CustomLoadMoreView());
        mInterLogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestInterLog(interLogPage + 1);
            }
        }, mLvFavorableDou);

        mSaleManLogAdapter = new SaleManLogAdapter();
        mSaleManLogAdapter.setHeaderAndEmpty(true);
        mSaleManLogAdapter.setEmptyView(ListStatusUtil.getEmptyView(this));
        mSaleManLogAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.layout_header_saleman_log, null));
        mSaleManLogAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSaleManLogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestSaleManLog(saleManLogPage + 1);
            }
        }, mLvFavorableDou);

        mLvFavorableDou.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The preferential log is shown first, until a radio button selects another.
        mLvFavorableDou.setAdapter(mPreferentialLogAdapter);
    }

    private void initData() {
        requestData();
    }

    @OnClick(R.id.ly_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.d(TAG, "onCheckedChanged: " + checkedId);
        // Swapping adapters keeps each adapter's rows and page counter, so switching back shows
        // what was already loaded.
        switch (checkedId) {
            case R.id.rb_preferential_bean:
                mLvFavorableDou.setAdapter(mPreferentialLogAdapter);
                mPreferentialLogAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_inter_bean:
                mLvFavorableDou.setAdapter(mInterLogAdapter);
                mInterLogAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_saleman_bean:
                mLvFavorableDou.setAdapter(mSaleManLogAdapter);
                // Only the salesman tab gets a fresh LinearLayoutManager, which starts that list
                // at the top.
                mLvFavorableDou.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mSaleManLogAdapter.notifyDataSetChanged();
                break;
        }
    }
}
