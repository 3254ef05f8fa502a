/*
 * Tests tipping an article's author: award() logs in, opens article 105 and calls the page's
 * reward() hook, which opens AwardActivity. The static PayTask.answer decides what the payment SDK
 * reports, so it is shared between tests and reset after each one.
 */
package com.solranex.ceramicofficialwebsite;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10 of issue 6: tipping the author from the article page (AwardActivity, PayUtils). */
public class AwardActivityTest extends ContentTest {

    @After
    public void unpaidAgain() {
        // Puts back the unpaid answer, so a test that sets success does not leak it into the next.
        PayTask.answer = "6001";
    }

    AwardActivity award() throws Exception {
        login("13800000001", "123456");
        WebView web = openDetail(105, "岩板新品集中亮相").findViewById(R.id.webview_de);
        ((DetailActivity.JSClass) shadowOf(web).getJavascriptInterface("tc")).reward();
        AwardActivity a = run(AwardActivity.class);
        assertEquals("岩板新品集中亮相", ((TextView) a.findViewById(R.id.txtarticle)).getText().toString());
        return a;
    }

    @Test
    public void alipayOrderThatThePaymentSdkLeavesUnpaid() throws Exception {
        AwardActivity a = award();
        a.findViewById(R.id.btnok).performClick();
        // Without a chosen amount the press only shows a toast.
        waitFor(() -> "请选择打赏金额".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView grid = a.findViewById(R.id.recy);
        row(grid, 1).performClick(); // 5元
        a.findViewById(R.id.btnok).performClick();
        // With the default answer the payment fails, yet the order is already stored, unpaid, with
        // the amount written to two decimals.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        JSONObject tip = backend.store.rows("tips").get(0);
        assertEquals("5.00", tip.getString("money"));
        assertEquals("alipay", tip.getString("way"));
        assertEquals(105, tip.getIntValue("mi_id"));
        assertFalse(tip.getBooleanValue("paid"));
    }

    @Test
    public void otherAmountIsCappedAndPaidWhenTheSdkSaysSo() throws Exception {
        // Set before the screen opens so the SDK reports success for this order.
        PayTask.answer = "9000";
        AwardActivity a = award();
        RecyclerView grid = a.findViewById(R.id.recy);
        row(grid, 5).performClick(); // 其他
        idle(10);
        EditText other = a.findViewById(R.id.editother);
        // The field clamps anything above 10000 to 10000 as it is typed.
        other.setText("20000");
        assertEquals("10000", other.getText().toString());
        a.findViewById(R.id.btnok).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success closes the screen, and the stored amount keeps the cap: 10000.00.
        assertTrue(a.isFinishing());
        assertEquals("10000.00", backend.store.rows("tips").get(0).getString("money"));
    }

    @Test
    public void wechatOrder() throws Exception {
        AwardActivity a = award();
        row(a.findViewById(R.id.recy), 4).performClick(); // 20元
        ((RadioButton) a.findViewById(R.id.radioButton2)).setChecked(true);
        a.findViewById(R.id.btnok).performClick();
        // the order is made; there is no WeChat on this device to pay it
        waitFor(() -> "无法打开微信支付".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject tip = backend.store.rows("tips").get(0);
        assertEquals("20.00", tip.getString("money"));
        assertEquals("wxpay", tip.getString("way"));
    }
}
