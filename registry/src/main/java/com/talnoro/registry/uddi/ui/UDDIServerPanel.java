/*
 * Swing form for the connection details of a UDDI registry: host, port, inquiry and security
 * paths, user name and password, plus a button that tests the connection. Fields are filled from
 * the resource once when the panel is built, every text edit notifies the panel's observers, and
 * applyChanges copies the fields back into the resource and clears the changed flag. The editor
 * runs isContentValid before applyChanges, while the test button applies the fields and then
 * connects with the updated resource.
 */
package com.talnoro.registry.uddi.ui;

import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.uddi.model.UDDIEditableResource;
import com.talnoro.registry.uddi.model.UDDIRegistryResource;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.net.IDNUtils;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Extends Observable rather than a Swing component; the visible form is the JPanel returned by
 * getPanel.
 */
@SuppressWarnings("serial")
public class UDDIServerPanel extends Observable {

    private JPanel panel;

    private ScrollingTagAwareTextField hostName;

    private ScrollingTagAwareTextField port;

    private ScrollingTagAwareTextField inquirypath;

    private ScrollingTagAwareTextField securitypath;

    private ScrollingTagAwareTextField userName;

    private JPasswordField password;

    private final JButton m_jbTest = new JButton(GHMessages.UDDIServerPanel_testConnection);

    /**
     * The editable resource whose registry resource fills the form and receives the values in
     * applyChanges.
     */
    private final UDDIEditableResource m_resource;

    public UDDIServerPanel(final UDDIEditableResource resource) {
        m_resource = resource;
        // The fields must exist before registerListeners attaches listeners to their documents,
        // hence this order.
        initUI();
        registerListeners();
    }

    private void initUI() {
        if (panel == null) {
            // One tag data store, tied to the resource's project, is shared by all the text
            // fields.
            ProjectTagDataStore tds = new ProjectTagDataStore(getConnectionDefinition().getProject());

            hostName = new ScrollingTagAwareTextField(tds);
            port = new ScrollingTagAwareTextField(tds);
            inquirypath = new ScrollingTagAwareTextField(tds);
            securitypath = new ScrollingTagAwareTextField(tds);
            userName = new ScrollingTagAwareTextField(tds);
            password = new JPasswordField();

            UDDIRegistryResource uddiResource = (UDDIRegistryResource) getConnectionDefinition().getRegistryResource();

            // The stored host is in encoded form; it is decoded for display and encoded again in
            // applyChanges.
            hostName.setText(IDNUtils.decodeHost(uddiResource.getHostName()));
            port.setText(uddiResource.getPort());
            inquirypath.setText(uddiResource.getInquiryPath());
            securitypath.setText(uddiResource.getSecurityPath());
            userName.setText(uddiResource.getUsername());
            password.setText(uddiResource.getPassword());

            // Create the connection panel
            double formSize[][] = { { TableLayout.PREFERRED, 5, TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,
                    TableLayout.PREFERRED } };
            // Columns are label, a 5-pixel gap and a stretching field; rows alternate preferred
            // height with 5-pixel gaps, so "2,4" places a widget in the field column of the third
            // row and the gap cells stay empty.
            JPanel connectionPanel = new JPanel(new TableLayout(formSize));
            connectionPanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(GHMessages.UDDIServerPanel_connection),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));

            connectionPanel.add(new JLabel(GHMessages.UDDIServerPanel_hostName), "0,0");
            connectionPanel.add(hostName, "2,0");

            connectionPanel.add(new JLabel(GHMessages.UDDIServerPanel_port), "0,2");
            connectionPanel.add(port, "2,2");

            connectionPanel.add(new JLabel(GHMessages.UDDIServerPanel_inquiryPath), "0,4");
            connectionPanel.add(inquirypath, "2,4");

            connectionPanel.add(new JLabel(GHMessages.UDDIServerPanel_securityPath), "0,6");
            connectionPanel.add(securitypath, "2,6");

            // Create the authentication panel

