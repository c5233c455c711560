/*
 * Emptiness checks that accept null. isNotNull also rejects any object equal to an empty String.
 * isArrayEmpty behaves exactly like isEmpty on a collection.
 */
package com.garlevel.tools;

import java.util.Collection;

public class $ {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.size() == 0;
	}

	public static boolean isNotEmpty(Collection<?> c) {
		return !isEmpty(c);
	}

	public static boolean isNotNull(Object o) {
		return o != null && !"".equals(o);
	}

	public static boolean isArrayEmpty(Collection<?> c) {
		return isEmpty(c);
	}
}
