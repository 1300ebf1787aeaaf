/*
 * Wraps one email address string, returned as passed in.
 */
package com.talnoro.registry.model.core;

public class EmailAddress{
	private String emailaddress;
	public EmailAddress(String address)
	{
		this.emailaddress = address;
	}
	public String getAddress() {
		return emailaddress;
	}
}
