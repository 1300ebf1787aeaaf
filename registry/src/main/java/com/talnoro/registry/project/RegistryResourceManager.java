/*
 * Holds a project's registry connections in a HashMap keyed by item ID. They can be looked up by
 * ID or by self-describing description, and the manager also carries the schema-selector extension
 * given at construction. syncWSDLServiceInRegistry checks whether a service's WSDL still exists in
 * the registry a resource points to. It first unwraps a forwarding wrapper, then dispatches on the
 * concrete resource type.
 */
package com.talnoro.registry.project;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.model.search.APIMQueryManager;
import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;
import com.talnoro.registry.model.search.RegistryConnectionFactoryCreator;
import com.talnoro.registry.model.search.RegistryException;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.wsrr.model.search.WSRRQueryManager;
import com.talnoro.schema.schemaCollection.gui.uriSelector.ISchemaSelectorExtension;
import com.talnoro.utils.throwable.GHException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RegistryResourceManager implements IRegistryResourceManager  {
    /**
     * HashMap iteration order is unspecified and the map is not synchronized. The iterators
     * returned below are live views, so changing the map during iteration throws
     * ConcurrentModificationException.
     */
    private final Map<String, IRegistryResource> m_connections;

    private final ISchemaSelectorExtension m_schemaSelectorExtension;

    public RegistryResourceManager(ISchemaSelectorExtension schemaSelectorExtension) {
        m_connections = new HashMap<String, IRegistryResource>();
        m_schemaSelectorExtension = schemaSelectorExtension;
    }

    /**
     * The iterator runs over the live key set, so calling its remove deletes the entry from the
     * map.
     */
    public Iterator<String> getRegistryResourceNames() {
        return m_connections.keySet().iterator();
    }

    public IRegistryResource getRegistryResource(String id) {
        return m_connections.get(id);
    }

    public Iterator<IRegistryResource> getRegistryResources() {
        return m_connections.values().iterator();
    }

    public void removeRegistryResource(String id) {
        // Removing an absent ID does nothing.
        if (m_connections.get(id) != null) {
            m_connections.remove(id);
        }
    }

    public void setRegistryResource(String id, IRegistryResource resource) {
        // Any earlier resource under the same ID is replaced.
        m_connections.put( id , resource );
    }

    public ISchemaSelectorExtension getSchemaSelectorExtension() {
        return m_schemaSelectorExtension;
    }

    /**
     * Builds a separate list in the map's value order. It can hold duplicate descriptions.
     */
    public Iterator<String> getRegistryResourceDescriptions() {
        Collection<String> resources = new ArrayList<String>();
        for (IRegistryResource eachResource : m_connections.values()) {
            resources.add(eachResource.getSelfDescribingDescription());
        }

        return resources.iterator();
    }

    /**
     * Returns the first match in HashMap order, so when two resources share a description, which
     * one is returned is not defined. A null description returns null.
     */
    public IRegistryResource getRegistryResourceFromDescription(String description) {
        IRegistryResource resource = null;
        if (description != null) {
            for (IRegistryResource eachResourceValue : m_connections.values()) {
                if (description.equals(eachResourceValue.getSelfDescribingDescription())) {
                    resource = eachResourceValue;
                    break;
                }
            }
        }

        return resource;
    }

    @Override
    public String toString() {
        Iterator<String> keys = m_connections.keySet().iterator();
        // The output is "[keySet = ]" followed by each key and a newline, then "\n[Values]="
        // followed by each value's toString and a newline.
        StringBuilder buf = new StringBuilder( "[keySet = ]" );
        while ( keys.hasNext() ) {
            buf.append(keys.next()).append("\n");
        }

        Iterator<IRegistryResource> values = m_connections.values().iterator();
        buf.append("\n[Values]=");
        while ( values.hasNext() ) {
            buf.append(values.next()).append("\n");
        }

        return buf.toString();
    }
    
    public boolean syncWSDLServiceInRegistry(IRegistryResource resource, 
    							String serviceKey, 
    							String externalLinkKey, 
    							String wsdl) throws GHException {
    	
    	/*
    	 * Based on its type, go to the specific protocol and 
    	 * determine if the service with the given wsdl still exists
    	 */
    	IRegistryResource registryResource = resource;
    	// Entries stored by ConnectionRegistry are ForwardingRegistryResource wrappers, so one
    	// level is unwrapped to reach the concrete type beneath.
    	if ( registryResource instanceof IRegistryResource.ForwardingRegistryResource) {
    		registryResource = ((IRegistryResource.ForwardingRegistryResource) registryResource).delegate();
    	}
    	// The WSRR and APIM checks use only the service key. Here wsdl appears only in the log
    	// message, and any exception is logged and reported as false.
    	if ( registryResource instanceof WSRRRegistryResource ) {
    		WSRRQueryManager queryManager = new WSRRQueryManager((WSRRRegistryResource)registryResource);
    		try {
				return queryManager.wsdlDocumentExists( serviceKey );
			} catch (Exception e) {
				Logger.getLogger(RegistryResourceManager.class.getName()).log(Level.SEVERE, "Failed to determine if the WSSR WSDL Document still exists: " + wsdl, e);
				return false;
			}
    	}  else if ( registryResource instanceof APIMRegistryResource ) {
    		APIMQueryManager queryManager = new APIMQueryManager((APIMRegistryResource)registryResource, "wsdl");
    		try {
				return queryManager.wsdlDocumentExists( serviceKey );
			} catch (Exception e) {
				Logger.getLogger(RegistryResourceManager.class.getName()).log(Level.SEVERE, "Failed to determine if the SOAP service still exists: " + wsdl, e);
				return false;
			}
    	}
		
    	boolean exists = false;
    	
    	// Every other type goes through a generic connection factory. A connection failure is
    	// rethrown as GHException, keeping the RegistryException's title and message.
    	IRegistryConnectionFactory factory = RegistryConnectionFactoryCreator.getInstance( registryResource );
    	IRegistryConnection conn = null;
		try {
			conn = factory.createConnection( registryResource );
		} catch (RegistryException e) {
			throw new GHException(e.getTitle(), e.getMessage(), e);
		}
		
		try {
			IBusinessQueryManager qryMgr = factory.createQueryManager( conn );
			Collection<String> wsdls = qryMgr.findWSDLForService( serviceKey, externalLinkKey);
			// This is an exact string match, so a URL that differs only by case or by a trailing
			// slash counts as missing.
			if ( wsdls.contains(wsdl) ) {
				exists = true;
			}
		} finally {
			// Closing in finally releases the connection even when the query throws.
			if ( conn != null ) conn.close();
		}
		return exists;
    }
}
