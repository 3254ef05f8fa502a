/*
 * Backend stand-in: the Me tab's records. Collected articles and videos (the shared collections table) and
 * magazine pages (journal_collections, collected through JournalApi), the reading history, feedback, tip-offs,
 * and the About / VersionLog / Activity / Download pages.
 * Tables: history {rh_id, user, mi_id, time | ago = days before today, for seed rows},
 * feedbacks {id, user, voice, content, time, call_duration, reply_content, reply_time},
 * tipoffs {tr_id, user, title, content, time, reply, reply_content, images = comma paths},
 * activities {title, time, image, content}.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class MeApi {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private MeApi() {
    }

    static void register(Backend b) {
        Store s = b.store;

        // the user's collected articles and videos as list rows, newest first
        b.on("CollectionList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : mine(s, "collections", u)) {
                JSONObject a = s.find("articles", "mi_id", c.get("mi_id"));
                if (a != null) out.add(0, NewsApi.article(s, a, u.getIntValue("i_ui_identifier")));
            }
            return Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("pageSize", 10)), out.size());
        });

        // newest first; "date" is the day of the read counted back from today ("0" today, "1" yesterday...)
        b.on("ReadHistoryList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            long today = today();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : mine(s, "history", u)) {
                JSONObject a = s.find("articles", "mi_id", h.get("mi_id"));
                if (a == null) continue;
                JSONObject o = NewsApi.article(s, a, u.getIntValue("i_ui_identifier"));
                o.put("rh_id", h.getIntValue("rh_id"));
                long ago = h.containsKey("time")
                        ? Math.round((today - day(h.getString("time"))) / (double) DAY) : h.getLongValue("ago");
                o.put("date", String.valueOf(ago));
                out.add(0, o);
            }
            out.sort((x, y) -> x.getIntValue("date") - y.getIntValue("date"));
            return Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("pageSize", 10)), out.size());
        });

        // mi_id: the articles' ids "3,7", or "all"
        b.on("RemoveReadHistory", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            return removeAll(s, "history", u, "mi_id", req.get("mi_id", ""))
                    ? Backend.ok(new JSONArray()) : Backend.fail("没有这条记录");
        });

        // the collected magazine pages, newest first
        b.on("CollectionJournalList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : mine(s, "journal_collections", u)) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"title", "magazine_num", "page", "time"}) {
                    o.put(k, c.get(k));
                }
                out.add(0, o);
            }
            return Backend.ok(out);
        });

        // a text, or a voice message (is_voice "true", the recording as the file part "filename", duration in seconds)
        b.on("CreateFeedBack", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            boolean voice = "true".equals(req.get("is_voice"));
            String content = req.get("content", "").trim();
            if (voice) {
                if (req.files("filename").isEmpty()) return Backend.fail("没有收到语音");
                content = "http://app.portal.example" + s.save(req.files("filename").get(0), "voice");
            } else if (content.isEmpty()) {
                return Backend.fail("请输入反馈内容");
            }
            JSONObject f = new JSONObject(true);
            synchronized (s) {
                f.put("id", s.nextId("feedbacks", "id"));
                f.put("user", u.getIntValue("i_ui_identifier"));
                f.put("voice", voice ? 1 : 0);
                f.put("content", content);
                f.put("time", now());
                f.put("call_duration", voice ? req.num("duration", 0) : 0);
                f.put("reply_content", "");
                f.put("reply_time", "");
                s.insert("feedbacks", f);
            }
            return Backend.ok(new JSONArray());
        });

        // oldest first, as a conversation
        b.on("FeedBackList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            List<JSONObject> out = mine(s, "feedbacks", u);
            return Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("PageSize", 10)), out.size());
        });

        b.on("TipoffList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : mine(s, "tipoffs", u)) {
                JSONObject o = (JSONObject) t.clone();
                o.remove("images");
                JSONArray image = new JSONArray();
                for (String p : t.getString("images").split(",")) {
                    if (!p.isEmpty()) image.add(new JSONObject().fluentPut("url", p));
                }
                o.put("image", image);
                out.add(0, o);
            }
            JSONObject reply = Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("PageSize", 10)), out.size());
            reply.put("tatalCount", out.size());
            return reply;
        });

        // title, content and 0..n pictures (file parts "filename"); picture urls are kept relative, without the slash
        b.on("CreateTipoff", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            if (req.get("content", "").trim().isEmpty()) return Backend.fail("请输入爆料内容");
            List<String> images = new ArrayList<>();
            for (Req.Upload f : req.files("filename")) {
                images.add(s.save(f, "tipoff").substring(1));
            }
            JSONObject t = new JSONObject(true);
            synchronized (s) {
                t.put("tr_id", s.nextId("tipoffs", "tr_id"));
                t.put("user", u.getIntValue("i_ui_identifier"));
                t.put("title", req.get("title", "").trim());
                t.put("content", req.get("content").trim());
                t.put("time", now());
                t.put("reply", 0);
                t.put("reply_content", "");
                t.put("images", String.join(",", images));
                s.insert("tipoffs", t);
            }
            return ContentApi.msg(Backend.ok(new JSONArray()), "提交成功");
        });

        b.on("RemoveTipoff", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            return removeAll(s, "tipoffs", u, "tr_id", req.get("tr_id", ""))
                    ? ContentApi.msg(Backend.ok(new JSONArray()), "删除成功") : Backend.fail("爆料不存在");
        });

        b.on("file:APPWeb/About", req -> html("关于我们", "<p>陶瓷官网是陶瓷行业的资讯门户，报道行业动态、企业新闻、新品与展会，"
                + "并出版电子期刊。</p><p>客服电话：010-00000000</p><p>推动行业向上的力量</p>"));

        // the version records, newest first
        b.on("file:APPWeb/VersionLog", req -> {
            StringBuilder body = new StringBuilder();
            for (JSONObject v : s.rows("versions")) {
                body.insert(0, "<h3>V" + ContentApi.esc(v.getString("nvc_number")) + "</h3><p>"
                        + ContentApi.esc(v.getString("nvc_notice")) + "</p>");
            }
            return html("版本记录", body.toString());
        });

        // the page "share the app" hands out: the newest version
        b.on("file:APPWeb/Download", req -> {
            List<JSONObject> v = s.rows("versions");
            JSONObject last = v.get(v.size() - 1);
            return html("陶瓷官网 App 下载", "<p>最新版本 V" + ContentApi.esc(last.getString("nvc_number")) + "："
                    + ContentApi.esc(last.getString("nvc_notice")) + "</p><p>推动行业向上的力量</p>");
        });

        b.on("file:APPWeb/Activity", req -> {
            StringBuilder body = new StringBuilder();
            for (JSONObject a : s.rows("activities")) {
                body.append("<div><h3>").append(ContentApi.esc(a.getString("title"))).append("</h3><p>")
                        .append(ContentApi.esc(a.getString("time"))).append("</p><img width=\"100%\" src=\"")
                        .append(ContentApi.esc(a.getString("image"))).append("\"><p>")
                        .append(ContentApi.esc(a.getString("content"))).append("</p></div>");
            }
            return html("最新活动", body.toString());
        });
    }

    /** Opening an article or video page (NewsDetail / VideoReview with i_ui_identifier) puts it at the top of the history. */
    static void read(Store s, Req req) {
        JSONObject u = s.find("users", "i_ui_identifier", req.get("i_ui_identifier"));
        JSONObject a = s.find("articles", "mi_id", req.get("mi_id"));
        if (u == null || a == null) return;
        synchronized (s) {
            removeAll(s, "history", u, "mi_id", a.getString("mi_id"));
            JSONObject h = new JSONObject(true);
            h.put("rh_id", s.nextId("history", "rh_id"));
            h.put("user", u.getIntValue("i_ui_identifier"));
            h.put("mi_id", a.getString("mi_id"));
            h.put("time", now());
            s.insert("history", h);
        }
    }

    /** The user's rows of a table, oldest first. */
    static List<JSONObject> mine(Store s, String table, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.rows(table)) {
            if (r.getIntValue("user") == u.getIntValue("i_ui_identifier")) out.add(r);
        }
        return out;
    }

    /** Removes the user's rows whose field is one of ids ("3,7"), or all of them ("all"); true if any went. */
    static boolean removeAll(Store s, String table, JSONObject u, String field, String ids) {
        List<String> list = Arrays.asList(ids.split(","));
        boolean any = false;
        synchronized (s) {
            Iterator<Object> it = s.table(table).iterator();
            while (it.hasNext()) {
                JSONObject r = (JSONObject) it.next();
                if (r.getIntValue("user") == u.getIntValue("i_ui_identifier")
                        && (ids.equals("all") || list.contains(r.getString(field)))) {
                    it.remove();
                    any = true;
                }
            }
        }
        return any;
    }

    static Backend.Raw html(String title, String body) {
        String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return new Backend.Raw(h.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The start of the day of a "yyyy-MM-dd HH:mm:ss" time. */
    static long day(String time) throws java.text.ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime();
    }
}
