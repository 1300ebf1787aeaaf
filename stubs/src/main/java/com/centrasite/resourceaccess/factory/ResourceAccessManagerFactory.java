// Stand-in for the CentraSite 8.0 client: creates resource access managers whose JAXR connection comes
// from the JAXR ConnectionFactory (the class named by javax.xml.registry.ConnectionFactoryClass).
package com.centrasite.resourceaccess.factory;

import java.net.PasswordAuthentication;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;

import com.centrasite.jaxr.ConnectionImpl;
import com.centrasite.resourceaccess.managers.ResourceAccessManager;

public class ResourceAccessManagerFactory {

	public static ResourceAccessManagerFactory newInstance() {
		return new ResourceAccessManagerFactory();
	}

	/**
	 * @param info the connection Properties (javax.xml.registry.queryManagerURL, ...) and the
	 *            PasswordAuthentication of the user
	 */
	public ResourceAccessManager createResourceManager(Set<?> info) {
		Properties properties = new Properties();
		Set<PasswordAuthentication> credentials = new HashSet<PasswordAuthentication>();
		for (Object o : info) {
			if (o instanceof Properties) {
				properties.putAll((Properties) o);
			} else if (o instanceof PasswordAuthentication) {
				credentials.add((PasswordAuthentication) o);
			}
		}
		return new Manager(properties, credentials);
	}

	private static class Manager implements ResourceAccessManager {

		private final Properties m_properties;
		private final Set<PasswordAuthentication> m_credentials;
		private Connection m_connection;

		Manager(Properties properties, Set<PasswordAuthentication> credentials) {
			m_properties = properties;
			m_credentials = credentials;
		}

		@Override
		public void open() throws JAXRException {
			ConnectionFactory factory = ConnectionFactory.newInstance();
			factory.setProperties(m_properties);
			m_connection = factory.createConnection();
			m_connection.setCredentials(m_credentials);
			((ConnectionImpl) m_connection).open();
		}

		@Override
		public Connection getConnection() {
			return m_connection;
		}

		@Override
		public void close() {
			m_connection = null;
		}
	}
}
