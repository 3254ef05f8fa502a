/*
 * Backend stand-in: reading an article or video (counts, praise, collection), comments, the praise and comment
 * records, the NewsDetail / VideoReview pages and the tip orders (aliPay / wxPay).
 * Tables: praises {user, mi_id | assess_id, time}, collections {user, mi_id, time},
 * comments {id, mi_id, user, content, time}, tips {id, user, mi_id, money, way, paid}.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("CheckCollectionInfo", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            boolean has = u != null && NewsApi.has(s, "collections", u.getIntValue("i_ui_identifier"), req.get("mi_id"));
            return Backend.ok(flag("isCollection", has));
        });

        b.on("CollectionInfo", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            JSONObject a = s.find("articles", "mi_id", req.get("mi_id"));
            if (a == null) return Backend.fail("内容不存在");
            int id = u.getIntValue("i_ui_identifier");
            if (!NewsApi.has(s, "collections", id, a.get("mi_id"))) {
                JSONObject c = new JSONObject(true);
                c.put("user", id);
                c.put("mi_id", a.get("mi_id"));
                c.put("time", now());
                s.insert("collections", c);
            }
            return msg(Backend.ok(flag("isCollection", true)), "收藏成功");
        });

        // mi_id: one id, or from the collection screen (MeApi) ids "3,7" or "all"; data is a list, as that screen reads it
        b.on("CancelCollect", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            if (!MeApi.removeAll(s, "collections", u, "mi_id", req.get("mi_id", ""))) {
                return Backend.fail("未收藏");
            }
            return msg(Backend.ok(new java.util.ArrayList<>()), "取消收藏");
        });

        // type 1: an article or video (data_id = mi_id), type 2: a comment (data_id = its id); a toggle
        b.on("Praise", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            boolean comment = req.num("type", 1) == 2;
            String field = comment ? "assess_id" : "mi_id";
            if (s.find(comment ? "comments" : "articles", comment ? "id" : "mi_id", req.get("data_id")) == null) {
                return Backend.fail("内容不存在");
            }
            int id = u.getIntValue("i_ui_identifier");
            boolean on = !remove(s, "praises", id, field, req.get("data_id"));
            if (on) {
                JSONObject p = new JSONObject(true);
                p.put("user", id);
                p.put(field, req.get("data_id"));
                p.put("time", now());
                s.insert("praises", p);
            }
            JSONObject d = new JSONObject(true);
            d.put("praiseNum", NewsApi.count(s, "praises", field, req.get("data_id")));
            d.put("isPraise", on);
            return msg(Backend.ok(d), on ? "点赞成功" : "已取消点赞");
        });

        // user param: userId (DetailActivity, VideoDetialWedActivity) or i_ui_identifier (VideoDetailActivity)
        b.on("GetAssesccAndPraiseNum", req -> {
            JSONObject a = s.find("articles", "mi_id", req.get("mi_id"));
            if (a == null) return Backend.fail("内容不存在");
            JSONObject u = AccountApi.caller(s, req, req.get("userId") != null ? "userId" : "i_ui_identifier");
            JSONObject d = new JSONObject(true);
            d.put("pinglunNum", NewsApi.count(s, "comments", "mi_id", a.get("mi_id")));
            d.put("praiseNum", NewsApi.count(s, "praises", "mi_id", a.get("mi_id")));
            d.put("isPraise", u != null && NewsApi.has(s, "praises", u.getIntValue("i_ui_identifier"), a.get("mi_id")));
            return Backend.ok(d);
        });

        b.on("CreateAssess", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            JSONObject a = s.find("articles", "mi_id", req.get("mi_id"));
            if (a == null) return Backend.fail("内容不存在");
            String content = req.get("content", "").trim();
            if (content.isEmpty()) return Backend.fail("评论内容不能为空");
            JSONObject c = new JSONObject(true);
            synchronized (s) {
                c.put("id", s.nextId("comments", "id"));
                c.put("mi_id", a.get("mi_id"));
                c.put("user", u.getIntValue("i_ui_identifier"));
                c.put("content", content);
                c.put("time", now());
                s.insert("comments", c);
            }
            return msg(Backend.ok(c.get("id")), "评论成功");
        });

        // CommentActivity: every field a String
        b.on("GetAssessList", req -> {
            int me = callerId(s, req);
            JSONArray out = new JSONArray();
            for (JSONObject c : comments(s, "mi_id", req.get("mi_id"))) {
                JSONObject u = s.find("users", "i_ui_identifier", c.get("user"));
                JSONObject o = new JSONObject(true);
                o.put("assessId", c.getString("id"));
                o.put("headImage", "http://app.portal.example" + path(u.getString("head_image")));
                o.put("userName", u.getString("name"));
                o.put("assessTime", c.getString("time"));
                o.put("praiseNum", String.valueOf(NewsApi.count(s, "praises", "assess_id", c.get("id"))));
                o.put("assessContent", c.getString("content"));
                o.put("isPraise", String.valueOf(praised(s, me, c)));
                out.add(o);
            }
            return Backend.ok(out);
        });

        // VideoDetailActivity: beans/AssessList
        b.on("assessList", req -> {
            int me = callerId(s, req);
            JSONArray out = new JSONArray();
            for (JSONObject c : comments(s, "mi_id", req.get("mi_id"))) {
                JSONObject u = s.find("users", "i_ui_identifier", c.get("user"));
                JSONObject o = new JSONObject(true);
                o.put("i_ar_identifier", c.getIntValue("id"));
                o.put("i_ui_identifier", c.getIntValue("user"));
                o.put("nvc_content", c.getString("content"));
                o.put("nvc_time", c.getString("time"));
                o.put("dianzanNum", NewsApi.count(s, "praises", "assess_id", c.get("id")));
                o.put("is_praise", praised(s, me, c));
                o.put("username", u.getString("name"));
                o.put("nvc_image_head", path(u.getString("head_image")));
                o.put("isPraise", praised(s, me, c));
                out.add(o);
            }
            return Backend.ok(out);
        });

        // VideoDetailActivity: a list of one beans/VideoList; opening it counts a play
        b.on("VideoDetail", req -> {
            JSONObject a = s.find("articles", "mi_id", req.get("i_mi_identifier"));
            if (a == null || a.getIntValue("type") != 3) return Backend.fail("视频不存在");
            a.put("bofangNum", a.getIntValue("bofangNum") + 1);
            JSONObject v = NewsApi.article(s, a, callerId(s, req));
            v.put("i_mi_identifier", a.getIntValue("mi_id"));
            v.put("nvc_title", a.getString("title"));
            v.put("nvc_source", a.getString("source"));
            v.put("nvc_upload_file", a.getString("nvc_upload_file"));
            v.put("praiseNum", String.valueOf(v.getIntValue("dianzanNum")));
            return Backend.ok(Collections.singletonList(v));
        });

        // 我的评论 (PCModel, Retrofit): the caller's comments, newest first, page by page
        b.on("AssessRecordList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : comments(s, "user", u.get("i_ui_identifier"))) {
                JSONObject a = s.find("articles", "mi_id", c.get("mi_id"));
                JSONObject o = new JSONObject(true);
                o.put("content", c.getString("content"));
                o.put("time", c.getString("time"));
                o.put("title", a.getString("title"));
                o.put("images_array", String.join(",", images(a)));
                o.put("type", a.getIntValue("type"));
                o.put("mi_id", Integer.parseInt(c.getString("mi_id")));
                out.add(o);
            }
            return Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("PageSize", 10)), out.size());
        });

        // 我的点赞: of an article or video (no comment text), or of a comment (with its text)
        b.on("PraiseRecordList", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> mine = s.rows("praises");
            Collections.reverse(mine);
            for (JSONObject p : mine) {
                if (p.getIntValue("user") != u.getIntValue("i_ui_identifier")) continue;
                JSONObject c = p.containsKey("assess_id") ? s.find("comments", "id", p.get("assess_id")) : null;
                JSONObject a = s.find("articles", "mi_id", c != null ? c.get("mi_id") : p.get("mi_id"));
                JSONObject o = new JSONObject(true);
                o.put("praise", c != null ? "赞了这条评论" : a.getIntValue("type") == 3 ? "赞了这个视频" : "赞了这篇文章");
                o.put("praise_time", p.getString("time"));
                o.put("assess", c != null ? c.getString("content") : "");
                o.put("assess_time", c != null ? c.getString("time") : "");
                o.put("mi_id", Integer.parseInt(a.getString("mi_id")));
                o.put("title", a.getString("title"));
                o.put("nvc_upload_file", a.getString("nvc_upload_file"));
                o.put("type", a.getIntValue("type"));
                List<String> pics = images(a);
                o.put("nvc_images_array", pics.isEmpty() ? "" : pics.get(0).substring(1));
                out.add(o);
            }
            return Backend.ok(NewsApi.page(out, req.num("CurrentPage", 1), req.num("PageSize", 10)), out.size());
        });

        // 打赏: an unpaid order for the payment SDK; the money is 0.01 to 10000 yuan
        b.on("aliPay", req -> {
            JSONObject t = tip(s, req, "alipay");
            if (t.containsKey("status")) return t;
            // Every field but the tip id, amount and subject is fixed here, including app_id and
            // sign=standin, unlike a real Alipay app-pay order string, which the server signs with
            // the merchant's private key and which Alipay checks before paying; this one only
            // records an unpaid tip row and cannot complete a payment.
            return Backend.ok("app_id=standin&method=alipay.trade.app.pay&out_trade_no=T" + t.get("id")
                    + "&total_amount=" + t.get("money") + "&subject=" + t.get("subject") + "&sign=standin");
        });

        b.on("wxPay", req -> {
            JSONObject t = tip(s, req, "wxpay");
            if (t.containsKey("status")) return t;
            JSONObject d = new JSONObject(true);
            // The appid, partnerid and sign are fixed values, unlike a real WeChat Pay app
            // request, whose prepayid comes from WeChat's unified order and whose sign is computed
            // over these fields with the merchant key; the WeChat SDK gets these fields but the
            // payment cannot go through, and the tip row stays unpaid.
            d.put("appid", "wxstandin");
            d.put("partnerid", "1900000000");
            d.put("prepayid", "wx" + t.get("id"));
            d.put("noncestr", "n" + t.get("id"));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("package", "Sign=WXPay");
            d.put("sign", "standin");
            return Backend.ok(d);
        });

        b.on("file:APPWeb/NewsDetail", req -> page(s, req, false));
        b.on("file:APPWeb/VideoReview", req -> page(s, req, true));
    }

    /** A new tip order row, or a failure reply. */
    static JSONObject tip(Store s, Req req, String way) {
        JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
        if (u == null) return Backend.fail("请先登录");
        JSONObject a = s.find("articles", "mi_id", req.get("mi_id"));
        if (a == null) return Backend.fail("内容不存在");
        BigDecimal money;
        try {
            money = new BigDecimal(req.get("money", "0").trim());
        } catch (NumberFormatException e) {
            return Backend.fail("金额不正确");
        }
        if (money.signum() <= 0 || money.scale() > 2) return Backend.fail("请选择打赏金额");
        if (money.compareTo(new BigDecimal(10000)) > 0) return Backend.fail("打赏金额不能超过10000元");
        JSONObject t = new JSONObject(true);
        synchronized (s) {
            t.put("id", s.nextId("tips", "id"));
            t.put("user", u.getIntValue("i_ui_identifier"));
            t.put("mi_id", a.get("mi_id"));
            t.put("author", a.get("user"));
            t.put("money", money.setScale(2).toPlainString());
            t.put("way", way);
            t.put("paid", false);
            t.put("subject", "打赏：" + a.getString("title"));
            s.insert("tips", t);
        }
        return t;
    }

    /** The NewsDetail / VideoReview page: the item, its author, tags, counts and comments, and the bridge calls. */
    static Backend.Raw page(Store s, Req req, boolean video) {
        JSONObject a = s.find("articles", "mi_id", req.get("mi_id"));
        if (a == null) return new Backend.Raw("<html><body>内容不存在</body></html>".getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
        MeApi.read(s, req); // the reading history
        JSONObject me = cookieUser(s, req);
        JSONObject author = s.find("users", "i_ui_identifier", a.get("user"));
        JSONObject ch = s.find("channels", "mc_id", a.get("mc_id"));
        String channel = ch == null ? "" : ch.getString("name");
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(a.getString("title")) + "</title><script>"
                + "var title=" + JSON.toJSONString(a.getString("title")) + ",channel=" + JSON.toJSONString(channel) + ";"
                + "function getTitleAndroid(){tc.getTitleAndroid(title);}"
                + "function getChannaelNameAndroid(){tc.getChannaelNameAndroid(channel);}"
                + "function GetExhibitionHall(id){if(id)tc.GetExhibitionHall(id);}"
                + "</script></head><body><h2>" + esc(a.getString("title")) + "</h2><p>");
        if (author != null) {
            h.append("<a href=\"javascript:GetExhibitionHall(").append(author.getIntValue("i_ui_identifier")).append(")\">")
                    .append(esc(author.getString("name"))).append("</a> ");
        }
        h.append(esc(a.getString("source"))).append(' ').append(esc(a.getString("time"))).append("</p>");
        if (video) {
            List<String> pics = images(a);
            h.append("<video controls width=\"100%\" src=\"").append(esc(a.getString("nvc_upload_file")))
                    .append("\" poster=\"").append(pics.isEmpty() ? "" : esc(pics.get(0))).append("\"></video>");
        } else {
            for (String pic : images(a)) h.append("<img width=\"100%\" src=\"").append(esc(pic)).append("\">");
        }
        h.append("<p>").append(esc(a.getString("content") != null ? a.getString("content") : a.getString("title"))).append("</p>");
        String tag = a.getString("product_area");
        if (tag != null && !tag.isEmpty()) {
            h.append("<p><a href=\"javascript:tc.searchAndroid(").append(esc(JSON.toJSONString(tag))).append(")\">")
                    .append(esc(tag)).append("</a></p>");
        }
        h.append("<p><button onclick=\"tc.reward()\">打赏作者</button></p><p>赞 ")
                .append(NewsApi.count(s, "praises", "mi_id", a.get("mi_id"))).append(" · 评论 ")
                .append(NewsApi.count(s, "comments", "mi_id", a.get("mi_id"))).append("</p>");
        h.append(me == null ? "<p><button onclick=\"tc.login()\">登录后参与评论</button></p>"
                : "<p>" + esc(me.getString("name")) + "，欢迎参与评论</p>");
        for (JSONObject c : comments(s, "mi_id", a.get("mi_id"))) {
            JSONObject u = s.find("users", "i_ui_identifier", c.get("user"));
            h.append("<div class=\"comment\"><b>").append(esc(u.getString("name"))).append("</b> ")
                    .append(esc(c.getString("time"))).append("<p>").append(esc(c.getString("content"))).append("</p></div>");
        }
        h.append("</body></html>");
        return new Backend.Raw(h.toString().getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    /** The user of the page's login cookie ChinaCeramics=UserID=<id>&Pw=<md5>, or null. */
    static JSONObject cookieUser(Store s, Req req) {
        String c = req.cookies.get("ChinaCeramics");
        if (c == null) return null;
        Req r = new Req();
        for (String kv : c.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.params.put(kv.substring(0, eq).equals("Pw") ? "password" : kv.substring(0, eq), kv.substring(eq + 1));
        }
        return AccountApi.caller(s, r, "UserID");
    }

    /** Rows of comments whose field equals the value, newest first. */
    static List<JSONObject> comments(Store s, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.rows("comments")) {
            if (String.valueOf(c.get(field)).equals(String.valueOf(value))) out.add(0, c);
        }
        return out;
    }

    static boolean praised(Store s, int user, JSONObject comment) {
        for (JSONObject p : s.rows("praises")) {
            if (p.getIntValue("user") == user && String.valueOf(p.get("assess_id")).equals(comment.getString("id"))) return true;
        }
        return false;
    }

    static int callerId(Store s, Req req) {
        JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
        return u == null ? 0 : u.getIntValue("i_ui_identifier");
    }

    /** An item's pictures as paths on the server ("/UploadFile/..."). */
    static List<String> images(JSONObject a) {
        List<String> out = new ArrayList<>();
        for (String p : String.valueOf(a.get("images_array")).split(",")) {
            if (p.matches("\\S+\\.(png|jpg|jpeg)")) out.add(path(p));
        }
        return out;
    }

    static String path(String p) {
        p = p.replaceFirst("^https?://[^/]+", "");
        return p.startsWith("/") ? p : "/" + p;
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static JSONObject flag(String name, boolean value) {
        JSONObject o = new JSONObject(true);
        o.put(name, String.valueOf(value));
        return o;
    }

    static JSONObject msg(JSONObject reply, String text) {
        reply.put("Msg", text);
        return reply;
    }

    /** Removes this user's row whose field equals the value; true if there was one. */
    static boolean remove(Store s, String table, int user, String field, Object value) {
        synchronized (s) {
            for (JSONObject r : s.rows(table)) {
                if (r.getIntValue("user") == user && String.valueOf(r.get(field)).equals(String.valueOf(value))) {
                    return s.table(table).remove(r);
                }
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
