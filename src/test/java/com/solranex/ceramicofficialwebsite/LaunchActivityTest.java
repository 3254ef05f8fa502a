/*
 * Tests the start-up path: LaunchActivity starts the ad screen, which counts down and then opens
 * MainActivity. A tap on the countdown skips the ad. The main screen fills its tabs and first list
 * from the backend. Leaving the ad with back must stop the countdown from opening anything later.
 */
package com.solranex.ceramicofficialwebsite;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends BackendTest {

    /** Launcher, ad with its countdown, then the main screen with the backend's channels and news. */
    @Test
    public void startsWithTheAdThenTheMainScreen() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The launcher passes the backend's ad image URL as the "image" extra.
        StartAdvertisementActivity ad = next(StartAdvertisementActivity.class);
        assertEquals("http://app.portal.example/UploadFile/ad/launch.png", ad.getIntent().getStringExtra("image"));
        // The countdown starts at no more than 3 s.
        assertTrue(((TextView) ad.findViewById(R.id.tv_daojishi)).getText().toString().matches("[1-3]s"));
        // Running the looper 3 s ahead ends the countdown, which opens the main screen and
        // finishes the ad.
        idle(3000);
        MainActivity main = next(MainActivity.class);
        assertTrue(ad.isFinishing());
        TabLayout tabs = main.findViewById(R.id.sliding);
        // The six tabs come from the backend's channels.
        waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("综合", tabs.getTabAt(0).getText());
        assertEquals("行业资讯", tabs.getTabAt(2).getText());
        assertEquals("产区", tabs.getTabAt(5).getText());
        // Passes once the first list has loaded at least one page of ten.
        waitFor(() -> firstList(main) != null && firstList(main).getAdapter().getItemCount() >= 10);
    }

    @Test
    public void tappingTheCountdownSkipsTheAd() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        StartAdvertisementActivity ad = next(StartAdvertisementActivity.class);
        ad.findViewById(R.id.tv_daojishi).performClick();
        next(MainActivity.class);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void leavingTheAdWithBackOpensNothingLater() throws Exception {
        ActivityController<StartAdvertisementActivity> ad = Robolectric.buildActivity(StartAdvertisementActivity.class).setup();
        // After back and destroy, 6 s of looper time must start no screen, so the countdown cannot
        // fire late.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        idle(6000);
        assertNull(shadowOf(BaseApplication.instance).getNextStartedActivity());
    }

    static RecyclerView firstList(MainActivity main) {
        View pager = main.findViewById(R.id.pager_content);
        // Looks inside the pager for the first list, and gives null until the pager is laid out.
        return pager == null ? null : (RecyclerView) pager.findViewById(R.id.recy);
    }
}
