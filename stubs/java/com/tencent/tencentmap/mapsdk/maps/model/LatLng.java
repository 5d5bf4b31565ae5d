// Stand-in for Tencent map's LatLng (com.tencent.tencentmap.mapsdk.maps.model): a plain value.
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
