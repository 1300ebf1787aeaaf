/*
 * Exercises the API management resource against two local stub servers that serve the same data,
 * one open and one requiring credentials. The tests fill the resource editor's text fields in
 * order and press its buttons through SwingUser. They run searches through the query control and
 * the query manager. They then check the URLs, keys and headers that the control reports for a
 * selected document, the name filtering rules and the existence check. The servers start once
 * before all tests and stop after them, so the tests share the servers but not the resources.
 */
package com.talnoro.registry.apim;

import static com.talnoro.registry.SwingUser.all;
import static com.talnoro.registry.SwingUser.first;
import static com.talnoro.registry.SwingUser.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.model.search.APIMQueryManager;
import com.talnoro.registry.apim.model.search.APIMResource;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.registry.apim.physical.APIMEditableResource;
import com.talnoro.registry.apim.physical.APIMResourceEditor;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.project.RegistryResourceManager;
import com.talnoro.registry.ui.search.RegistryQueryControlBase;
import com.talnoro.registry.ui.search.ResultsTreeTable;
import com.talnoro.standin.server.RegistryStubServer;

import java.awt.Container;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** API management tasks against a local stub portal: one server without and one with a user. */
public class APIMJobsTest {

	private static RegistryStubServer s_open;
	private static RegistryStubServer s_secured;

	@BeforeClass
	public static void startServers() throws Exception {
		// Port 0 lets the server pick a free port, which X_url reads back through getPort; the
		// null user and password leave this server open.
		s_open = new RegistryStubServer(0, Paths.get("../stubs/data"), null, null);
		s_open.start();
		// Same data with credentials, so requests without the matching user and password are
		// refused.
		s_secured = new RegistryStubServer(0, Paths.get("../stubs/data"), "alice", "secret");
		s_secured.start();
	}

	@AfterClass
	public static void stopServers() {
		s_open.stop();
		s_secured.stop();
	}

	private static String X_url(RegistryStubServer server) {
		return "http://127.0.0.1:" + server.getPort();
	}

	@Test
	public void editorAppliesAndStateRoundTrips() throws Exception {
		final APIMEditableResource res = new APIMEditableResource(new Project());
		final APIMResourceEditor editor = (APIMResourceEditor) res.getResourceViewer();
		// Fields in editor order: server URL, provider organization, environment, user, password.
		// The padding and the trailing slash check that saving trims spaces and drops the final
		// slash.
		X_type(editor, " http://127.0.0.1:9/portal/ ", " retail ", " sandbox ", "alice", "secret");
		assertTrue(editor.isDirty());
		assertTrue(editor.doSave());
		final APIMRegistryResource reg = (APIMRegistryResource) res.getRegistryResource();
		assertEquals("http://127.0.0.1:9/portal", reg.getServerURL());
		assertEquals("retail", reg.getProviderOrg());
		assertEquals("sandbox", reg.getEnvName());
		assertEquals("alice", reg.getUsername());

		final Config config = new SimpleXMLConfig();
		res.saveState(config);
		// The stored password differs from the typed one, yet restoring gives it back, so saving
		// transforms it reversibly.
		assertNotEquals("secret", config.getChild("resourceConfig").getString("Password"));
		final APIMEditableResource restored = new APIMEditableResource(new Project());
		restored.restoreState(config, ResourceDeserialisationContext.createDefaultContext());
		final APIMRegistryResource back = (APIMRegistryResource) restored.getRegistryResource();
		assertEquals(reg.getSelfDescribingDescription(), back.getSelfDescribingDescription());
		assertEquals("secret", back.getPassword());

		// an older state names the host only
		final Config legacy = new SimpleXMLConfig();
		legacy.set("HostName", "portal.example");
		// A state that holds only HostName yields an https URL built from that host.
		restored.restoreResourceState(legacy, null);
		assertEquals("https://portal.example", ((APIMRegistryResource) restored.getRegistryResource()).getServerURL());
	}

