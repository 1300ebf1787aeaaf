/*
 * Holds one JAXR Connection set at construction; getConnection returns that same instance each
 * time and close acts on it.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.search.IRegistryConnection;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;

/**
 * Hands out the JAXR connection of a connected manager; closing closes that connection only.
 */
public class GHJaxrConnection implements IRegistryConnection {

	private static final Logger log = Logger.getLogger(GHJaxrConnection.class.getName());

	private final Connection m_connection;

	public GHJaxrConnection(Connection connection) {
		m_connection = connection;
	}

	public Connection getConnection() {
		return m_connection;
	}

	/**
	 * A JAXRException from close is logged as a warning and not rethrown, so it does not reach the
	 * caller.
	 */
	public void close() {
		try {
			m_connection.close();
		} catch (JAXRException e) {
			log.log(Level.WARNING, "Error closing the JAXR connection.", e); //$NON-NLS-1$
		}
	}

}
