/*
 * Backend stand-in: accounts (log in, and the other account endpoints as their jobs come in).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // mobile + MD5(password) as the app sends it; replies the user with the credential every call sends back
        b.on("Login", req -> {
            JSONObject u = s.find("users", "mobile", req.get("mobile"));
            if (u == null || !u.getString("md5").equalsIgnoreCase(req.get("password", ""))) {
                return Backend.fail("手机号或密码错误");
            }
            return Backend.ok(Collections.singletonList(user(u)));
        });
    }

    /** The user as UserInfo.DataBean reads it; the credential is the stored MD5. */
    static JSONObject user(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"i_ui_identifier", "name", "userType", "head_image", "RzState", "RzType",
                "RzName", "RzJianJie", "guanzhuNum", "fensiNum", "fangke"}) {
            o.put(k, u.get(k));
        }
        o.put("password", u.getString("md5"));
        return o;
    }

    /** The user that sends this id and credential, or null. */
    static JSONObject caller(Store s, Req req, String idField) {
        JSONObject u = s.find("users", "i_ui_identifier", req.get(idField));
        return u != null && u.getString("md5").equalsIgnoreCase(req.get("password", "")) ? u : null;
    }
}
