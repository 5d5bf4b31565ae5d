// Stand-in for Tencent map's CameraUpdate (com.tencent.tencentmap.mapsdk.maps): a camera move.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
