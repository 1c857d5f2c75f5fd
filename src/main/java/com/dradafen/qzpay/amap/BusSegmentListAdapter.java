/*
 * Describes the steps of one bus plan, one row per step. The title is the line name, or 步行 for a
 * step without a line. The description joins the walking length with the boarding stop, the number
 * of stops passed and the alighting stop.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.List;

/**
 * 公交方案详情：per step the walk to the stop and the line ridden.
 */
public class BusSegmentListAdapter extends RouteItemAdapter<BusStep> {

    public BusSegmentListAdapter(Context context, List<BusStep> steps) {
        super(steps);
    }

    @Override
    protected String getTitle(BusStep step) {
        return step.getBusLine() != null ? step.getBusLine().getBusLineName() : "步行";
    }

    @Override
    protected String getDes(BusStep step) {
        // The trailing space separates the walk from the line text. trim removes it when the step
        // has no line, and a step with neither gives an empty string.
        String des = step.getWalk() != null ? "步行" + AMapUtil.getFriendlyLength((int) step.getWalk().getDistance()) + " " : "";
        RouteBusLineItem line = step.getBusLine();
        if (line != null) {
            des += line.getDepartureBusStation().getBusStationName() + "上车，经过" + line.getPassStationNum() + "站，"
                    + line.getArrivalBusStation().getBusStationName() + "下车";
        }
        return des.trim();
    }
}
