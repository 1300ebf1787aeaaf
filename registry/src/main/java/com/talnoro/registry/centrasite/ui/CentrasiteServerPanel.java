/*
 * Provides a Swing form for the host, port, user name and password of a CentraSite resource. The
 * fields are built, listeners are attached, and the resource values are loaded, in that order. As
 * an Observable it reports every text change to its observers and clears the changed flag once
 * applyChanges has copied the fields back into the resource. isContentValid adds all problems it
 * finds to a caller's list instead of stopping at the first one.
 */
package com.talnoro.registry.centrasite.ui;

import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.password.provider.JPasswordProviderField;
import com.talnoro.registry.centrasite.CentrasiteManagerExtensionPointRegistry;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagUtils;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.net.IDNUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Swing panel that edits a {@link CentrasiteResource}.
 *
 */
public class CentrasiteServerPanel extends Observable {

	/**
	 * applyChanges always sets the manager extension found under this id, whatever the resource
	 * held before.
	 */
	private static final String CENTRASITE80_MANAGER_ID = "com.talnoro.registry.centrasite80";
	private JPanel panel;

	private final CentrasiteResource m_resource;

	private ScrollingTagAwareTextField hostname;
	private ScrollingTagAwareTextField port;
	private ScrollingTagAwareTextField username;
	private JPasswordProviderField password;
	
	/**
	 * Builds the panel and loads the values of the given resource into it.
	 */
	public CentrasiteServerPanel(final Project project, CentrasiteResource resource) {
		m_resource = resource;
		initUI(project);
		// Listeners go on before the values are loaded, so loading fires notifications. No
		// observer has been added yet during construction, so those notifications reach nobody.
		registerListeners();
		loadResource();
	}

	private void initUI(Project project){

		double border = 5.0;
		double fill = TableLayoutConstants.FILL;
		double pref = TableLayoutConstants.PREFERRED;
		// Columns are a gap, the label at its preferred width, a gap, the field filling the rest,
		// and a gap. Rows alternate gaps with preferred-height rows and end with a filling row.
		double[][] sizes = {
			    {
			        border, pref, border, fill, border
			    },
			    {
			        border, pref, border, pref, border, pref, border, pref, border, pref, border, fill
			    }
		};
		panel = new JPanel(new TableLayout(sizes));
		
		panel.setBorder(BorderFactory.createTitledBorder(GHMessages.CentrasiteServerPanel_centrasiteServerConnectionInformation));
		TagDataStore tds = new ProjectTagDataStore(project); 

		// Constraints are "column,row", so labels sit in column 1 and fields in column 3 on rows
		// 1, 3, 5 and 7.
		panel.add(new JLabel(GHMessages.CentrasiteServerPanel_hostname), "1, 1");
		hostname = new ScrollingTagAwareTextField(tds);
		panel.add(hostname, "3,1");
		
		panel.add(new JLabel(GHMessages.CentrasiteServerPanel_port), "1, 3");
		port = new ScrollingTagAwareTextField(tds);
		panel.add(port, "3,3");

		panel.add(new JLabel(GHMessages.CentrasiteServerPanel_username), "1,5");
		username = new ScrollingTagAwareTextField(tds);
		panel.add(username, "3,5");

		panel.add(new JLabel(GHMessages.CentrasiteServerPanel_password), "1,7");
		password = new JPasswordProviderField();
		panel.add(password, "3,7");
	}
	
	private void registerListeners(){
		// Insert, remove and attribute changes are all treated alike: mark changed, then notify.
		// The editor's observer turns this into a dirty flag.
		DocumentListener documentListener = new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				setChanged();
				notifyObservers();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				setChanged();
				notifyObservers();
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				setChanged();
				notifyObservers();				
			}
		};
		
		hostname.getDocument().addDocumentListener(documentListener);
		port.getDocument().addDocumentListener(documentListener);
		username.getDocument().addDocumentListener(documentListener);
		password.addDocumentListener(documentListener);
	}

	/**
	 * Return the <code>JPanel</code> holding the connection fields.
	 *
	 * @return the panel
	 */
	public final JPanel getPanel() {
		return this.panel;
	}
	
	private void loadResource() {
		// The stored host name is decoded for display, and applyChanges encodes it again, so the
		// resource keeps the encoded form.
		this.hostname.setText(IDNUtils.decodeHost(this.m_resource.getHostName()));
		this.port.setText(this.m_resource.getPort());
		this.username.setText(this.m_resource.getUsername());
		this.password.setPasswordConfig(this.m_resource.getPassword());
	}

	public void applyChanges() {
		m_resource.setCentrasiteManagerExtensionItem(CentrasiteManagerExtensionPointRegistry.getCentrasiteManagerExtensionPoint(CENTRASITE80_MANAGER_ID));
		
		// The host is encoded before it is stored, undoing the decoding done in loadResource.
		this.m_resource.setHostName(IDNUtils.encodeHost(this.hostname.getText()));
		this.m_resource.setPort(this.port.getText());
		this.m_resource.setUsername(this.username.getText());
		this.m_resource.setPassword(this.password.getPasswordConfig());

		// Resets the Observable changed flag after the copy.
		this.clearChanged();		
	}

	/**
	 * Returns false if any check fails. A blank or whitespace-only host or port is an error. A
	 * port that contains tags skips the numeric checks.
	 */
	public boolean isContentValid(final List<? super String> errors) {
		boolean rv = true;
		if (this.hostname.getText().trim().length() == 0) {
			errors.add(GHMessages.CentrasiteServerPanel_specifyAHostname);
			rv = false;
		}

		if (this.port.getText().trim().length() == 0) {
			errors.add(GHMessages.CentrasiteServerPanel_specifyAPort);
			rv = false;
		} else if (!TagUtils.containsTags(new String[] { this.port.getText() })) {
			try {
				// For example, "8080" passes and "0" fails the greater-than-zero check. "80a" and
				// values beyond the int range throw NumberFormatException and get the valid-number
				// error.
				final int p = Integer.valueOf(this.port.getText());
				if (p <= 0) {
					errors.add(GHMessages.CentrasiteServerPanel_portGreaterThan0);
					rv = false;
				}

			} catch (final NumberFormatException e) {
				errors.add(GHMessages.CentrasiteServerPanel_portValidNumber);
				rv = false;
			}
		}

		return rv;
	}

}
