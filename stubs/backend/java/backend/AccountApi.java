/*
 * Backend stand-in: accounts. Log in; the captcha image (its digits kept per cookie session and logged),
 * the SMS code (kept per mobile and logged, not sent), registration, password reset and change,
 * profile edits and certification requests.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Random;

import javax.imageio.ImageIO;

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

        // a captcha image of four digits, bound to the session cookie it sets
        b.on("DigitalVerification", req -> {
            String session = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            String digits = String.format("%04d", RANDOM.nextInt(10000));
            JSONObject row = new JSONObject();
            row.put("session", session);
            row.put("digits", digits);
            s.insert("captchas", row);
            b.say("captcha " + session + ": " + digits);
            return new Backend.Raw(captcha(digits), "image/png").header("Set-Cookie", "CaptchaSession=" + session + "; path=/");
        });

        // the typed captcha digits must match the cookie's; then an SMS code is "sent" to the mobile
        b.on("GetPhoneVerificationCode", req -> {
            JSONObject captcha = s.find("captchas", "session", req.cookies.get("CaptchaSession"));
            if (captcha == null || !captcha.getString("digits").equals(req.get("verificationCode"))) {
                return Backend.fail("图形验证码错误");
            }
            s.table("captchas").remove(captcha);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject sms = s.find("sms_codes", "mobile", req.get("mobile"));
            if (sms == null) {
                sms = s.insert("sms_codes", new JSONObject());
                sms.put("mobile", req.get("mobile"));
            }
            sms.put("code", code);
            b.say("SMS to " + req.get("mobile") + ": 验证码 " + code);
            return Backend.ok(Collections.emptyList());
        });

        // success when the mobile is free
        b.on("CheckUserName", req -> s.find("users", "mobile", req.get("mobile")) == null
                ? Backend.ok(Collections.emptyList()) : Backend.fail("该手机号已注册"));

        b.on("CheckPhoneVerificationCode", req -> codeOk(s, req)
                ? Backend.ok(Collections.emptyList()) : Backend.fail("验证码错误"));

        // a new person account; the password comes in plain text
        b.on("Register", req -> {
            if (s.find("users", "mobile", req.get("mobile")) != null) return Backend.fail("该手机号已注册");
            if (!codeOk(s, req)) return Backend.fail("验证码错误");
            s.table("sms_codes").remove(s.find("sms_codes", "mobile", req.get("mobile")));
            JSONObject u = new JSONObject(true);
            u.put("i_ui_identifier", s.nextId("users", "i_ui_identifier"));
            u.put("mobile", req.get("mobile"));
            u.put("md5", md5(req.get("password")));
            u.put("name", req.get("mobile"));
            u.put("userType", 2);
            u.put("head_image", "");
            u.put("RzState", 0);
            u.put("RzType", 0);
            u.put("RzName", "");
            u.put("RzJianJie", "");
            u.put("guanzhuNum", 0);
            u.put("fensiNum", 0);
            u.put("fangke", 0);
            s.insert("users", u);
            return Backend.ok(Collections.singletonList(user(u)));
        });

        b.on("ResetPassword", req -> {
            JSONObject u = s.find("users", "mobile", req.get("mobile"));
            if (u == null) return Backend.fail("该手机号未注册");
            if (!codeOk(s, req)) return Backend.fail("验证码错误");
            s.table("sms_codes").remove(s.find("sms_codes", "mobile", req.get("mobile")));
            u.put("md5", md5(req.get("password")));
            return Backend.ok(Collections.emptyList());
        });

        // the old password (plain) proves the caller
        b.on("ChangePassword", req -> {
            JSONObject u = s.find("users", "i_ui_identifier", req.get("i_ui_identifier"));
            if (u == null || !u.getString("md5").equals(md5(req.get("old_password", "")))) {
                return Backend.fail("原密码错误");
            }
            u.put("md5", md5(req.get("password")));
            JSONObject reply = Backend.ok(Collections.singletonList(user(u)));
            reply.put("Msg", "密码修改成功");
            return reply;
        });

        // name, and a new picture when a file part comes along
        Backend.Endpoint edit = req -> {
            JSONObject u = caller(s, req, "i_ui_identifier");
            if (u == null) return Backend.fail("请重新登录");
            u.put("name", req.get("name"));
            if (!req.files.isEmpty()) {
                u.put("head_image", s.save(req.files.get(0), "head").substring(1));
            }
            return Backend.ok(Collections.singletonList(user(u)));
        };
        b.on("EditPersonInfo", edit);
        b.on("EditEnterpriseInfo", edit);

        // a certification request (type 1 person, 2 company) with its two pictures; the user waits for review
        b.on("UserAuthentification", req -> {
            JSONObject u = s.find("users", "i_ui_identifier", req.get("i_ui_identifier"));
            if (u == null) return Backend.fail("请重新登录");
            JSONObject rz = new JSONObject(true);
            rz.put("user", u.getIntValue("i_ui_identifier"));
            rz.put("type", req.num("type", 0));
            rz.put("name", req.get("name"));
            rz.put("mobile", req.get("mobile"));
            rz.put("introduction", req.get("introduction", ""));
            rz.put("logo", s.save(req.files("logo").get(0), "renzheng"));
            rz.put("bg", s.save(req.files("bg").get(0), "renzheng"));
            s.insert("certifications", rz);
            u.put("RzState", 0);
            u.put("RzType", rz.get("type"));
            u.put("RzName", rz.get("name"));
            u.put("RzJianJie", rz.get("introduction"));
            return Backend.ok(Collections.singletonList(user(u)));
        });
    }

    private static final Random RANDOM = new Random();

    /** Digits 0-9 in a 3x5 pixel font, one bit a pixel, rows from the top. */
    private static final int[] FONT = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    /** A PNG that shows the digits, dark on light. */
    static byte[] captcha(String digits) throws Exception {
        int cell = 6;
        BufferedImage img = new BufferedImage((digits.length() * 4 + 1) * cell, 7 * cell, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int d = x / cell - 1, col = d % 4, row = y / cell - 1;
                boolean on = d >= 0 && col < 3 && row >= 0 && row < 5 && d / 4 < digits.length()
                        && (FONT[digits.charAt(d / 4) - '0'] >> (14 - row * 3 - col) & 1) == 1;
                img.setRGB(x, y, on ? 0x333366 : 0xE8E8F0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The SMS code last sent to the mobile equals the one given. */
    static boolean codeOk(Store s, Req req) {
        JSONObject sms = s.find("sms_codes", "mobile", req.get("mobile"));
        return sms != null && sms.getString("code").equals(req.get("Vcode"));
    }

    /** MD5 as the app's Login sends it: 32 lowercase hex digits. */
    static String md5(String plain) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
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
