// Stand-in for the app's backend servers: one logged request as the backend stand-in received it.
package zyt.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One request as received: method, path, query and form parameters, file parts, and the answer given. */
public final class Request {

    /** A file part of a multipart body: its field name, file name and size in bytes. */
    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final long size;

        FilePart(String name, String fileName, long size) {
            this.name = name;
            this.fileName = fileName;
            this.size = size;
        }

        @Override
        public String toString() {
            return name + "=" + fileName + ":" + size;
        }
    }

    public final String method;
    /** The decoded path, e.g. /bbs/source/plugin/zywx/rpc/getsetting.php */
    public final String path;
    /** The query parameters in their order, decoded (a name may repeat). */
    public final List<Map.Entry<String, String>> query;
    /** The form fields of an urlencoded or multipart body, in their order, decoded. */
    public final List<Map.Entry<String, String>> form;
    /** The file parts of a multipart body. */
    public final List<FilePart> files;
    /** The data-folder file that answered, or "" for the empty reply. */
    public final String answer;

    Request(String method, String path, List<Map.Entry<String, String>> query,
            List<Map.Entry<String, String>> form, List<FilePart> files, String answer) {
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableList(new ArrayList<>(query));
        this.form = Collections.unmodifiableList(new ArrayList<>(form));
        this.files = Collections.unmodifiableList(new ArrayList<>(files));
        this.answer = answer;
    }

    /** The first value of a parameter, looked up in the query and then in the form body; null when absent. */
    public String param(String name) {
        for (Map.Entry<String, String> e : query) {
            if (e.getKey().equals(name)) return e.getValue();
        }
        for (Map.Entry<String, String> e : form) {
            if (e.getKey().equals(name)) return e.getValue();
        }
        return null;
    }

    /** The line written to the log file. */
    @Override
    public String toString() {
        return method + " " + path + " query" + pairs(query) + " form" + pairs(form)
                + " files" + files + " -> " + (answer.isEmpty() ? "(empty reply)" : answer);
    }

    private static String pairs(List<Map.Entry<String, String>> list) {
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, String> e : list) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.append(']').toString();
    }
}
