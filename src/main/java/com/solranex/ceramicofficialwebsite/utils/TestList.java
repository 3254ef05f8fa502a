/*
 * Serializable generic holder wrapping one public list of items.
 */
package com.solranex.ceramicofficialwebsite.utils;

import java.io.Serializable;
import java.util.List;

public class TestList<T> implements Serializable {

	public List<T> list;
	
}
