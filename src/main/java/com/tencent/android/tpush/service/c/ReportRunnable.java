/*
 * A Runnable that runs one of two report actions on its owner a, chosen by reportType. Type 1
 * calls access$4300 with the context and null, type 2 calls access$4800 with -1L, and any other
 * value only logs an unknown-type message under the SrvMessageManager tag.
 */
package com.tencent.android.tpush.service.c;

import android.content.Context;

class ReportRunnable implements Runnable {

    Context context;
    int reportType;
    final a owner;

    public ReportRunnable(a owner, Context context, int reportType) {
        this.owner = owner;
        this.context = context;
        this.reportType = reportType;
    }

    @Override
    public void run() {
        switch (this.reportType) {
            case 1:
                a.access$4300(this.owner, this.context, null);
                return;

            case 2:
                a.access$4800(this.owner, this.context, -1L);
                return;

            default:
                com.tencent.android.tpush.a.a.h("SrvMessageManager", "unknown report type");
                return;
        }
    }
}
