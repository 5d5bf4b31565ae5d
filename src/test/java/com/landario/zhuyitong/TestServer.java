package com.landario.zhuyitong;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import zyt.stub.server.StubServer;

/**
 * The backend stand-in for the tests: one server for the test run, serving target/test-server, which starts as a
 * copy of the sample data folder stubs/server/data (README, "Start"); a test adds the replies it needs with
 * reply(). The app reads its base addresses once, so the server is started, and zyt.server set, before the
 * first test's application is created (call start() from @BeforeClass).
 */
public final class TestServer {
    private static final Path DATA = new File("target/test-server").toPath();
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            Files.createDirectories(DATA);
            for (File file : new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"))) {
                Files.copy(file.toPath(), DATA.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
            server = new StubServer(DATA.toFile(), 0);
            System.setProperty("zyt.server", server.baseUrl());
        }
        return server;
    }

    /** Writes the reply file the stand-in answers with (its name as in README, "Which file answers a request"). */
    public static void reply(String name, String json) throws Exception {
        Files.write(DATA.resolve(name), json.getBytes(StandardCharsets.UTF_8));
    }
}
