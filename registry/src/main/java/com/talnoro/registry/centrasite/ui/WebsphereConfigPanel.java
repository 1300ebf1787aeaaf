/*
 * Builds a Swing form for the provider URL and CORBA configuration URL of a Websphere server,
 * backed by the app-server properties of one CentrasiteResource. The constructor builds the
 * fields, attaches one shared document listener, then fills them from the resource. Any edit marks
 * this Observable as changed and notifies its observers. applyChanges writes both fields back as a
 * fresh Properties object, and isContentValid demands that both are non-blank.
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
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Presents the subset of connectivity properties specific to appservers
 * hosting Centrasite running Websphere.
 * 
 *
 */
public class WebsphereConfigPanel extends Observable implements IEditablePanel {
	private final CentrasiteResource m_resource;
	
	private JPanel panel;
	private JTextField providerURL;
	private JTextField corbaConfigURL;
	
	public WebsphereConfigPanel(CentrasiteResource resource) {
		m_resource = resource;
		
		initUI();
		registerListeners();
		// The listeners are already attached, so loading fires change events, but no observer can
		// be registered yet.
		loadResource();
	}
	
	private void initUI() {
		double[][] size = new double[][] {new double[] {TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.FILL},new double[] {}};
		TableLayout layout = new TableLayout(size);
		panel = new JPanel(layout);
		layout.setHGap(5);
		layout.setVGap(5);
		LayoutHelper helper = LayoutHelper.getInstance(panel, layout);
		
		providerURL = new JTextField(50);
		corbaConfigURL = new JTextField(50);
		
		helper.addSpacerRow(5);
		helper.addRow(new JLabel(GHMessages.WebsphereConfigPanel_providerURL), providerURL);
		helper.addRow(new JLabel(GHMessages.WebsphereConfigPanel_corbaConfigurationURL), corbaConfigURL);
		helper.addSpacerRow(5);
	}

	private void registerListeners() {
		// Insert, remove and attribute changes all notify alike; setChanged is needed first, or
		// notifyObservers does nothing.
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
		corbaConfigURL.getDocument().addDocumentListener(documentListener);		
	}

	@Override
	public final JPanel getPanel() {
		return panel;
	}

	private void loadResource() {
		Properties props = m_resource.getAppServerProps();
		// Null properties count as empty, leaving both fields blank apart from the URL default.
		if(props == null) {
			props = new Properties();
		}
		if(props.containsKey(CentrasiteAppserver.WebsphereProperties.ProviderURL.name())) {
			providerURL.setText(props.getProperty(CentrasiteAppserver.WebsphereProperties.ProviderURL.name()));
		} else if(m_resource.getHostName() != null) {
			providerURL.setText(m_resource.getHostName() + ":2099"); //default value
		}
		if(props.containsKey(CentrasiteAppserver.WebsphereProperties.CorbaConfigURL.name())) {
			corbaConfigURL.setText(props.getProperty(CentrasiteAppserver.WebsphereProperties.CorbaConfigURL.name()));
		} 		
	}
	
	public void applyChanges() {
		// Only these two keys survive; any other entries the resource held are replaced.
		Properties props = new Properties();
		props.setProperty(CentrasiteAppserver.WebsphereProperties.ProviderURL.name(), providerURL.getText());
		props.setProperty(CentrasiteAppserver.WebsphereProperties.CorbaConfigURL.name(), corbaConfigURL.getText());
		m_resource.setAppServerProps(props);
		
		// Clears the changed flag, marking the panel as saved until the next edit.
		clearChanged();
	}

	@Override
	public boolean isContentValid(List<? super String> errors) {
		boolean rv = true;
		// Both checks always run, so the errors list can gain two messages in one call, and
		// whitespace-only input counts as empty.
		if(providerURL.getText().trim().length() == 0) {
			errors.add(GHMessages.WebsphereConfigPanel_specifyAProviderURL);
			rv = false;
		}
		if(corbaConfigURL.getText().trim().length() == 0) {
			errors.add(GHMessages.WebsphereConfigPanel_specifyTheCorbaConfigurationURL);
			rv = false;
		}
		return rv;
	}

}
