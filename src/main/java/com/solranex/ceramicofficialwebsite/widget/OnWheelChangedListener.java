package com.solranex.ceramicofficialwebsite.widget;

/**
 * Listener for wheel scroll event
 */
public interface OnWheelChangedListener {
    
    /**
     * Wheel changed event
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
