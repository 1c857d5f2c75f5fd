// Stand-in for the XG push SDK: keeps the debug switch of the push stand-in.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
