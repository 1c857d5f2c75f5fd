// Replacement for AndPermission 1.0 (the served 1.0.7 has another API): the result of a request.
package com.yanzhenjie.permission;

public interface PermissionListener {
    void onSucceed(int requestCode);

    void onFailed(int requestCode);
}
