// Stand-in for the SuperPlayer demo module's TCHttpURLClient (com.tencent.liteav.demo.play.net): makes no requests.
package com.tencent.liteav.demo.play.net;

public class TCHttpURLClient {
    private static final TCHttpURLClient INSTANCE = new TCHttpURLClient();

    public static TCHttpURLClient getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
