/*
 * Serializable generic holder exposing one public list of T.
 */
package com.solranex.commonlib.utils;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 泛型
 */
public class TestList<T> implements Serializable {
	public List<T> list;
}
