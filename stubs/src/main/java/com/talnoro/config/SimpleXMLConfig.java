// Stand-in for the host application's in-memory configuration node (the host keeps it as XML):
// a name, string parameters in insertion order and an ordered list of children.
package com.talnoro.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleXMLConfig implements Config {

	private final String m_name;
	private final Map<String, String> m_params = new LinkedHashMap<String, String>();
	private final List<Config> m_children = new ArrayList<Config>();

	public SimpleXMLConfig() {
		this("config");
	}

	public SimpleXMLConfig(String name) {
		m_name = name;
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public String getString(String key) {
		return m_params.get(key);
	}

	@Override
	public String getString(String key, String defaultValue) {
		final String value = getString(key);
		return value == null ? defaultValue : value;
	}

	@Override
	public boolean getParameters_containsKey(String key) {
		return m_params.containsKey(key);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		final String value = getString(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	@Override
	public void set(String key, String value) {
		if (value == null) {
			m_params.remove(key);
		} else {
			m_params.put(key, value);
		}
	}

	@Override
	public void set(String key, boolean value) {
		set(key, String.valueOf(value));
	}

	@Override
	public Config getChild(String name) {
		for (Config child : m_children) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public List<Config> getChildrenCalled(String name) {
		final List<Config> result = new ArrayList<Config>();
		for (Config child : m_children) {
			if (child.getName().equals(name)) {
				result.add(child);
			}
		}
		return result;
	}

	@Override
	public Config createNew(String name) {
		return new SimpleXMLConfig(name);
	}

	@Override
	public void addChild(Config child) {
		m_children.add(child);
	}
}
