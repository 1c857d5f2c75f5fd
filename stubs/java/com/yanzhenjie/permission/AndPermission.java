// Replacement for AndPermission 1.0: asks for runtime permissions and routes the answer to the
// target's PermissionListener or its @PermissionYes / @PermissionNo methods.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Delivers success at once when every requested permission is already held, otherwise asks the
 * system through the Fragment or Activity target. A result counts as granted only when there is at
 * least one entry and every entry is granted. It goes to the given or target PermissionListener,
 * else to the target's own methods annotated with the matching request code.
 */
public class AndPermission {

    public static Request with(Object target) {
        return new Request(target);
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(target, requestCode, permissions, grantResults, null);
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        deliver(target, requestCode, granted, listener);
    }

    static void deliver(Object target, int requestCode, boolean granted, PermissionListener listener) {
        if (listener == null && target instanceof PermissionListener) listener = (PermissionListener) target;
        if (listener != null) {
            if (granted) listener.onSucceed(requestCode);
            else listener.onFailed(requestCode);
            return;
        }
        Class<? extends Annotation> type = granted ? PermissionYes.class : PermissionNo.class;
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code = annotation == null ? -1 : granted ? ((PermissionYes) annotation).value() : ((PermissionNo) annotation).value();
            if (annotation != null && code == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static class Request {
        private final Object target;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Object target) {
            this.target = target;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void send() {
            Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Context) target;
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) deliver(target, requestCode, true, null);
            else if (target instanceof Fragment) ((Fragment) target).requestPermissions(permissions, requestCode);
            else ActivityCompat.requestPermissions((Activity) target, permissions, requestCode);
        }
    }
}
