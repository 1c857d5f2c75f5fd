/*
 * Lists the bus plans of a route search. Each row's title joins the names of the lines ridden with
 * " > ", or shows 步行 if no line is ridden. Its description gives the total time, length and
 * walking length. Tapping a row opens CarRoutesDetailActivity in bus mode with the chosen path,
 * the whole result and the same title and description.
 */
package com.dradafen.qzpay.amap;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;

/**
 * 公交方案列表：lines taken and time | length | walking; a tap shows the plan on the map.
 */
public class BusResultListAdapter extends RouteItemAdapter<BusPath> {
    /**
     * The whole search result is kept so that the detail screen receives it along with the chosen
     * path.
     */
    private BusRouteResult mBusRouteResult;

    public BusResultListAdapter(Context context, BusRouteResult result) {
        super(result.getPaths());
        this.mBusRouteResult = result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row and fills its texts. The listener is set
        // again on every call, so a recycled row opens the path at its new position.
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusPath path = getItem(position);
                Intent intent = new Intent(v.getContext(), CarRoutesDetailActivity.class);
                intent.putExtra("type", CarRoutesDetailActivity.BUS);
                intent.putExtra("bus_path", path);
                intent.putExtra("bus_result", mBusRouteResult);
                intent.putExtra("title", getTitle(path));
                intent.putExtra("des", getDes(path));
                CarRoutesDetailActivity.startActivity(v.getContext(), intent);
            }
        });
        return view;
    }

    @Override
    protected String getTitle(BusPath path) {
        StringBuilder title = new StringBuilder();
        // Steps with walk, line A, walk, line B give "A > B". The separator is added only before
        // the second and later names.
        for (BusStep step : path.getSteps()) {
            if (step.getBusLine() != null) {
                if (title.length() > 0) {
                    title.append(" > ");
                }
                title.append(step.getBusLine().getBusLineName());
            }
        }
        return title.length() > 0 ? title.toString() : "步行";
    }

    @Override
    protected String getDes(BusPath path) {
        // Duration and distances are cast to int seconds and metres before formatting, so any
        // fraction of a metre is dropped.
        return AMapUtil.getFriendlyTime((int) path.getDuration()) + " | " + AMapUtil.getFriendlyLength((int) path.getDistance())
                + " | 步行" + AMapUtil.getFriendlyLength((int) path.getWalkDistance());
    }
}
