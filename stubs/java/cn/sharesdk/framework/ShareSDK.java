package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK library: the subset this app calls. A plain stand-in, not rebuilt:
 * sharing goes through the system share intent (see OnekeyShare), so there is nothing to set up.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
