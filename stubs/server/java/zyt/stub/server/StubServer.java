// Stand-in for the app's backend servers (the bbs, bbs_new, bj, fw, zysc and zysc_new hosts of AppHttpHelper).
package zyt.stub.server;

/*
 * A JDK HttpServer on 127.0.0.1 that answers from files in a data folder and logs each request.
 *
 * Answer of a request, in this order:
 * 1. Static file: when <data>/<request path> is a regular file, it is sent as it is, with a content type
 *    by its extension (e.g. GET /wxapp/images/a.png answers <data>/wxapp/images/a.png as image/png).
 * 2. Response file: <data>/<name>.json, where <name> is the request path without its leading "/", each
 *    "/" replaced by "_" (the path "/" gives "_"), followed by "__key=value" for routing keys that the
 *    request carries, in the order of ROUTING_KEYS. The routing keys are read from the query and from an
 *    urlencoded or multipart form body (the query's value first). The name with all routing keys the
 *    request carries is tried first, then those with fewer keys (most keys first; for an equal count the
 *    keys earlier in ROUTING_KEYS win), and last the path alone. A "/" or "\" inside a value becomes "_".
 *    Examples:
 *      GET /source/plugin/zywx/rpc/getsetting.php?op=peizhi&v=3
 *          -> source_plugin_zywx_rpc_getsetting.php__op=peizhi.json
 *      GET /app/index.php?act=list&op=goods&page=2
 *          -> app_index.php__act=list__op=goods.json, then app_index.php__act=list.json,
 *             app_index.php__op=goods.json, app_index.php.json
 *      GET /api/v1/thread/openLmConfig?tid=5 -> api_v1_thread_openLmConfig.json
 *    The file's bytes are the reply, as application/json.
 * 3. Otherwise the empty reply {"code":"0","message":"","data":""} (code "1" is the app's success,
 *    code "0" its nothing/failure).
 *
 * Log: each request (method, path, query, form fields, file parts by name, file name and size, and the
 * file that answered) is kept in memory (requests()) and appended as one line to <data>/requests.log
 * (emptied when the server starts).
 *
 * Start in-process: new StubServer(dataFolder, 0) (0 = a free port), then baseUrl(); stop() at the end.
 * Start as a program: java zyt.stub.server.StubServer <data folder> [port]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The query and form keys that route a request, in the order they appear in a response file name. */
    public static final List<String> ROUTING_KEYS =
            Arrays.asList("mod", "act", "action", "op", "ac", "view", "step", "do");

    /** The reply when no file answers a request. */
    public static final String EMPTY_REPLY = "{\"code\":\"0\",\"message\":\"\",\"data\":\"\"}";

    public static final String LOG_FILE = "requests.log";

    private static final Map<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put("png", "image/png");
        CONTENT_TYPES.put("jpg", "image/jpeg");
        CONTENT_TYPES.put("jpeg", "image/jpeg");
        CONTENT_TYPES.put("gif", "image/gif");
        CONTENT_TYPES.put("webp", "image/webp");
        CONTENT_TYPES.put("svg", "image/svg+xml");
        CONTENT_TYPES.put("htm", "text/html; charset=utf-8");
        CONTENT_TYPES.put("html", "text/html; charset=utf-8");
        CONTENT_TYPES.put("css", "text/css; charset=utf-8");
        CONTENT_TYPES.put("js", "application/javascript; charset=utf-8");
        CONTENT_TYPES.put("json", "application/json; charset=utf-8");
        CONTENT_TYPES.put("txt", "text/plain; charset=utf-8");
        CONTENT_TYPES.put("mp4", "video/mp4");
        CONTENT_TYPES.put("mp3", "audio/mpeg");
        CONTENT_TYPES.put("apk", "application/vnd.android.package-archive");
    }

    private final File data;
    private final File logFile;
    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Starts serving the data folder on 127.0.0.1 at the port (0 = a free port). */
    public StubServer(File data, int port) throws IOException {
        this.data = data;
        this.logFile = new File(data, LOG_FILE);
        Files.write(logFile.toPath(), new byte[0]);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:<port>, without a trailing "/" (as the base addresses of AppHttpHelper are written). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            List<Map.Entry<String, String>> query = new ArrayList<>();
            Forms.parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);

            byte[] body = readAll(ex.getRequestBody());
            List<Map.Entry<String, String>> form = new ArrayList<>();
            List<Request.FilePart> files = new ArrayList<>();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = Forms.boundary(contentType);
            if (boundary != null) {
                Forms.parseMultipart(body, boundary, form, files);
            } else if (contentType != null
                    && contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                Forms.parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            }

            File answer;
            String type;
            File staticFile = new File(data, path.substring(1));
            if (path.length() > 1 && staticFile.isFile() && !staticFile.equals(logFile)) {
                answer = staticFile;
                String name = staticFile.getName();
                int dot = name.lastIndexOf('.');
                String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
                type = CONTENT_TYPES.getOrDefault(ext, "application/octet-stream");
            } else {
                answer = responseFile(path, query, form);
                type = "application/json; charset=utf-8";
            }

            String answerName = answer == null ? "" : data.toPath().relativize(answer.toPath()).toString();
            Request request = new Request(ex.getRequestMethod(), path, query, form, files, answerName);
            requests.add(request);
            synchronized (this) {
                try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(logFile.toPath(), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                    w.println(request);
                }
            }

            byte[] reply = answer == null ? EMPTY_REPLY.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(answer.toPath());
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    /** The response file for a request (see the naming at the top), or null. */
    private File responseFile(String path, List<Map.Entry<String, String>> query, List<Map.Entry<String, String>> form) {
        String base = path.substring(1).replace('/', '_');
        if (base.isEmpty()) base = "_";
        List<String> parts = new ArrayList<>();
        for (String key : ROUTING_KEYS) {
            String value = first(key, query);
            if (value == null) value = first(key, form);
            if (value != null) parts.add("__" + key + "=" + value.replace('/', '_').replace('\\', '_'));
        }
        int n = parts.size();
        // subsets of the routing parts, most parts first; within a count, in the order of ROUTING_KEYS
        for (int count = n; count >= 0; count--) {
            for (int mask = (1 << n) - 1; mask >= 0; mask--) {
                if (Integer.bitCount(mask) != count) continue;
                StringBuilder name = new StringBuilder(base);
                for (int i = 0; i < n; i++) {
                    if ((mask & (1 << (n - 1 - i))) != 0) name.append(parts.get(i));
                }
                File f = new File(data, name + ".json");
                if (f.isFile()) return f;
            }
        }
        return null;
    }

    private static String first(String key, List<Map.Entry<String, String>> pairs) {
        for (Map.Entry<String, String> e : pairs) {
            if (e.getKey().equals(key)) return e.getValue();
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    /** java zyt.stub.server.StubServer <data folder> [port]: serves until the process is ended. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer <data folder> [port]");
            System.exit(2);
        }
        StubServer s = new StubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stub server " + s.baseUrl() + " serving " + new File(args[0]).getAbsolutePath());
        Thread.currentThread().join();
    }
}
