/*
 * Tests the browse control's actions against a server the fixture starts for each test. These
 * cover the classification editor and how its list filters a find, the organization properties and
 * contact details dialogs, the related-organization search, and the handling of a registry that
 * cannot be reached. Tests that wait on dialogs run the action with invokeLater, poll for the
 * option pane that appears, answer it on the event thread, then flush the queue with an empty
 * invokeAndWait before reading results. tearDown disposes the editor and closes the connection
 * that X_openEditor stores in the fields.
 */
package com.talnoro.registry.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.centrasite80.CentrasiteFixture;
import com.talnoro.registry.centrasite80.jaxr.model.search.GHJaxrConnectionFactory;
import com.talnoro.registry.model.core.ClassificationScheme;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.User;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.RegistryClassificationSchemeSearch;
import com.talnoro.registry.model.search.RegistryFindRelatedOrganizationSearch;
import com.talnoro.registry.model.search.RegistryOrganizationSearch;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.project.RegistryResourceManager;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.Action;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** The actions of the CentraSite browse control against the registry stub server. */
public class CentrasiteBrowseActionsTest {

	@Rule
	public final CentrasiteFixture m_server = new CentrasiteFixture();

	private CentrasiteResource m_resource;
	/**
	 * Set only by X_openEditor and closed in tearDown, so the life-cycle manager built on it stays
	 * usable for the whole test.
	 */
	private IRegistryConnection m_connection;
	private ClassificationEditorDialog m_editor;

	@Before
	public void setUp() {
		m_resource = CentrasiteFixture.resource(m_server.port(), "secret");
	}

	@After
	public void tearDown() {
		if (m_editor != null) {
			m_editor.dispose();
		}
		if (m_connection != null) {
			m_connection.close();
		}
	}

	/** Edit: the registry's schemes in the editor, Add through the life-cycle manager, OK's list filters the next find. */
	@Test
	public void classificationFilterAppliesToFind() throws Exception {
		X_openEditor();
		// One added classification is enough for the editor's list to narrow the next find.
		X_add("Region", "Europe", "EU");
		RegistryOrganizationSearch search = new RegistryOrganizationSearch(m_resource);
		search.setClassifications(m_editor.getClassifications());
		search.execute();
		// A single Region/Europe/EU filter matches two organizations.
		assertEquals("[Acme Retail, Beta Insurance]", CentrasiteFixture.names(search.getArtifacts()).toString());
		// a scheme the registry does not have
		assertNull(new GHJaxrConnectionFactory().createBusinessLifeCyleManager(m_connection).createClassification(new ClassificationScheme("Nowhere"), "a", "b"));
	}

	/**
	 * The timeout bounds X_shownPane, which polls without limit when no dialog appears.
	 */
	@Test(timeout = 60000)
	public void classificationEditorWarnings() throws Exception {
		X_openEditor();
		// A name of one space with an empty value gets the either-name-value-or-both warning, and
		// the OK answer dismisses it.
		assertEquals(GHMessages.ClassificationEditorDialog_eitherNameValueOrBothBeEntered, X_answer(() -> X_add("Region", " ", ""), JOptionPane.OK_OPTION));
		X_add("Region", "Europe", "EU");
		assertEquals(GHMessages.ClassificationEditorDialog_classificationAlreadyExists, X_answer(() -> X_add("Region", "Europe", "EU"), JOptionPane.OK_OPTION));
		// The same scheme and name with an empty value counts as a different classification,
		// giving a second row at index 1.
		X_add("Region", "Europe", "");
		ClassificationEditorDialog.ClassificationModel model = (ClassificationEditorDialog.ClassificationModel) m_editor.existingTable.getModel();
		// Column 1 is the name and column 2 the value: clearing row 1's name, whose value is
		// already empty, would leave both empty.
		assertEquals(GHMessages.ClassificationEditorDialog_updateMakeNameAndValueEmpty, X_answer(() -> model.setValueAt("", 1, 1), JOptionPane.OK_OPTION));
		// Setting row 1's value to EU would make it equal to row 0, so the edit is refused with a
		// warning.
		assertEquals(GHMessages.ClassificationEditorDialog_updateMatchAnExistingClassification, X_answer(() -> model.setValueAt("EU", 1, 2), JOptionPane.OK_OPTION));
		// NA is new and non-empty, so no dialog appears and the call can run directly on the event
		// thread.
		SwingUtilities.invokeAndWait(() -> model.setValueAt("NA", 1, 2));
		assertEquals("NA", m_editor.getClassifications().get(1).getValue());
		m_editor.existingTable.setRowSelectionInterval(0, 0);
		// Deleting asks for confirmation; YES removes the selected row 0 and leaves the NA row as
		// the only one.
		assertEquals(GHMessages.ClassificationEditorDialog_deleteClassifications, X_answer(() -> m_editor.deleteButton.doClick(), JOptionPane.YES_OPTION));
		assertEquals(1, m_editor.getClassifications().size());
		assertEquals("NA", m_editor.getClassifications().get(0).getValue());
	}

