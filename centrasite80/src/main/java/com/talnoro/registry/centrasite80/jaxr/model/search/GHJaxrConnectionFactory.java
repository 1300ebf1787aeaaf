/*
 * Creates registry connections and the query and life-cycle managers over JAXR for the program's
 * registry model. createConnection gets a manager for the resource from CentrasiteManagerFactory,
 * connects it and returns its connection wrapper. The two manager methods expect that wrapper.
 * Each unwraps it to reach the JAXR registry service and wraps the matching JAXR manager. So
 * createConnection must run first, and its result is the one to pass to the others.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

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

    public IRegistryConnection createConnection(IRegistryResource resource)
        throws RegistryException {
        // The resource must be a CentrasiteResource; any other type fails this cast with a
        // ClassCastException.
        ICentrasiteManager mgr = CentrasiteManagerFactory.getManager((CentrasiteResource)resource);
        try {
			mgr.connect();
			// Only the connection is returned; the manager that opened it is not kept here.
			return mgr.getConnection();
		} catch (CentrasiteException e) {
			logger.log(Level.SEVERE, "Failed to connect to Centrasite Server",e);
			// The RegistryException carries only the message text; the full cause is kept in the
			// log entry above.
			throw new RegistryException("Error Connecting to Centrasite Server : "+ e.getMessage());
		}
    }

    public IBusinessLifeCycleManager createBusinessLifeCyleManager(IRegistryConnection connection) {

    	// The connection must be the GHJaxrConnection returned by createConnection, or this cast
    	// fails.
    	GHJaxrConnection conn = (GHJaxrConnection) connection;

    	try {
			return new GHJaxrBusinessLifeCycleManager(conn.getConnection().getRegistryService().getBusinessLifeCycleManager());
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to get the Business Life Cycle Manager", e);
			// Returns null on failure, so callers must check before use.
			return null;
		}
    }

    public IBusinessQueryManager createQueryManager(IRegistryConnection connection) {

        GHJaxrConnection conn = (GHJaxrConnection) connection;
		try {
			return new GHJaxrBusinessQueryManager(conn.getConnection().getRegistryService().getBusinessQueryManager());
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to get the Business Query Manager", e);
			// As with the life-cycle manager, a failure is logged and null is returned.
			return null;
		}
    }

}
