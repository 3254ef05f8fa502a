/*
 * Runs the app from LaunchActivity through StartAdvertisementActivity to MainActivity by advancing
 * the main looper's clock, then waits until the tabs and the first news list have data. Tab titles
 * and news titles are built into one printed text. NATIVE graphics mode lets the decor view draw
 * real pixels into the bitmap written as PNG.
 */
package com.solranex.ceramicofficialwebsite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solranex.ceramicofficialwebsite.base.BaseListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (mvn -q test -Pstart): runs the app from its launcher, prints the main screen and saves a picture of it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        StartAdvertisementActivity ad = next(StartAdvertisementActivity.class);
        System.out.println("ad: " + ad.getIntent().getStringExtra("image"));
        // 4100 ms of looper time carries the clock past the advertisement screen's delay, so it
        // moves on to MainActivity.
        idle(4100);
        MainActivity main = next(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.sliding);
        waitFor(() -> tabs.getTabCount() > 0 && LaunchActivityTest.firstList(main) != null
                && LaunchActivityTest.firstList(main).getAdapter().getItemCount() > 0);
        // A further 1.5 s lets late layout and images settle before the window is drawn.
        idle(1500);
        StringBuilder out = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        out.append("\nnews:");
        for (Object item : ((BaseQuickAdapter) LaunchActivityTest.firstList(main).getAdapter()).getData()) {
            out.append("\n  ").append(((BaseListBean) item).getTitle());
        }
        System.out.println(out);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream file = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("picture: target/main-screen.png");
    }
}
