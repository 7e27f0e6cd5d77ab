// Stand-in for the app's HTTP backend (test helper): request body parsing for the stub server
// (application/x-www-form-urlencoded, multipart/form-data and query strings).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Forms {

    /** One uploaded file of a multipart body. */
    static final class Part {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Form fields (first value of a name wins over later ones only if the later one is empty). */
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();

    private Forms() {
    }

    static Forms parse(String query, String contentType, InputStream body) throws IOException {
        Forms f = new Forms();
        f.parseUrlEncoded(query);
        byte[] data = readAll(body);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            String boundary = headerParam(contentType, "boundary");
            if (boundary != null) {
                f.parseMultipart(data, boundary);
            }
        } else if (data.length > 0) {
            f.parseUrlEncoded(new String(data, StandardCharsets.UTF_8));
        }
        return f;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void put(String name, String value) {
        String old = params.get(name);
        if (old == null || old.isEmpty()) {
            params.put(name, value);
        }
    }

    private void parseUrlEncoded(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(data, start);
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && data[end - 2] == '\r' && data[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && data[end - 1] == '\n') {
                end -= 1;
            }
            readPart(data, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] data, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(data, sep, start);
        int bodyStart;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(data, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
            bodyStart = headerEnd + 2;
        } else {
            bodyStart = headerEnd + 4;
        }
        String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerParam(line, "name");
                fileName = headerParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] body = new byte[Math.max(0, end - bodyStart)];
        System.arraycopy(data, bodyStart, body, 0, body.length);
        if (fileName != null) {
            files.add(new Part(name, fileName, type, body));
        } else {
            put(name, new String(body, StandardCharsets.UTF_8));
        }
    }

    /** Value of a `key=value` or `key="value"` parameter inside a header line, or null. */
    static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] data, int i) {
        if (i < data.length && data[i] == '\r') {
            i++;
        }
        if (i < data.length && data[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
