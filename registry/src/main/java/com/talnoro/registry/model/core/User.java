/*
 * Holds a user's organization, full name and telephone, email and postal contact collections. It
 * has no registry id and does not extend RegistryObject.
 */
package com.talnoro.registry.model.core;

import java.util.Collection;

public class User {
	private String name;
	private String fullName;
	private Organization organization;
	private Collection<TelephoneNumber> telephoneNumbers;
	private Collection<EmailAddress> emailAddresses;
	private Collection<PostalAddress> postalAddresses;

	/**
	 * The collections are kept by reference, so later changes the caller makes to them show
	 * through the getters.
	 */
	public User(Organization organization, String fullName, Collection<TelephoneNumber> telephoneNumbers,
			Collection<EmailAddress> emailAddresses, Collection<PostalAddress> postalAddresses) {
		this.organization = organization;
		this.fullName = fullName;
		this.telephoneNumbers = telephoneNumbers;
		this.emailAddresses = emailAddresses;
		this.postalAddresses = postalAddresses;
	}

	public Object getPersonName() {
		return this.name;
	}

	public Organization getOrganization() {
		return this.organization;
	}

	public String getFullName() {
		return this.fullName;
	}

	public Collection<TelephoneNumber> getTelephoneNumbers(Object numberType) {
		return this.telephoneNumbers;
	}

	public Collection<EmailAddress> getEmailAddresses() {
		return this.emailAddresses;
	}
	
	public Collection<PostalAddress> getPostalAddresses() {
		return this.postalAddresses;
	}

}
