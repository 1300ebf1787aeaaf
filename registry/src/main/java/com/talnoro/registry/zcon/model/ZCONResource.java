package com.talnoro.registry.zcon.model;

import java.util.Properties;

/**
 * One API of a z/OS Connect server. The properties hold the description under "description"
 * when it is not null.
 */
public class ZCONResource
{
	private final String m_name;
	private final String m_version;
	private final String m_description;
	private final String m_url;
	private final Properties m_properties = new Properties();

	public ZCONResource(String name, String version, String description, String url)
	{
		m_name = name;
		m_version = version;
		m_description = description;
		m_url = url;
		if (description != null) {
			m_properties.setProperty("description", description); //$NON-NLS-1$
		}
	}

	public String getName()
	{
		return m_name;
	}

	public String getVersion()
	{
		return m_version;
	}

	public String getDescription()
	{
		return m_description;
	}

	public String getURL()
	{
		return m_url;
	}

	public Properties getProperties()
	{
		return m_properties;
	}
}
