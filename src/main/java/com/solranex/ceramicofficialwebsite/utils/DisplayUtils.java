/*
 * Converts dp to pixels and reports the pixel width and height of an Activity's default display.
 */
package com.solranex.ceramicofficialwebsite.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeightPixels(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 30dp at density 2.75 is
        // 82.5, which becomes 83.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
