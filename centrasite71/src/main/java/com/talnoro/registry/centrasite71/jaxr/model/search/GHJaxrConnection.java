/*
 * Exposes the JAXR connection held by a Centrasite manager: getConnection asks the manager on each
 * call, and close disconnects that manager.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.centrasite71.CentrasiteManager71;
import com.talnoro.registry.model.search.IRegistryConnection;

import javax.xml.registry.Connection;

public class GHJaxrConnection implements IRegistryConnection {

	private CentrasiteManager71 manager;

	public GHJaxrConnection(CentrasiteManager71 manager) {
		this.manager = manager;
	}
    
    public Connection getConnection() {
		return manager.getJaxrConnection();
	}

	
	public void close() {
		manager.disconnect();
	}

}
