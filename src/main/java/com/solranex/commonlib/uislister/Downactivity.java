/*
 * Callback that BLSearchTitle runs when its mySpring text view is tapped.
 */
package com.solranex.commonlib.uislister;

public interface Downactivity {
    public void onclick();
}