	/** Properties of an organization and Details of its primary contact, as the dialogs show them. */
	@Test
	public void organizationPropertiesAndContactDetails() throws Exception {
		RegistryOrganizationSearch search = new RegistryOrganizationSearch(m_resource);
		search.setName("Acme Retail");
		search.execute();
		Organization org = (Organization) search.getArtifacts().iterator().next();
		OrganizationPropertiesDialog properties = new OrganizationPropertiesDialog((Frame) null, org);
		try {
			assertEquals("urn:uuid:adb36a9f-8475-4037-b360-c0633b950692", properties.keyLabel.getText());
			assertEquals("Office", properties.phoneNumberTable.getValueAt(0, 0));
			assertEquals("+44 20 7946 0100", properties.phoneNumberTable.getValueAt(0, 1));
			assertEquals(2, properties.contactTable.getRowCount());
			// The first contact row renders bold and is the user whose details are opened below;
			// the second row does not.
			assertTrue(X_cell(properties.contactTable, 0).getFont().isBold());
			assertEquals("Raj Patel", ((javax.swing.JLabel) X_cell(properties.contactTable, 1)).getText());
			assertTrue(!X_cell(properties.contactTable, 1).getFont().isBold());
			// The table's cell value is the User object itself, not its name.
			User jane = (User) properties.contactTable.getValueAt(0, 0);
			UserDetailsDialog details = new UserDetailsDialog(properties, jane);
			assertEquals("Jane A. Doe", details.nameLabel.getText());
			assertEquals("+44 7700 900118", details.phoneNumberTable.getValueAt(1, 1));
			assertEquals("jane.doe@acme-retail.example", details.emailTable.getValueAt(0, 0));
			assertEquals("12 Market Street, London, Greater London EC1A 1BB, United Kingdom", details.addressTable.getValueAt(0, 0));
			details.dispose();
		} finally {
			properties.dispose();
		}
	}

	@Test
	public void openRelatedOrganizations() {
		RegistryFindRelatedOrganizationSearch search = new RegistryFindRelatedOrganizationSearch(m_resource);
		search.setOrganizationId("urn:uuid:adb36a9f-8475-4037-b360-c0633b950692");
		search.execute();
		assertTrue(search.getErrorSummary(), search.isSuccessful());
		assertEquals("[Acme Logistics, Beta Insurance]", CentrasiteFixture.names(search.getOrganizations()).toString());
	}

