/*
 * Backend stand-in: follows, fans and visitors, a user's showroom, and the articles and videos users publish
 * (kept in the shared articles table with `user` = author, their uploads kept in the store's folder).
 * Tables: follows {user, target, time}, visitors {user, target, time} (one row a visitor and user, the last visit).
 * The users' guanzhuNum / fensiNum / fangke are kept in step with them, as Login reports them.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class SocialApi {
    private SocialApi() {
    }

    static void register(Backend b) {
        Store s = b.store;

        // toggles the caller's follow of the other user
        b.on("UserAttention", req -> {
            JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请先登录");
            int me = u.getIntValue("i_ui_identifier");
            int other = req.num("Other_i_ui_identifier", 0);
            if (s.find("users", "i_ui_identifier", other) == null) return Backend.fail("用户不存在");
            if (other == me) return Backend.fail("不能关注自己");
            JSONObject f = link(s, "follows", me, other);
            String msg;
            if (f != null) {
                s.table("follows").remove(f);
                msg = "取消成功";
            } else {
                s.insert("follows", row(me, other));
                msg = "关注成功";
            }
            recount(s, me);
            recount(s, other);
            JSONObject o = Backend.ok(new JSONArray());
            o.put("Msg", msg);
            return o;
        });

        // the visited user's card as the viewer (0 = logged out) sees it; a visit of another user is recorded
        b.on("GetUserInfo", req -> {
            int viewer = req.num("i_ui_identifier", 0);
            int id = req.num("VisitedUserID", 0);
            JSONObject u = s.find("users", "i_ui_identifier", id);
            if (u == null) return Backend.fail("用户不存在");
            if (viewer != id && s.find("users", "i_ui_identifier", viewer) != null) {
                JSONObject v = link(s, "visitors", viewer, id);
                if (v == null) {
                    s.insert("visitors", row(viewer, id));
                } else {
                    v.put("time", now("yyyy-MM-dd HH:mm:ss"));
                }
                recount(s, id);
            }
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"i_ui_identifier", "name", "userType", "RzState", "RzType", "RzName",
                    "RzJianJie", "guanzhuNum", "fensiNum", "fangke"}) {
                o.put(k, u.get(k));
            }
            o.put("head_image", url(u.getString("head_image")));
            o.put("Is_Guanzhu", link(s, "follows", viewer, id) != null);
            return Backend.ok(o);
        });

        b.on("GetUserAttention", req -> Backend.ok(people(s, "follows", req.num("i_ui_identifier", 0), true)));
        b.on("GetPersonalFans", req -> Backend.ok(people(s, "follows", req.num("i_ui_identifier", 0), false)));
        b.on("GetUserVisitors", req -> Backend.ok(people(s, "visitors", req.num("i_ui_identifier", 0), false)));

        // a user's articles (type 1) or videos (type 2), the pinned ones first, then the newest
        b.on("GetPersonalInformation", req -> {
            int user = req.num("i_ui_identifier", 0);
            int kind = req.num("type", 1) == 2 ? 3 : 1;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.rows("articles")) {
                if (a.getIntValue("user") == user && a.getIntValue("type") == kind) {
                    JSONObject o = NewsApi.article(s, a, user);
                    o.put("Personal_set_top", a.getBooleanValue("Personal_set_top"));
                    out.add(o);
                }
            }
            out.sort(Comparator.comparing((JSONObject o) -> !o.getBooleanValue("Personal_set_top"))
                    .thenComparing(o -> -id(o)));
            return Backend.ok(NewsApi.page(out, req.num("Page", 1), req.num("pagenum", 99999)), out.size());
        });

        // pins (or, pinned, unpins) one of the user's own items
        b.on("UserSetTheTop", req -> {
            JSONObject a = own(s, req, req.get("NewsID"));
            if (a == null) return Backend.fail("文章不存在");
            a.put("Personal_set_top", !a.getBooleanValue("Personal_set_top"));
            return Backend.ok(new JSONArray());
        });

        // deletes one of the user's own items, with its praises, collections, comments and reading records
        b.on("UserDeletedArticles", req -> {
            JSONObject a = own(s, req, req.get("NewsID"));
            if (a == null) return Backend.fail("文章不存在");
            s.table("articles").remove(a);
            for (String t : new String[]{"praises", "collections", "comments", "history"}) {
                s.table(t).removeIf(r -> a.getString("mi_id").equals(((JSONObject) r).getString("mi_id")));
            }
            return Backend.ok(new JSONArray());
        });

        b.on("GetNewsInfo", req -> {
            JSONObject a = s.find("articles", "mi_id", req.get("NewsID"));
            return a == null ? Backend.fail("文章不存在") : Backend.ok(NewsApi.article(s, a, req.num("i_ui_identifier", 0)));
        });

        // a new article (type 0) or the edit of one (type 1, NewsId): the kept pictures (imagesUrl) and the uploads
        b.on("UserPublishNews", req -> {
            if (s.find("users", "i_ui_identifier", req.get("i_ui_identifier")) == null) return Backend.fail("请先登录");
            JSONObject a = publish(s, req, 1);
            if (a == null) return Backend.fail("文章不存在");
            List<String> images = new ArrayList<>();
            if (!req.get("imagesUrl", "").isEmpty()) images.add(req.get("imagesUrl"));
            for (Req.Upload f : req.files("filename")) {
                images.add(s.save(f, "news"));
            }
            a.put("images_array", String.join(",", images));
            return Backend.ok(new JSONArray());
        });

        // a new video (type 0) or the edit of one (type 1, NewsId); a new file replaces the video, its cover
        // (a placeholder picture, where a server would take a frame) and its length (read from the MP4 header)
        b.on("UserPublishVideo", req -> {
            List<Req.Upload> files = req.files("filename");
            if (s.find("users", "i_ui_identifier", req.get("i_ui_identifier")) == null) return Backend.fail("请先登录");
            if (req.num("type", 0) == 0 && files.isEmpty()) return Backend.fail("请选择视频");
            JSONObject a = publish(s, req, 3);
            if (a == null) return Backend.fail("视频不存在");
            if (!files.isEmpty()) {
                String path = s.save(files.get(0), "video");
                String cover = path.replaceFirst("\\.[^./]*$", "") + ".png";
                s.write(cover, Store.png(0x808080 | cover.hashCode() & 0x7f7f7f));
                a.put("nvc_upload_file", path);
                a.put("images_array", cover);
                a.put("nvc_file_length", length(files.get(0).bytes));
            }
            return Backend.ok(new JSONArray());
        });
    }

    /** The new row, or the author's row to edit, with the form's fields; null when there is none to edit. */
    private static JSONObject publish(Store s, Req req, int type) {
        JSONObject a;
        if (req.num("type", 0) == 1) {
            a = own(s, req, req.get("NewsId", req.get("NewsID")));
            if (a == null) return null;
        } else {
            a = new JSONObject(true);
            int next = 0;
            for (JSONObject r : s.rows("articles")) {
                next = Math.max(next, id(r));
            }
            a.put("mi_id", String.valueOf(next + 1));
            a.put("type", type);
            a.put("time", now("yyyy-MM-dd"));
            a.put("channelName", "");
            a.put("channelId", "");
            a.put("mc_id", 0);
            a.put("hot", false);
            a.put("product_area", "");
            a.put("images_array", "");
            a.put("nvc_upload_file", "");
            a.put("nvc_file_length", "");
            a.put("bofangNum", 0);
            a.put("zhiding", false);
            a.put("Personal_set_top", false);
            a.put("user", req.num("i_ui_identifier", 0));
            s.insert("articles", a);
        }
        a.put("title", req.get("title"));
        a.put("source", req.get("source"));
        a.put("note", req.get("note"));
        a.put("keyworld", req.get("keyworld", ""));
        a.put("yuanchuang", "true".equals(req.get("original")));
        return a;
    }

    /** The article or video of this id when it belongs to the caller (these calls carry no password). */
    private static JSONObject own(Store s, Req req, String miId) {
        JSONObject a = s.find("articles", "mi_id", miId);
        return a != null && a.getIntValue("user") == req.num("i_ui_identifier", -1) ? a : null;
    }

    /** The people linked to this user: whom the user follows (out), or who follow / visited the user. */
    private static List<JSONObject> people(Store s, String table, int user, boolean out) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : s.rows(table)) {
            if (r.getIntValue(out ? "user" : "target") != user) continue;
            JSONObject p = s.find("users", "i_ui_identifier", r.get(out ? "target" : "user"));
            if (p == null) continue;
            int pid = p.getIntValue("i_ui_identifier");
            JSONObject o = new JSONObject(true);
            o.put("UserID", pid);
            o.put("UserName", p.getString("name"));
            o.put("UserTouXiang", url(p.getString("head_image")));
            o.put("Time", r.getString("time"));
            o.put("blMutuallyClose", link(s, "follows", out ? pid : user, out ? user : pid) != null);
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("Time")).reversed());
        return rows;
    }

    private static JSONObject link(Store s, String table, int user, int target) {
        for (JSONObject r : s.rows(table)) {
            if (r.getIntValue("user") == user && r.getIntValue("target") == target) return r;
        }
        return null;
    }

    private static JSONObject row(int user, int target) {
        JSONObject r = new JSONObject(true);
        r.put("user", user);
        r.put("target", target);
        r.put("time", now("yyyy-MM-dd HH:mm:ss"));
        return r;
    }

    /** The user's counts, as Login and GetUserInfo report them. */
    private static void recount(Store s, int id) {
        JSONObject u = s.find("users", "i_ui_identifier", id);
        int follows = 0, fans = 0, visitors = 0;
        for (JSONObject r : s.rows("follows")) {
            if (r.getIntValue("user") == id) follows++;
            if (r.getIntValue("target") == id) fans++;
        }
        for (JSONObject r : s.rows("visitors")) {
            if (r.getIntValue("target") == id) visitors++;
        }
        u.put("guanzhuNum", follows);
        u.put("fensiNum", fans);
        u.put("fangke", visitors);
    }

    /** The number of an article (mi_id is text, "120,121" for a pair). */
    private static int id(JSONObject a) {
        return Integer.parseInt(a.getString("mi_id").split(",")[0]);
    }

    /** A picture path as a full address (the lists and the showroom load it as it is). */
    static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return "http://app.portal.example/" + path.replaceFirst("^/+", "");
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** "mm:ss" from the MP4 movie header (mvhd: timescale and duration), "" when it has none. */
    static String length(byte[] mp4) {
        for (int i = 0; i + 36 < mp4.length; i++) {
            if (mp4[i] == 'm' && mp4[i + 1] == 'v' && mp4[i + 2] == 'h' && mp4[i + 3] == 'd') {
                ByteBuffer h = ByteBuffer.wrap(mp4, i + 4, mp4.length - i - 4);
                boolean v1 = h.get() == 1;
                h.position(h.position() + 3 + (v1 ? 16 : 8));
                long scale = h.getInt() & 0xffffffffL;
                long duration = v1 ? h.getLong() : h.getInt() & 0xffffffffL;
                long sec = scale == 0 ? 0 : duration / scale;
                return String.format("%02d:%02d", sec / 60, sec % 60);
            }
        }
        return "";
    }
}
