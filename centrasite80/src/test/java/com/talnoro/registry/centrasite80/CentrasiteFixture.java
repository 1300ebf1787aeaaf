package com.talnoro.registry.centrasite80;

import com.talnoro.registry.centrasite.CentrasiteManagerExtensionPointRegistry;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.Service;
import com.talnoro.standin.server.RegistryStubServer;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.rules.ExternalResource;

/** The registry stub server (user admin, password secret) around the tests, CentraSite 8.0 resources on it, and what the tests look up. */
public class CentrasiteFixture extends ExternalResource {

	private RegistryStubServer m_server;

	@Override
	protected void before() throws Exception {
		m_server = new RegistryStubServer(0, Paths.get("../stubs/data"), "admin", "secret");
		m_server.start();
	}

	@Override
	protected void after() {
		m_server.stop();
	}

	public String port() {
		return String.valueOf(m_server.getPort());
	}

	/** A CentraSite 8.0 resource for user admin on 127.0.0.1 at the port. */
	public static CentrasiteResource resource(String port, String password) {
		CentrasiteResource res = new CentrasiteResource("cs");
		res.setCentrasiteManagerExtensionItem(CentrasiteManagerExtensionPointRegistry.getCentrasiteManagerExtensionPoint("com.talnoro.registry.centrasite80"));
		res.setHostName("127.0.0.1");
		res.setPort(port);
		res.setUsername("admin");
		res.setPassword(password);
		return res;
	}

	/** The components of the type under c, depth first. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The first button with the text under c. */
	public static AbstractButton button(Container c, String text) {
		return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/** The names of found services and organizations. */
	public static List<String> names(Collection<?> found) {
		List<String> names = new ArrayList<String>();
		for (Object o : found) {
			names.add(o instanceof Service ? ((Service) o).getName() : ((Organization) o).getName());
		}
		return names;
	}
}