	@Test
	public void testConnectionNamesHostOrShowsFailure() throws Exception {
		final Project project = new Project();
		// Project tags let the URL field hold "%%portal%%" and the password field "%%pw%%"; the
		// editor must resolve them before connecting.
		project.getTagValues().put("portal", X_url(s_open));
		project.getTagValues().put("pw", "secret");
		final APIMEditableResource res = new APIMEditableResource(project);
		final APIMResourceEditor editor = (APIMResourceEditor) res.getResourceViewer();
		X_type(editor, "%%portal%%", "retail", "sandbox", "", "");
		// Element 1 of press's result is the dialog message, which on success names the host of
		// the resolved URL.
		assertEquals(MessageFormat.format(GHMessages.APIMPortalPanelTestConnectionSuccess, "127.0.0.1"), press(editor, GHMessages.APIMPortalPanelTest)[1]);

		// a server with a user: no credentials, wrong credentials, right ones (the password as a tag)
		project.getTagValues().put("portal", X_url(s_secured));
		// Missing and wrong credentials both produce the same refusal text.
		final String refused = MessageFormat.format(GHMessages.APIMPortalPanelTestConnectionFailure, "Unauthorised");
		assertEquals(refused, press(editor, GHMessages.APIMPortalPanelTest)[1]);
		X_type(editor, "%%portal%%", "retail", "sandbox", "alice", "wrong");
		assertEquals(refused, press(editor, GHMessages.APIMPortalPanelTest)[1]);
		X_type(editor, "%%portal%%", "retail", "sandbox", "alice", "%%pw%%");
		assertEquals(MessageFormat.format(GHMessages.APIMPortalPanelTestConnectionSuccess, "127.0.0.1"), press(editor, GHMessages.APIMPortalPanelTest)[1]);
	}

	@Test
	public void findExpandSelectWsdl() throws Exception {
		final APIMRegistryResource reg = X_registry(s_open, null, null);
		final RegistryQueryControlBase control = (RegistryQueryControlBase) reg.getControl(null, "portal", "wsdl");
		// Finds SOAP APIs whose names contain "ship" and selects the first document of the first
		// match.
		final JTree tree = X_expandAndSelect(X_search(control, GHMessages.APIMRegistryQueryControl_findSoapAPIs, "ship"), 0);
		// A SOAP document's URL is the API path plus "/wsdl"; the REST case below gets the bare
		// API path.
		assertEquals(X_url(s_open) + "/v1/portal/apis/a2/wsdl", control.getServiceUrl());
		assertEquals("a2", control.getRegistryServiceKey());
		// The external link key is a fixed prefix followed by the document name.
		assertEquals("APIM|Shipping.wsdl", control.getRegistryExternalLinkKey());
		assertEquals("X-IBM-APIManagement-Context: retail.sandbox", control.getRegistryHeader1());
		// SOAP requests carry only the context header; REST adds an Accept header as the second
		// header.
		assertNull(control.getRegistryHeader2());
		// Fetches the document both by its reported URL and through the query manager, expecting
		// WSDL content from each.
		assertTrue(X_read(new URL(control.getServiceUrl()).openStream()).contains("definitions"));
		final APIMResource api = new APIMResource("a2", "Shipping.wsdl", null, control.getServiceUrl(), "wsdl");
		assertTrue(X_read(new APIMQueryManager(reg, "wsdl").queryDocumentsForService(api)).contains("definitions"));

		// selecting the service again clears the choice
		tree.setSelectionPath(tree.getSelectionPath().getParentPath());
		assertNull(control.getServiceUrl());
	}

	@Test
	public void findExpandSelectSwaggerWithUser() throws Exception {
		final APIMRegistryResource reg = X_registry(s_secured, "alice", "secret");
		final RegistryQueryControlBase control = (RegistryQueryControlBase) reg.getControl(null, "portal", "swagger");
		// An empty name lists every REST API that is visible in this context.
		final JTree tree = X_search(control, GHMessages.APIMRegistryQueryControl_findRestAPIs, "");
		// the context header reached the server: the production-only REST API is not listed
		assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
		X_expandAndSelect(tree, 1);
		assertEquals(X_url(s_secured) + "/v1/portal/apis/a4", control.getServiceUrl());
		assertEquals("Pets.swagger", control.getServiceName());
		assertEquals("APIM|Pets.swagger", control.getRegistryExternalLinkKey());
		assertEquals("X-IBM-APIManagement-Context: retail.sandbox", control.getRegistryHeader1());
		assertEquals("Accept: application/vnd.ibm-apim.swagger2+json", control.getRegistryHeader2());
	}

