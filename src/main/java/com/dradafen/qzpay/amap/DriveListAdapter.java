/*
 * Lists the steps of a navigation route. Each row names the road of the step's first link and
 * shows the step's time and length as formatted by CarAdapter.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviStep;

import java.util.List;

/**
 * 导航路线详情：per step the road driven, its time and length.
 */
public class DriveListAdapter extends RouteItemAdapter<AMapNaviStep> {

    public DriveListAdapter(Context context, List<AMapNaviStep> steps) {
        super(steps);
    }

    @Override
    protected String getTitle(AMapNaviStep step) {
        // Only the first link's road is named, so each step must have at least one link.
        return "沿" + step.getLinks().get(0).getRoadName() + "行驶";
    }

    @Override
    protected String getDes(AMapNaviStep step) {
        return CarAdapter.getTime(step.getTime()) + " | " + CarAdapter.getLength(step.getLength());
    }
}
