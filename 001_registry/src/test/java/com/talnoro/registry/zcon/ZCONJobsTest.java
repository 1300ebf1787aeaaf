package com.talnoro.registry.zcon;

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
import java.awt.Window;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * The z/OS Connect jobs against the stand-in server: editor, Test connection, find/expand/select.
 */
public class ZCONJobsTest {

	private RegistryStubServer m_server;

	@After
	public void stopServer() {
		m_server.stop();
	}

	private ZCONEditableResource X_resource(String serverUser, String user, String password) throws Exception {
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
		((JTextField) X_find(X_next(editor, GHMessages.ZCONPanelPassword), JTextField.class, null)).setText("pw");
		((JCheckBox) X_find(editor, JCheckBox.class, null)).setSelected(true);
		assertTrue(editor.isDirty());
		assertTrue(editor.doSave());

		ZCONRegistryResource reg = (ZCONRegistryResource) res.getRegistryResource();
		assertEquals("https://localhost:" + m_server.getPort(), reg.getServerURL());
		assertEquals("bob", reg.getUsername());
		assertEquals("pw", reg.getPassword());

		SimpleXMLConfig config = new SimpleXMLConfig();
		res.saveState(config);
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
		X_field(editor, GHMessages.ZCONHostname).setText(" ");
		X_field(editor, GHMessages.ZCONPort).setText("");
		List<String> errors = new ArrayList<String>();
		assertFalse(editor.isContentValid(errors));
		assertEquals(Arrays.asList(GHMessages.ZCONPanelNoHostSpecified, GHMessages.ZCONPanelNoPortSpecified), errors);
	}

	@Test
	public void testConnectionWithRightCredentials() throws Exception {
		ZCONEditableResource res = X_resource("zuser", "zuser", "secret");
		String[] dialog = X_clickAndReadDialog(res.getResourceViewer().getComponent(), GHMessages.ZCONPanelTest);
		assertEquals(GHMessages.ZCONPanelTest, dialog[0]);
		assertEquals(MessageFormat.format(GHMessages.ZCONPanelTestConnectionSuccess, "127.0.0.1", String.valueOf(m_server.getPort())), dialog[1]);
	}

	@Test
	public void testConnectionWithWrongCredentialsFails() throws Exception {
		ZCONEditableResource res = X_resource("zuser", "zuser", "wrong");
		String[] dialog = X_clickAndReadDialog(res.getResourceViewer().getComponent(), GHMessages.ZCONPanelTest);
		assertEquals(GHMessages.ZCONResource, dialog[0]);
		assertEquals(MessageFormat.format(GHMessages.ZCONPanelTestConnectionFailure, "127.0.0.1", String.valueOf(m_server.getPort()), "Unauthorised"), dialog[1]);
	}

	@Test
	public void findExpandAndSelectSwagger() throws Exception {
		ZCONRegistryResource reg = (ZCONRegistryResource) X_resource("zuser", "zuser", "secret").getRegistryResource();
		ZCONRegistryQueryControl control = (ZCONRegistryQueryControl) reg.getControl(null, reg.getSelfDescribingDescription(), "swagger");
		((JTextField) X_find(control, JTextField.class, null)).setText(" ORD ");
		assertNull(X_clickAndReadDialog(control, GHMessages.ZCONRegistryQueryControl_findRestAPIs)[1]);

		JTree tree = ((JTreeTable) X_find(control, JTreeTable.class, null)).getTree();
		TreeModel model = tree.getModel();
		assertEquals(1, model.getChildCount(model.getRoot()));
		Object api = model.getChild(model.getRoot(), 0);
		TreePath apiPath = new TreePath(new Object[] { model.getRoot(), api });
		tree.expandPath(apiPath);
		assertEquals(1, model.getChildCount(api));
		tree.setSelectionPath(apiPath.pathByAddingChild(model.getChild(api, 0)));

		String base = "http://127.0.0.1:" + m_server.getPort();
		assertEquals(base + "/zosConnect/apis/orders/api-docs", control.getServiceUrl());
		assertEquals("orders", control.getServiceName());
		assertEquals("ZCON|orders", control.getRegistryExternalLinkKey());

		tree.setSelectionPath(apiPath);
		assertNull(control.getServiceUrl());
		assertNull(control.getRegistryExternalLinkKey());
	}

	@Test
	public void findFiltersByNameExactAndCase() throws Exception {
		ZCONQueryManager manager = new ZCONQueryManager((ZCONRegistryResource) X_resource("zuser", "zuser", "secret").getRegistryResource());
		assertEquals(Arrays.asList("catalog", "orders", "accounts"), X_names(manager.queryAPIs(new RegistrySearchCriteria("", false, false))));
		assertEquals(Arrays.asList("catalog", "accounts"), X_names(manager.queryAPIs(new RegistrySearchCriteria("A", false, false))));
		assertEquals(Arrays.asList(), X_names(manager.queryAPIs(new RegistrySearchCriteria("A", true, false))));
		assertEquals(Arrays.asList("orders"), X_names(manager.queryAPIs(new RegistrySearchCriteria("ORDERS", false, true))));
		assertEquals(Arrays.asList(), X_names(manager.queryAPIs(new RegistrySearchCriteria("ORDERS", true, true))));
		assertEquals(Arrays.asList(), X_names(manager.queryAPIs(new RegistrySearchCriteria("order", false, true))));
	}

	private static List<String> X_names(List<ZCONResource> resources) {
		List<String> names = new ArrayList<String>();
		for (ZCONResource resource : resources) {
			names.add(resource.getName());
		}
		return names;
	}

	/** Clicks the button on the EDT and returns the title and message of the dialog it shows (nulls if none), closing it. */
	private static String[] X_clickAndReadDialog(final Component root, String buttonText) throws Exception {
		final AbstractButton button = (AbstractButton) X_find(root, AbstractButton.class, buttonText);
		final String[] seen = new String[2];
		final Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					seen[0] = ((JDialog) w).getTitle();
					seen[1] = String.valueOf(((JOptionPane) X_find(w, JOptionPane.class, null)).getMessage());
					timer.stop();
					w.dispose();
				}
			}
		});
		SwingUtilities.invokeAndWait(() -> {
			timer.start();
			button.doClick();
		});
		timer.stop();
		return seen;
	}

	/** The text field that follows the label with the given text. */
	private static com.talnoro.tags.gui.components.ScrollingTagAwareTextField X_field(Component root, String label) {
		return (com.talnoro.tags.gui.components.ScrollingTagAwareTextField) X_next(root, label);
	}

	private static Component X_next(Component root, String label) {
		Component l = X_find(root, JLabel.class, label);
		Container parent = l.getParent();
		return parent.getComponent(Arrays.asList(parent.getComponents()).indexOf(l) + 1);
	}

	/** The first component of the type (with the text, if given) in the tree under root, or null. */
	private static Component X_find(Component root, Class<?> type, String text) {
		if (type.isInstance(root) && (text == null
				|| text.equals(root instanceof JLabel ? ((JLabel) root).getText() : ((AbstractButton) root).getText()))) {
			return root;
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				Component found = X_find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
