/*
 * Contract for a bottom bar: its menu, height, item-click callback, refresh, and show/hide with or
 * without animation.
 */
package com.dradafen.qzpay.widght;

public interface BottomBar {

    Menu getMenu();

    int getHeight();

    void setOnMenuItemClickListener(OnMenuItemClickListener listener);

    void updateBottomBar();

    void show();

    void show(boolean anime);

    void hide();

    void hide(boolean anime);

}
