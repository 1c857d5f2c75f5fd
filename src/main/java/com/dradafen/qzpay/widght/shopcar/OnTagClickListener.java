package com.dradafen.qzpay.widght.shopcar;

import android.view.View;

/**
 * The tag click listener.
 */
public interface OnTagClickListener {
    /**
     * Called when a tag has been clicked.
     * @param parent The view of FlowTagLayout.
     * @param view The tag view that was clicked (this will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
