package com.solranex.commonlib.uislister;

/**
 * Callback BackTitle runs when its right-hand text is tapped while non-empty.
 */
public interface OtherListener {
	public void onClick();
}
