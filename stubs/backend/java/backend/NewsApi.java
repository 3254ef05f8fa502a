/*
 * Backend stand-in: the launch ad, channels, the news and video lists, magazines list and version records.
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

        // the user's channels; logged out (or none chosen) the default ones
        b.on("Channel", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : s.rows("channels")) {
                if (subscribed(s, req.num("i_ui_identifier", 0), c.getIntValue("mc_id"))) {
                    out.add(channel(c));
                }
            }
            return Backend.ok(out);
        });

        b.on("InformationList", req -> {
            int user = req.num("userid", 0);
            String keyword = req.get("keyword", "");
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

        b.on("JournalList", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.rows("magazines")) {
                if (!req.get("year", "").isEmpty() && !req.get("year").equals(m.getString("year"))) continue;
                if (!req.get("month", "").isEmpty() && !req.get("month").equals(m.getString("month"))) continue;
                out.add(m);
            }
            return Backend.ok(page(out, req.num("CurrentPage", 1), req.num("PageSize", 20)), out.size());
        });

        // the newest version record
        b.on("updateList", req -> {
            List<JSONObject> v = s.rows("versions");
            return Backend.ok(v.isEmpty() ? v : v.subList(v.size() - 1, v.size()));
        });
    }

    static boolean subscribed(Store s, int user, int mcId) {
        boolean chosen = false;
        for (JSONObject sub : s.rows("user_channels")) {
            if (sub.getIntValue("user") == user) {
                chosen = true;
                if (sub.getIntValue("mc_id") == mcId) return true;
            }
        }
        return !chosen && s.find("channels", "mc_id", mcId).getBooleanValue("default");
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
