/*
 * Edits the JBoss connection settings of a Centrasite resource: server port, connection timeout
 * and socket timeout, stored on the resource as a Properties object. The constructor builds three
 * text fields, attaches one shared document listener so any edit notifies observers, and then
 * loads the stored values. isContentValid checks all three fields and collects every error it
 * finds, while applyChanges replaces the stored properties with the current field texts without
 * checking them.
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

public class JBossConfigPanel extends Observable implements IEditablePanel {


	private final CentrasiteResource m_resource;

	private JPanel panel;
	private JTextField appServerPort;
	private JTextField connectionTimeout;
	private JTextField socketTimeout;

	
	public JBossConfigPanel(CentrasiteResource resource) {
		m_resource = resource;
		
		initUI();
		registerListeners();
		loadResource();

		
	}


	


	private void initUI(){
		
		double [][]size = {{TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.FILL},
		           {}};
	
		TableLayout layout = new TableLayout(size);
		panel = new JPanel(layout);
		layout.setHGap(5);
		layout.setVGap(5);
		LayoutHelper helper = LayoutHelper.getInstance(panel, layout);
		appServerPort = new JTextField(10);
		connectionTimeout = new JTextField(10);
		socketTimeout = new JTextField(10);
		
		helper.addSpacerRow(5);
		
		helper.addRow(new JLabel(GHMessages.JBossConfigPanel_serverPort), appServerPort);
		helper.addRow(new JLabel(GHMessages.JBossConfigPanel_connectionTimeout), connectionTimeout);
		helper.addRow(new JLabel(GHMessages.JBossConfigPanel_socketTimeout), socketTimeout);
		
		helper.addSpacerRow(5);

	}
	
	
	private void registerListeners(){
		
		// One listener is shared by all three fields, since every kind of document event has the
		// same effect.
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
		appServerPort.getDocument().addDocumentListener(documentListener);
		connectionTimeout.getDocument().addDocumentListener(documentListener);
		socketTimeout.getDocument().addDocumentListener(documentListener);
		

	}
	
	


	

	@Override
	public final JPanel getPanel(){
		return panel;
	}

	
	
	private void loadResource(){
		
		
		// A missing property set is treated as empty, so every field falls back to its default
		// below.
		Properties props = m_resource.getAppServerProps();
		if (props == null){
			props = new Properties();
		}
		
		if (props.containsKey(CentrasiteAppserver.JBossProperties.AppServerPort.name())){
			appServerPort.setText(props.getProperty(CentrasiteAppserver.JBossProperties.AppServerPort.name()));
			
		} else if (m_resource.getHostName() != null){
			appServerPort.setText("2099"); //$NON-NLS-1$
		}
		
		if (props.containsKey(CentrasiteAppserver.JBossProperties.ConnectionTimeout.name())){
			connectionTimeout.setText(props.getProperty(CentrasiteAppserver.JBossProperties.ConnectionTimeout.name()));
		}else{
			// Both timeouts default to 10000 when no value is stored.
			connectionTimeout.setText(String.valueOf(10000));
		}
		
		if (props.containsKey(CentrasiteAppserver.JBossProperties.SocketTimeout.name())){
			socketTimeout.setText(props.getProperty(CentrasiteAppserver.JBossProperties.SocketTimeout.name()));
		}else{
			socketTimeout.setText(String.valueOf(10000));
		}

		
	}

	@Override
	public void applyChanges() {
		
		// A new Properties object replaces any stored one, so keys other than these three are not
		// kept; the texts are stored untrimmed.
		Properties props = new Properties();
		props.setProperty(CentrasiteAppserver.JBossProperties.AppServerPort.name(), appServerPort.getText());
		props.setProperty(CentrasiteAppserver.JBossProperties.ConnectionTimeout.name(), connectionTimeout.getText());
		props.setProperty(CentrasiteAppserver.JBossProperties.SocketTimeout.name(), socketTimeout.getText());
		
		m_resource.setAppServerProps(props);
		
		clearChanged();

	}

	
	@Override
	public boolean isContentValid(List<? super String> errors){
		
		
		// Every field is checked even after an earlier failure, so errors holds one message per
		// bad field and rv is false if any check failed.
		boolean rv = true;
		
		// The empty check trims, but Integer.valueOf is given the raw text, so " 80" passes this
		// check and then throws NumberFormatException, giving the not-a-valid-number message.
		if (appServerPort.getText().trim().length() == 0){
			errors.add(GHMessages.JBossConfigPanel_SpecifyAServerPort);
			rv=false;
			
		}else{
		
			try{
				int p = Integer.valueOf(appServerPort.getText());
				
				// Zero and negative values are rejected, and so is a value above 65535, such as 70000.
				if (p <= 0){
					errors.add(GHMessages.JBossConfigPanel_serverPortGreaterThan0);
					rv=false;
				} else if (p > 65535){
					// A port above 65535 gets the same message as text that is not a number.
					errors.add(GHMessages.JBossConfigPanel_serverPortMustBeValidNumber);
					rv=false;
				}
				
			}catch(NumberFormatException e){
				errors.add(GHMessages.JBossConfigPanel_serverPortMustBeValidNumber);
				rv=false;
			}
		}
		
		if (connectionTimeout.getText().trim().length() == 0){
			errors.add(GHMessages.JBossConfigPanel_specifyAConenctionTimeout);
			rv=false;
			
		}else{
		
			try{
				int p = Integer.valueOf(connectionTimeout.getText());
				
				// Timeouts are checked only for being positive: "0" gets the greater-than-zero
				// message, while "abc" or a value too large for an int, such as "99999999999",
				// gets the valid-number message.
				if (p <= 0){
					errors.add(GHMessages.JBossConfigPanel_connectionTimeoutGreaterThan0);
					rv=false;
				}
				
			}catch(NumberFormatException e){
				errors.add(GHMessages.JBossConfigPanel_connectionTimeoutValidNumber);
				rv=false;
			}
		}
		
		if (socketTimeout.getText().trim().length() == 0){
			errors.add(GHMessages.JBossConfigPanel_specifyASocketTimeout);
			rv=false;
			
		}else{
		
			try{
				int p = Integer.valueOf(socketTimeout.getText());
				
				if (p <= 0){
					errors.add(GHMessages.JBossConfigPanel_socketTimeoutGreaterThan0);
					rv=false;
				}
				
			}catch(NumberFormatException e){
				errors.add(GHMessages.JBossConfigPanel_socketTimeoutValidNumber);
				rv=false;
			}
		}

		

		return rv;

	}

}
