/*
 * Hosts the editor for a CentraSite registry resource, with configuration, management and
 * documentation pages. The server and management panels notify this editor of any edit, and the
 * editor then marks itself dirty. Applying the configuration page first validates the server
 * fields, then copies them into the resource. Applying the management page is left to the
 * management panel. The test-connection button saves, builds a manager from a tag-resolved copy of
 * the resource, runs a probe query and turns the outcome into a message for a dialog.
 */
package com.talnoro.registry.centrasite.ui;

import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ComponentPageProvider;
import com.talnoro.ghTester.gui.resourceviewer.DocumentationPanel;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.centrasite.CentrasiteManagerFactory;
import com.talnoro.registry.centrasite.ICentrasiteManager;
import com.talnoro.registry.centrasite.model.CentrasiteEditableResource;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.RegistryResourceViewer;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Resource viewer for a CentraSite registry. It has a configuration page built from
 * CentrasiteServerPanel, a management page built from CentrasiteManagementPanel and a
 * documentation page.
 */
public class CentrasiteResourceEditor extends RegistryResourceViewer<CentrasiteEditableResource> {

	private final Logger logger = Logger.getLogger(CentrasiteResourceEditor.class.getName());

	private final CentrasiteServerPanel csPanel;
	private final CentrasiteManagementPanel m_managementPanel;
	private Component parent;

	/**
	 * Both panels edit the same registry resource taken from the editable resource. Pages are
	 * added in the order configuration, management, documentation, which is the order the factory
	 * below is asked for them.
	 */
	public CentrasiteResourceEditor(CentrasiteEditableResource resource, Project project) {
		super(resource);
		this.csPanel = new CentrasiteServerPanel(project, (CentrasiteResource) resource.getRegistryResource());
		this.m_managementPanel = new CentrasiteManagementPanel((CentrasiteResource) resource.getRegistryResource(), project);
		addPage(CONFIGURATION_TAB_NAME);
		addPage(GHMessages.CentrasiteResourceEditor_management);
		addPage(DocumentationPanel.TAB_NAME);
		// Every field edit in either panel reaches fireDirty through these observers, so the
		// editor is dirty as soon as the user types.
		csPanel.addObserver((o, arg) -> fireDirty());
		m_managementPanel.addObserver((o, arg) -> fireDirty());
	}

	/**
	 * Chooses a page provider by tab name. The configuration and management tabs get providers
	 * whose applyChanges calls into this editor or the management panel. Any other name, including
	 * the documentation tab, falls through to the superclass.
	 */
	@Override
	protected PageProviderFactory getPageProviderFactory(String name) {
		if (CONFIGURATION_TAB_NAME.equals(name)) {
			return new AbstractPageProviderFactory(CONFIGURATION_TAB_NAME) {

				@Override
				public PageProvider newInstance(AbstractResourceViewer<?> viewer) {
					// getConfigPanel runs on each newInstance call, so each provider gets a
					// freshly built wrapper around the same server panel.
					return new ComponentPageProvider(getName(), getConfigPanel()) {
						@Override
						public void applyChanges() {
							// Can throw a RuntimeException when validation fails, which ends the
							// apply at this point.
							X_applyChanges();

						}
					};
				}
			};
		}
		else if (GHMessages.CentrasiteResourceEditor_management.equals(name)) {
			return new AbstractPageProviderFactory(name) {

				@Override
				public PageProvider newInstance(AbstractResourceViewer<?> viewer) {
					return new ComponentPageProvider(getName(), m_managementPanel.getPanel()) {
						@Override
						public void applyChanges() {
							m_managementPanel.applyChanges();
						}
					};
				}
			};
		}
		else {
			return super.getPageProviderFactory(name);
		}
	}

