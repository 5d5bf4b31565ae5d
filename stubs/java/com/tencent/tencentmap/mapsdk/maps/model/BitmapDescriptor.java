// Stand-in for Tencent map's BitmapDescriptor (com.tencent.tencentmap.mapsdk.maps.model): an icon.
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
}
