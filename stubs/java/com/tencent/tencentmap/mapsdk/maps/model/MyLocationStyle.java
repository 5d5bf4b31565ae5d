// Stand-in for Tencent map's MyLocationStyle (com.tencent.tencentmap.mapsdk.maps.model): the builder only takes its settings.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    public MyLocationStyle icon(BitmapDescriptor icon) {
        return this;
    }
}
