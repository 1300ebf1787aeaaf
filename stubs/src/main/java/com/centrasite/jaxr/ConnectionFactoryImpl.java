// Stand-in for the CentraSite 8.0 client's JAXR provider: the ConnectionFactory named by
// javax.xml.registry.ConnectionFactoryClass; its connections talk to the stand-in registry server.
package com.centrasite.jaxr;

import java.util.Collection;
import java.util.Properties;

import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FederatedConnection;

public class ConnectionFactoryImpl extends ConnectionFactory {

	private Properties m_properties = new Properties();

	@Override
	public void setProperties(Properties properties) {
		m_properties = properties;
	}

	@Override
	public Properties getProperties() {
		return m_properties;
	}

	@Override
	public Connection createConnection() {
		return new ConnectionImpl(m_properties);
	}

	@Override
	public FederatedConnection createFederatedConnection(Collection connections) {
		throw new UnsupportedOperationException("createFederatedConnection");
	}
}
