/*
 * Opens Centrasite registry connections and builds the query and life-cycle managers for them.
 * createConnection comes first; the manager methods then unwrap its JAXR connection to reach the
 * registry service. A failure to connect is thrown as RegistryException, while a failure to get a
 * manager is logged and gives null.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.centrasite.CentrasiteException;
import com.talnoro.registry.centrasite.CentrasiteManagerFactory;
import com.talnoro.registry.centrasite.ICentrasiteManager;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;
import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;
import com.talnoro.registry.model.search.RegistryException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.registry.JAXRException;

public class GHJaxrConnectionFactory implements IRegistryConnectionFactory {

    private Logger logger = Logger.getLogger(GHJaxrConnectionFactory.class.getName());

	public IRegistryConnection createConnection(IRegistryResource resource) throws RegistryException {
		
		// The resource must be a CentrasiteResource, or the cast throws ClassCastException.
		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager((CentrasiteResource) resource);     

		try {
			mgr.connect();
			return mgr.getConnection();
		} catch (CentrasiteException e) {
            logger.log(Level.SEVERE, "Failed to connect to Centrasite Server", e);
			// Only the message is kept; the cause survives only in the log entry above.
			throw new RegistryException("Error Connecting to Centrasite Server : " + e.getMessage());
		}
	}

	public IBusinessLifeCycleManager createBusinessLifeCyleManager(IRegistryConnection connection) {
		// The cast requires a GHJaxrConnection; any other IRegistryConnection throws
		// ClassCastException.
		GHJaxrConnection conn = (GHJaxrConnection)connection;
		try {
			return new GHJaxrBusinessLifeCycleManager(conn.getConnection().getRegistryService().getBusinessLifeCycleManager());
		} catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to get the Business Life Cycle Manager", e);
			return null;
		}
	}
	
	

	public IBusinessQueryManager createQueryManager(IRegistryConnection connection) {
		GHJaxrConnection conn = (GHJaxrConnection)connection;
		try {
			// A null return means the registry service or its query manager could not be obtained,
			// so callers must check for it.
			return new GHJaxrBusinessQueryManager(conn.getConnection().getRegistryService().getBusinessQueryManager());
		} catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to get the Business Query Manager", e);
			return null;
		}
	}
	
	

}
