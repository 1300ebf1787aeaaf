// Stand-in for the host application's string helpers.
package com.talnoro.utils;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmptyOrNull(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isBlankOrNull(String s) {
		return s == null || s.trim().isEmpty();
	}
}
