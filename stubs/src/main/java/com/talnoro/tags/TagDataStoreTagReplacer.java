// Stand-in for the host application's tag replacer: resolves the %%name%% references in a text
// against a tag data store.
package com.talnoro.tags;

import java.util.regex.Matcher;

public final class TagDataStoreTagReplacer {

	private TagDataStoreTagReplacer() {
	}

	/**
	 * @return text with each known tag reference replaced by its value; unknown tags stay as
	 *         written, and null stays null
	 */
	public static String processTaggedString(TagDataStore tds, String text) {
		if (text == null) {
			return null;
		}
		final Matcher m = TagUtils.TAG.matcher(text);
		final StringBuffer sb = new StringBuffer();
		while (m.find()) {
			final String value = tds.getValue(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
