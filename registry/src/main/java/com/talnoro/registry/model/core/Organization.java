package com.talnoro.registry.model.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An organization of the registry with its services. Users and telephone numbers start empty and
 * are added to the collections the getters return; the primary contact is one of the users.
 */
public class Organization extends RegistryObject
{
	private final String m_name;
	private final String m_description;
	private final Collection<Service> m_services;
	private final Collection<User> m_users = new ArrayList<User>();
	private final Collection<TelephoneNumber> m_telephoneNumbers = new ArrayList<TelephoneNumber>();
	private User m_primaryContact;

	public Organization(String id, String name, String description, Collection<Service> services)
	{
		super(id);
		m_name = name;
		m_description = description;
		m_services = services;
	}

	public String getName()
	{
		return m_name;
	}

	public String getDescription()
	{
		return m_description;
	}

	public Collection<Service> getServices()
	{
		return m_services;
	}

	public Collection<User> getUsers()
	{
		return m_users;
	}

	public User getPrimaryContact()
	{
		return m_primaryContact;
	}

	public void setPrimaryContact(User primaryContact)
	{
		m_primaryContact = primaryContact;
	}

	/**
	 * The type does not filter the result; all numbers are returned.
	 */
	public Collection<TelephoneNumber> getTelephoneNumbers(Object type)
	{
		return m_telephoneNumbers;
	}
}
