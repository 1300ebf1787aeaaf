/*
 * Shows one Organization in a window: its name, its description rendered as HTML, its id in a
 * JSelectableLabel, and two tables holding its telephone numbers and its users. Both constructors
 * build the widgets with initComponents first, because setOrganization writes into those labels
 * and replaces both table models. In the contact table, UserNameColumn draws column 0 as each
 * user's full name and bolds the primary contact. ButtonColumn turns column 1 into a details
 * button that opens a UserDetailsDialog for that row's User through ShowUserDetailsAction. If
 * reading the organization fails, the error is logged and shown in a message box instead of being
 * thrown.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.TelephoneNumber;
import com.talnoro.registry.model.core.User;
import com.talnoro.registry.nls.GHMessages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganizationPropertiesDialog
	extends JDialog
{
	private static final long		serialVersionUID	= 1L;
	
	static final Log		    log = LogFactory.getLog(OrganizationPropertiesDialog.class);
	
	Organization organization;
	
	JLabel	nameLabel;
	JLabel	descriptionLabel;
	JSelectableLabel	keyLabel;
	JTable	phoneNumberTable;
	JTable	contactTable;
	
	public OrganizationPropertiesDialog(Frame owner, Organization org)
	{
		super(owner);
		// Must run before setOrganization, which dereferences the labels and tables created here.
		initComponents();
		setOrganization(org);
	}
	
	public OrganizationPropertiesDialog(Dialog owner, Organization org)
	{
		super(owner);
		initComponents();
		setOrganization(org);
	}
	
	private void initComponents()
	{
		setTitle(GHMessages.OrganizationPropertiesDialog_organizationProperties);
		// Preferred and minimum size are both 400 by 400, so pack starts at that size and the user
		// cannot shrink the window below it.
		setPreferredSize(new java.awt.Dimension(400, 400));
		setMinimumSize(new java.awt.Dimension(400, 400));
		{
			JPanel panel = new JPanel(new GridBagLayout());
			add(panel, BorderLayout.CENTER);
			panel.setLayout(new GridBagLayout());
			{
				JLabel namePrompt = new JLabel();
				namePrompt.setText(GHMessages.OrganizationPropertiesDialog_name);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				panel.add(namePrompt, gridBagConstraints);
			}
			{
				nameLabel = new JLabel();
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				panel.add(nameLabel, gridBagConstraints);
			}
			{
				JLabel descriptionPrompt = new JLabel();
				descriptionPrompt.setText(GHMessages.OrganizationPropertiesDialog_description);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
				// NORTHWEST keeps the prompt at the top of its row when a long HTML description
				// makes that row tall.
				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
				panel.add(descriptionPrompt, gridBagConstraints);
			}
			{
				descriptionLabel = new JLabel();
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				// Taking all spare width (weightx 1.0) and filling its cell gives the HTML label a
				// bounded width to wrap its text in.
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				panel.add(descriptionLabel, gridBagConstraints);
			}
			{
				JLabel keyPrompt = new JLabel();
				keyPrompt.setText(GHMessages.OrganizationPropertiesDialog_key);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				panel.add(keyPrompt, gridBagConstraints);
			}
			{
				keyLabel = new JSelectableLabel();
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 2;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				panel.add(keyLabel, gridBagConstraints);
			}
			{
				phoneNumberTable = new JTable();
				// Starts with a model built from null so the table has columns before any
				// organization is set; setOrganization replaces it.
				phoneNumberTable.setModel(new TelephoneNumberModel(null));
				JScrollPane numberScroll = new JScrollPane(phoneNumberTable);
				numberScroll.setBorder(BorderFactory.createTitledBorder(GHMessages.OrganizationPropertiesDialog_phoneNumbers));
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				// Both tables use weighty 0.5, so they split any extra height evenly.
				gridBagConstraints.weighty = 0.5;
				panel.add(numberScroll, gridBagConstraints);
			}
			{
				contactTable = new JTable()
				{
					private static final long	serialVersionUID	= 1L;

					{
						// The instance initializer runs after the JTable constructor, so this
						// model starts with two columns and no rows.
						setRowHeight(20);
						setModel(new ContactModel(null));
					}

					// Only column 1 is editable, so a click there starts ButtonColumn's editor and
					// presses the live details button; names in column 0 cannot be edited.
					public boolean isCellEditable(int row, int column)
					{
						if( column == 1 )
						{
							return true;
						}
						else
						{
							return false;
						}
					};
				};
				JScrollPane contactScroll = new JScrollPane(contactTable);
				contactScroll.setBorder(BorderFactory.createTitledBorder(GHMessages.OrganizationPropertiesDialog_contacts));
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 4;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 0.5;
				panel.add(contactScroll, gridBagConstraints);
			}
		}
		{
			JButton closeButton = new JButton(GHMessages.OrganizationPropertiesDialog_close);
			closeButton.addActionListener( new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Hides the window, then dispose releases its native resources.
					OrganizationPropertiesDialog.this.setVisible(false);
					dispose();
				}
			});
			JPanel southPanel = new JPanel();
			southPanel.add(closeButton);
			add(southPanel, BorderLayout.SOUTH);
		}
		pack();
	}
	
	/**
	 * Replacing a table's model makes JTable rebuild its columns, so the two column renderers are
	 * installed after the new models are set; installing them earlier would lose them.
	 */
	public void setOrganization(Organization org)
	{
		try {
			this.nameLabel.setText(org.getName());
			// The html tags make the JLabel render and wrap the description; StringBuilder.append
			// writes a null description as the text null.
			final String description = new StringBuilder("<html>").append(org.getDescription()).append("</html>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			this.descriptionLabel.setText(description);
			this.keyLabel.setText(org.getId());
			Collection<TelephoneNumber> telephoneNumbers = org.getTelephoneNumbers(null);
			this.phoneNumberTable.setModel(new TelephoneNumberModel(telephoneNumbers.toArray(new TelephoneNumber[0])));
			Collection<User> contacts = org.getUsers(); 
			this.contactTable.setModel(new ContactModel(contacts.toArray(new User[0])));
			// These objects are not kept here; each constructor registers itself on its column,
			// and the column holds the reference.
			new UserNameColumn(this.contactTable, 0);
			new ButtonColumn(this.contactTable, 1);
		} catch (Exception e) {
			log.error("Could not open the organization's properties.", e); //$NON-NLS-1$
			JOptionPane.showMessageDialog(this, MessageFormat.format(GHMessages.OrganizationPropertiesDialog_couldNotOpenTheOrganizationProperties, e.getMessage()), GHMessages.OrganizationPropertiesDialog_organizationPropertiesError, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Every cell in a row returns the same User object: column 0's renderer turns it into a name,
	 * and column 1's editor uses it to build the details action.
	 */
	static class ContactModel
		extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		
		private final static String[]	columns			= new String[] {
			GHMessages.OrganizationPropertiesDialog_columnsName,
			GHMessages.OrganizationPropertiesDialog_columnsDetails };
		
		User[]				users;
		
		public ContactModel(User[] users)
		{
			// A null array becomes an empty one, so getRowCount never dereferences null.
			if( users == null )
				users = new User[0];
			this.users = users;
		}
		
		public String getColumnName(int columnIndex)
		{
			// Only indexes 0 and 1 are valid; any other index throws
			// ArrayIndexOutOfBoundsException.
			return columns[columnIndex];
		}
		
		public int getColumnCount()
		{
			return columns.length;
		}
		
		public int getRowCount()
		{
			return users.length;
		}
		
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Rows outside 0 to length minus 1 give null instead of throwing.
			if( rowIndex >= 0 && rowIndex < getRowCount() )
			{
				return users[rowIndex];
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * The constructor installs this renderer on the given column of the given table.
	 */
	class UserNameColumn
		extends DefaultTableCellRenderer
	{
		private static final long	serialVersionUID	= 1L;
		
		public UserNameColumn(JTable table, int columnIndex)
		{
			TableColumnModel columnModel = table.getColumnModel();
			TableColumn column = columnModel.getColumn(columnIndex);
			column.setCellRenderer(this);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			// The cast assumes the cell holds a User, which is what ContactModel supplies for
			// every column.
			User user = (User)value;
			
			// The superclass sets the selection colours and a default text first; the lines below
			// only change the font and the text.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Bold the primary contact
			try {
				// Uses identity (==), so a user is bold only when it is the same instance the
				// organization returns as its primary contact. If any step throws, such as on a
				// null user, the cell keeps the superclass text and plain styling is not
				// reapplied.
				Font font = new Font(getFont().getName(), (user == user.getOrganization().getPrimaryContact() ? Font.BOLD : Font.PLAIN), getFont().getSize());
				setFont(font);
				setText(user.getFullName());
			} catch (Exception e) {
				log.warn("Could not retrieve a User's name.", e); //$NON-NLS-1$
			}
			
			return this;
		}
	}
	
	/**
	 * A button action bound to one User that opens a UserDetailsDialog for it, positioned relative
	 * to the parent dialog.
	 */
	static class ShowUserDetailsAction
		extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		User user;
		JDialog parent;
		
		public ShowUserDetailsAction(User user, JDialog parent)
		{
			this.user = user;
			this.parent = parent;
			// This sets the button's caption.
			putValue(NAME, GHMessages.OrganizationPropertiesDialog_details);
		}
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			UserDetailsDialog dlg = new UserDetailsDialog(parent, user);
			dlg.setLocationRelativeTo(parent);
			dlg.setVisible(true);
		}
	}
	
	/**
	 * Renders and edits every cell of one column as a details button. renderButton is only
	 * painted, while editButton is the live component handed out during editing so that a click
	 * fires its action. text is never assigned in this class, so getCellEditorValue returns null;
	 * AbstractTableModel's default setValueAt ignores that value.
	 */
	static class ButtonColumn
		extends AbstractCellEditor
		implements TableCellRenderer, TableCellEditor
	{
		private static final long	serialVersionUID	= 1L;
		JTable table;
		JButton renderButton;
		JButton editButton;
		String text;
		
		public ButtonColumn(JTable table, int columnIndex)
		{
			this.table = table;
			renderButton = new JButton(GHMessages.OrganizationPropertiesDialog_details);
			editButton = new JButton(GHMessages.OrganizationPropertiesDialog_details);
			// Stops the clicked button from painting a focus ring inside the cell.
			editButton.setFocusPainted(false);
			TableColumnModel columnModel = table.getColumnModel();
			TableColumn column = columnModel.getColumn(columnIndex);
			column.setCellRenderer(this);
			column.setCellEditor(this);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			// A focused cell keeps the normal button background even when it is selected; a cell
			// that is selected but not focused uses the table's selection colours.
			if( hasFocus )
			{
				renderButton.setForeground(table.getForeground());
				renderButton.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
			}
			else if( isSelected )
			{
				renderButton.setForeground(table.getSelectionForeground());
				renderButton.setBackground(table.getSelectionBackground());
			}
			else
			{
				renderButton.setForeground(table.getForeground());
				renderButton.setBackground(UIManager.getColor("Button.background")); //$NON-NLS-1$
			}
			return renderButton;
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column)
		{
			// The cast holds because this table lives inside OrganizationPropertiesDialog, which
			// is a JDialog.
			JDialog dialog = (JDialog)SwingUtilities.windowForComponent(table);
			// A new action is built for each edit, so the shared button always targets the row
			// being clicked.
			editButton.setAction(new ShowUserDetailsAction((User)value, dialog));
			return editButton;
		}
		
		@Override
		public Object getCellEditorValue()
		{
			return text;
		}
	}
}
