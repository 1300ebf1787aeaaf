// Stand-in for the host application's governance asset: a value naming one asset of a governance registry.
package com.talnoro.ghTester.resources.registry;

public class GovernanceAsset {

	private final String m_name;
	private final String m_key;
	private final String m_version;
	private final String m_description;
	private final String m_type;
	private final String m_organizationName;

	public GovernanceAsset(String name, String key, String version, String description, String type, String organizationName) {
		m_name = name;
		m_key = key;
		m_version = version;
		m_description = description;
		m_type = type;
		m_organizationName = organizationName;
	}

	public String getName() {
		return m_name;
	}

	public String getKey() {
		return m_key;
	}

	public String getVersion() {
		return m_version;
	}

	public String getDescription() {
		return m_description;
	}

	public String getType() {
		return m_type;
	}

	public String getOrganizationName() {
		return m_organizationName;
	}
}
