package com.talnoro.registry.ui.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.ClassificationScheme;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.throwable.GHException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog that allows editing of UDDI classifications.
 */
public class ClassificationEditorDialog extends GHGenericDialog {
	
	private static final long serialVersionUID = 1L;

	/** logging facility. */
	private static final Log log = LogFactory.getLog(ClassificationEditorDialog.class);

	/** the scheme combo box. */
	JComboBox schemeCombo;

	/** the name text field. */
	JTextField nameText;

	/** the value text field. */
	JTextField valueText;

	/** the add button. */
	JButton addButton;

	/** the delete button. */
	JButton deleteButton;

	/** the existing classifications table. */
	JTable existingTable;

	/** the business life cycle manager. */
	IBusinessLifeCycleManager lifecycleManager;

	/** the edited classifications. */
	List<Classification> classifications;

	/** the available classification schemes. */
	ClassificationScheme[] schemes;

	/**
	 * Constructs the dialog for the given frame and uddi connection.
	 * 
	 * @param parent the frame the dialog will be constructed for. 
	 * @param lifecycleManager the business life cycle manager of the uddi connection.
	 * @param classifications a @see List that contains existing classifications.
	 * @param schemes the available classification schemes. 
	 * @throws GHException if the dialog cannot be constructed.
	 */
	public ClassificationEditorDialog(Frame parent, IBusinessLifeCycleManager lifecycleManager, List<Classification> classifications, ClassificationScheme[] schemes) throws GHException {
		super(parent, GHMessages.ClassificationEditorDialog_uDDIClassifications, 0, true);
		this.schemes = schemes;
		this.lifecycleManager = lifecycleManager;
		// Order matters here. setClassifications copies entries through lifecycleManager, so
		// lifecycleManager must be assigned first. initComponents reads schemes and
		// classifications, so it must run last.
		setClassifications(classifications);
		initComponents();		
	}
	
	/**
	 * Constructs the dialog for the given dialog and uddi connection.
	 * 
	 * @param parent the dialog the dialog will be constructed for. 
	 * @param lifecycleManager the business life cycle manager of the uddi connection.
	 * @param classifications a @see List that contains existing classifications.
	 * @param schemes the available classification schemes. 
	 * @throws GHException if the dialog cannot be constructed.
	 */
	public ClassificationEditorDialog(Dialog parent, IBusinessLifeCycleManager lifecycleManager, List<Classification> classifications, ClassificationScheme[] schemes) throws GHException {
		super(parent, GHMessages.ClassificationEditorDialog_uDDIClassifications, 0);
		this.schemes = schemes;
		this.lifecycleManager = lifecycleManager;
		setClassifications(classifications);
		initComponents();		
	}
	
	/**
	 * Initializes the UI.
	 */
	protected void initComponents() {
		
		setSize(new Dimension(300, 400));
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel schemePanel = new JPanel(new GridBagLayout());
		
		JLabel schemeLabel = new JLabel(GHMessages.ClassificationEditorDialog_taxonomy);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		schemePanel.add(schemeLabel, gbc);
		schemeCombo = new JComboBox(schemes);
		// The combo shows each scheme's name instead of its toString(). If getName throws, or the
		// value is null because nothing is selected, the text left by the super call stays and a
		// warning is logged.
		schemeCombo.setRenderer(new BasicComboBoxRenderer() {

            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected,  boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                ClassificationScheme scheme = (ClassificationScheme) value;
                try {
					setText(scheme.getName());
				} catch(Exception e) {
					log.warn("Could not get the name of a classification scheme.", e);
				}
                return this;
            }
        });
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 0, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		schemePanel.add(schemeCombo, gbc);
		
		JLabel nameLabel = new JLabel(GHMessages.ClassificationEditorDialog_name);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		schemePanel.add(nameLabel, gbc);
		nameText = new JTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 0, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		schemePanel.add(nameText, gbc);
		
		JLabel valueLabel = new JLabel(GHMessages.ClassificationEditorDialog_value);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		schemePanel.add(valueLabel, gbc);
		valueText = new JTextField();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 0, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		schemePanel.add(valueText, gbc);
		
		addButton = new JButton(new AddAction());
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		// The button spans both grid columns so it is centred under the label and field pairs.
		gbc.gridwidth = 2;
		gbc.insets = new Insets(5, 0, 0, 5);
		gbc.anchor = GridBagConstraints.CENTER;
		schemePanel.add(addButton, gbc);
		
