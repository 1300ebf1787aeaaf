package com.talnoro.registry.zcon;

import static com.talnoro.registry.SwingUser.all;
import static com.talnoro.registry.SwingUser.first;
import static com.talnoro.registry.SwingUser.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.zcon.model.ZCONQueryManager;
import com.talnoro.registry.zcon.model.ZCONRegistryResource;
import com.talnoro.registry.zcon.model.ZCONResource;
import com.talnoro.registry.zcon.physical.ZCONEditableResource;
import com.talnoro.registry.zcon.physical.ZCONResourceEditor;
import com.talnoro.registry.zcon.ui.search.ZCONRegistryQueryControl;
import com.talnoro.standin.server.RegistryStubServer;
import com.talnoro.utils.genericGUI.jtreetable.JTreeTable;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * The z/OS Connect tasks against a local stub server: editor, Test connection, find/expand/select.
 */
public class ZCONJobsTest {

	private RegistryStubServer m_server;

	@After
	public void stopServer() {
		// Stops the server that the test's own X_resource call started.
		m_server.stop();
	}

	private ZCONEditableResource X_resource(String serverUser, String user, String password) throws Exception {
		// serverUser is the user the server challenges for, always with password "secret". user
		// and password are what the resource will send. The editor tests pass null for all three.
		m_server = new RegistryStubServer(0, Paths.get("../stubs/data"), serverUser, "secret");
		m_server.start();
		ZCONEditableResource res = new ZCONEditableResource(new Project());
		ZCONRegistryResource reg = (ZCONRegistryResource) res.getRegistryResource();
		reg.setHostName("127.0.0.1");
		reg.setPort(String.valueOf(m_server.getPort()));
		reg.setUsername(user);
		reg.setPassword(password);
		return res;
	}

	@Test
	public void editorApplyThenSaveAndRestore() throws Exception {
		ZCONEditableResource res = X_resource(null, null, null);
		ZCONResourceEditor editor = (ZCONResourceEditor) res.getResourceViewer();
		X_field(editor, GHMessages.ZCONHostname).setText("localhost");
		X_field(editor, GHMessages.ZCONPanelUsername).setText("bob");
		// The password field is found as a container after its label, and its first text field
		// takes the text.
		first((Container) X_next(editor, GHMessages.ZCONPanelPassword), JTextField.class).setText("pw");
		// Setting the first check box makes Apply save an https URL built from the typed host and
		// the server's port.
		first(editor, JCheckBox.class).setSelected(true);
		assertTrue(editor.isDirty());
		assertTrue(editor.doSave());

		ZCONRegistryResource reg = (ZCONRegistryResource) res.getRegistryResource();
		assertEquals("https://localhost:" + m_server.getPort(), reg.getServerURL());
		assertEquals("bob", reg.getUsername());
		assertEquals("pw", reg.getPassword());

		SimpleXMLConfig config = new SimpleXMLConfig();
		res.saveState(config);
		// The password is saved under "Password" in a form other than plain text. Restoring gives
		// back the plain text and keeps the resource's ID.
		assertNotEquals("pw", config.getChild("resourceConfig").getString("Password"));
		ZCONEditableResource back = new ZCONEditableResource(new Project());
		back.restoreState(config, ResourceDeserialisationContext.createDefaultContext());
		ZCONRegistryResource backReg = (ZCONRegistryResource) back.getRegistryResource();
		assertEquals(reg.getServerURL(), backReg.getServerURL());
		assertEquals("bob", backReg.getUsername());
		assertEquals("pw", backReg.getPassword());
		assertEquals(res.getID(), backReg.getID());
	}

	@Test
	public void editorReportsMissingHostAndPort() throws Exception {
		ZCONEditableResource res = X_resource(null, null, null);
		ZCONResourceEditor editor = (ZCONResourceEditor) res.getResourceViewer();
		// A host of only a space counts as missing, just like the empty port. Both errors are
		// reported in host-then-port order.
		X_field(editor, GHMessages.ZCONHostname).setText(" ");
		X_field(editor, GHMessages.ZCONPort).setText("");
		List<String> errors = new ArrayList<String>();
		assertFalse(editor.isContentValid(errors));
		assertEquals(Arrays.asList(GHMessages.ZCONPanelNoHostSpecified, GHMessages.ZCONPanelNoPortSpecified), errors);
	}

	@Test
	public void testConnectionWithRightCredentials() throws Exception {
		ZCONEditableResource res = X_resource("zuser", "zuser", "secret");
		// On success the message is titled ZCONPanelTest and names the host and port.
		String[] dialog = press((Container) res.getResourceViewer().getComponent(), GHMessages.ZCONPanelTest);
		assertEquals(GHMessages.ZCONPanelTest, dialog[0]);
		assertEquals(MessageFormat.format(GHMessages.ZCONPanelTestConnectionSuccess, "127.0.0.1", String.valueOf(m_server.getPort())), dialog[1]);
	}

