/*
 * Backend stand-in: the launch ad, channels (the user's and their editing), the news and video lists with search
 * and its hot words, product areas and version records.
 * Tables: channels, user_channels {user, mc_id}, articles, product_areas {product_area}, search_words {keyword, count}.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class NewsApi {
    private NewsApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("Advertisement", req -> Backend.ok(s.table("ads")));

        // the user's channels in the user's order; logged out (or none chosen) the default ones
        b.on("Channel", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : mine(s, req.num("i_ui_identifier", 0))) {
                out.add(channel(c));
            }
            return Backend.ok(out);
        });

        // every channel, type 1 = the user's, 2 = not; 导航 (MyChannel) and 订阅 (MyBook) name the field differently
        b.on("MyChannel", req -> allChannels(s, req, "nvc_mc_name"));
        b.on("MyBook", req -> allChannels(s, req, "nvc_name"));
        // add (delete=0, at the end) or remove (delete=1) one of the user's channels
        b.on("MyChannelSave", req -> saveChannel(s, req));
        b.on("BookChannelSave", req -> saveChannel(s, req));

        b.on("ProductArea", req -> Backend.ok(s.table("product_areas")));

        // the most searched words
        b.on("RecommendSearch", req -> {
            List<JSONObject> words = s.rows("search_words");
            words.sort((x, y) -> y.getIntValue("count") - x.getIntValue("count"));
            JSONArray out = new JSONArray();
            for (JSONObject w : words.subList(0, Math.min(8, words.size()))) {
                out.add(new JSONObject().fluentPut("keyword", w.getString("keyword")));
            }
            return Backend.ok(out);
        });

        b.on("InformationList", req -> {
            JSONObject u = AccountApi.caller(s, req, "userid");
            int user = u == null ? 0 : u.getIntValue("i_ui_identifier");
            String keyword = req.get("keyword", "");
            if (req.num("mc_id", 0) == 10004 && !keyword.isEmpty()) {
                searched(s, keyword);
            }
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject a : s.rows("articles")) {
                int mc = req.num("mc_id", 0);
                boolean search = mc == 10004;
                if (!search && mc != 0 && a.getIntValue("mc_id") != mc) continue;
                if (req.num("hot", 0) == 1 && !a.getBooleanValue("hot")) continue;
                if (req.get("product_area") != null && !req.get("product_area").equals(a.getString("product_area"))) continue;
                if (!keyword.isEmpty() && !a.getString("title").contains(keyword)) continue;
                hits.add(article(s, a, user));
            }
            return Backend.ok(page(hits, req.num("CurrentPage", 1), req.num("pageSize", 10)), hits.size());
        });

        b.on("VideoList", req -> {
            int user = req.num("i_ui_identifier", req.num("i_ui_inentifier", 0));
            List<JSONObject> videos = new ArrayList<>();
            for (JSONObject a : s.rows("articles")) {
                if (a.getIntValue("type") == 3) {
                    JSONObject v = article(s, a, user);
                    v.put("i_mi_identifier", a.getIntValue("mi_id"));
                    videos.add(v);
                }
            }
            return Backend.ok(page(videos, req.num("CurrentPage", 1), req.num("PageSize", 10)), videos.size());
        });

        // the newest version record
        b.on("updateList", req -> {
            List<JSONObject> v = s.rows("versions");
            return Backend.ok(v.isEmpty() ? v : v.subList(v.size() - 1, v.size()));
        });
    }

    /** The user's channels: the rows of user_channels in order (a row with mc_id 0 marks a choice made), else the default ones. */
    static List<JSONObject> mine(Store s, int user) {
        List<JSONObject> out = new ArrayList<>();
        boolean chosen = false;
        for (JSONObject sub : s.rows("user_channels")) {
            if (sub.getIntValue("user") == user) {
                chosen = true;
                JSONObject c = s.find("channels", "mc_id", sub.get("mc_id"));
                if (c != null) out.add(c);
            }
        }
        if (!chosen) {
            for (JSONObject c : s.rows("channels")) {
                if (c.getBooleanValue("default")) out.add(c);
            }
        }
        return out;
    }

    static Object allChannels(Store s, Req req, String nameField) {
        JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
        if (u == null) return Backend.fail("请先登录");
        List<JSONObject> mine = mine(s, u.getIntValue("i_ui_identifier"));
        JSONArray out = new JSONArray();
        for (JSONObject c : mine) {
            out.add(myChannel(c, nameField, 1));
        }
        for (JSONObject c : s.rows("channels")) {
            if (!mine.contains(c)) out.add(myChannel(c, nameField, 2));
        }
        return Backend.ok(out);
    }

    static JSONObject myChannel(JSONObject c, String nameField, int type) {
        JSONObject o = new JSONObject(true);
        o.put("i_mc_identifier", c.getString("mc_id"));
        o.put(nameField, c.getString("name"));
        o.put("type", type);
        return o;
    }

    static Object saveChannel(Store s, Req req) {
        JSONObject u = AccountApi.caller(s, req, "i_ui_identifier");
        if (u == null) return Backend.fail("请先登录");
        JSONObject c = s.find("channels", "mc_id", req.get("i_mc_identifier"));
        if (c == null) return Backend.fail("频道不存在");
        int user = u.getIntValue("i_ui_identifier");
        JSONArray out = new JSONArray();
        synchronized (s) {
            List<JSONObject> mine = mine(s, user);
            mine.remove(c);
            if (!"1".equals(req.get("delete"))) mine.add(c);
            s.table("user_channels").removeIf(r -> ((JSONObject) r).getIntValue("user") == user);
            s.insert("user_channels", new JSONObject(true).fluentPut("user", user).fluentPut("mc_id", 0));
            for (JSONObject m : mine) {
                s.insert("user_channels", new JSONObject(true).fluentPut("user", user).fluentPut("mc_id", m.getIntValue("mc_id")));
                out.add(channel(m));
            }
        }
        return Backend.ok(out);
    }

    /** Counts a searched word, for RecommendSearch. */
    static void searched(Store s, String keyword) {
        synchronized (s) {
            JSONObject w = s.find("search_words", "keyword", keyword);
            if (w == null) {
                s.insert("search_words", new JSONObject(true).fluentPut("keyword", keyword).fluentPut("count", 1));
            } else {
                w.put("count", w.getIntValue("count") + 1);
            }
        }
    }

    static JSONObject channel(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("mc_id", c.getIntValue("mc_id"));
        o.put("name", c.getString("name"));
        return o;
    }

    /** An article as a list row reads it, with this user's praise and collection state. */
    static JSONObject article(Store s, JSONObject a, int user) {
        JSONObject o = (JSONObject) a.clone();
        o.put("dianzanNum", count(s, "praises", "mi_id", a.get("mi_id")));
        o.put("pinglunNum", count(s, "comments", "mi_id", a.get("mi_id")));
        o.put("isPraise", has(s, "praises", user, a.get("mi_id")));
        o.put("isCollect", has(s, "collections", user, a.get("mi_id")));
        return o;
    }

    static int count(Store s, String table, String field, Object value) {
        int n = 0;
        for (JSONObject r : s.rows(table)) {
            if (String.valueOf(r.get(field)).equals(String.valueOf(value))) n++;
        }
        return n;
    }

    static boolean has(Store s, String table, int user, Object miId) {
        for (JSONObject r : s.rows(table)) {
            if (r.getIntValue("user") == user && String.valueOf(r.get("mi_id")).equals(String.valueOf(miId))) return true;
        }
        return false;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
