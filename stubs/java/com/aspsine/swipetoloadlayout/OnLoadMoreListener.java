// Replacement for SwipeToLoadLayout: called when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
