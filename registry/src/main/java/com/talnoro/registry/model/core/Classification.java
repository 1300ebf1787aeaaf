package com.talnoro.registry.model.core;

/**
 * A classification (scheme, name, value) used as a search filter; the classification editor
 * changes its name and value in place.
 */
public class Classification
{
	private String m_name;
	private final ClassificationScheme m_scheme;
	private String m_value;

	public Classification(String name, ClassificationScheme scheme, String value)
	{
		m_name = name;
		m_scheme = scheme;
		m_value = value;
	}

	public ClassificationScheme getClassificationScheme()
	{
		return m_scheme;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}
}
