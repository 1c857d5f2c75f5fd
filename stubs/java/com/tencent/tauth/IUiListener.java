// Stand-in for the QQ SDK: result listener of a QQ operation.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
