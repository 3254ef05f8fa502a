/*
 * Backend stand-in: one request, with its parameters read from the query, a form body or a multipart body,
 * its uploaded files and its cookies.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** An uploaded file part. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    public final Map<String, String> cookies = new HashMap<>();

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        // the raw target: a path that starts with "//" would otherwise read as a host
        String[] target = ex.getRequestURI().toString().split("\\?", 2);
        r.path = URLDecoder.decode(target[0], "UTF-8");
        form(r.params, target.length > 1 ? target[1] : null);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        byte[] body = Backend.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            r.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]);
        } else if (body.length > 0) {
            form(r.params, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Map<String, String> into, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.add(new Upload(name, filename, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public String get(String name) {
        return params.get(name);
    }

    public String get(String name, String dflt) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    public int num(String name, int dflt) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    public List<Upload> files(String field) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : files) {
            if (field == null || field.equals(u.field)) out.add(u);
        }
        return out;
    }
}
