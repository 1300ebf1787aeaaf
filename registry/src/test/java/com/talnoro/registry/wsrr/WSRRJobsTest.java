/*
 * Drives the WSRR resource editor, its Test connection button, the browse dialog, the manager's
 * document check and WSRRQueryManager against RegistryStubServer instances on free local ports.
 * setUp starts one server with no credentials that serves ../stubs/data. Tests that need a
 * challenge or other data start further servers through X_start. Every server started is recorded
 * in m_servers, so tearDown stops all of them. Query tests build a bare WSRRRegistryResource with
 * X_resource. Editor tests fill the viewer's text fields by position and press its buttons with
 * the SwingUser helpers.
 */
package com.talnoro.registry.wsrr;

import static com.talnoro.registry.SwingUser.all;
import static com.talnoro.registry.SwingUser.button;
import static com.talnoro.registry.SwingUser.first;
import static com.talnoro.registry.SwingUser.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.password.provider.JPasswordProviderField;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.project.ConnectionRegistryFactory;
import com.talnoro.registry.project.RegistryResourceManager;
import com.talnoro.registry.ui.search.RegistryBrowseDialog;
import com.talnoro.registry.wsrr.model.WSRREditableResource;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.wsrr.model.search.WSRRQueryManager;
import com.talnoro.registry.wsrr.model.search.WSRRResource;
import com.talnoro.registry.wsrr.model.search.WSRRResourceStreamReader;
import com.talnoro.registry.wsrr.ui.WSRRResourceEditor;
import com.talnoro.standin.server.RegistryStubServer;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.jtreetable.JTreeTable;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The WSRR resource's editor, Test connection, browse and still-exists check, against the registry stub server. */
public class WSRRJobsTest {

	/**
	 * The expected success text is the WSSRServerPanel_25 message filled with the version string
	 * the tests expect the server to report.
	 */
	private static final String CONNECTED = MessageFormat.format(GHMessages.WSSRServerPanel_25, "8.5.6.0");

