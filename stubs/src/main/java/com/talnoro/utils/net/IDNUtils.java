// Stand-in for the host application's IDN helpers: host names between Unicode (shown) and
// ASCII/punycode (stored), after java.net.IDN. Null, empty and tagged values pass through.
package com.talnoro.utils.net;

import com.talnoro.tags.TagUtils;

import java.net.IDN;

public final class IDNUtils {

	private IDNUtils() {
	}

	public static String decodeHost(String host) {
		return X_passThrough(host) ? host : IDN.toUnicode(host);
	}

	/** @return the ASCII form, or host as it is when it is not a valid IDN */
	public static String encodeHost(String host) {
		if (X_passThrough(host)) {
			return host;
		}
		try {
			return IDN.toASCII(host);
		} catch (IllegalArgumentException e) {
			return host;
		}
	}

	private static boolean X_passThrough(String host) {
		return host == null || host.isEmpty() || TagUtils.containsTags(host);
	}
}
