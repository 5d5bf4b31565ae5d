package com.landario.zhuyitong;

import java.io.File;

import zyt.stub.server.StubServer;

/**
 * The backend stand-in for the tests: one server for the test run, serving the sample data folder
 * stubs/server/data (README, "Start"). The app reads its base addresses once, so the server is started, and
 * zyt.server set, before the first test's application is created (call start() from @BeforeClass).
 */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = new StubServer(new File("stubs/server/data"), 0);
            System.setProperty("zyt.server", server.baseUrl());
        }
        return server;
    }
}
