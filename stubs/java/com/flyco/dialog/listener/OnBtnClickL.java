// Replacement for FlycoDialog: click callback of one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
