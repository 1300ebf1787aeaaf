// Stand-in for the CentraSite 8.0 client (Software AG security infrastructure): the error a resource
// access manager reports when closing its session fails.
package com.softwareag.security.jaas.principals;

import java.security.GeneralSecurityException;

public class SagGeneralSecurityException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;

	public SagGeneralSecurityException(String message) {
		super(message);
	}
}
