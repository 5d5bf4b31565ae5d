// Stand-in for Tencent map's MarkerOptions (com.tencent.tencentmap.mapsdk.maps.model): the builder only takes its settings.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    public MarkerOptions(LatLng position) {
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions clockwise(boolean clockwise) {
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        return this;
    }
}
