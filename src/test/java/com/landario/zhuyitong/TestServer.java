package com.landario.zhuyitong;

import android.app.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import zyt.stub.server.Request;
import zyt.stub.server.StubServer;

/**
 * The backend stand-in for the tests: one server per test JVM, serving target/test-server/<pid>, which starts as a
 * copy of the sample data folder stubs/server/data (README, "Start"); a test adds the replies it needs with
 * reply(). The app reads its base addresses once, so the server is started, and zyt.server set, before the
 * first test's application is created (call start() from @BeforeClass).
 */
public final class TestServer {
    /** Each test JVM (a test class) has its own folder, so replies of one class never answer another. */
    private static final Path DATA = new File("target/test-server/" + ProcessHandle.current().pid()).toPath();
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            if (Files.exists(DATA)) {
                try (java.util.stream.Stream<Path> old = Files.walk(DATA)) {
                    old.sorted(java.util.Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            Files.createDirectories(DATA);
            for (File file : new File("stubs/server/data").listFiles((dir, name) -> name.endsWith(".json"))) {
                Files.copy(file.toPath(), DATA.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
            server = new StubServer(DATA.toFile(), 0);
            System.setProperty("zyt.server", server.baseUrl());
        }
        return server;
    }

    /** A file in the stand-in's data folder (e.g. one it sends as it is, or a reply to remove). */
    public static Path file(String name) {
        return DATA.resolve(name);
    }

    /**
     * Waits (at most 2 s) until no call of the app's shared http client is under way, so that the answers of the
     * requests the server has seen are on the main looper when the test next idles it, on a slow machine too.
     */
    public static void delivered() throws Exception {
        okhttp3.Dispatcher calls = calls();
        for (int i = 0; i < 400 && calls.runningCallsCount() > 0; i++) Thread.sleep(5);
    }

    /** The dispatcher of the app's shared http client, whose calls all its requests are. */
    static okhttp3.Dispatcher calls() throws Exception {
        java.lang.reflect.Field base = com.loopj.android.http.AsyncHttpClient.class.getDeclaredField("BASE");
        base.setAccessible(true);
        return ((okhttp3.OkHttpClient) base.get(null)).dispatcher();
    }

    /** The last request the app has sent with key=value (null when none). */
    public static Request last(String key, String value) throws Exception {
        return last(0, key, value);
    }

    /** As last(key, value), among the requests after the first ones of the log (the number a test marked before it acted). */
    public static Request last(int after, String key, String value) throws Exception {
        return start().requests().stream().skip(after).filter(r -> value.equals(r.param(key))).reduce((a, b) -> b).orElse(null);
    }

    /** Steps the app until it has sent, after the marked ones, a request with key=value; returns the last such. */
    public static Request sent(Activity activity, int after, String key, String value) throws Exception {
        for (int i = 0; i < 100 && last(after, key, value) == null; i++) StartApp.step(activity);
        return last(after, key, value);
    }

    /** How many requests with key=value the app has sent. */
    public static long count(String key, String value) throws Exception {
        return start().requests().stream().filter(r -> value.equals(r.param(key))).count();
    }

    /** Serves a plain picture (a PNG of this size) as img/name and gives its address, for a reply that names a picture. */
    public static String picture(String name, int width, int height) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Files.createDirectories(DATA.resolve("img"));
        Files.write(DATA.resolve("img/" + name), png.toByteArray());
        return start().baseUrl() + "/img/" + name;
    }

    /** Writes the reply file the stand-in answers with (its name as in README, "Which file answers a request"). */
    public static void reply(String name, String json) throws Exception {
        Files.write(DATA.resolve(name), json.getBytes(StandardCharsets.UTF_8));
    }
}