	@Test
	public void filterByProtocolNameAndCase() throws Exception {
		final APIMRegistryResource reg = X_registry(s_open, null, null);
		// The type picks disjoint sets of APIs, and the names come back in portal order.
		assertEquals("[Payments, Shipping]", X_names(reg, "wsdl", "", false, false));
		assertEquals("[OrderTracking, Pets, Warehouse Stock]", X_names(reg, "swagger", "", false, false));
		// Without match case or exact, "STOCK" matches "Warehouse Stock" as a substring; with
		// match case it matches nothing.
		assertEquals("[Warehouse Stock]", X_names(reg, "swagger", "STOCK", false, false));
		assertEquals("[]", X_names(reg, "swagger", "STOCK", true, false));
		// Exact matching ignores case unless match case is set: "pets" finds Pets, "Pet" finds
		// nothing, and "pets" with match case finds nothing.
		assertEquals("[Pets]", X_names(reg, "swagger", "pets", false, true));
		assertEquals("[]", X_names(reg, "swagger", "Pet", false, true));
		assertEquals("[]", X_names(reg, "swagger", "pets", true, true));
	}

	@Test
	public void stillExistsAnswersFromPortalList() throws Exception {
		final RegistryResourceManager manager = new RegistryResourceManager(null);
		final APIMRegistryResource reg = X_registry(s_secured, "alice", "secret");
		// a1 is listed as a SOAP API in this context, so the check passes.
		assertTrue(manager.syncWSDLServiceInRegistry(reg, "a1", "APIM|Payments.wsdl", "any"));
		// listed only in another context, a REST API, not listed at all
		assertFalse(manager.syncWSDLServiceInRegistry(reg, "a2", "APIM|Shipping.wsdl", "any"));
		assertFalse(manager.syncWSDLServiceInRegistry(reg, "a3", "APIM|OrderTracking.wsdl", "any"));
		assertFalse(manager.syncWSDLServiceInRegistry(reg, "a9", "APIM|Gone.wsdl", "any"));
	}

	/**
	 * Every test registry uses the same organization and environment, which the expected context
	 * header relies on; a null user and password mean no credentials.
	 */
	private static APIMRegistryResource X_registry(RegistryStubServer server, String user, String password) {
		final APIMRegistryResource reg = new APIMRegistryResource("apim");
		reg.setServerURL(X_url(server));
		reg.setProviderOrg("retail");
		reg.setEnvName("sandbox");
		reg.setUsername(user);
		reg.setPassword(password);
		return reg;
	}

	private static String X_names(APIMRegistryResource reg, String type, String name, boolean matchCase, boolean exact) throws Exception {
		final List<String> names = new ArrayList<String>();
		// Criteria arguments are name, match case and exact, in that order; each call builds a
		// fresh query manager.
		for (APIMResource api : new APIMQueryManager(reg, type).queryServices(new RegistrySearchCriteria(name, matchCase, exact))) {
			names.add(api.getName());
		}
		return names.toString();
	}

	/** Types the name and presses the find button; returns the results tree. */
	private static JTree X_search(Container control, String button, String name) throws Exception {
		first(control, JTextField.class).setText(name);
		// A null message means no dialog appeared, so the search raised no error.
		assertNull(press(control, button)[1]);
		return first(control, ResultsTreeTable.class).getTree();
	}

	/** Expands the service at index and selects its one document. */
	private static JTree X_expandAndSelect(JTree tree, int index) {
		final Object root = tree.getModel().getRoot();
		final Object service = tree.getModel().getChild(root, index);
		tree.expandPath(new TreePath(new Object[] { root, service }));
		// Child 0 is taken as the service's only document; selecting it sets what the control
		// reports.
		tree.setSelectionPath(new TreePath(new Object[] { root, service, tree.getModel().getChild(service, 0) }));
		return tree;
	}

	private static void X_type(Container editor, String... values) {
		// all walks depth first, so the field order follows the container's component order.
		final List<JTextComponent> fields = all(editor, JTextComponent.class);
		// Fills the first values.length fields and leaves later ones untouched; more values than
		// fields throws IndexOutOfBoundsException.
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
	}

	private static String X_read(InputStream stream) throws Exception {
		try (Scanner s = new Scanner(stream, "UTF-8")) {
			// The \A delimiter makes next return the whole stream; an empty stream throws
			// NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}
}
