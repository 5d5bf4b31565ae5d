// Stand-in for Tencent location's TencentLocationManager (com.tencent.map.geolocation): no location service here, so no fix is delivered.
package com.tencent.map.geolocation;

public class TencentLocationManager {
    public void removeUpdates(TencentLocationListener listener) {
    }
}
