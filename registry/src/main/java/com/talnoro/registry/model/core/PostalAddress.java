/*
 * Holds the six parts of a postal address, set once in the constructor and read back unchanged by
 * one getter each; no part is checked, so any may be null.
 */
package com.talnoro.registry.model.core;

/**
 * A postal address of a user.
 */
public class PostalAddress
{
	private final String m_streetNumber;
	private final String m_street;
	private final String m_city;
	private final String m_stateOrProvince;
	private final String m_postalCode;
	private final String m_country;

	/**
	 * Order is street number, street, city, state or province, postal code, country; swapped
	 * strings compile but mislabel the parts.
	 */
	public PostalAddress(String streetNumber, String street, String city, String stateOrProvince, String postalCode, String country)
	{
		m_streetNumber = streetNumber;
		m_street = street;
		m_city = city;
		m_stateOrProvince = stateOrProvince;
		m_postalCode = postalCode;
		m_country = country;
	}

	public String getStreetNumber()
	{
		return m_streetNumber;
	}

	public String getStreet()
	{
		return m_street;
	}

	public String getCity()
	{
		return m_city;
	}

	public String getStateOrProvince()
	{
		return m_stateOrProvince;
	}

	public String getPostalCode()
	{
		return m_postalCode;
	}

	public String getCountry()
	{
		return m_country;
	}
}
