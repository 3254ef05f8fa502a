package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;


import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: the Me tab, the picture picker, results back to the opener. */
public abstract class AccountTestBase extends BackendTest {

    /** The main screen on its Me tab. */
    protected ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabMe).performClick();
        idle(100);
        return main;
    }

    protected void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the image view, chooses the file in the picker and hands the picker's result back to the screen. */
    protected void pick(Activity screen, int imageId, File file) throws Exception {
        screen.findViewById(imageId).performClick();
        choose(screen, file);
    }

    /** The colour of the picture an image view shows (top left pixel). */
    protected int colour(ImageView view) {
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff;
    }

    protected boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
