// Stand-in for the CentraSite 8.0 client: an authenticated session with a CentraSite registry that
// holds its JAXR connection.
package com.centrasite.resourceaccess.managers;

import javax.security.auth.login.LoginException;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

import com.softwareag.security.jaas.principals.SagGeneralSecurityException;

public interface ResourceAccessManager {

	/** Logs in to the registry and opens the JAXR connection; a failed login or load is a JAXRException. */
	void open() throws LoginException, JAXRException;

	/** The JAXR connection (also after a failed open(), so that it can be closed); null before open(). */
	Connection getConnection();

	void close() throws SagGeneralSecurityException, LoginException;
}
