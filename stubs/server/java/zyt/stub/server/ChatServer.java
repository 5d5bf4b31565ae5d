// Stand-in for the shop chat's WebSocket server (the websocket_address that api/v1/chat/getChatConfig answers).
package zyt.stub.server;

/*
 * A ServerSocket on 127.0.0.1 that speaks the WebSocket protocol (RFC 6455: the handshake, unfragmented
 * text frames, ping, close).
 *
 * A client connects to address() + "?uid=<user id>" (the address the config reply gives a logged-in user);
 * the uid is the user of that connection. Each "say" message a client sends (base/help/MyWebSocketClient:
 * operation_type, msg_type "text", recipient_id, recipient_name, suppliers_id, platform, content.text) is
 * kept and sent on as the chat's message rows read it (msg/fragment/ShopSocketMsgFragment): the same
 * fields, msg_type "1" for a text, sender_id the sender's uid, chat_msg_id, create_time; to each
 * connection of the sender (its acknowledgement) and of the recipient. Other operations are kept only.
 *
 * received(): the messages the clients sent, oldest first, as their JSON text.
 * Start in-process: new ChatServer(0) (0 = a free port), then address(); stop() at the end.
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChatServer {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public ChatServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "chat-server");
        t.setDaemon(true);
        t.start();
    }

    /** ws://127.0.0.1:<port>/ */
    public String address() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() throws IOException {
        server.close();
        for (Connection c : connections) c.socket.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "chat-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Connection c = null;
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String requestLine = line(in);
            String key = null;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) key = h.substring(colon + 1).trim();
            }
            OutputStream out = socket.getOutputStream();
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            c = new Connection(socket, queryValue(requestLine, "uid"));
            connections.add(c);
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) { len = 0; for (int i = 0; i < 8; i++) len = (len << 8) | in.read(); }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) { c.send(8, payload); return; }
                if (opcode == 9) c.send(10, payload);
                if (opcode == 1) message(c, new String(payload, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            if (c != null) connections.remove(c);
        }
    }

    /** Keeps a client's message; a "say" goes on to both sides of the chat. */
    private void message(Connection from, String text) throws IOException {
        received.add(text);
        Object parsed = new Json(text).value();
        if (!(parsed instanceof Map)) return;
        @SuppressWarnings("unchecked")
        Map<String, Object> msg = new LinkedHashMap<>((Map<String, Object>) parsed);
        if (!"say".equals(msg.get("operation_type"))) return;
        if ("text".equals(msg.get("msg_type"))) msg.put("msg_type", "1");
        msg.put("sender_id", from.uid);
        msg.put("chat_msg_id", String.valueOf(ids.incrementAndGet()));
        msg.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        byte[] out = Json.write(msg).getBytes(StandardCharsets.UTF_8);
        Object to = msg.get("recipient_id");
        for (Connection c : connections) {
            if (c.uid.equals(from.uid) || c.uid.equals(to)) c.send(1, out);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch >= 0 && ch != '\n'; ch = in.read()) if (ch != '\r') b.write(ch);
        return b.toString(StandardCharsets.UTF_8);
    }

    private static String queryValue(String requestLine, String name) {
        String[] parts = requestLine.split(" ");
        int q = parts.length > 1 ? parts[1].indexOf('?') : -1;
        if (q < 0) return "";
        List<Map.Entry<String, String>> pairs = new ArrayList<>();
        Forms.parseUrlEncoded(parts[1].substring(q + 1), pairs);
        for (Map.Entry<String, String> e : pairs) if (e.getKey().equals(name)) return e.getValue();
        return "";
    }

    private static final class Connection {
        final Socket socket;
        final String uid;

        Connection(Socket socket, String uid) {
            this.socket = socket;
            this.uid = uid;
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    /** The JSON the chat's messages are written in: objects, arrays, strings, numbers, true, false, null. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return map; }
                while (true) {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    map.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') return map;
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                while (true) {
                    list.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return list;
                }
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch != '\\') { b.append(ch); continue; }
                    ch = s.charAt(++i);
                    switch (ch) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                        default: b.append(ch);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            return Double.valueOf(word);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object v) {
            if (v == null) return "null";
            if (v instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (b.length() > 1) b.append(',');
                    b.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (v instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object o : (List<?>) v) {
                    if (b.length() > 1) b.append(',');
                    b.append(write(o));
                }
                return b.append(']').toString();
            }
            if (v instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char ch : ((String) v).toCharArray()) {
                    if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                    else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                    else b.append(ch);
                }
                return b.append('"').toString();
            }
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return String.valueOf(v);
        }
    }
}
