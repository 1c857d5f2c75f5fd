/*
 * Package-private callback with one no-argument method, onScorllBootom.
 */
package com.dradafen.qzpay.widght.wightlistview;

interface OnScrollBottomListener {
    public void onScorllBootom();
}
