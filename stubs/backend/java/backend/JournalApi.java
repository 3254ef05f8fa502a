/*
 * Backend stand-in: magazines. The issue list and its years and months; each issue's files, made from its row
 * (desc.json, the cover, directory and article pages, the cover thumbnail, and the zip of desc.json and the pages);
 * page collections, and the record of opened issues.
 * Tables: magazines {id, magazine_num, year, month, articles [{column, title}]},
 * journal_collections {id, user, magazine_num, page, column, title = the page's address, time}, journal_downloads.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class JournalApi {
    private static final String HOST = "http://app.magazine-host.example";

    private JournalApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("JournalList", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.rows("magazines")) {
                if (!req.get("year", "").isEmpty() && !req.get("year").equals(m.getString("year"))) continue;
                if (!req.get("month", "").isEmpty() && !req.get("month").equals(m.getString("month"))) continue;
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"id", "magazine_num", "year", "month"}) {
                    o.put(k, m.get(k));
                }
                out.add(o);
            }
            return Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("PageSize", 20)), out.size());
        });

        // the years that have issues, newest first, each with its months: [{"year":"2025","month":"1,3,5"}]
        b.on("JournalDateList", req -> {
            Map<Integer, List<Integer>> years = new TreeMap<>((x, y) -> y - x);
            for (JSONObject m : s.rows("magazines")) {
                years.computeIfAbsent(m.getIntValue("year"), k -> new ArrayList<>()).add(m.getIntValue("month"));
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<Integer, List<Integer>> y : years.entrySet()) {
                y.getValue().sort(null);
                JSONObject o = new JSONObject(true);
                o.put("year", String.valueOf(y.getKey()));
                o.put("month", y.getValue().toString().replaceAll("[\\[\\] ]", ""));
                out.add(o);
            }
            return Backend.ok(out);
        });

        // /UploadFile/Magazine/<n>/desc.json, /<n>/<page file>, /<n>/thumbnail/page1.jpg and /<n>.zip
        b.on("file:UploadFile/Magazine", req -> {
            String rest = req.path.replaceAll("/+", "/").substring("/UploadFile/Magazine/".length());
            boolean zip = rest.endsWith(".zip");
            String n = zip ? rest.substring(0, rest.length() - 4) : rest.split("/")[0];
            JSONObject m = s.find("magazines", "magazine_num", n);
            if (m == null || !zip && !rest.contains("/")) return null;
            Map<String, byte[]> files = files(m);
            if (zip) return new Backend.Raw(zip(files), "application/zip");
            String name = rest.substring(n.length() + 1).replace("thumbnail/", "");
            byte[] f = files.get(name);
            return f == null ? null : new Backend.Raw(f, Backend.type(name));
        });

        // the page's collection state for this user; logged out it is never collected
        b.on("JournalBrowse", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            JSONObject o = new JSONObject(true);
            o.put("isCollection", u != null && collection(s, u, req) != null);
            return Backend.ok(o);
        });

        // an issue opened (the app sends it on every opening and after unpacking a download)
        b.on("JournalDownload", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            JSONObject row = new JSONObject(true);
            row.put("user", u == null ? 0 : u.getIntValue("i_ui_identifier"));
            row.put("magazine_num", req.num("magazine_num", 0));
            row.put("time", now());
            s.insert("journal_downloads", row);
            return Backend.ok(new JSONArray());
        });

        // collects a page: {magazine_num, page (1-based), column, title = the page's address}; replies [{id}]
        b.on("CollectionJournal", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            JSONObject m = s.find("magazines", "magazine_num", req.get("magazine_num"));
            int page = req.num("page", 0);
            if (m == null || page < 1 || page > pages(m).size()) return Backend.fail("没有这一页");
            JSONObject row = collection(s, u, req);
            if (row == null) {
                row = new JSONObject(true);
                row.put("id", s.nextId("journal_collections", "id"));
                row.put("user", u.getIntValue("i_ui_identifier"));
                row.put("magazine_num", m.getIntValue("magazine_num"));
                row.put("page", page);
                row.put("column", req.get("column"));
                row.put("title", req.get("title"));
                row.put("time", now());
                s.insert("journal_collections", row);
            }
            JSONObject id = new JSONObject();
            id.put("id", row.getIntValue("id"));
            return Backend.ok(Collections.singletonList(id));
        });

        // uncollects by magazine_num + page, or by cm_id: collection ids "3,7" or "all"
        b.on("CancelCollectJournal2", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            String cmId = req.get("cm_id", "");
            List<String> ids = Arrays.asList(cmId.split(","));
            synchronized (s) {
                Iterator<Object> it = s.table("journal_collections").iterator();
                while (it.hasNext()) {
                    JSONObject r = (JSONObject) it.next();
                    if (r.getIntValue("user") != u.getIntValue("i_ui_identifier")) continue;
                    boolean hit = cmId.isEmpty()
                            ? r.getString("magazine_num").equals(req.get("magazine_num")) && r.getIntValue("page") == req.num("page", 0)
                            : cmId.equals("all") || ids.contains(r.getString("id"));
                    if (hit) it.remove();
                }
            }
            return Backend.ok(new JSONArray());
        });
    }

    static JSONObject collection(Store s, JSONObject u, Req req) {
        for (JSONObject r : s.rows("journal_collections")) {
            if (r.getIntValue("user") == u.getIntValue("i_ui_identifier")
                    && r.getString("magazine_num").equals(req.get("magazine_num"))
                    && r.getIntValue("page") == req.num("page", 0)) {
                return r;
            }
        }
        return null;
    }

    /** The pages of an issue: its cover, the directory, then one page an article of its row. */
    static List<JSONObject> pages(JSONObject m) {
        String n = m.getString("magazine_num");
        List<JSONObject> pages = new ArrayList<>();
        pages.add(page(n, pages.size() + 1, "jpg", "封面", "第" + n + "期"));
        pages.add(page(n, pages.size() + 1, "html", "目录", "目录"));
        for (Object a : m.getJSONArray("articles")) {
            JSONObject article = (JSONObject) a;
            pages.add(page(n, pages.size() + 1, "html", article.getString("column"), article.getString("title")));
        }
        return pages;
    }

    static JSONObject page(String n, int i, String type, String column, String title) {
        JSONObject p = new JSONObject(true);
        p.put("name", "page" + i);
        p.put("type", type);
        p.put("path", HOST + "/UploadFile/Magazine/" + n + "/page" + i + "." + type);
        p.put("column", column);
        p.put("title", title);
        return p;
    }

    /** desc.json and the page files of an issue, by file name: page1.jpg the cover, page2.html the directory. */
    static Map<String, byte[]> files(JSONObject m) throws Exception {
        String n = m.getString("magazine_num");
        List<JSONObject> pages = pages(m);
        Map<String, byte[]> files = new TreeMap<>();
        JSONObject desc = new JSONObject(true);
        JSONObject meta = new JSONObject(true);
        meta.put("number", n);
        desc.put("meta", meta);
        desc.put("pages", pages);
        files.put("desc.json", desc.toJSONString().getBytes(StandardCharsets.UTF_8));
        files.put("page1.jpg", Store.png(0x808080 | n.hashCode() & 0x7f7f7f));
        StringBuilder directory = new StringBuilder();
        for (int i = 3; i <= pages.size(); i++) {
            JSONObject p = pages.get(i - 1);
            directory.append("<p><a href=\"javascript:clds.jump(").append(i).append(")\">")
                    .append(p.getString("column")).append(" · ").append(p.getString("title")).append("</a></p>");
            files.put("page" + i + ".html", html("<p>" + p.getString("column") + "</p><h2>" + p.getString("title")
                    + "</h2><p>第" + n + "期 第" + i + "页</p>"));
        }
        files.put("page2.html", html("<h2>第" + n + "期 目录</h2>" + directory));
        return files;
    }

    static byte[] html(String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static byte[] zip(Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                z.putNextEntry(new ZipEntry(f.getKey()));
                z.write(f.getValue());
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
