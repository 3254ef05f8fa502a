/*
 * Callback the search bars run each time their input field gains focus.
 */
package com.solranex.commonlib.uislister;

public interface OngetFocusListener {
	public void hasFocus();
}
