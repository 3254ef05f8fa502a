package com.solranex.ceramicofficialwebsite;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.move.ximageSelector.imageView.XSelectAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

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

    /** A picture of one colour in the phone's Pictures folder, as the picker lists them. */
    protected File picture(String name, int rgb) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), Store.png(rgb));
        return f;
    }

    /** Taps the image view, chooses the file in the picker and hands the picker's result back to the screen. */
    protected void pick(Activity screen, int imageId, File file) throws Exception {
        screen.findViewById(imageId).performClick();
        choose(screen, file);
    }

    /** In the picker the screen opened, chooses the file and hands the picker's result back. */
    protected void choose(Activity screen, File file) throws Exception {
        XSelectAct picker = next(XSelectAct.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(2);
        for (int i = 0; i < list.getCount(); i++) {
            if (file.getAbsolutePath().equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        root.getChildAt(0).performClick();
        backTo(screen, picker);
    }

    /** The finished screen's result goes back to the one that opened it, as the system does. */
    protected void backTo(Activity opener, Activity finished) {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The colour of the picture an image view shows (top left pixel). */
    protected int colour(ImageView view) {
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff;
    }

    protected boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
