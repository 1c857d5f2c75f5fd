/*
 * Gives wheel items as strings by index, with a count and maximum length.
 */
package com.dradafen.qzpay.widght.city.wheel.widget;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
