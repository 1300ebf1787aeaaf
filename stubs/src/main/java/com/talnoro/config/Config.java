// Stand-in for the host application's configuration node: a named, hierarchical store of string
// parameters and ordered child nodes, used by resources to save and restore their state.
package com.talnoro.config;

import java.util.List;

public interface Config {

	String getName();

	String getString(String key);

	String getString(String key, String defaultValue);

	/** @return whether a parameter with this key is set */
	boolean getParameters_containsKey(String key);

	boolean getBoolean(String key, boolean defaultValue);

	void set(String key, String value);

	void set(String key, boolean value);

	/** @return the first child with this name, or null when there is none */
	Config getChild(String name);

	List<Config> getChildrenCalled(String name);

	/** @return a new node that is not yet attached; see {@link #addChild(Config)} */
	Config createNew(String name);

	void addChild(Config child);
}