            JPanel authenticationPanel = new JPanel(new TableLayout(formSize));
            // Reuses the same grid but fills only rows 0 and 2, leaving rows 4 and 6 without
            // components.
            authenticationPanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(GHMessages.UDDIServerPanel_authentication),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));

            authenticationPanel.add(new JLabel(GHMessages.UDDIServerPanel_username), "0,0");
            authenticationPanel.add(userName, "2,0");

            authenticationPanel.add(new JLabel(GHMessages.UDDIServerPanel_password), "0,2");
            authenticationPanel.add(password, "2,2");

            JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            testPanel.add(m_jbTest);

            // The outer grid stacks the connection, authentication and test sections with 10-pixel
            // gaps between them.
            double sectionSize[][] = { { TableLayout.FILL }, { TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED } };
            panel = new JPanel(new TableLayout(sectionSize));
            panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            panel.add(connectionPanel, "0,0");
            panel.add(authenticationPanel, "0,2");
            panel.add(testPanel, "0,4");
        }

    }

    private void registerListeners() {

        // One listener serves all six fields; insert, remove and attribute changes alike mark the
        // panel changed and notify observers, which the resource editor turns into a dirty flag.
        DocumentListener doclist = new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                update();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                update();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                update();
            }

            private void update() {
                // setChanged must come first, since Observable's notifyObservers does nothing
                // while the changed flag is clear.
                setChanged();
                notifyObservers();
            }
        };

        m_jbTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                testConnection();
            }
        });

        hostName.getDocument().addDocumentListener(doclist);
        port.getDocument().addDocumentListener(doclist);
        inquirypath.getDocument().addDocumentListener(doclist);
        securitypath.getDocument().addDocumentListener(doclist);
        userName.getDocument().addDocumentListener(doclist);
        password.getDocument().addDocumentListener(doclist);

    }

    /**
     * Attempt to connect to the registry as currently configured and display a
     * dialog indicating the outcome
     */
    private void testConnection() {
        // Applying first means the test uses what is typed, and the resource keeps those values
        // whether or not the test passes.
        applyChanges();
        UDDIRegistryResource registryResource = (UDDIRegistryResource) getConnectionDefinition().getRegistryResource();
        if (UDDIConnectionUtil.testConnection(registryResource)) {
            GeneralGUIUtils.showInfoWithTitle(GHMessages.UDDIServerPanel_connectionToUDDIServerSuccessful,
                    GHMessages.UDDIServerPanel_testConenction, panel);
        } else {
            GeneralGUIUtils.showError(GHMessages.UDDIServerPanel_failedToConnectionToUDDIServer, panel);
        }
    }

    private UDDIEditableResource getConnectionDefinition() {
        return m_resource;
    }

    public void applyChanges() {
        UDDIRegistryResource resource = (UDDIRegistryResource) getConnectionDefinition().getRegistryResource();
        // The host is IDN-encoded on the way back into the resource, mirroring the decode in
        // initUI.
        resource.setHostName(IDNUtils.encodeHost(hostName.getText()));
        resource.setPort(port.getText());
        resource.setUsername(userName.getText());
        // getPassword returns a char array, turned here into the String the resource stores.
        resource.setPassword(new String(password.getPassword()));
        resource.setInquiryPath(inquirypath.getText());
        resource.setSecurityPath(securitypath.getText());
        // Clearing the flag marks the resource as matching the form until the next edit.
        clearChanged();
    }

    /**
     * Checks every field and collects all messages rather than stopping at the first, so an empty
     * host and a port of "0" give two errors and false. An empty or blank port gives the specify
     * message; text that does not parse as an int, such as "abc", " 80" (only the emptiness test
     * trims) or a value beyond int range, gives the number message; zero or a negative number
     * gives the greater-than-0 message.
     */
    public boolean isContentValid(final List<? super String> errors) {
        boolean rv = true;

        if (hostName.getText().trim().length() == 0) {
            errors.add(GHMessages.UDDIServerPanel_specifyAHostname);
            rv = false;
        }
        if (port.getText().trim().length() == 0) {
            errors.add(GHMessages.UDDIServerPanel_specifyAPort);
            rv = false;
        } else {
            try {
                int p = Integer.valueOf(port.getText());
                if (p <= 0) {
                    errors.add(GHMessages.UDDIServerPanel_portMustGreaterThan0);
                    rv = false;
                }
            } catch (NumberFormatException e) {
                errors.add(GHMessages.UDDIServerPanel_portMustBeValidNumber);
                rv = false;
            }
        }
        if (inquirypath.getText().trim().length() == 0) {
            errors.add(GHMessages.UDDIServerPanel_specifyInquiryPath);
            rv = false;
        }

        if (securitypath.getText().trim().length() == 0) {
            errors.add(GHMessages.UDDIServerPanel_specifySecurityPath);
            rv = false;
        }
        return rv;
    }

    /**
     * Returns the form built in the constructor, so it is non-null once construction finishes.
     */
    public JComponent getPanel() {
        return panel;

    }
}
