/*
 * Exercises the editor of a CentraSite editable resource through its Swing components: text fields
 * and check boxes are fetched by position with CentrasiteFixture.all and filled in, then the
 * editor is asked to validate, save or test a connection. Each test gets a new resource and editor
 * from the instance fields, while the SERVER class rule is shared by all tests in the class.
 */
package com.talnoro.registry.centrasite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResource;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.centrasite80.CentrasiteFixture;
import com.talnoro.registry.centrasite80.CentrasiteManager80;
import com.talnoro.registry.nls.GHMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Test;

/** The CentraSite resource editor: Apply, save/restore, the field checks and Test connection against the registry stub server. */
public class CentrasiteEditorTest {

	/**
	 * As a class rule the fixture wraps the whole class once, and testConnection reaches it
	 * through SERVER.port().
	 */
	@ClassRule
	public static final CentrasiteFixture SERVER = new CentrasiteFixture();

	private final CentrasiteEditableResource m_resource = new CentrasiteEditableResource(new Project());
	private final CentrasiteResourceEditor m_editor = (CentrasiteResourceEditor) m_resource.getResourceViewer();

	/** Types host, port, user and password into the editor's first four text fields. */
	private void type(String... values) {
		List<JTextField> fields = CentrasiteFixture.all(m_editor, JTextField.class);
		// Fills fields in order only up to values.length, so a call with two values leaves the
		// user and password fields as they were.
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
	}

	private List<String> errors(String host, String port) {
		type(host, port);
		List<String> errors = new ArrayList<String>();
		m_editor.isContentValid(errors);
		return errors;
	}

	@Test
	public void applySelects80AndStateRoundTrips() throws Exception {
		type("127.0.0.1", "8099", "admin", "secret");
		// the management page's publication fields
		CentrasiteFixture.all(m_editor, JCheckBox.class).get(0).setSelected(true);
		List<JTextField> fields = CentrasiteFixture.all(m_editor, JTextField.class);
		fields.get(fields.size() - 1).setText(" Usage-Examples ");
		assertTrue(m_editor.doSave());
		CentrasiteResource res = (CentrasiteResource) m_resource.getRegistryResource();
		// Saving binds the resource to the centrasite80 extension, checked both by its ID and by
		// the manager's class.
		assertEquals("com.talnoro.registry.centrasite80", res.getCentrasiteManagerExtensionItem().getID());
		assertTrue(res.getCentrasiteManager() instanceof CentrasiteManager80);

		SimpleXMLConfig state = new SimpleXMLConfig();
		m_resource.saveState(state);
		// The copy is a separate resource on a new project, so every value compared below must
		// come from the saved state; the padded publishing value comes back trimmed.
		CentrasiteEditableResource copy = new CentrasiteEditableResource(new Project());
		copy.restoreState(state, ResourceDeserialisationContext.createDefaultContext());
		CentrasiteResource back = (CentrasiteResource) copy.getRegistryResource();
		assertEquals(Arrays.asList("com.talnoro.registry.centrasite80", "127.0.0.1", "8099", "admin", "secret", true, "Usage-Examples"), Arrays.asList(
				back.getCentrasiteManagerExtensionItem().getID(), back.getHostName(), back.getPort(), back.getUsername(), back.getPassword(),
				back.isUsingDefaultFields(), back.getPublishingFields()));
	}

	@Test
	public void fieldChecks() {
		// A host of only a space counts as missing; both messages come back, host before port.
		assertEquals(Arrays.asList(GHMessages.CentrasiteServerPanel_specifyAHostname, GHMessages.CentrasiteServerPanel_specifyAPort), errors(" ", ""));
		assertEquals(Arrays.asList(GHMessages.CentrasiteServerPanel_portValidNumber), errors("h", "80a"));
		assertEquals(Arrays.asList(GHMessages.CentrasiteServerPanel_portGreaterThan0), errors("h", "0"));
		// A port wrapped in %% passes with no error, so it escapes the number and range checks.
		assertEquals(Arrays.asList(), errors("h", "%%port%%"));
	}

	@Test
	public void testConnectionGoodWrongPasswordAndNoServer() {
		String port = SERVER.port();
		type("127.0.0.1", port, "admin", "secret");
		assertEquals(GHMessages.CentrasiteResourceEditor_connectedToServerSuccessfully, m_editor.testConnection());
		type("127.0.0.1", port, "admin", "wrong");
		assertEquals(GHMessages.CentrasiteResourceEditor_failedToConnectToTheCentrasiteServerAuthenticationFailed, m_editor.testConnection());
		// Port 1 is expected to refuse the connection; the message includes the underlying
		// exception text, hence the regex match.
		type("127.0.0.1", "1", "admin", "secret");
		String other = m_editor.testConnection();
		assertTrue(other, other.matches("Failed to connect to the CentraSite server: CentrasiteException: .*Connection refused.*"));
	}
}
