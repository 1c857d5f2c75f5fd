/*
 * Single callback, loadMore, with no arguments and no return value.
 */
package com.dradafen.qzpay.widght.wightlistview;

public interface OnLoadMoreListener {
    public void loadMore();
}
