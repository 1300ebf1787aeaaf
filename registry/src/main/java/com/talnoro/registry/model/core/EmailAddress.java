package com.talnoro.registry.model.core;

/**
 * Wraps one address string exactly as given, with no validation.
 */
public class EmailAddress{
	private String emailaddress;
	public EmailAddress(String add)
	{
		this.emailaddress = add;
	}
	public String getAddress() {
		return emailaddress;
	}
}