	@Test
	public void testConnectionWithWrongCredentialsFails() throws Exception {
		ZCONEditableResource res = X_resource("zuser", "zuser", "wrong");
		String[] dialog = press((Container) res.getResourceViewer().getComponent(), GHMessages.ZCONPanelTest);
		// On failure the message is titled ZCONResource, and its text adds the server's reason to
		// the host and port.
		assertEquals(GHMessages.ZCONResource, dialog[0]);
		assertEquals(MessageFormat.format(GHMessages.ZCONPanelTestConnectionFailure, "127.0.0.1", String.valueOf(m_server.getPort()), "Unauthorised"), dialog[1]);
	}

	@Test
	public void findExpandAndSelectSwagger() throws Exception {
		ZCONRegistryResource reg = (ZCONRegistryResource) X_resource("zuser", "zuser", "secret").getRegistryResource();
		// The control is requested with no manager, the registry's own description and the swagger
		// type.
		ZCONRegistryQueryControl control = (ZCONRegistryQueryControl) reg.getControl(null, reg.getSelfDescribingDescription(), "swagger");
		// The padded, upper-case text still finds exactly one API, so the spaces are dropped and
		// case is ignored here.
		first(control, JTextField.class).setText(" ORD ");
		// A successful find shows no message, so the returned text is null.
		assertNull(press(control, GHMessages.ZCONRegistryQueryControl_findRestAPIs)[1]);

		JTree tree = first(control, JTreeTable.class).getTree();
		TreeModel model = tree.getModel();
		assertEquals(1, model.getChildCount(model.getRoot()));
		Object api = model.getChild(model.getRoot(), 0);
		TreePath apiPath = new TreePath(new Object[] { model.getRoot(), api });
		tree.expandPath(apiPath);
		// The API node has one child, its document. Selecting that child fills the control's URL,
		// name and link key.
		assertEquals(1, model.getChildCount(api));
		tree.setSelectionPath(apiPath.pathByAddingChild(model.getChild(api, 0)));

		String base = "http://127.0.0.1:" + m_server.getPort();
		// The URL is base + "/zosConnect/apis/" + name + "/api-docs", and the link key is "ZCON|"
		// + name.
		assertEquals(base + "/zosConnect/apis/orders/api-docs", control.getServiceUrl());
		assertEquals("orders", control.getServiceName());
		assertEquals("ZCON|orders", control.getRegistryExternalLinkKey());
		// The document is fetched through ZCONQueryManager. Scanner with the \A delimiter reads
		// the whole stream as one token, which must contain the "swagger" key.
		try (Scanner s = new Scanner(new ZCONQueryManager(reg).queryDocumentsForService(new ZCONResource("orders", null, null, control.getServiceUrl())), "UTF-8")) {
			assertTrue(s.useDelimiter("\\A").next().contains("\"swagger\""));
		}

		// Selecting the API node instead of a document clears the URL and the link key.
		tree.setSelectionPath(apiPath);
		assertNull(control.getServiceUrl());
		assertNull(control.getRegistryExternalLinkKey());
	}

	@Test
	public void findFiltersByNameExactAndCase() throws Exception {
		ZCONQueryManager manager = new ZCONQueryManager((ZCONRegistryResource) X_resource("zuser", "zuser", "secret").getRegistryResource());
		// An empty name returns all three APIs in server order. A non-exact "A" ignoring case
		// finds catalog and accounts anywhere in the name, but not orders.
		assertEquals(Arrays.asList("catalog", "orders", "accounts"), X_names(manager.queryAPIs(new RegistrySearchCriteria("", false, false))));
		assertEquals(Arrays.asList("catalog", "accounts"), X_names(manager.queryAPIs(new RegistrySearchCriteria("A", false, false))));
		// Respecting case, "A" matches none of the lower-case names. An exact "ORDERS" matches
		// orders only when case is ignored, and an exact "order" matches nothing because the name
		// is incomplete.
		assertEquals(Arrays.asList(), X_names(manager.queryAPIs(new RegistrySearchCriteria("A", true, false))));
		assertEquals(Arrays.asList("orders"), X_names(manager.queryAPIs(new RegistrySearchCriteria("ORDERS", false, true))));
		assertEquals(Arrays.asList(), X_names(manager.queryAPIs(new RegistrySearchCriteria("ORDERS", true, true))));
		assertEquals(Arrays.asList(), X_names(manager.queryAPIs(new RegistrySearchCriteria("order", false, true))));
	}

	private static List<String> X_names(List<ZCONResource> resources) {
		// Collects each resource's name in the order the query returned them.
		List<String> names = new ArrayList<String>();
		for (ZCONResource resource : resources) {
			names.add(resource.getName());
		}
		return names;
	}

	/** The text field that follows the label with the given text. */
	private static com.talnoro.tags.gui.components.ScrollingTagAwareTextField X_field(Container root, String label) {
		return (com.talnoro.tags.gui.components.ScrollingTagAwareTextField) X_next(root, label);
	}

	private static Component X_next(Container root, String label) {
		// Returns the component right after the first label with exactly this text, within that
		// label's parent. For example, a label at index 2 gives the component at index 3. If no
		// label matches, an AssertionError is thrown.
		for (JLabel l : all(root, JLabel.class)) {
			if (label.equals(l.getText())) {
				Container parent = l.getParent();
				return parent.getComponent(Arrays.asList(parent.getComponents()).indexOf(l) + 1);
			}
		}
		throw new AssertionError("no label " + label);
	}
}
