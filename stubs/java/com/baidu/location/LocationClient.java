// Stand-in for Baidu location's LocationClient (com.baidu.location): no location service here, so no fix is delivered.
package com.baidu.location;

public class LocationClient {
    public void stop() {
    }
}
