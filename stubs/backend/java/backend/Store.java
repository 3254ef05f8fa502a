/*
 * Backend stand-in: the one in-memory store behind every host. Tables of JSON rows, seeded from every
 * stubs/backend/data/*.json file (each holds {"table": [rows...]}), and a folder for uploaded files.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, JSONArray> tables = new HashMap<>();
    public final File files;

    public Store(File files) {
        this.files = files;
        files.mkdirs();
    }

    public static Store seeded() throws IOException {
        Store s = new Store(Files.createTempDirectory("backend-files").toFile());
        s.reset();
        return s;
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        tables.clear();
        File data = new File(System.getProperty("backend.data", "stubs/backend/data"));
        File[] seeds = data.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds != null) {
            Arrays.sort(seeds);
            for (File f : seeds) {
                JSONObject o = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (String t : o.keySet()) {
                    table(t).addAll(o.getJSONArray(t));
                }
            }
        }
        drawImages();
    }

    /** Every image the data names gets a placeholder picture: one solid colour, told apart by its path. */
    private void drawImages() throws IOException {
        for (JSONArray t : tables.values()) {
            for (Object row : t) {
                for (Object v : ((JSONObject) row).values()) {
                    for (String token : String.valueOf(v).split(",")) {
                        if (token.matches("\\S+\\.(png|jpg|jpeg)")) {
                            String path = token.replaceFirst("^https?://[^/]+", "");
                            if (!file(path).exists()) write(path, png(0x808080 | path.hashCode() & 0x7f7f7f));
                        }
                    }
                }
            }
        }
    }

    /** A 64x48 PNG of one colour. */
    public static byte[] png(int rgb) throws IOException {
        int w = 64, h = 48;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
        java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z);
        d.write(raw);
        d.close();
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array());
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public synchronized JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    /** The rows of a table as objects. */
    public synchronized List<JSONObject> rows(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(name)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (JSONObject row : rows(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    /** One more than the largest value of an int field. */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JSONObject row : rows(table)) {
            max = Math.max(max, row.getIntValue(field));
        }
        return max + 1;
    }

    public synchronized JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    /** Keeps an uploaded file and returns the path it is served under, e.g. /UploadFile/head/3_a.jpg. */
    public synchronized String save(Req.Upload u, String dir) throws IOException {
        String name = (nextFile++) + "_" + new File(u.filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/UploadFile/" + dir + "/" + name;
        write(path, u.bytes);
        return path;
    }

    public synchronized void write(String path, byte[] bytes) throws IOException {
        File f = file(path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    private int nextFile = 1;

    public File file(String path) {
        return new File(files, path.replaceAll("/+", "/").replace("..", ""));
    }
}
