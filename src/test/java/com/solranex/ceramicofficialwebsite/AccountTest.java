/*
 * Drives the register, forgotten-password and login screens in Robolectric against the test
 * backend, acting as a user would. The captcha and SMS codes are read back from the backend's log
 * by captcha() and sms(), which both go through lastLog(). Order matters: captcha() can only run
 * once the screen has loaded its image, and sms() only after the get-code tap, because the codes
 * are logged only then.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register, forgotten password and the remembered login. */
public class AccountTest extends AccountTestBase {

    @Test
    public void registersAndLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Tapping register starts RegisterActivity; next() waits for that start and then runs the
        // screen.
        login.findViewById(R.id.txtRegister).performClick();
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.editUseName, "13800000009");
        type(reg, R.id.et_num, captcha(reg));
        reg.findViewById(R.id.txtGetCode).performClick();
        // The countdown label appears only once the code request is accepted, so this wait shows
        // the SMS went out before sms() looks for it.
        waitFor(() -> text(reg, R.id.txtGetCode).matches("\\d+秒后重试"));
        type(reg, R.id.editYanZheng, sms("13800000009"));
        type(reg, R.id.editPassWord, "secret1");
        reg.findViewById(R.id.btnLogin).performClick();

        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject u = backend.store.find("users", "mobile", "13800000009");
        // The backend keeps the MD5 of the plain password, not the password itself.
        assertEquals(MD5.md5("secret1"), u.getString("md5"));
        assertTrue(BaseApplication.isLogin);
        assertEquals(u.getIntValue("i_ui_identifier"), BaseApplication.UserId);
        // Handing the finished register screen's result to the login screen must make the login
        // screen finish as well.
        backTo(login, reg);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCaptchaTakenPhoneAndWrongCodeShowTheMessage() throws Exception {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        String digits = captcha(reg);
        type(reg, R.id.editUseName, "13800000009");
        // Types digits that cannot be right: if the real captcha is 0000 it types 1111, otherwise
        // 0000, so 4821 gives 0000.
        type(reg, R.id.et_num, digits.equals("0000") ? "1111" : "0000");
        reg.findViewById(R.id.txtGetCode).performClick();
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong captcha must stop the request before any SMS line is logged.
        assertFalse(backend.log.get(backend.log.size() - 1).startsWith("SMS"));

        type(reg, R.id.et_num, digits);
        reg.findViewById(R.id.txtGetCode).performClick();
        String code = sms("13800000009");
        // The code was sent for one number but is used with the number of an existing seed user,
        // which must be refused as taken.
        type(reg, R.id.editUseName, "13800000001");
        type(reg, R.id.editYanZheng, code);
        type(reg, R.id.editPassWord, "secret1");
        reg.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.editUseName, "13800000009");
        // Same trick for the six-digit SMS code, so the free number meets a wrong code.
        type(reg, R.id.editYanZheng, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may create the user or close the screen.
        assertNull(backend.store.find("users", "mobile", "13800000009"));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetsTheForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.txtForgetPassword).performClick();
        ForgetPasswordActivity f = next(ForgetPasswordActivity.class);
        type(f, R.id.editUseName, "13800000002");
        type(f, R.id.et_num, captcha(f));
        f.findViewById(R.id.txtGetCode).performClick();
        type(f, R.id.editYanZheng, sms("13800000002"));
        type(f, R.id.editPassWord, "newpass");
        f.findViewById(R.id.btnLogin).performClick();
        waitFor(f::isFinishing);
        assertEquals(MD5.md5("newpass"), backend.store.find("users", "mobile", "13800000002").getString("md5"));

        type(login, R.id.editUseName, "13800000002");
        type(login, R.id.editPassWord, "abcdef");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("13800000002", "newpass");
        assertEquals(2, BaseApplication.UserId);
    }

    @Test
    public void captchaComesWithoutASessionCookie() throws Exception {
        // Replaces the captcha answer with a bare PNG, so both screens must show the image even
        // when the answer brings no session cookie.
        backend.on("DigitalVerification", req -> new Backend.Raw(Store.png(0xff000000), "image/png"));
        for (Activity a : new Activity[]{Robolectric.setupActivity(RegisterActivity.class), Robolectric.setupActivity(ForgetPasswordActivity.class)}) {
            ImageView image = a.findViewById(R.id.iv_num);
            waitFor(() -> image.getDrawable() != null);
        }
    }

    @Test
    public void loginScreenShowsTheLastLogin() throws Exception {
        // A successful login must be remembered and prefilled on the next login screen.
        login("13800000002", "abcdef");
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000002", text(again, R.id.editUseName));
        assertEquals("abcdef", text(again, R.id.editPassWord));
    }

    /** Waits for the screen's captcha image and reads its digits as the user does (the stand-in logs them
     * under the session of the cookie the app keeps). */
    private String captcha(Activity a) throws Exception {
        ImageView image = a.findViewById(R.id.iv_num);
        waitFor(() -> image.getDrawable() != null);
        // Keeps what follows the first '=', so a session of SID=42 gives 42, the key the captcha
        // is logged under.
        String session = BaseApplication.session.substring(BaseApplication.session.indexOf('=') + 1);
        return lastLog("captcha " + session + ": (\\d{4})");
    }

    /** The SMS code the stand-in "sent" to the phone. */
    private String sms(String mobile) throws Exception {
        // Polls because the SMS is logged from a network thread after the tap; the second call
        // then reads the same line.
        waitFor(() -> lastLog("SMS to " + mobile + ": 验证码 (\\d{6})") != null);
        return lastLog("SMS to " + mobile + ": 验证码 (\\d{6})");
    }

    private String lastLog(String regex) {
        String found = null;
        // Loops over an array copy of the log taken once, so lines appended meanwhile are not seen
        // in this pass.
        for (String line : backend.log.toArray(new String[0])) {
            Matcher m = Pattern.compile(regex).matcher(line);
            // matches() needs the whole line to fit; later matches overwrite earlier ones, so the
            // newest wins, and null means none matched.
            if (m.matches()) found = m.group(1);
        }
        return found;
    }
}