	/**
	 * A single full-width column with three rows: the server panel at its preferred height, a
	 * 5-pixel gap, and a row that fills the remaining height and holds the button.
	 */
	private JComponent getConfigPanel() {
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.FILL } };

		JPanel panel = new JPanel(new TableLayout(sizes));

		panel.add(csPanel.getPanel(), "0,0");

		JPanel testConnPanel = new JPanel(new BorderLayout());

		JButton testConn = new JButton(GHMessages.CentrasiteResourceEditor_testConnection);
		testConn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(parent, testConnection());
			}

		});
		// In the WEST slot the button keeps its preferred width instead of stretching across the
		// row.
		testConnPanel.add(testConn, BorderLayout.WEST);

		panel.add(testConnPanel, "0,2");

		return panel;
	}

	/**
	 * Connects, runs a query and disconnects; returns the message that reports the outcome.
	 */
	String testConnection() {

		// Saving comes first, so the manager below is built from the state the user has just
		// entered.
		doSave();

		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager((CentrasiteResource) getResource().getTagResolvedRegistryResource());

		// This return comes before the try block, so the finally clause only runs with a non-null
		// manager.
		if (mgr == null) {
			return GHMessages.CentrasiteResourceEditor_failedToCreateCentrasiteManager;
		}

		try {
			mgr.connect();
			IRegistryConnection conn = mgr.getConnection();
			// Runs an exact-name service search for a name that should match nothing and discards
			// the result. Reaching the success return means the connect and the query both went
			// through.
			mgr.getConnectionFactory().createQueryManager(conn)
					.findServices(Arrays.asList("exactNameMatch"), Arrays.asList("SHOULd bE NO match"), new ArrayList<>()); //$NON-NLS-1$
			return GHMessages.CentrasiteResourceEditor_connectedToServerSuccessfully;
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Failed to connect to the centrasite server", e); //$NON-NLS-1$

			e.printStackTrace();
			String message = ""; //$NON-NLS-1$
			// Error messages containing any of the listed database-access prefixes, or an HTTP
			// 401, get the plain authentication-failed message. Any other throwable is reported
			// with its simple class name and its message.
			if (e != null && e.getMessage() != null && (
					e.getMessage().indexOf("INMJRE0001: Database access error: INOQJE0029:") != -1  //$NON-NLS-1$
					|| e.getMessage().indexOf("INMJRE0001: Database access error: INOQJE0041:") != -1  //$NON-NLS-1$
					|| e.getMessage().indexOf("INMJRE0001: Database access error: INOQJE0043:") != -1  //$NON-NLS-1$
					|| e.getMessage().indexOf("java.io.IOException: HTTP 401") != -1)) { //$NON-NLS-1$

				message = GHMessages.CentrasiteResourceEditor_failedToConnectToTheCentrasiteServerAuthenticationFailed;
			} else {
				message = MessageFormat.format(GHMessages.CentrasiteResourceEditor_failedToConnectToTheCentrasiteServerAuthenticationFailed02,
						e.getClass().getSimpleName(), e.getMessage());				
			}


			return message;

		} finally {
			// Disconnects after success and after failure alike, once the result message has been
			// computed.
			mgr.disconnect();
		}
	}

	/**
	 * Copies the server fields into the resource only when the whole editor validates. Otherwise
	 * it joins the errors one per line, shows them in a dialog only when they contain either
	 * listed code, and always throws with the joined text.
	 */
	private void X_applyChanges() {
		List<String> errors = new ArrayList<String>();
		if (isContentValid(errors)) {
			csPanel.applyChanges();
		} else {
			StringBuilder sb = new StringBuilder();
			for (String error : errors) {
				sb.append(error);
				sb.append("\n"); //$NON-NLS-1$
			}
			if(sb.indexOf("CRRIT2913E") != -1 ||  //$NON-NLS-1$
					sb.indexOf("CRRIT2914E") != -1) { //$NON-NLS-1$
				JOptionPane.showMessageDialog(parent, sb.toString());
			}
			throw new RuntimeException(sb.toString());
		}
	}

	@Override
	public boolean isContentValid(List<String> errors) {
		// The server panel is checked first. The superclass check only runs when the panel passes,
		// because of short-circuiting, so its errors are added only in that case.
		boolean rv = csPanel.isContentValid(errors);

		if (rv && super.isContentValid(errors)) {
			return true;
		}

		return false;
	}
}
