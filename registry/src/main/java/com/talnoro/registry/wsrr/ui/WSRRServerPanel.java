/*
 * Holds the Swing form for a WSRR connection: a server URL field, a username field, a password
 * field and a test button, in titled sections on one panel. The fields are filled from the
 * resource's registry resource when the panel is built. Every edit is broadcast through this
 * Observable so an owner can react. applyChanges copies the field values back into that registry
 * resource. The test button applies the current values, takes the tag-resolved resource and asks
 * the server for its version, then shows the version or an error.
 */
package com.talnoro.registry.wsrr.ui;

import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.password.provider.JPasswordProviderField;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.model.WSRREditableResource;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.wsrr.model.search.WSRRQueryManager;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WSRRServerPanel extends Observable {

    /**
     * Assigned in initUI, which the constructor runs at once, so callers of getPanel get the built
     * panel.
     */
    private JPanel panel;
    private ScrollingTagAwareTextField serverURI;
    private ScrollingTagAwareTextField userName;
    private JPasswordProviderField password;
    private final JButton m_jbTest = new JButton(GHMessages.WSSRServerPanel_4);
    /**
     * The edited resource; initial values are read from, and changes written to, its
     * getRegistryResource cast to WSRRRegistryResource.
     */
    private final WSRREditableResource m_resource;

    public WSRRServerPanel(final WSRREditableResource resource) {
        m_resource = resource;
        // initUI must run before registerListeners, which attaches listeners to the fields that
        // initUI creates.
        initUI(resource);
        registerListeners();
    }

    private void initUI(final WSRREditableResource resource) {

        // Both text fields share one tag data store built from the resource's project.
        ProjectTagDataStore tds = new ProjectTagDataStore(getConnectionDefinition().getProject());
        serverURI = new ScrollingTagAwareTextField(tds);
        userName = new ScrollingTagAwareTextField(tds);
        password = new JPasswordProviderField();

        // The cast expects the editable resource to wrap a WSRR registry resource; any other type
        // fails here with a ClassCastException.
        final WSRRRegistryResource wsrrResource = (WSRRRegistryResource) getConnectionDefinition().getRegistryResource();

        serverURI.setText(wsrrResource.getServerURL());
        userName.setText(wsrrResource.getUsername());
        password.setPasswordConfig(wsrrResource.getPassword());

        // The label takes its preferred width, then a 5px gap, and the field fills the rest.
        JPanel connectionPanel = new JPanel(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5, TableLayout.FILL }, { TableLayout.PREFERRED, 5 } }));
        connectionPanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(GHMessages.WSSRServerPanel_5), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        connectionPanel.add(new JLabel(GHMessages.WSSRServerPanel_9), "0,0");
        connectionPanel.add(serverURI, "2,0");

        JPanel authenticationPanel = new JPanel(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5, TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));
        authenticationPanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(GHMessages.WSSRServerPanel_15), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        authenticationPanel.add(new JLabel(GHMessages.WSSRServerPanel_16), "0,0");
        authenticationPanel.add(userName, "2,0");
        authenticationPanel.add(new JLabel(GHMessages.WSSRServerPanel_19), "0,2");
        authenticationPanel.add(password, "2,2");

        JPanel testPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        testPanel.add(m_jbTest);

        // One column that fills the width, and three sections split by 10px gaps: connection in
        // row 0, authentication in row 2 and the test button in row 4.
        double[][] sectionSize = { { TableLayout.FILL }, { TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED } };
        panel = new JPanel(new TableLayout(sectionSize));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        panel.add(connectionPanel, "0,0");
        panel.add(authenticationPanel, "0,2");
        panel.add(testPanel, "0,4");
    }

    private void registerListeners() {
        final DocumentListener doclist = new DocumentListener() {

            @Override
            public void changedUpdate(final DocumentEvent e) {
                notifyChanged();
            }

            @Override
            public void insertUpdate(final DocumentEvent e) {
                notifyChanged();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                notifyChanged();
            }

            // setChanged is required because Observable.notifyObservers informs no one unless the
            // changed flag is set.
            private void notifyChanged() {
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

        serverURI.getDocument().addDocumentListener(doclist);
        userName.getDocument().addDocumentListener(doclist);
        // The password field takes the listener through its own addDocumentListener, not through a
        // Document.
        password.addDocumentListener(doclist);
    }

    private void testConnection() {
        List<String> errors = new ArrayList<String>();
        if (!isContentValid(errors)) {
            // Errors are joined one per line into a single error dialog, and the test stops
            // without writing to the resource.
            StringBuilder sb = new StringBuilder();
            for (String error : errors) {
                sb.append(error);
                sb.append("\n");
            }
            JOptionPane.showMessageDialog(panel, sb.toString(), GHMessages.WSSRServerPanel_InvalidData, JOptionPane.ERROR_MESSAGE);
            return;
        }

        final WSRRRegistryResource resource;
        try {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The typed values are written into the resource before the test, even though the user
            // has not applied them, so the test uses what is on screen; this also clears the
            // changed flag.
            applyChanges();
            // The tag-resolved resource is the one queried, so the connection uses tag values
            // rather than the raw field text.
            resource = (WSRRRegistryResource) getConnectionDefinition().getTagResolvedRegistryResource();
            final String version = getVersion(resource);
            // A null version means getVersion has already shown an error, so nothing else is
            // shown.
            if (version != null) {
                GeneralGUIUtils.showInfoWithTitle(MessageFormat.format(GHMessages.WSSRServerPanel_25, version), GHMessages.WSSRServerPanel_26, panel);
            }
        } finally {
            // The finally block resets the cursor even if applyChanges or the resource lookup
            // throws.
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private String getVersion(final WSRRRegistryResource wsrrRegistryResource) {
        try {
            final WSRRQueryManager query = new WSRRQueryManager(wsrrRegistryResource);
            return query.queryVersion();
        } catch (final Exception e) {
            GeneralGUIUtils.showError(GHMessages.WSSRServerPanel_27 + " " + e.getMessage(), panel);
            Logger.getLogger(WSRRServerPanel.class.getName()).log(Level.SEVERE, GHMessages.WSSRServerPanel_27, e);
            return null;
        }
    }

    private WSRREditableResource getConnectionDefinition() {
        return m_resource;
    }

    public JComponent getPanel() {
        return panel;
    }

    public void applyChanges() {
        final WSRRRegistryResource resource = (WSRRRegistryResource) getConnectionDefinition().getRegistryResource();
        // Only the server URL is trimmed; the username is stored exactly as typed.
        resource.setServerURL(serverURI.getText().trim());
        resource.setUsername(userName.getText());
        resource.setPassword(password.getPasswordConfig());
        // Resets the Observable changed flag; the next edit sets it again.
        clearChanged();
    }

    /**
     * Adds nothing to errors and accepts any field contents.
     */
    public boolean isContentValid(final List<String> errors) {
        return true;
    }

}
