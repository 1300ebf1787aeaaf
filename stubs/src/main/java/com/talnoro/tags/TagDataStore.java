// Stand-in for the host application's tag data store: resolves tag names (written %%name%% in
// text) to their current values.
package com.talnoro.tags;

public interface TagDataStore {

	/** @return the value of the tag with this name, or null when the tag is unknown */
	String getValue(String tagName);

	/** Releases the store. */
	void dispose();
}
