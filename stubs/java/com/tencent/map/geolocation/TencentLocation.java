// Stand-in for Tencent location's TencentLocation (com.tencent.map.geolocation): a location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getProvince();

    String getCity();

    String getDistrict();
}