	/**
	 * Holds every server started, including those started inside a test; X_start adds each one.
	 */
	private final List<RegistryStubServer> m_servers = new ArrayList<RegistryStubServer>();
	private String m_url;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server with no user or password; m_url is its base URL without a
		// trailing slash.
		m_url = X_start(null, null);
	}

	@After
	public void tearDown() {
		for (RegistryStubServer s : m_servers) {
			s.stop();
		}
	}

	@Test
	public void editorAppliesAndStateRestores() throws Exception {
		WSRREditableResource res = new WSRREditableResource(new Project());
		WSRRResourceEditor editor = (WSRRResourceEditor) res.getResourceViewer();
		List<ScrollingTagAwareTextField> texts = all(editor, ScrollingTagAwareTextField.class);
		texts.get(0).setText(" " + m_url + "/ ");
		texts.get(1).setText("john doe");
		first(editor, JPasswordProviderField.class).setPasswordConfig("secret");
		assertTrue(editor.isDirty());
		assertTrue(editor.doSave());
		assertEquals(m_url, ((WSRRRegistryResource) res.getRegistryResource()).getServerURL());
		// The host name is derived from the saved URL.
		assertEquals("127.0.0.1", res.getRegistryResource().getHostName());
		assertEquals("john doe", res.getRegistryResource().getUsername());
		// toString of the registry resource must not contain the password.
		assertFalse(res.getRegistryResource().toString().contains("secret"));

		SimpleXMLConfig config = new SimpleXMLConfig();
		res.saveState(config);
		// The saved config does not hold the password as plain text, yet restoreState gets
		// "secret" back.
		assertNotEquals("secret", config.getChild("resourceConfig").getString("password"));
		WSRREditableResource restored = new WSRREditableResource(new Project());
		restored.restoreState(config, ResourceDeserialisationContext.createDefaultContext());
		assertEquals(m_url, ((WSRRRegistryResource) restored.getRegistryResource()).getServerURL());
		assertEquals("john doe", restored.getRegistryResource().getUsername());
		assertEquals("secret", restored.getRegistryResource().getPassword());

		SimpleXMLConfig legacy = new SimpleXMLConfig();
		legacy.set("hostname", "wsrr.example");
		legacy.set("port", "9443");
		legacy.set("secure", "true");
		restored.restoreResourceState(legacy, ResourceDeserialisationContext.createDefaultContext());
		assertEquals("https://wsrr.example:9443", ((WSRRRegistryResource) restored.getRegistryResource()).getServerURL());
	}

	@Test
	public void testConnectionShowsVersionOrFailure() throws Exception {
		// On failure the dialog shows WSSRServerPanel_27 followed by the detail; a 404 is reported
		// with the WSRRQueryManager_8 prefix and the status code.
		assertEquals(CONNECTED, X_testConnection(m_url, null, null));
		// wrong URL: no WSRR context there, an HTML 404
		assertEquals(GHMessages.WSSRServerPanel_27 + " " + GHMessages.WSRRQueryManager_8 + "404", X_testConnection(m_url + "/nowhere", null, null));
		// server error with a text/plain body: the body is the message
		Path empty = Files.createTempDirectory("wsrr");
		empty.toFile().deleteOnExit();
		// An empty temporary directory as the data path makes the server fail to read its data
		// file. deleteOnExit removes the directory when the JVM exits.
		assertTrue(X_testConnection(X_start(null, null, empty.toString()), null, null).startsWith(GHMessages.WSSRServerPanel_27 + " Cannot read data file "));
	}

	@Test
	public void testConnectionAnswersBasicChallengeWithConfiguredUser() throws Exception {
		// This server challenges for user u with password p.
		String url = X_start("u", "p");
		// the password is a project tag (%%pw%% = p), resolved in the tag-resolved copy
		assertEquals(CONNECTED, X_testConnection(url, "u", "%%pw%%"));
		// A wrong password produces the Unauthorised detail after the failure prefix.
		assertEquals(GHMessages.WSSRServerPanel_27 + " Unauthorised", X_testConnection(url, "u", "wrong"));
		// a user without a password
		assertEquals(CONNECTED, X_testConnection(X_start("u", null), "u", null));
	}

	@Test
	public void browseFindsExpandsAndPicksWSDL() throws Exception {
		Project project = new Project();
		project.getApplicationModel().addListenerFactory(new ConnectionRegistryFactory());
		WSRREditableResource res = new WSRREditableResource(project);
		WSRRResourceEditor editor = (WSRRResourceEditor) res.getResourceViewer();
		// The first field, the URL, holds the tag %%wsrr%%. The tag's value is set before doSave,
		// so the registered copy resolves it to m_url.
		first(editor, ScrollingTagAwareTextField.class).setText("%%wsrr%%");
		project.getTagValues().put("wsrr", m_url);
		assertTrue(editor.doSave());

		// The dialog uses the project's manager, which the listener filled when the editor saved.
		final RegistryBrowseDialog dialog = new RegistryBrowseDialog(null, project.getRegistryResourceManager(), "wsdl");
		assertFalse(dialog.getOKButton().isEnabled());
		// The first text field in the dialog is the search name; the * in "Order*" is a wildcard.
		first(dialog, JTextField.class).setText("Order*");
		// The search and the expansion run on the event thread through invokeAndWait, so the table
		// is updated before the next step reads it.
		SwingUtilities.invokeAndWait(() -> button(dialog, GHMessages.WSRRRegistryQueryControl_findWSDLDocuments).doClick());
		final JTreeTable table = first(dialog, JTreeTable.class);
		SwingUtilities.invokeAndWait(() -> table.getTree().expandRow(1));
		SwingUtilities.invokeAndWait(() -> {
			// After row 1 (OrderService) is expanded, its two documents take rows 2 and 3 and
			// OrderStatus moves to row 4, making five rows. Selecting row 2 picks a document,
			// which enables OK.
			assertEquals(5, table.getRowCount());
			assertEquals("OrderService", table.getValueAt(1, 0));
			assertEquals("OrderServiceBinding.wsdl", table.getValueAt(3, 0));
			assertEquals("OrderStatus", table.getValueAt(4, 0));
			table.getSelectionModel().setSelectionInterval(2, 2);
		});
		assertTrue(dialog.getOKButton().isEnabled());
		dialog.getOKButton().doClick();
		// The URL is the server base, the content path, the document key and ?type=relative. The
		// link key is "WSRR|" followed by the document name.
		assertEquals(m_url + "/WSRR/6.3/Content/doc-order-1?type=relative", dialog.getResourceURL());
		assertEquals("doc-order-1", dialog.getRegistryServiceKey());
		assertEquals("WSRR|OrderService.wsdl", dialog.getRegistryExternalLinkKey());
		assertEquals(res.getID(), dialog.getRegistryResourceID());
		// The dialog is never shown, but dispose releases its window.
		dialog.dispose();
	}

	@Test
	public void stillExistsAsksForTheDocument() throws Exception {
		RegistryResourceManager mgr = new RegistryResourceManager(null);
		// The check returns true for an existing document and false for an unknown key. It accepts
		// the resource either bare or inside a ForwardingRegistryResource.
		assertTrue(mgr.syncWSDLServiceInRegistry(new IRegistryResource.ForwardingRegistryResource(X_resource(m_url, null, null)), "doc-status-1", "WSRR|OrderStatus.wsdl", "x"));
		assertFalse(mgr.syncWSDLServiceInRegistry(X_resource(m_url, null, null), "doc-gone", "WSRR|Gone.wsdl", "x"));
	}

	@Test
	public void sparseResponsesAndServicesWithoutDocuments() throws Exception {
		// A WSRRResource built with no properties has no documents, so the query returns an empty
		// collection.
		assertTrue(new WSRRQueryManager(X_resource(m_url, null, null)).queryDocumentsForService(new WSRRResource()).isEmpty());
		// a resource without a bsrURI is left out with its children; a property without a value is left out
		WSRRResourceStreamReader reader = new WSRRResourceStreamReader();
		reader.readStream(new ByteArrayInputStream(("<resources><resource type=\"WSDLService\"><property name=\"name\" value=\"Lost\"/></resource>"
				+ "<resource bsrURI=\"b1\"><property name=\"name\" value=\"Kept\"/><property name=\"owner\"/></resource></resources>").getBytes("UTF-8")));
		assertEquals(1, reader.getValue().size());
		// The kept resource has exactly one property left, its name.
		assertEquals("{name=Kept}", reader.getValue().get(0).getProperties().toString());
	}

	@Test
	public void graphQuerySuffixForExactPatternAndCase() throws Exception {
		WSRRQueryManager qm = new WSRRQueryManager(X_resource(m_url, null, null));
		// Arguments are name, caseSensitive and exact. An exact, case-insensitive search must
		// match the whole name, so the lower-case name finds nothing.
		assertEquals("[OrderService]", X_names(qm, "OrderService", false, true));
		assertEquals("[]", X_names(qm, "orderservice", false, true));
		// Without exact matching, "order" finds both Order names when case is ignored and nothing
		// when case is respected. "O*Stat" matches through its wildcard, and " " trims to an empty
		// pattern that returns all three services.
		assertEquals("[OrderService, OrderStatus]", X_names(qm, "order", false, false));
		assertEquals("[]", X_names(qm, "order", true, false));
		assertEquals("[OrderStatus]", X_names(qm, "O*Stat", true, false));
		assertEquals("[Inventory, OrderService, OrderStatus]", X_names(qm, " ", true, false));
	}

	private String X_start(String user, String password) throws Exception {
		// The default data directory is resolved against the working directory.
		return X_start(user, password, "../stubs/data");
	}

	private String X_start(String user, String password, String data) throws Exception {
		// Port 0 lets the server pick a free port, and getPort after start gives the port actually
		// bound. A null user means no credentials are asked for, as the tests that pass nulls rely
		// on.
		RegistryStubServer server = new RegistryStubServer(0, Paths.get(data), user, password);
		server.start();
		m_servers.add(server);
		return "http://127.0.0.1:" + server.getPort();
	}

	private static WSRRRegistryResource X_resource(String url, String user, String password) {
		// A bare resource with the fixed ID "r1" that belongs to no project or editor; null
		// credentials stay null.
		WSRRRegistryResource r = new WSRRRegistryResource("r1");
		r.setServerURL(url);
		r.setUsername(user);
		r.setPassword(password);
		return r;
	}

	private static String X_names(WSRRQueryManager qm, String name, boolean caseSensitive, boolean exact) throws Exception {
		List<String> names = new ArrayList<String>();
		// The name is trimmed before the criteria are built, so " " becomes an empty pattern. Each
		// result's name property is collected in result order.
		for (WSRRResource r : qm.queryServices(new RegistrySearchCriteria(name.trim(), caseSensitive, exact))) {
			names.add(r.getProperties().getProperty("name"));
		}
		return names.toString();
	}

	/** Fills the editor, presses Test connection and returns the text of the message it shows (closing it). */
	private static String X_testConnection(String url, String user, String password) throws Exception {
		Project project = new Project();
		// Each call uses a fresh project in which the tag pw is p, so a "%%pw%%" password resolves
		// to p.
		project.getTagValues().put("pw", "p");
		final WSRRResourceEditor editor = (WSRRResourceEditor) new WSRREditableResource(project).getResourceViewer();
		List<ScrollingTagAwareTextField> texts = all(editor, ScrollingTagAwareTextField.class);
		texts.get(0).setText(url);
		texts.get(1).setText(user);
		first(editor, JPasswordProviderField.class).setPasswordConfig(password);
		// press returns the shown message as an array, and index 1 holds its text.
		return press(editor, GHMessages.WSSRServerPanel_4)[1];
	}
}
