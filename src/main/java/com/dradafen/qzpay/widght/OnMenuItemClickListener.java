/*
 * Callback for a clicked menu item that returns a boolean result.
 */
package com.dradafen.qzpay.widght;

public interface OnMenuItemClickListener {

    boolean onMenuItemClick(MenuItem menuItem);
}
