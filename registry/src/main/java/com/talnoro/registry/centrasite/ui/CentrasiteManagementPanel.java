/*
 * Builds a management panel for a Centrasite resource with two groups: buttons that publish or
 * remove custom attributes on the server, and the publication field names kept in the resource. An
 * attribute button gets a manager from CentrasiteManagerFactory, fetches asset types with it, lets
 * the user choose types in CentraSiteAttributesDialog, then sends a bulk add or remove and reports
 * the result. Connecting and disconnecting are done once per fetch and once per bulk call.
 * Checkbox and text-field edits notify observers, and applyChanges copies both values into the
 * resource.
 */
package com.talnoro.registry.centrasite.ui;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.registry.centrasite.CentrasiteManagerFactory;
import com.talnoro.registry.centrasite.ICentrasiteManager;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.utils.genericGUI.exception.GHExceptionDialog;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CentrasiteManagementPanel extends Observable{

	private final Logger logger = Logger.getLogger(CentrasiteManagementPanel.class.getName());

	
	private final CentrasiteResource m_resource;

	private JPanel panel;

	private JCheckBox m_useDefaultFields;

	private JTextField m_fieldNames;

	
	public CentrasiteManagementPanel(CentrasiteResource resource, Project project){

		m_resource = resource;
		
		initUI();
		addObserverNotifiers();
		
	}

	private void initUI(){
		
		// Components go in odd columns 1, 3 and 5 with 5-pixel gaps between them; row 0 holds the
		// attribute group and row 2 the action-template group.
		double[][] size = {{	5, TableLayout.PREFERRED,5, TableLayout.PREFERRED,5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED},
												
						 // Row						 
						 {TableLayout.PREFERRED, 5, 	TableLayout.PREFERRED, 5}};

		JPanel buttonPanel = new JPanel(new TableLayout(size));
		buttonPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.CentrasiteManagementPanel_centrasiteServerManagement));
		
		final JButton addAttr = new JButton(GHMessages.CentrasiteManagementPanel_publishAttributes);
		addAttr.setToolTipText(GHMessages.CentrasiteManagementPanel_publishCustomAttributesToTheCentrasiteServer);
		addAttr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e){
				addAttributes();
			}
		});
		
		final JButton remAttr = new JButton(GHMessages.CentrasiteManagementPanel_removeAttributes);
		remAttr.setToolTipText(GHMessages.CentrasiteManagementPanel_removeFromTheCentrasiteServerInstance);
		remAttr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				removeAttributes();
			}
		});
		
		final JButton addActions = new JButton(GHMessages.CentrasiteManagementPanel_publishActions);
		addActions.setToolTipText(GHMessages.CentrasiteManagementPanel_publishPolicyActionTemplatesToTheCentrasiteServer);
		addActions.setEnabled(false);
		
		addActions.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(panel, GHMessages.CentrasiteManagementPanel_comingSoon);
				
			}
		});
		
		final JButton remActions = new JButton(GHMessages.CentrasiteManagementPanel_removeActions);
		remActions.setToolTipText(GHMessages.CentrasiteManagementPanel_removePolicyActionTemplatesFromTheCentrasiteServerInstance);
		remActions.setEnabled(false);
		
		remActions.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(panel, GHMessages.CentrasiteManagementPanel_comingSoon);

			}
		});
		
		
		buttonPanel.add(new JLabel(GHMessages.CentrasiteManagementPanel_customAttributes), "1,0");
		buttonPanel.add(addAttr, "3,0");
		buttonPanel.add(remAttr, "5,0");
		
		buttonPanel.add(new JLabel(GHMessages.CentrasiteManagementPanel_customActionTemplates), "1,2");
		buttonPanel.add(addActions, "3,2");
		buttonPanel.add(remActions, "5,2");
		
		JPanel publishFieldsPanel = createPublishFieldsPanel();
		
		JPanel gravPanel = new JPanel(new BorderLayout());
		gravPanel.add(buttonPanel, BorderLayout.NORTH);
		gravPanel.add(publishFieldsPanel, BorderLayout.SOUTH);
				
		double[][] outerSize = {
					// Col
				{ TableLayout.FILL },
	
				// Row
				{TableLayout.PREFERRED, 5, TableLayout.PREFERRED,10}};
				
		// One FILL column; the button group sits in row 0 and the fields group in row 2, with a
		// 5-pixel gap between them and 10 pixels below.
		panel = new JPanel(new TableLayout(outerSize));
		panel.add(buttonPanel, "0,0");
		panel.add(publishFieldsPanel, "0,2");
		
	}

	private JPanel createPublishFieldsPanel() {
		
		
		double[][] size = {{	5, TableLayout.PREFERRED,5, TableLayout.FILL,5},
					
		 // Row						 
		 {TableLayout.PREFERRED, 5, 	TableLayout.PREFERRED, 5}};
		
		JPanel panel = new JPanel(new TableLayout(size));
		TitledBorder titled = BorderFactory.createTitledBorder(GHMessages.CentrasiteManagementPanel_publicationFields);
		panel.setBorder(BorderFactory.createCompoundBorder(titled, BorderFactory.createEmptyBorder(0, 0, 5, 0)));

		
		m_useDefaultFields = new JCheckBox(GHMessages.CentrasiteManagementPanel_useDefaults);
		// Starts from getDefaultFieldNames, so a non-blank list stored in the resource wins over
		// any default.
		m_fieldNames = new JTextField (getDefaultFieldNames());
		// Fixes the preferred width at 400 pixels and keeps the field's own preferred height.
		m_fieldNames.setPreferredSize(new Dimension(400, m_fieldNames.getPreferredSize().height));
		
		panel.add(m_useDefaultFields, "1,0,3,0");
		panel.add(new JLabel(GHMessages.CentrasiteManagementPanel_fieldNames), "1,2");
		// Spans rows 2 and 3 in column 3, so the field also takes the 5-pixel bottom row.
		panel.add(m_fieldNames, "3,2,3,3");
		
		// The checkbox is set before addObserverNotifiers attaches listeners, so loading notifies
		// no one; defaultStateChanged is called directly to enable or disable the text field to
		// match.
		m_useDefaultFields.setSelected(m_resource.isUsingDefaultFields());
		defaultStateChanged();
		
		return panel;
		
	}

	private void addObserverNotifiers() {
		
		m_useDefaultFields.addChangeListener(new ChangeListener () {

			@Override
			public void stateChanged(ChangeEvent e) {
				defaultStateChanged();
				setChanged();
				notifyObservers();
				
			}
			
		});
		
		
		m_fieldNames.getDocument().addDocumentListener(new DocumentListener(){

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
		});
		
		
	}

	/**
	 * Fallback order: the resource's fields when not blank, else the system property
	 * greenhat.centrasite.pubfields, else a semicolon-separated list of five names. Only null
	 * falls through from the property, so an empty property value is returned as it is.
	 */
	private String getDefaultFieldNames() {
		
		String fields = m_resource.getPublishingFields();
		
		if (fields == null || fields.trim().isEmpty()) {
			fields = System.getProperty("greenhat.centrasite.pubfields"); //$NON-NLS-1$
			if (fields == null) {
				fields = "Functional-Requirements" //$NON-NLS-1$
					+ ";Non-Functional-Requirements" //$NON-NLS-1$
					+ ";Error-MessagesAndCodes" //$NON-NLS-1$
					+ ";Usage-Examples" //$NON-NLS-1$
					+ ";Release-Notes"; //$NON-NLS-1$
			}
		}
		
		return fields;
	}

	/**
	 * The text field is editable only while defaults are not used; its text is kept either way.
	 */
	protected void defaultStateChanged() {
		this.m_fieldNames.setEnabled(!m_useDefaultFields.isSelected());
		
	}

	public void applyChanges(){
		m_resource.setUsingDefaultFields(m_useDefaultFields.isSelected());
		// The trimmed text is stored even when the default fields are selected.
		m_resource.setPublishingFields(m_fieldNames.getText().trim());
		
		clearChanged();
		
	}

	public final JPanel getPanel() {
		return this.panel;
	}

	
	/**
	 * Shows a wait cursor on the enclosing window; the finally block restores the default cursor
	 * on every exit, including the early returns.
	 */
	private void addAttributes() {
		
		Window w = SwingUtilities.getWindowAncestor(panel);
		try {
		
			w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
			// Passing false asks the manager for asset types by a profile-exists flag of false;
			// null means the fetch already reported its failure, so nothing more is shown.
			List<String[]> types = X_getTypes(false);
			if (types == null) {
				return;
			}
			if (types.size() == 0) {
				JOptionPane.showMessageDialog(getPanel(), GHMessages.CentrasiteManagementPanel_attributesAlreadyExist, GHMessages.CentrasiteManagementPanel_information, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			CentraSiteAttributesDialog dlg = new CentraSiteAttributesDialog(SwingUtilities.getWindowAncestor(getPanel()), GHMessages.CentrasiteManagementPanel_addAttributesToTypes, types);
			dlg.setVisible(true);
			if (!dlg.wasCancelled()) {
				X_addRemoveAttributes(dlg.getSelection(), true);
			}
			
		} finally {
			w.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void removeAttributes() {
		
		Window w = SwingUtilities.getWindowAncestor(panel);
		try {
			w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
			// Mirrors addAttributes but passes true for the profile-exists flag and false for
			// doAdd, with its own messages for an empty list and the dialog title.
			List<String[]> types = X_getTypes(true);
			if (types == null) {
				return;
			}
			if (types.size() == 0) {
				JOptionPane.showMessageDialog(getPanel(), GHMessages.CentrasiteManagementPanel_noAttributesAssociated, GHMessages.CentrasiteManagementPanel_information, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			CentraSiteAttributesDialog dlg = new CentraSiteAttributesDialog(SwingUtilities.getWindowAncestor(getPanel()), GHMessages.CentrasiteManagementPanel_removeAttributesFromTypes, types);
			dlg.setVisible(true);
			if (!dlg.wasCancelled()) {
				X_addRemoveAttributes(dlg.getSelection(), false);
			}
			
		} finally {
			w.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	
	
	/**
	 * Does nothing when the factory returns no manager. connect is outside the inner try, so a
	 * connect failure is not caught here and propagates after disconnect runs in the finally
	 * block. A null or empty error list counts as success; otherwise the list goes to
	 * X_showErrors.
	 */
	private void X_addRemoveAttributes(List<String[]> types, boolean doAdd) {
		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager(m_resource);
		if (mgr != null) {
			try {
				mgr.connect();
				try {
					List<String> errors = mgr.addRemoveAttributesBulk(types, doAdd);
					if (errors != null && errors.size() > 0) {
						X_showErrors(errors);
					} else {
						JOptionPane.showMessageDialog(getPanel(), GHMessages.CentrasiteManagementPanel_attributesCreatedProperlyForSelectedAssetTypes,
							GHMessages.CentrasiteManagementPanel_information, JOptionPane.INFORMATION_MESSAGE);
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(GHMessages.CentrasiteManagementPanel_failedToCreateTheAttributesInCentrasite, e.getMessage()), GHMessages.CentrasiteManagementPanel_centrasiteError, JOptionPane.ERROR_MESSAGE);
					logger.log(Level.SEVERE, "Failed to create the attributes in CentraSite.", e); //$NON-NLS-1$
				}
			} finally {
				mgr.disconnect();
			}
		}
		
	}

	/**
	 * Joins each error with a newline; if any line contains "[Fail]" the dialog uses the failure
	 * headline, otherwise an information style with the success headline. For example ["A [OK]",
	 * "B [Fail]"] gives "A [OK]\nB [Fail]\n", which contains "[Fail]" and so shows as a failure.
	 */
	private void X_showErrors(List<String> errors) {
		StringBuilder errorMessages = new StringBuilder();
		for (String error : errors) {
			errorMessages.append(error).append('\n');
		}
		
		String detailMessage = errorMessages.toString();
		
		GHExceptionDialog.Builder b;
		if (detailMessage.contains("[Fail]")) {
			// result contained a fail message
			b = new GHExceptionDialog.Builder(GHMessages.CentrasiteManagementPanel_attributesWereNotProperlyCreated);
		} else {
			b = new GHExceptionDialog.Builder(GHMessages.CentrasiteManagementPanel_operationSuccessful);
			b.info();
		}
		b.title(GHMessages.CentrasiteManagementPanel_results);
		b.detailedMessage(detailMessage);
		b.detailsLineWrapped(false);
		GHExceptionDialog.showDialog(b);
	}

	/**
	 * Returns the manager's list, or null when no manager exists or when connecting or fetching
	 * throws, in which case an error dialog is shown and the error logged. disconnect runs in the
	 * finally block, including after a successful return.
	 */
	private List<String[]> X_getTypes(boolean exists) {
		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager(m_resource);
		if (mgr != null) {
			try {
				mgr.connect();
				
				return mgr.getAssetTypesByProfileExists(exists);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(getPanel(), MessageFormat.format(GHMessages.CentrasiteManagementPanel_failedToRetrieveAssetTypeFromCentrasite, e.getMessage()), GHMessages.CentrasiteManagementPanel_centrasiteError, JOptionPane.ERROR_MESSAGE);
				logger.log(Level.SEVERE, "Failed to retrieve asset types from CentraSite.", e); //$NON-NLS-1$
			} finally {
				mgr.disconnect();
			}
		}
		return null;
	}

}