	/** Find, Edit and open related organizations on a registry that is down: each failure shows on the event thread, while the action is enabled again. */
	@Test(timeout = 60000)
	public void failuresShowOnTheEventThread() throws Exception {
		// Port 1 has nothing listening, so every action below fails to connect.
		CentrasiteResource down = CentrasiteFixture.resource("1", "secret");
		Container control = down.getControl(new RegistryResourceManager(null), down.getSelfDescribingDescription(), "wsdl");
		AbstractButton find = CentrasiteFixture.button(control, GHMessages.RegistryQueryControl_findOrganizations);
		// Each action must be enabled again by the time its error message is showing and the
		// events posted before it have run.
		assertTrue(X_enabledWhileShown(find::doClick, find::isEnabled));
		AbstractButton edit = CentrasiteFixture.button(control, GHMessages.RegistryQueryControl_edit);
		assertTrue(X_enabledWhileShown(edit::doClick, edit::isEnabled));
		OrganizationTreeTable table = new OrganizationTreeTable();
		// An organization built by hand, so the popup menu has a row to act on without a search.
		table.setModel(new OrganizationTreeTableModel(Arrays.asList(new Organization("o1", "Gone", "", null)), down));
		// The first item of the popup for row 1, column 0; its Action is invoked directly with a
		// null event.
		Action related = ((JMenuItem) table.getPopupMenu(1, 0).getComponent(0)).getAction();
		assertTrue(X_enabledWhileShown(() -> related.actionPerformed(null), related::isEnabled));
	}

	/** Loads the schemes as Edit does and builds the editor (not shown) on a live life-cycle manager. */
	private void X_openEditor() throws Exception {
		RegistryClassificationSchemeSearch schemes = new RegistryClassificationSchemeSearch(m_resource);
		schemes.execute();
		GHJaxrConnectionFactory factory = new GHJaxrConnectionFactory();
		m_connection = factory.createConnection(m_resource);
		m_editor = new ClassificationEditorDialog((Frame) null, factory.createBusinessLifeCyleManager(m_connection), null,
				schemes.getClassificationSchemes().toArray(new ClassificationScheme[0]));
	}

	private void X_add(String scheme, String name, String value) {
		m_editor.schemeCombo.setSelectedItem(new ClassificationScheme(scheme));
		m_editor.nameText.setText(name);
		m_editor.valueText.setText(value);
		m_editor.addButton.doClick();
	}

	/** Runs the action on the event thread and answers the option pane it shows; returns the pane's message. */
	private static String X_answer(Runnable action, Object answer) throws Exception {
		// invokeLater, because the action shows a dialog on the event thread that this thread then
		// has to find and answer.
		SwingUtilities.invokeLater(action);
		JOptionPane pane = X_shownPane();
		// Setting the pane's value answers it as a button press would and closes its dialog.
		SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
		// The empty task runs only after the action's code that follows the dialog, so the
		// returned message reflects a finished action.
		SwingUtilities.invokeAndWait(() -> { });
		return String.valueOf(pane.getMessage());
	}

	/** Runs the action on the event thread; once its message shows and the events posted before it have run, whether enabled, then closes the message. */
	private static boolean X_enabledWhileShown(Runnable action, BooleanSupplier enabled) throws Exception {
		SwingUtilities.invokeLater(action);
		JOptionPane pane = X_shownPane();
		// Lets the tasks queued before this one, such as re-enabling the action, run before its
		// state is read.
		SwingUtilities.invokeAndWait(() -> { });
		boolean result = enabled.getAsBoolean();
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return result;
	}

	/** The option pane of the message dialog that shows. */
	private static JOptionPane X_shownPane() throws Exception {
		// Loops without limit; the callers' test timeouts are what end a wait for a dialog that
		// never appears.
		while (true) {
			for (Window w : Window.getWindows()) {
				// A showing dialog whose content pane starts with an option pane is taken as the
				// message dialog.
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(50);
		}
	}

	private static JComponent X_cell(javax.swing.JTable table, int row) {
		// prepareRenderer returns the component set up for that cell, so its font and text are
		// what the table would paint.
		return (JComponent) table.prepareRenderer(table.getCellRenderer(row, 0), row, 0);
	}
}
