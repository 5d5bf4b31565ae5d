// Stand-in for the CFMMC account-opening SDK's ManagerUtil (com.cfmmc.app.cfmmckh.common): the CFMMC service is not
// reachable here, so the lookup answers fail on a worker thread of its own, as the SDK's network callbacks arrive.
package com.cfmmc.app.cfmmckh.common;

public class ManagerUtil {
    public static void getCfmmcUrl(String url, String brokerId, String localIp, final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        Thread thread = new Thread(() -> callback.fail("CFMMC service is not available"), "cfmmc-callback");
        thread.setDaemon(true);
        thread.start();
    }
}
