// Stand-in for the SuperPlayer demo module's LogReport (com.tencent.liteav.demo.play.net): uploads nothing.
package com.tencent.liteav.demo.play.net;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public void uploadLogs(String action, long usedTime, int fileid) {
    }
}
