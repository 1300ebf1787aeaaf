/*
 * Builds the Swing form that edits an APIM resource's connection: portal URL, provider org,
 * environment name, user name, password, and a Test button. The fields are filled from the
 * resource's registry when the form is built. After that, each edit marks this Observable as
 * changed and notifies its observers. applyChanges copies the field values back into the registry
 * and clears the changed flag. The Test button first applies the changes, then queries
 * organizations against the tag-resolved registry and reports the outcome in a dialog.
 */
package com.talnoro.registry.apim.physical;

import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.model.search.APIMQueryManager;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.tags.gui.components.PasswordWithTagAwarePanelFactory;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.PasswordWithTagAwarePanel;

import info.clearthought.layout.TableLayout;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class APIMPanel extends Observable {
	private static final Logger logger = Logger.getLogger(APIMPanel.class.getName());

	private JPanel panel;
	private ScrollingTagAwareTextField serverUrl;
	private ScrollingTagAwareTextField providerOrg;
	private ScrollingTagAwareTextField envName;
	private ScrollingTagAwareTextField userName;
	private PasswordWithTagAwarePanel password;
	/**
	 * Created when the field is initialized, so it exists before X_initUI places it and before
	 * registerListeners attaches its handler.
	 */
	private final JButton jbTest = new JButton(GHMessages.APIMPortalPanelTest);
	private final APIMEditableResource resource;
	private final String hostname = null;

	public APIMPanel(final APIMEditableResource resource) {
		this.resource = resource;
		// Must run before registerListeners, because the listeners attach to documents that
		// X_initUI creates. Because the initial setText calls happen before any listener exists,
		// loading the stored values does not notify observers.
		X_initUI(resource);
		registerListeners();
	}

	private void X_initUI(final APIMEditableResource resource) {
		final APIMRegistryResource registry = (APIMRegistryResource) resource.getRegistryResource();
		final ProjectTagDataStore tds = new ProjectTagDataStore(resource.getProject());
		this.serverUrl = new ScrollingTagAwareTextField(tds);
		this.providerOrg = new ScrollingTagAwareTextField(tds);
		this.envName = new ScrollingTagAwareTextField(tds);
		this.userName = new ScrollingTagAwareTextField(tds);
		this.password = PasswordWithTagAwarePanelFactory.create(tds);
		this.password.setText(registry.getPassword());

		this.serverUrl.setText(registry.getServerURL());
		this.providerOrg.setText(registry.getProviderOrg());
		this.envName.setText(registry.getEnvName());
		this.userName.setText(registry.getUsername());

		// Details panel
		final JPanel connectionPanel = new JPanel(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5,
				TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 } }));
		connectionPanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(GHMessages.APIMPortalPanelPortal),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		connectionPanel.add(new JLabel(GHMessages.APIMPortalURL), "0,0");
		connectionPanel.add(this.serverUrl, "2,0");
		connectionPanel.add(new JLabel(GHMessages.APIMPortalProviderOrg), "0,2");
		connectionPanel.add(this.providerOrg, "2,2");
		connectionPanel.add(new JLabel(GHMessages.APIMPortalEnvName), "0,4");
		connectionPanel.add(this.envName, "2,4");
		
		final JPanel authenticationPanel = new JPanel(new TableLayout(new double[][] {
				{ TableLayout.PREFERRED, 5, TableLayout.FILL },
				{ TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));
		authenticationPanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(GHMessages.APIMPortalPanelAuthentication),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		authenticationPanel.add(new JLabel(GHMessages.APIMPortalPanelUsername), "0,0");
		authenticationPanel.add(this.userName, "2,0");
		authenticationPanel.add(new JLabel(GHMessages.APIMPortalPanelPassword), "0,2");
		authenticationPanel.add(this.password, "2,2");

		final JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		testPanel.add(this.jbTest);

		// One filling column holds three stacked sections at rows 0, 2 and 4, with 10px gaps
		// between them.
		final double layout[][] = { { TableLayout.FILL }, { TableLayout.PREFERRED, 10,
				TableLayout.PREFERRED, 10, TableLayout.PREFERRED } };
		this.panel = new JPanel(new TableLayout(layout));
		this.panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		this.panel.add(connectionPanel, "0,0");
		this.panel.add(authenticationPanel, "0,2");
		this.panel.add(testPanel, "0,4");
	}

	private void registerListeners() {
		// A single listener is shared by all five documents. Any insert, removal or attribute
		// change notifies observers, with no argument.
		final DocumentListener doclist = new DocumentListener() {
			@Override
			public void changedUpdate(final DocumentEvent e) {
				X_update();
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {
				X_update();
			}

			@Override
			public void removeUpdate(final DocumentEvent e) {
				X_update();
			}

			private void X_update() {
				// setChanged must come first, because Observable.notifyObservers sends nothing
				// unless the changed flag is set.
				setChanged();
				notifyObservers();
			}
		};

		this.jbTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				X_testConnection();
			}
		});

		this.serverUrl.getDocument().addDocumentListener(doclist);
		this.providerOrg.getDocument().addDocumentListener(doclist);
		this.envName.getDocument().addDocumentListener(doclist);
		this.userName.getDocument().addDocumentListener(doclist);
		// Listens to the inner password field's document, since the panel that wraps it has no
		// document of its own.
		this.password.getPasswordField().getDocument().addDocumentListener(doclist);
	}

	private void X_testConnection() {
		try {
			// The finally block restores the default cursor whether the test succeeds, returns
			// false or throws.
			this.panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Writes the on-screen values into the stored registry so the test uses what the user
			// sees. It also commits those values and clears the changed flag.
			applyChanges();
			final APIMRegistryResource regRes = (APIMRegistryResource) this.resource.getTagResolvedRegistryResource();

			// A false result shows no dialog at all. A null result would fail on unboxing, and the
			// catch below would report that as a failure.
			final Boolean result = X_getOrganizations(regRes);
			if (result) {
				GeneralGUIUtils.showInfoWithTitle(MessageFormat.format(GHMessages.APIMPortalPanelTestConnectionSuccess, regRes.getHostName()), GHMessages.APIMPortalPanelTest, this.panel);
			}

		} catch (final Exception e) {
			// Any exception, including one thrown from applyChanges, is shown as a failure dialog
			// containing its localized message.
			GeneralGUIUtils.showErrorWithTitle(MessageFormat.format(GHMessages.APIMPortalPanelTestConnectionFailure, e.getLocalizedMessage()), GHMessages.APIMResource, this.panel);

		} finally {
			this.panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/*
	 * Queries the organizations of the specified API portal; any failure is logged and rethrown.
	 */
	private Boolean X_getOrganizations(final APIMRegistryResource regRes) throws Exception {
		try {
			final APIMQueryManager query = new APIMQueryManager(regRes, "wsdl");
			return query.queryOrganizations();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage());
			throw e;
		}
	}

	public JComponent getPanel() {
		return this.panel;
	}

	/**
	 * Copies the form into the registry. URL, org and environment are trimmed, while user name and
	 * password are stored exactly as typed, so whitespace in credentials is kept.
	 */
	public void applyChanges() {
		final APIMRegistryResource registry = (APIMRegistryResource) this.resource.getRegistryResource();
				
		registry.setServerURL(serverUrl.getText().trim());
		registry.setProviderOrg(this.providerOrg.getText().trim());
		registry.setEnvName(this.envName.getText().trim());

		registry.setUsername(this.userName.getText());
		registry.setPassword(new String(this.password.getPassword()));

		// Cleared after copying, so hasChanged afterwards reflects only edits made since this
		// apply.
		clearChanged();
	}
}
