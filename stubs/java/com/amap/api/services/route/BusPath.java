// Stand-in for the AMap route search: a bus route; with no bus line data here it is the walk along the straight line between two points.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusPath implements Parcelable {
    private final LatLonPoint from, to;
    private final float distance, walkDistance;
    private final long duration;
    private final List<BusStep> steps = new ArrayList<>();

    BusPath(LatLonPoint from, LatLonPoint to) {
        this.from = from;
        this.to = to;
        BusStep step = new BusStep();
        // Unlike the SDK, every path here is one walking step with no bus ride, so that step's
        // getBusLine gives null.
        step.walk = new RouteBusWalkItem(from, to);
        steps.add(step);
        distance = walkDistance = step.walk.getDistance();
        duration = step.walk.getDuration();
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            return new BusPath((LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()),
                    (LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()));
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
