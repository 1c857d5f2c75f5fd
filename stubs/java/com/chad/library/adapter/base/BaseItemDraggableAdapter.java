// Replacement for BaseRecyclerViewAdapterHelper: an adapter whose rows can be swiped away through ItemDragAndSwipeCallback.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean itemSwipeEnabled;
    private OnItemSwipeListener mOnItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener onItemSwipeListener) {
        mOnItemSwipeListener = onItemSwipeListener;
    }

    private int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemSwipeListener != null) mOnItemSwipeListener.onItemSwipeStart(viewHolder, getViewHolderPosition(viewHolder));
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemSwipeListener != null) mOnItemSwipeListener.clearView(viewHolder, getViewHolderPosition(viewHolder));
    }

    /**
     * Tells the listener first, then removes the row from the data.
     */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int pos = getViewHolderPosition(viewHolder);
        if (mOnItemSwipeListener != null) mOnItemSwipeListener.onItemSwiped(viewHolder, pos);
        if (pos >= 0 && pos < mData.size()) {
            mData.remove(pos);
            // When the last row is removed, the whole list is refreshed so that the empty view can
            // take its place. The library always calls notifyItemRemoved here.
            if (mData.isEmpty()) notifyDataSetChanged();
            else notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        if (mOnItemSwipeListener != null) mOnItemSwipeListener.onItemSwipeMoving(canvas, viewHolder, dX, dY, isCurrentlyActive);
    }
}
