// Stand-in for the host application's basic authenticator: answers every request for credentials
// with the one user name and password it was given.
package com.talnoro.schema;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class BasicAuthenticator extends Authenticator {

	private final String m_user;
	private final String m_password;

	public BasicAuthenticator(String user, String password) {
		m_user = user;
		m_password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(m_user, m_password == null ? new char[0] : m_password.toCharArray());
	}
}
