/*
 * Lists the supported application servers, each with a nested enum naming the connection property
 * keys it uses.
 */
package com.talnoro.registry.centrasite.model;

public enum CentrasiteAppserver {

	JBoss,
	Weblogic,
	Websphere;

	public enum JBossProperties {
		AppServerPort,
		ConnectionTimeout,
		SocketTimeout;
	}

	public enum WeblogicProperties {
		ProviderURL,
		Username,
		Password;
	}

	public enum WebsphereProperties {
		ProviderURL,
		CorbaConfigURL,
	}

}
