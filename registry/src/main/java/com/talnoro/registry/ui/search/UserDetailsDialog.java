/*
 * Shows a read-only dialog listing one user's full name, telephone numbers, email addresses and
 * postal addresses. The constructor builds the widgets first and then calls setUser. setUser reads
 * each collection from the User, copies it into an array and installs a fresh table model in the
 * matching table. Two nested models turn the email and postal arrays into single-column tables.
 * They treat a null array as empty and return null for any cell they cannot read. The close button
 * hides the dialog and disposes of it.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.registry.model.core.EmailAddress;
import com.talnoro.registry.model.core.PostalAddress;
import com.talnoro.registry.model.core.TelephoneNumber;
import com.talnoro.registry.model.core.User;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDetailsDialog extends JDialog {

    private static final long               serialVersionUID = 1L;
    /**
     * Shared by the dialog and both nested models to log the failures they swallow.
     */
    private static final Log                log              = LogFactory.getLog(UserDetailsDialog.class);

    User                                    user;

    JLabel                                  nameLabel;
    JTable                                  phoneNumberTable;
    JTable                                  emailTable;
    JTable                                  addressTable;

    public UserDetailsDialog(Dialog owner, User user) {
        super(owner);

        // initComponents must run before setUser, because setUser writes into nameLabel and the
        // three tables. In the reverse order it would hit null fields, and the resulting exception
        // would only be logged, leaving an empty dialog.
        initComponents();

        // Now load in the user's detail
        setUser(user);
    }

    private void initComponents() {
        setTitle(GHMessages.UserDetailsDialog_userDetails);

        // Preferred and minimum size are both 400 by 400, so pack() at the end opens the dialog at
        // that size and the window cannot be shrunk below it.
        setPreferredSize(new Dimension(400, 400));
        setMinimumSize(new Dimension(400, 400));

        JPanel panel = new JPanel(new GridBagLayout());
        // A JDialog content pane uses BorderLayout by default, so this grid panel fills the centre
        // and the close button panel sits at the bottom.
        add(panel, BorderLayout.CENTER);

        panel.setLayout(new GridBagLayout());

        JLabel namePrompt = new JLabel();
        namePrompt.setText(GHMessages.UserDetailsDialog_name);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel.add(namePrompt, gridBagConstraints);

        nameLabel = new JLabel();
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel.add(nameLabel, gridBagConstraints);

        phoneNumberTable = new JTable();
        // The phone table gets a placeholder model built from null, while the email and address
        // tables keep JTable's default empty model; setUser replaces all three.
        phoneNumberTable.setModel(new TelephoneNumberModel(null));
        JScrollPane numberScroll = new JScrollPane(phoneNumberTable);
        numberScroll.setBorder(BorderFactory.createTitledBorder(GHMessages.UserDetailsDialog_phoneNumbers));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        // Each of the three scroll panes spans both grid columns, fills its cell and has weighty
        // 0.5. Extra height is therefore split equally between them, while the name row, having no
        // weight, keeps its natural height.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        panel.add(numberScroll, gridBagConstraints);

        emailTable = new JTable();
        JScrollPane emailScroll = new JScrollPane(emailTable);
        emailScroll.setBorder(BorderFactory.createTitledBorder(GHMessages.UserDetailsDialog_emailAddresses));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        panel.add(emailScroll, gridBagConstraints);

        addressTable = new JTable();
        JScrollPane addressScroll = new JScrollPane(addressTable);
        addressScroll.setBorder(BorderFactory.createTitledBorder(GHMessages.UserDetailsDialog_postalAddresses));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        panel.add(addressScroll, gridBagConstraints);

        JButton closeButton = new JButton(GHMessages.UserDetailsDialog_close);
        closeButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Hiding comes first, then dispose releases the window's native resources.
                setVisible(false);
                dispose();
            }

        });

        JPanel southPanel = new JPanel();
        southPanel.add(closeButton);

        add(southPanel, BorderLayout.SOUTH);

        // Sizes the dialog from the preferred sizes once every component, including the south
        // panel, has been added.
        pack();
    }

    /**
     * Sets the user whose details are to be displayed in this dialog.
     * 
     * @param user
     *            The relevant user.
     */
    public void setUser(User user) {
        // Any failure, such as a null user or a getter that throws, is logged and swallowed.
        // Models already installed stay in place, so a failure while reading emails keeps the new
        // phone model but leaves the old email and address models.
        try {

            nameLabel.setText(user.getFullName());

            // Get all the phone numbers
            Collection<TelephoneNumber> telephoneNumbers = user.getTelephoneNumbers(null);
            // toArray with a zero-length array returns a correctly typed array sized to the
            // collection, which is what each model's array constructor expects.
            phoneNumberTable.setModel(new TelephoneNumberModel(telephoneNumbers.toArray(new TelephoneNumber[0])));

            // Now get all their email addresses
            Collection<EmailAddress> emailAddresses = user.getEmailAddresses();
            emailTable.setModel(new EmailAddressModel(emailAddresses.toArray(new EmailAddress[0])));

            // Now their postal addresses
            Collection<PostalAddress> postalAddresses = user.getPostalAddresses();
            addressTable.setModel(new PostalAddressModel(postalAddresses.toArray(new PostalAddress[0])));

        } catch (Exception e) {
            log.error("Could not open the user's details.", e); //$NON-NLS-1$
        }
    }

    /**
     * A TableModel for email addresses.
     */

    static class EmailAddressModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        /**
         * Single column. getColumnName indexes this array directly, so it is only valid for column
         * 0.
         */
        private static final String[] columns = { GHMessages.UserDetailsDialog_columnsEmailAddress };
        EmailAddress[] emailAddresses;

        public EmailAddressModel(EmailAddress[] addresses) {
            // A null array is swapped for an empty one, so getRowCount and getValueAt never
            // dereference a null array.
            if (addresses == null)
                addresses = new EmailAddress[0];
            this.emailAddresses = addresses;
        }

        @Override
		public String getColumnName(int columnIndex) {
            return columns[columnIndex];
        }

        @Override
		public int getColumnCount() {
            return columns.length;
        }

        @Override
		public int getRowCount() {
            return emailAddresses.length;
        }

        @Override
		public Object getValueAt(int rowIndex, int columnIndex) {
            try {
                // Out-of-range rows and any column other than 0 yield null. An exception from the
                // getter is logged as a warning and also yields null, so one bad entry shows as a
                // blank cell instead of breaking table painting.
                if (rowIndex < 0 || rowIndex >= getRowCount())
                    return null;
                String address;
                switch (columnIndex) {
                case 0:
                    address = emailAddresses[rowIndex].getAddress();
                    break;
                default:
                    return null;
                }

                return address;
            } catch (Exception e) {
                log.warn("Error extracting an email address.", e); //$NON-NLS-1$
                return null;
            }
        }
    }

    /**
     * A TableModel for postal addresses.
     */

    static class PostalAddressModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private static final String[] columns = { GHMessages.UserDetailsDialog_columnsPostalAddress };
        PostalAddress[] postalAddresses;

        public PostalAddressModel(PostalAddress[] addresses) {
            if (addresses == null)
                addresses = new PostalAddress[0];
            this.postalAddresses = addresses;
        }

        @Override
		public String getColumnName(int columnIndex) {
            return columns[columnIndex];
        }

        @Override
		public int getColumnCount() {
            return columns.length;
        }

        @Override
		public int getRowCount() {
            return postalAddresses.length;
        }

        @Override
		public Object getValueAt(int rowIndex, int columnIndex) {
            try {
                // Same guard as in the email model; here the catch also covers the GHException
                // that getAddressString may throw.
                if (rowIndex < 0 || rowIndex >= getRowCount())
                    return null;
                String addressString;
                switch (columnIndex) {
                case 0:
                    addressString = getAddressString(postalAddresses[rowIndex]);
                    break;
                default:
                    return null;
                }

                return addressString;
            } catch (Exception e) {
                log.warn("Error extracting a postal address.", e); //$NON-NLS-1$
                return null;
            }
        }

        private String getAddressString(PostalAddress postalAddress) throws GHException {
            // Joins street number, street, city, state and postal code, adding the country only
            // when it is non-null. For example, 12, High St, Leeds, WY, LS1 and UK give 12 High
            // St, Leeds, WY LS1, UK, and without a country the result is 12 High St, Leeds, WY
            // LS1. A null in any other part is appended by StringBuilder as the text null.
            StringBuilder buffer = new StringBuilder();
            buffer.append(postalAddress.getStreetNumber()).append(" "); //$NON-NLS-1$
            buffer.append(postalAddress.getStreet()).append(", "); //$NON-NLS-1$
            buffer.append(postalAddress.getCity()).append(", "); //$NON-NLS-1$
            buffer.append(postalAddress.getStateOrProvince()).append(" "); //$NON-NLS-1$
            buffer.append(postalAddress.getPostalCode());

            String country = postalAddress.getCountry();
            if (country != null) {
                buffer.append(", "); //$NON-NLS-1$
                buffer.append(country);
            }

            return buffer.toString();
        }

    }
}
