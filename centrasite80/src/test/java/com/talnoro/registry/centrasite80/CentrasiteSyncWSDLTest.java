/*
 * Checks that syncWSDLServiceInRegistry reports a picked WSDL link as present while its service is
 * in the registry data, and as absent once the service is deleted from the data files. The shared
 * data tree is copied into a temporary directory so it can be edited, and a server is started on
 * the copy. The link is picked through the browse control's selection handler to get the service
 * key, link key and WSDL URL. The test then stops the server, deletes the service from the JSON
 * file and starts a new server on the edited copy for the second check.
 */
package com.talnoro.registry.centrasite80;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.core.Service;
import com.talnoro.registry.model.search.RegistryServiceSearch;
import com.talnoro.registry.project.RegistryResourceManager;
import com.talnoro.registry.ui.search.RegistryQueryControl;
import com.talnoro.registry.ui.search.ServiceTreeNode;
import com.talnoro.standin.server.RegistryStubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/** syncWSDLServiceInRegistry for a WSDL link picked in the CentraSite browse control, before and after its service leaves the data. */
public class CentrasiteSyncWSDLTest {

	/**
	 * Holds the server of the current run; X_start replaces it on restart, and tearDown stops the
	 * last one.
	 */
	private RegistryStubServer m_server;

	@After
	public void tearDown() {
		m_server.stop();
	}

	/**
	 * Port 0 lets the server pick a free port. Null credentials are passed here, unlike the
	 * fixture's admin/secret, and the resource gets a null password to match.
	 */
	private CentrasiteResource X_start(Path data) throws Exception {
		m_server = new RegistryStubServer(0, data, null, null);
		m_server.start();
		return CentrasiteFixture.resource(String.valueOf(m_server.getPort()), null);
	}

	@Test
	public void pickedLinkExistsUntilItsServiceIsRemoved() throws Exception {
		Path data = Files.createTempDirectory("registry-data");
		Path from = Paths.get("../stubs/data");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				// Parent directories are created for every walked path before any file is copied
				// into them.
				Files.createDirectories(data.resolve(from.relativize(p)).getParent());
				if (!Files.isDirectory(p)) {
					Files.copy(p, data.resolve(from.relativize(p)));
				}
			}
		}
		CentrasiteResource cs = X_start(data);
		RegistryResourceManager mgr = new RegistryResourceManager(null);
		mgr.setRegistryResource(cs.getID(), cs);

		// as the browse control: search services, open OrderService, its binding, and pick the WSDL link
		RegistryServiceSearch search = new RegistryServiceSearch(cs);
		search.setName("OrderService");
		search.execute();
		// Takes the first service the search returns as the one to open.
		TreeNode service = new ServiceTreeNode((Service) search.getArtifacts().iterator().next(), cs);
		TreeNode binding = service.getChildAt(0);
		TreePath link = new TreePath(new Object[] { service, binding, binding.getChildAt(0) });
		JTree tree = new JTree(service);
		tree.setSelectionPath(link);
		RegistryQueryControl control = (RegistryQueryControl) cs.getControl(mgr, cs.getSelfDescribingDescription(), "wsdl");
		// Feeds the control the event the tree would fire, so it fills its service key, link key
		// and URL from the selected link.
		control.valueChanged(new TreeSelectionEvent(tree, link, true, null, null));
		String key = control.getRegistryServiceKey();
		String linkKey = control.getRegistryExternalLinkKey();
		String wsdl = control.getServiceUrl();
		// True while the service is still in the data.
		assertTrue(mgr.syncWSDLServiceInRegistry(cs, key, linkKey, wsdl));

		// The server is stopped before the file is rewritten, and a new one is started on the same
		// directory, so the second check runs against the edited data.
		m_server.stop();
		Path registry = data.resolve("centrasite/registry.json");
		ObjectMapper mapper = new ObjectMapper();
		JsonNode content = mapper.readTree(registry.toFile());
		for (JsonNode org : content.path("organizations")) {
			// Removal goes through the iterator, so the services array can be changed while it is
			// walked.
			for (Iterator<JsonNode> services = org.path("services").iterator(); services.hasNext();) {
				if (key.equals(services.next().path("id").asText())) {
					services.remove();
				}
			}
		}
		mapper.writeValue(registry.toFile(), content);
		cs = X_start(data);
		// With the service gone from the data, the same key, link key and URL now give false.
		assertFalse(mgr.syncWSDLServiceInRegistry(cs, key, linkKey, wsdl));
	}
}
