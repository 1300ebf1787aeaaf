/*
 * Builds a Swing form for the provider URL, user name and password used to reach a Weblogic
 * server, backed by the app-server properties of one CentrasiteResource. The constructor builds
 * the fields, attaches one shared document listener, then fills the fields from the resource.
 * Every edit marks this Observable as changed and notifies its observers. applyChanges writes all
 * three fields back, and isContentValid requires only a non-blank provider URL.
 */
package com.talnoro.registry.centrasite.ui;

import com.talnoro.registry.centrasite.model.CentrasiteAppserver;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.LayoutHelper;

import info.clearthought.layout.TableLayout;

import java.util.List;
import java.util.Observable;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for configuring connectivity to the Weblogic appserver supporting the Centrasite Registry
 *
 */
public class WeblogicConfigPanel extends Observable implements IEditablePanel {
	private final CentrasiteResource m_resource;
	
	private JPanel panel;
	private JTextField providerURL;
	private JTextField username;
	/**
	 * Holds a JPasswordField so that typed characters are masked, but getText still returns the
	 * plain text that applyChanges stores.
	 */
	private JTextField password;
	
	public WeblogicConfigPanel(CentrasiteResource resource) {
		m_resource = resource;
		
		// Fields must exist before listeners attach. Because listeners attach before loading, the
		// text set by loadResource also fires change events, but no observer can be registered
		// before the constructor returns.
		initUI();
		registerListeners();
		loadResource();
	}
	
	private void initUI() {
		// Three columns (label, field, and a filler that takes any spare width), with no rows up
		// front; the rows come from the helper calls below.
		double[][] size = new double[][] {new double[] {TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.FILL},new double[] {}};
		TableLayout layout = new TableLayout(size);
		panel = new JPanel(layout);
		layout.setHGap(5);
		layout.setVGap(5);
		LayoutHelper helper = LayoutHelper.getInstance(panel, layout);
		
		providerURL = new JTextField(50);
		username = new JTextField(50);
		password = new JPasswordField(50);
		
		helper.addSpacerRow(5);
		helper.addRow(new JLabel(GHMessages.WeblogicConfigPanel_providerURL), providerURL);
		helper.addRow(new JLabel(GHMessages.WeblogicConfigPanel_username), username);
		helper.addRow(new JLabel(GHMessages.WeblogicConfigPanel_password), password);
		helper.addSpacerRow(5);
	}

	private void registerListeners() {
		// setChanged must come before notifyObservers, because Observable skips notification while
		// its changed flag is unset.
		DocumentListener documentListener = new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				setChanged();
				notifyObservers();
			}
			public void insertUpdate(DocumentEvent e) {
				setChanged();
				notifyObservers();
			}
			public void removeUpdate(DocumentEvent e) {
				setChanged();
				notifyObservers();
			}				
		};
		
		providerURL.getDocument().addDocumentListener(documentListener);
		username.getDocument().addDocumentListener(documentListener);
		password.getDocument().addDocumentListener(documentListener);		
	}

	@Override
	public final JPanel getPanel() {
		return panel;
	}

	private void loadResource() {
		Properties props = m_resource.getAppServerProps();
		// A null property set is treated as empty, so the fields keep their blank or default
		// values.
		if(props == null) {
			props = new Properties();
		}
		if(props.containsKey(CentrasiteAppserver.WeblogicProperties.ProviderURL.name())) {
			providerURL.setText(props.getProperty(CentrasiteAppserver.WeblogicProperties.ProviderURL.name()));
		} else if(m_resource.getHostName() != null) {
			providerURL.setText(m_resource.getHostName() + ":2099"); //default value
		}
		if(props.containsKey(CentrasiteAppserver.WeblogicProperties.Username.name())) {
			username.setText(props.getProperty(CentrasiteAppserver.WeblogicProperties.Username.name()));
		} 		
		if(props.containsKey(CentrasiteAppserver.WeblogicProperties.Password.name())) {
			password.setText(props.getProperty(CentrasiteAppserver.WeblogicProperties.Password.name()));
		}
	}
	
	public void applyChanges() {
		// A new set replaces the resource's old one, so any keys other than these three are
		// dropped.
		Properties props = new Properties();
		props.setProperty(CentrasiteAppserver.WeblogicProperties.ProviderURL.name(), providerURL.getText());
		props.setProperty(CentrasiteAppserver.WeblogicProperties.Username.name(), username.getText());
		props.setProperty(CentrasiteAppserver.WeblogicProperties.Password.name(), password.getText());
		m_resource.setAppServerProps(props);
		
		// Leaves the panel unmodified in observers' eyes until the next edit.
		clearChanged();
	}

	@Override
	public boolean isContentValid(List<? super String> errors) {
		boolean rv = true;
		// Trimming also rejects whitespace-only input; user name and password may be left empty.
		if(providerURL.getText().trim().length() == 0) {
			errors.add(GHMessages.WeblogicConfigPanel_specifyAProviderURL);
			rv = false;
		}
		return rv;
	}

}