		JPanel existingPanel = new JPanel(new BorderLayout());
		existingPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.ClassificationEditorDialog_currentClassifications));
		existingTable = new JTable(new ClassificationModel());
		existingTable.setDefaultRenderer(Classification.class, new ClassificationRenderer());
		// deleteButton is created further down. This listener only runs on later selection
		// changes, by which time the button exists.
		existingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Set enabled, if a selection was made.
				deleteButton.setEnabled(existingTable.getSelectedRows().length > 0);								
			}
		});
		JScrollPane scroller = new JScrollPane(existingTable);
		existingPanel.add(scroller, BorderLayout.CENTER);

		JPanel deleteButtonPanel = new JPanel();
		deleteButton = new JButton(new DeleteSelectedAction());
		// The table starts with no selection, so the delete button starts disabled.
		deleteButton.setEnabled(existingTable.getSelectedRows().length > 0);
		deleteButtonPanel.add(deleteButton);
		existingPanel.add(deleteButtonPanel, BorderLayout.SOUTH);
		
		mainPanel.add(schemePanel, BorderLayout.NORTH);
		mainPanel.add(existingPanel, BorderLayout.CENTER);
		
		// Add panels.
		add(mainPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Sets and copies a @see List of classifications.
	 * 
	 * @param classifications the list of classifications to set.
	 * @throws GHException if classifications cannot be copied.
	 */
	private void setClassifications(List<Classification> classifications) throws GHException {
		// A null list gives an empty working list, so the rest of the dialog never checks for
		// null.
		if(classifications != null) {
			// Make copy of the classifications-list. They could be changed from the table-model via 'setValueAt'.
			this.classifications = new ArrayList<Classification>(classifications.size() + 5);
			for(Classification classification : classifications) {
				// Create a copy from the original.
				Classification copy = lifecycleManager.createClassification(classification.getClassificationScheme(), classification.getName(), classification.getValue());
				this.classifications.add(copy);
			}
		} else {
			this.classifications = new ArrayList<Classification>();
		}
	}
	
	/**
	 * If the dialog returned without cancelling, this method can be used to retrieve all entered entries.
	 * 
	 * @return the classifications.
	 */
	public List<Classification> getClassifications() {
		// This returns the working list itself, not a copy. It already holds every add, edit and
		// delete made while the dialog was open.
		return classifications;
	}

	/**
	 * Checks if a classification with this name/value/scheme combination exists
	 * 
	 * @param classificationScheme the classification scheme.
	 * @param name the name of the classification.
	 * @param value the value of the classification.
	 * @return true, if a classification with this name/value/scheme combination exists.
	 * @throws GHException if the check cannot be performed.
	 */
	private boolean classificationExists(ClassificationScheme classificationScheme, String name, String value) throws GHException {
		// A match needs all three parts equal: scheme by equals, and name and value as exact,
		// case-sensitive strings. Callers pass trimmed name and value.
		for(Iterator iterator = getClassifications().iterator();iterator.hasNext();) {
			Classification curClassification = (Classification) iterator.next();
			if(curClassification.getClassificationScheme().equals(classificationScheme)
					&& curClassification.getName().equals(name)
					&& curClassification.getValue().equals(value)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * If OK is pressed while a cell is being edited, the pending edit is committed first so its
	 * value reaches setValueAt. Validation itself always passes.
	 */
	@Override
	protected boolean isDialogContentValid() {
		
		// If the user hits 'ok' while editing there might be unstored data.
		// Let the cellEditor stopCellEditing in order to get the new value in place.
		if(existingTable.isEditing() && existingTable.getCellEditor() != null) {
			existingTable.getCellEditor().stopCellEditing();
		}
		
		return true;
	}

	// Inner classes ======================================================================
	
	/**
	 * Add action. Gets data from the textfields and adds them as a @see Classification
	 * to the @see List of classifications.
	 */
	class AddAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public AddAction() {
			putValue(Action.NAME, GHMessages.ClassificationEditorDialog_add);
		}
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			try {
				// Get values from UI.
				ClassificationScheme scheme = (ClassificationScheme) schemeCombo.getSelectedItem();
				String name = nameText.getText().trim();
				String value = valueText.getText().trim();
				// Only the case where both fields are empty is rejected. A classification with
				// just a name or just a value is allowed.
				if("".equals(name) && "".equals(value)) {
					JOptionPane.showMessageDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_eitherNameValueOrBothBeEntered, GHMessages.ClassificationEditorDialog_warning, JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				// Create classification, if not already existing.
				if(!classificationExists(scheme, name, value)) {
					Classification classification = lifecycleManager.createClassification(scheme, name, value);
		
					// Add and notify.
					classifications.add(classification);
					ClassificationModel model = (ClassificationModel) existingTable.getModel();
					// The new entry is appended, so its row index is size-1. For example, with 3
					// entries the new row is index 3.
					model.fireTableRowsInserted(classifications.size()-1, classifications.size()-1);
				} else {
					JOptionPane.showMessageDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_classificationAlreadyExists, GHMessages.ClassificationEditorDialog_warning, JOptionPane.WARNING_MESSAGE);
				}
			} catch(Exception error) {
				log.error("Could not create a classification.", error);
				JOptionPane.showMessageDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_couldNotCreateAClassification + error.getMessage(), GHMessages.ClassificationEditorDialog_error, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Delete action. Deletes all currently selected entries from the @see List of classifications 
	 * and notifies the model.
	 */
	class DeleteSelectedAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		public DeleteSelectedAction() {
			putValue(Action.NAME, GHMessages.ClassificationEditorDialog_deleteSelected);
		}
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
	
			// Ask first
			int result = JOptionPane.showConfirmDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_deleteClassifications, GHMessages.ClassificationEditorDialog_confirmDelete, JOptionPane.YES_NO_OPTION);
			// Choosing No, or closing the prompt, leaves the list untouched.
			if(result == JOptionPane.YES_OPTION) {
				ClassificationModel model = (ClassificationModel) existingTable.getModel();
				int[] selectedRows = existingTable.getSelectedRows();
				// The selected indices are ascending, so rows are removed from last to first to
				// keep the remaining indices valid. With rows {1, 3} selected, removing 1 first
				// would shift old row 3 to index 2, and the wrong row would go next.
				for(int i = selectedRows.length-1;i >= 0; i--) {
					int selectedRow = selectedRows[i];
					classifications.remove(selectedRow);
					model.fireTableRowsDeleted(selectedRow, selectedRow);
				}
			}
		}
	}
	
	/**
	 * @see TableCellRenderer for a @see Classification.
	 */
	class ClassificationRenderer extends DefaultTableCellRenderer {

		/** serialVersionUID.*/
		private static final long serialVersionUID = 1L;

		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The super call applies the selection and focus colours. Then the text is replaced
			// according to the column.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Classification classification = (Classification) value;
			try {
				switch (column) {
					case 0:
						setText(classification.getClassificationScheme().getName());
						break;
					case 1:
						setText(classification.getName());
						break;
					case 2:
						setText(classification.getValue());
						break;
					default: 
						break;
				}
			} catch(Exception e) {
				log.error("Could not display a classification.", e);
			}
			return this;
		}
	}

	/**
	 * Table model for classification editing.
	 */
	class ClassificationModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		
		final String[] columns = new String[] { GHMessages.ClassificationEditorDialog_columnsTaxonomy, GHMessages.ClassificationEditorDialog_columnsName, GHMessages.ClassificationEditorDialog_columnsValue };

		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			return columns.length;
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		public String getColumnName(int index) {
			return columns[index];
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
		 */
		public Class<?> getColumnClass(int index) {
			// Every column is reported as String.class.
			return String.class;
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			if(classifications == null) return 0;
			return classifications.size();
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			if(classifications == null) return null;
			// Row indices out of range give null instead of throwing.
			if(rowIndex < 0 || rowIndex >= getRowCount()) return null;
			
			try {
				switch (columnIndex) {
					case 0:
						// Column 0 shows the scheme's name. If a lookup throws, it is logged and
						// the cell shows nothing.
						return classifications.get(rowIndex).getClassificationScheme().getName();
					case 1:
						return classifications.get(rowIndex).getName();
					case 2:
						return classifications.get(rowIndex).getValue();
					default: return null;
				}
			} catch(Exception e) {
				log.error("Could not get data from a classification.", e);
				return null;
			}
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Edit only Name and Value.
			if(columnIndex > 0) {
				return true;
			} else {
				return false;
			}
		}
		/* (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			
			Classification origClassification = classifications.get(rowIndex);
			try {
				// Get old name/value if columnindex != 1/2.
				String newName = (columnIndex == 1 ? (String) aValue : origClassification.getName()).trim();
				String newValue = (columnIndex == 2 ? (String) aValue : origClassification.getValue()).trim();
				
				// An edit that is unchanged after trimming stops here. Without this, the duplicate
				// check below would match the row itself and report it as already existing.
				if(newName.equals(origClassification.getName()) && newValue.equals(origClassification.getValue())) {
					// No real update
					return;
				}
				// The same rule as Add: name and value may not both be empty.
				if("".equals(newName) && "".equals(newValue)) {
					JOptionPane.showMessageDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_updateMakeNameAndValueEmpty, GHMessages.ClassificationEditorDialog_warning, JOptionPane.WARNING_MESSAGE);
					return;
				}
				// Because unchanged edits returned earlier, any match found here is a different
				// row.
				if(!classificationExists(origClassification.getClassificationScheme(), newName, newValue)) {
					origClassification.setName(newName);
					origClassification.setValue(newValue);
					fireTableCellUpdated(rowIndex, columnIndex);
				} else {
					JOptionPane.showMessageDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_updateMatchAnExistingClassification, GHMessages.ClassificationEditorDialog_warning, JOptionPane.WARNING_MESSAGE);
				}
			} catch(Exception e) {
				JOptionPane.showMessageDialog(ClassificationEditorDialog.this, GHMessages.ClassificationEditorDialog_faileToEditClassification, GHMessages.ClassificationEditorDialog_error, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
