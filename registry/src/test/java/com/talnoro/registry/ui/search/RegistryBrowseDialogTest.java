/*
 * Exercises RegistryBrowseDialog and the schema selector panel that opens it. The dialog's combo
 * box lists the descriptions of the manager's registries that serve the requested document type,
 * and the query control of the selected registry decides whether OK is enabled. The last test uses
 * the real Swing event queue: it queues a click on the panel's button and polls the open windows
 * for the dialog. It then picks a document on the event thread and presses OK. Finally it reads
 * the URL back from the panel's text field and the resource ID, keys and credentials from the
 * panel's saved state.
 */
package com.talnoro.registry.ui.search;

import static com.talnoro.registry.SwingUser.all;
import static com.talnoro.registry.SwingUser.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.RegistryResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.project.ConnectionRegistryFactory;
import com.talnoro.registry.project.RegistryResourceManager;
import com.talnoro.registry.wsrr.model.WSRREditableResource;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.zcon.model.ZCONRegistryResource;
import com.talnoro.schema.schemaCollection.gui.uriSelector.SchemaSelectorPanel;
import com.talnoro.utils.password.Password;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The registry browse dialog's list and OK rule, and the schema panel it fills. */
public class RegistryBrowseDialogTest {

	/**
	 * Reads every combo item as a String and sorts them in natural order, so the comparison does
	 * not depend on the order in which the dialog adds registries.
	 */
	private static List<String> listed(RegistryBrowseDialog d) {
		JComboBox<?> combo = first(d.getContentPane(), JComboBox.class);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add((String) combo.getItemAt(i));
		}
		items.sort(null);
		return items;
	}

	@Test
	public void listsTheRegistriesOfTheTypeAndWaitsForAPick() {
		// The manager has no project, so resources are put in directly rather than arriving
		// through model events.
		RegistryResourceManager mgr = new RegistryResourceManager(null);
		List<String> wsdlTypes = new ArrayList<String>();
		for (RegistryResource r : Arrays.asList(new APIMRegistryResource("apim"), new CentrasiteResource("cs"), new WSRRRegistryResource("wsrr"))) {
			mgr.setRegistryResource(r.getID(), r);
			wsdlTypes.add(r.getSelfDescribingDescription());
		}
		// The ZCON registry goes only into the swagger expectation. The wsdl dialog must list
		// three entries and leave it out, while the swagger dialog lists all four.
		mgr.setRegistryResource("zcon", new ZCONRegistryResource("zcon"));
		List<String> swaggerTypes = new ArrayList<String>(wsdlTypes);
		swaggerTypes.add(mgr.getRegistryResource("zcon").getSelfDescribingDescription());
		wsdlTypes.sort(null);
		swaggerTypes.sort(null);
		RegistryBrowseDialog wsdl = new RegistryBrowseDialog(null, mgr, "wsdl");
		assertEquals(wsdlTypes, listed(wsdl));
		assertEquals(swaggerTypes, listed(new RegistryBrowseDialog(null, mgr, "swagger")));

		// OK starts disabled and is enabled once the selected registry's control has a service
		// URL. The next assertion holds only if getControl, called with the same description and
		// type, returns the control the dialog shows.
		assertFalse(wsdl.getOKButton().isEnabled());
		JComboBox<?> combo = first(wsdl.getContentPane(), JComboBox.class);
		IRegistryResource shown = mgr.getRegistryResourceFromDescription((String) combo.getSelectedItem());
		RegistryQueryControlBase control = (RegistryQueryControlBase) shown.getControl(mgr, (String) combo.getSelectedItem(), "wsdl");
		control.setServiceUrl("http://127.0.0.1/a.wsdl");
		assertTrue(wsdl.getOKButton().isEnabled());
		// another registry, nothing picked in it yet
		combo.setSelectedIndex((combo.getSelectedIndex() + 1) % combo.getItemCount());
		assertFalse(wsdl.getOKButton().isEnabled());
	}

	@Test
	public void withoutARegistryOfTheTypeShowsTheHint() {
		RegistryResourceManager mgr = new RegistryResourceManager(null);
		mgr.setRegistryResource("zcon", new ZCONRegistryResource("zcon"));
		RegistryBrowseDialog d = new RegistryBrowseDialog(null, mgr, "wsdl");
		// With only a ZCON registry, a wsdl dialog has nothing to list. Its query control holds a
		// label whose text contains the NoRegistryResourceForWSDL message, and OK stays disabled.
		assertTrue(first(first(d.getContentPane(), RegistryQueryControlBase.class), JLabel.class).getText().contains(GHMessages.NoRegistryResourceForWSDL));
		assertFalse(d.getOKButton().isEnabled());
		// a type the dialog does not know lists every registry, and z/OS Connect offers no search for it
		RegistryBrowseDialog other = new RegistryBrowseDialog(null, mgr, "xsd");
		assertEquals(Arrays.asList(mgr.getRegistryResource("zcon").getSelfDescribingDescription()), listed(other));
		// Every button in the dialog is checked by its text, so any button carrying the
		// find-REST-APIs message fails the test.
		assertTrue(all(other, AbstractButton.class).stream().noneMatch(b -> GHMessages.ZCONRegistryQueryControl_findRestAPIs.equals(b.getText())));
	}

	@Test
	public void okPutsTheUrlInThePanelAndTheKeysInItsState() throws Exception {
		Project project = new Project();
		// The listener is added before the save, so the WSRR resource is registered in the
		// project's manager.
		project.getApplicationModel().addListenerFactory(new ConnectionRegistryFactory());
		WSRREditableResource wsrr = new WSRREditableResource(project);
		((WSRRRegistryResource) wsrr.getRegistryResource()).setServerURL("http://127.0.0.1:9080");
		wsrr.getRegistryResource().setUsername("user");
		wsrr.getRegistryResource().setPassword("secret");
		project.getApplicationModel().saveItem(wsrr);
		RegistryResourceManager mgr = (RegistryResourceManager) project.getRegistryResourceManager();
		// The panel comes from the manager's schema selector extension, with null for both
		// arguments.
		SchemaSelectorPanel panel = mgr.getSchemaSelectorExtension().getSelectorComponent(null, null);

		// The click is queued on the event thread while the test thread polls every 50 ms for a
		// showing RegistryBrowseDialog. The loop has no time limit, so the test hangs if no dialog
		// appears.
		SwingUtilities.invokeLater(() -> first(panel, AbstractButton.class).doClick());
		RegistryBrowseDialog dialog = null;
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof RegistryBrowseDialog && w.isShowing()) {
					dialog = (RegistryBrowseDialog) w;
				}
			}
		}
		final RegistryBrowseDialog d = dialog;
		// The control's fields are filled and OK is pressed in one event-thread task, after the
		// dialog has appeared.
		SwingUtilities.invokeAndWait(() -> {
			String description = wsrr.getRegistryResource().getSelfDescribingDescription();
			RegistryQueryControlBase control = (RegistryQueryControlBase) mgr.getRegistryResourceFromDescription(description).getControl(mgr, description, "wsdl");
			control.setServiceUrl("http://127.0.0.1/WSRR/6.3/Content/doc-1");
			control.setRegistryServiceKey("doc-1");
			control.setRegistryExternalLinkKey("WSRR|Doc.wsdl");
			d.getOKButton().doClick();
		});
		// An empty invokeAndWait lets the event-thread tasks queued by OK run before the panel is
		// read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("http://127.0.0.1/WSRR/6.3/Content/doc-1", first(panel, JTextField.class).getText());
		SimpleXMLConfig state = new SimpleXMLConfig();
		panel.saveState(state);
		// The state records the registry's ID rather than its description, along with both keys
		// and the user name.
		assertEquals(wsrr.getID(), state.getString("registryResource"));
		assertEquals("doc-1", state.getString("registryServiceKey"));
		assertEquals("WSRR|Doc.wsdl", state.getString("registryExternalLinkKey"));
		assertEquals("user", state.getString("registryUsername"));
		// The stored password is read back through Password, which turns the stored form into the
		// plain text.
		assertEquals("secret", new Password(state.getString("registryPassword")).getPassword());
	}
}
