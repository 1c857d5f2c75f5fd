// Stand-in for the AMap route search: bus route answer, one path between the two searched points.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult extends RouteResult implements Parcelable {
    private final List<BusPath> paths = new ArrayList<>();

    BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
        paths.add(new BusPath(startPos, targetPos));
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two positions are written here; reading rebuilds the single path from them,
        // where the SDK parcels its found paths.
        dest.writeParcelable(startPos, flags);
        dest.writeParcelable(targetPos, flags);
    }

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel in) {
            return new BusRouteResult((LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()),
                    (LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()));
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
