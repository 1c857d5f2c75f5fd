// Replacement for BaseRecyclerViewAdapterHelper: a RecyclerView touch listener reporting taps on the children a row registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private float mDownX;
    private float mDownY;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(e.getX() - mDownX) <= slop && Math.abs(e.getY() - mDownY) <= slop) {
                performChildClick(rv, e.getX(), e.getY());
            }
        }
        return false;
    }

    private void performChildClick(RecyclerView rv, float x, float y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null || !(rv.getChildViewHolder(row) instanceof BaseViewHolder)) return;
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int[] rvLocation = new int[2];
        int[] childLocation = new int[2];
        rv.getLocationOnScreen(rvLocation);
        for (int id : holder.getChildClickViewIds()) {
            View child = row.findViewById(id);
            // Only visibility is checked before the hit test. The library also skips children that
            // are disabled.
            if (child == null || !child.isShown()) continue;
            child.getLocationOnScreen(childLocation);
            float cx = x + rvLocation[0] - childLocation[0];
            float cy = y + rvLocation[1] - childLocation[1];
            if (cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()) {
                onSimpleItemChildClick(adapter, child, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
