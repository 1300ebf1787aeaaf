package com.talnoro.registry.apim.model.search;

/**
 * One API of the API management portal, with the content type ("wsdl" or "swagger") it was
 * queried for. Any value may be null.
 */
public class APIMResource
{
	private final String m_id;
	private final String m_name;
	private final String m_description;
	private final String m_url;
	private final String m_type;

	public APIMResource(String id, String name, String description, String url, String type)
	{
		m_id = id;
		m_name = name;
		m_description = description;
		m_url = url;
		m_type = type;
	}

	public String getID()
	{
		return m_id;
	}

	public String getName()
	{
		return m_name;
	}

	public String getDescription()
	{
		return m_description;
	}

	public String getURL()
	{
		return m_url;
	}

	public String getType()
	{
		return m_type;
	}
}
