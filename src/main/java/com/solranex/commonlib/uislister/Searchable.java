/*
 * Receives search bar events: edited text, search requests and clearing.
 */
package com.solranex.commonlib.uislister;

public interface Searchable {
	public void changeText(String keyword);
	public void keysearch(String keyword);
	public void clean();
}
