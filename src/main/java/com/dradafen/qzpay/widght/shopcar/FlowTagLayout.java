/*
 * Shows tags supplied by a ListAdapter: setAdapter registers an observer, so each data change
 * rebuilds every child from getView with no view reuse. onMeasure and onLayout run the same
 * wrapping walk, so the rows that are measured are the rows that are placed, with 8dp of spacing
 * between tags and between rows. A tap reads the check mode when it happens, so changing the mode
 * later also affects existing tags.
 */
package com.dradafen.qzpay.widght.shopcar;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.dradafen.qzpay.bean.ProductLabel;

/**
 * Lays its adapter's tag views out left to right, wrapping to new rows. In single-select mode
 * (1) a tap selects that tag alone and reports its item.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private final int spacing;
    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSingleSelectListener mOnTagSingleSelectListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagSingleSelectListener(OnTagSingleSelectListener listener) {
        mOnTagSingleSelectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // A null adapter throws here; the old adapter is unregistered first so its changes no
        // longer rebuild this layout.
        mAdapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each child keeps its own position. In single mode a tap resets every child's
            // selected state so only the tapped one stays selected, and the item is cast to
            // ProductLabel.Label, which the adapter's items must be. In none mode taps change
            // nothing.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                        for (int j = 0; j < getChildCount(); j++) {
                            getChildAt(j).setSelected(j == position);
                        }
                        if (mOnTagSingleSelectListener != null) {
                            mOnTagSingleSelectListener.onItemSelect(FlowTagLayout.this,
                                    (ProductLabel.Label) mAdapter.getItem(position));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag starts a new row only if the row already holds one, so a tag wider than the
            // row sits alone. With content width 300 and spacing 16, widths 120, 120 and 120 end
            // the first row at x 272 with used width 256, and the third tag wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Under AT_MOST or EXACTLY the layout takes the full available width; only an UNSPECIFIED
        // width shrinks to the widest row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? usedWidth : maxWidth;
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here maxWidth is the right content edge in local coordinates and x starts at the left
        // padding, so the wrap test matches onMeasure's, which counts from 0 against the content
        // width.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagSingleSelectListener {
        void onItemSelect(FlowTagLayout parent, ProductLabel.Label productLabel);
    }
}
