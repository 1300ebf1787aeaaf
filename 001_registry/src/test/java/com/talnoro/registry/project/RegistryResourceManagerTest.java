package com.talnoro.registry.project;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.model.search.APIMQueryManager;
import com.talnoro.registry.apim.model.search.APIMResource;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.wsrr.model.search.WSRRQueryManager;
import com.talnoro.registry.wsrr.model.search.WSRRResource;
import com.talnoro.standin.server.RegistryStubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** syncWSDLServiceInRegistry with the keys a pick from each registry gives, before and after the document leaves the data. */
public class RegistryResourceManagerTest {

	private Path m_data;
	private RegistryStubServer m_server;
	private final RegistryResourceManager m_mgr = new RegistryResourceManager(null);

	@Before
	public void setUp() throws Exception {
		m_data = Files.createTempDirectory("registry-data");
		Path from = Paths.get("../stubs/data");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				if (!Files.isDirectory(p)) {
					Files.createDirectories(m_data.resolve(from.relativize(p)).getParent());
					Files.copy(p, m_data.resolve(from.relativize(p)));
				}
			}
		}
		m_server = new RegistryStubServer(0, m_data, null, null);
		m_server.start();
	}

	@After
	public void tearDown() {
		m_server.stop();
	}

	private String url() {
		return "http://127.0.0.1:" + m_server.getPort();
	}

	@Test
	public void wsrrDocumentExistsUntilRemoved() throws Exception {
		WSRRRegistryResource wsrr = new WSRRRegistryResource("wsrr");
		wsrr.setServerURL(url());
		WSRRQueryManager qm = new WSRRQueryManager(wsrr);
		// as the browse control: a service, then one of its WSDL documents
		WSRRResource doc = qm.queryDocumentsForService(qm.queryAllServices().get(0)).get(0);
		String wsdl = qm.getWSDLContentsURL(doc.getBsrURI());
		assertTrue(m_mgr.syncWSDLServiceInRegistry(wsrr, doc.getBsrURI(), "WSRR|" + doc.getProperties().getProperty(WSRRResource.NAME_PROP), wsdl));

		Path resources = m_data.resolve("wsrr/resources.xml");
		String xml = new String(Files.readAllBytes(resources), StandardCharsets.UTF_8);
		String removed = xml.replaceAll("(?s)<resource bsrURI=\"" + doc.getBsrURI() + "\".*?</resource>", "");
		assertFalse(xml.equals(removed));
		Files.write(resources, removed.getBytes(StandardCharsets.UTF_8));
		assertFalse(m_mgr.syncWSDLServiceInRegistry(wsrr, doc.getBsrURI(), "WSRR|" + doc.getProperties().getProperty(WSRRResource.NAME_PROP), wsdl));
	}

	@Test
	public void apimApiExistsUntilRemoved() throws Exception {
		APIMRegistryResource apim = new APIMRegistryResource("apim");
		apim.setServerURL(url());
		apim.setProviderOrg("retail");
		apim.setEnvName("sandbox");
		APIMResource api = new APIMQueryManager(apim, "wsdl").queryAllServices().get(0);
		assertTrue(m_mgr.syncWSDLServiceInRegistry(apim, api.getID(), "APIM|" + api.getName(), api.getURL()));

		Path apis = m_data.resolve("apim/apis.json");
		ObjectMapper mapper = new ObjectMapper();
		ArrayNode list = (ArrayNode) mapper.readTree(apis.toFile());
		for (int i = list.size() - 1; i >= 0; i--) {
			if (api.getID().equals(list.get(i).path("id").asText())) {
				list.remove(i);
			}
		}
		mapper.writeValue(apis.toFile(), list);
		assertFalse(m_mgr.syncWSDLServiceInRegistry(apim, api.getID(), "APIM|" + api.getName(), api.getURL()));
	}
}
