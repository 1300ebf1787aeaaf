// Stand-in for the host application's tag-resolving config: a Config whose string values come back with their tags
// resolved against a tag data store, as do those of the children it creates.
package com.talnoro.ghTester.gui;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;

public class TagDataStoreConfig extends SimpleXMLConfig {

	private final TagDataStore m_tds;

	public TagDataStoreConfig(TagDataStore tds) {
		m_tds = tds;
	}

	private TagDataStoreConfig(TagDataStore tds, String name) {
		super(name);
		m_tds = tds;
	}

	@Override
	public String getString(String key) {
		return TagDataStoreTagReplacer.processTaggedString(m_tds, super.getString(key));
	}

	@Override
	public Config createNew(String name) {
		return new TagDataStoreConfig(m_tds, name);
	}
}
