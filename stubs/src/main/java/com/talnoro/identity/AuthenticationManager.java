// Stand-in for the host application's identity manager: the process-wide registry of identities/keystores handed to SSL panels.
package com.talnoro.identity;

public final class AuthenticationManager {

	private static final AuthenticationManager INSTANCE = new AuthenticationManager();

	private AuthenticationManager() {
	}

	public static AuthenticationManager getInstance() {
		return INSTANCE;
	}
}
