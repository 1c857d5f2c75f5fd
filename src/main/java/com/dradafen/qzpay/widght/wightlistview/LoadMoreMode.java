/*
 * Two load-more modes: mapIntToValue turns 1 into SCROLL and every other int, 0 included, into
 * CLICK.
 */
package com.dradafen.qzpay.widght.wightlistview;

public enum LoadMoreMode {
    CLICK, SCROLL;

    static LoadMoreMode mapIntToValue(final int modeInt) {
        switch(modeInt) {
            case 1:
                return SCROLL;
            default:
                return CLICK;
        }
    }
}
