/*
 * Lists the steps of a driving route search. Each row is titled with the step's instruction and
 * described by its road and its length, which AMapUtil truncates to whole metres before
 * formatting.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;

import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车路线详情：per step the instruction, its road and length.
 */
public class DriveSegmentListAdapter extends RouteItemAdapter<DriveStep> {

    public DriveSegmentListAdapter(Context context, List<DriveStep> steps) {
        super(steps);
    }

    @Override
    protected String getTitle(DriveStep step) {
        return step.getInstruction();
    }

    @Override
    protected String getDes(DriveStep step) {
        return step.getRoad() + " | " + AMapUtil.getFriendlyLength((int) step.getDistance());
    }
}
