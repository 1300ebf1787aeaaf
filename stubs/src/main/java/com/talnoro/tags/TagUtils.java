// Stand-in for the host application's tag helpers. A tag reference is written %%name%%.
package com.talnoro.tags;

import java.util.regex.Pattern;

public final class TagUtils {

	/** One tag reference; group 1 is the tag name. */
	public static final Pattern TAG = Pattern.compile("%%([^%]+)%%");

	private TagUtils() {
	}

	/** @return true when the whole string is exactly one tag reference */
	public static boolean isOnlyTag(String s) {
		return s != null && TAG.matcher(s).matches();
	}

	/** @return true when any of the values contains a tag reference */
	public static boolean containsTags(String... values) {
		for (String value : values) {
			if (value != null && TAG.matcher(value).find()) {
				return true;
			}
		}
		return false;
	}
}
