package com.dradafen.qzpay.widght.shopcar;

import java.util.List;

/**
 * The tag select listener.
 */
public interface OnTagSelectListener {
    /**
     * Called when a tag has been selected.
     * @param parent The view of FlowTagLayout.
     * @param selectedList The list of selected tag's position.
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
