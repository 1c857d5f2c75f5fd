// Stand-in for the XG push service message manager: its reports only log, as no push server is reachable here.
package com.tencent.android.tpush.service.c;

import android.content.Context;

import java.util.List;

class a {
    static void access$4300(a owner, Context context, List<?> messages) {
        com.tencent.android.tpush.a.a.h("SrvMessageManager", "report messages: " + (messages == null ? "all" : messages.size()));
    }

    static void access$4800(a owner, Context context, long msgId) {
        com.tencent.android.tpush.a.a.h("SrvMessageManager", "report since msgId " + msgId);
    }
}
