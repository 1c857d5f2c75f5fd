// Replacement for BaseRecyclerViewAdapterHelper: a RecyclerView adapter binding a list through convert(), with header, empty view and load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    protected List<T> mData;
    protected Context mContext;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmptyEnable;
    /**
     * This starts as null, and getLoadMoreViewCount requires it, so no footer appears until
     * setLoadMoreView is called. The library starts with a default SimpleLoadMoreView.
     */
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable;
    private boolean mLoading;
    private int mLoadStatus = LoadMoreView.STATUS_DEFAULT;
    private RecyclerView mRecyclerView;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // Refreshes the whole list instead of sending the library's range-insert notification, so
        // no insert animation runs.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * The empty view replaces the rows while the data list is empty.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Whether the header stays above the empty view.
     */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() != 0 && mData.size() == 0 ? 1 : 0;
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        mLoadMoreView = loadingView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        setOnLoadMoreListener(requestLoadMoreListener);
        mRecyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null || mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private void setLoadStatus(int status, boolean nextLoadEnable) {
        if (getLoadMoreViewCount() == 0) return;
        mLoading = false;
        mNextLoadEnable = nextLoadEnable;
        mLoadStatus = status;
        notifyItemChanged(getHeaderLayoutCount() + mData.size());
    }

    public void loadMoreComplete() {
        setLoadStatus(LoadMoreView.STATUS_DEFAULT, true);
    }

    /**
     * Shows the end view; no further loads are requested until new data is set.
     */
    public void loadMoreEnd() {
        setLoadStatus(LoadMoreView.STATUS_END, false);
    }

    /**
     * Shows the fail view; a click on the footer tries again.
     */
    public void loadMoreFail() {
        setLoadStatus(LoadMoreView.STATUS_FAIL, mNextLoadEnable);
    }

    private void autoLoadMore() {
        if (mLoadStatus != LoadMoreView.STATUS_DEFAULT || !mNextLoadEnable) return;
        mLoadStatus = LoadMoreView.STATUS_LOADING;
        if (mLoading) return;
        mLoading = true;
        // There is no direct-call path here, so mRecyclerView must already have been set by
        // onAttachedToRecyclerView or by the two-argument setOnLoadMoreListener. The library calls
        // the listener directly when it has no RecyclerView.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    /**
     * Only stores the RecyclerView. The library also installs a GridLayoutManager span lookup that
     * makes header, empty and footer rows span the full width; here each of them takes one cell.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable && getHeaderLayoutCount() != 0 ? 2 : 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable && getHeaderLayoutCount() != 0 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int adjPosition = position - getHeaderLayoutCount();
        if (adjPosition < 0) return HEADER_VIEW;
        return adjPosition < mData.size() ? getDefItemViewType(adjPosition) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return createFixedViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                return createFixedViewHolder(mEmptyLayout);
            case LOADING_VIEW:
                K holder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadStatus == LoadMoreView.STATUS_FAIL) {
                            mLoadStatus = LoadMoreView.STATUS_DEFAULT;
                            notifyItemChanged(getHeaderLayoutCount() + mData.size());
                        }
                    }
                });
                return holder;
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    private K createFixedViewHolder(ViewGroup layout) {
        if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        return createBaseViewHolder(layout);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * Always builds a plain BaseViewHolder. The library instantiates the BaseViewHolder subclass
     * given as K, so here K must be BaseViewHolder itself.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                autoLoadMore();
                mLoadMoreView.convert(holder, mLoadStatus);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
