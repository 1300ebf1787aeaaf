package com.talnoro.registry.centrasite;

import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;

/**
 * Plugin contract. The extension item creates an instance for each request and calls
 * setCentrasiteResource before returning it.
 */
public interface ICentrasiteManager {

	void connect();
	
	void disconnect();
	
	IRegistryConnection getConnection();
	
	void setCentrasiteResource(CentrasiteResource res);
	
	CentrasiteResource getCentrasiteResource();
	
	IRegistryConnectionFactory getConnectionFactory();
}
