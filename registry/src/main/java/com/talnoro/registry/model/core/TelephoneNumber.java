/*
 * Holds a number and its type as final strings; both getters return them typed as Object.
 */
package com.talnoro.registry.model.core;

public class TelephoneNumber{

	private final String m_type;
	private final String m_number;

	public TelephoneNumber(String type, String number)
	{
		m_type = type;
		m_number = number;
	}

	public Object getType()
	{
		return m_type;
	}

	public Object getNumber()
	{
		return m_number;
	}

}
