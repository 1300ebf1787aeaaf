/*
 * Provides the WSRR search view: a form for a name with exact-match and case-sensitive options,
 * and a tree table of results below it. A search asks the query manager for services that match
 * the criteria and replaces the top level of the results model. The first expansion of a service
 * node fetches its WSDL documents. Selecting a WSDL document passes its contents URL, registry key
 * and external link key to the base class, and any other selection clears them. Queries run
 * synchronously inside the Swing listeners, with the search button disabled and a wait cursor
 * shown until they finish.
 */
package com.talnoro.registry.wsrr.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.search.RegistryQueryControlBase;
import com.talnoro.registry.ui.search.ResultsTreeTable;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;
import com.talnoro.registry.wsrr.model.search.WSRRQueryManager;
import com.talnoro.registry.wsrr.ui.search.WSRRResultsTreeTableModel.ResourceType;
import com.talnoro.registry.wsrr.ui.search.WSRRResultsTreeTableModel.WSRRNode;
import com.talnoro.utils.genericGUI.jtreetable.JTreeTable;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class WSRRRegistryQueryControl extends RegistryQueryControlBase implements TreeSelectionListener {

    private static final long serialVersionUID = 1L;
    /**
     * These fields are assigned by createSearchPanel and createResultsPanel during construction.
     */
    private JTextField m_name;
    private JCheckBox m_exactMatch;
    private JCheckBox m_matchCase;
    private JButton m_searchButton;

    private JTreeTable m_results;
    private WSRRResultsTreeTableModel m_model;
    /**
     * One query manager, built from the resource, serves searches, document loading and WSDL
     * content URLs.
     */
    private final WSRRQueryManager m_queryManager;

    public WSRRRegistryQueryControl(final WSRRRegistryResource resource, final IRegistryResourceManager resourceManager,
                                    final ResourceDescriptionProvider descriptionProvider, final String schemaType) {
        super(resourceManager, descriptionProvider, schemaType);

        m_queryManager = new WSRRQueryManager(resource);
        initUI();
    }

    private void initUI() {
        setLayout(new BorderLayout());
        add(createSearchPanel(), BorderLayout.NORTH);
        add(createResultsPanel(), BorderLayout.CENTER);
    }

    private Component createSearchPanel() {
        m_name = new JTextField();

        m_exactMatch = new JCheckBox(GHMessages.WSRRRegistryQueryControl_exactNameMatch);
        // Only the exact-match box drives the case box. setButtonState is not called at startup,
        // when exact match is unselected and the case box is enabled.
        m_exactMatch.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                setButtonState();

            }

        });
        m_matchCase = new JCheckBox(GHMessages.WSRRRegistryQueryControl_caseSensistive);

        m_searchButton = new JButton(GHMessages.WSRRRegistryQueryControl_findWSDLDocuments);
        m_searchButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                doSearch();
            }

        });

        // Columns are a 5px margin, the label, a 5px gap, the field filling the rest, and a 5px
        // margin. Rows are a margin, the name, a gap, the exact-match box, a 1px gap, the case box
        // and a margin.
        JPanel searchPanel = new JPanel(new TableLayout(new double[][] { { 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5 },
                                                                         { 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 1, TableLayout.PREFERRED, 5 } }));
        searchPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.WSRRRegistryQueryControl_searchDetails));

        searchPanel.add(new JLabel(GHMessages.WSRRRegistryQueryControl_name), "1,1");
        searchPanel.add(m_name, "3,1");

        // "1,3,3,3" spans the checkbox from column 1 to column 3, across both the label and the
        // field.
        searchPanel.add(m_exactMatch, "1,3,3,3");
        searchPanel.add(m_matchCase, "1,5,3,5");

        JPanel panel = new JPanel(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 } }));

        panel.add(searchPanel, "0,0");
        // "c,c" centres the button in its cell instead of stretching it.
        panel.add(m_searchButton, "0,2,c,c");

        return panel;
    }

    private Component createResultsPanel() {
        m_model = new WSRRResultsTreeTableModel();

        m_results = new ResultsTreeTable(m_model, new WSRResultsTreeTableRenderer());
        // Single selection matches valueChanged, which looks only at the last selected node.
        m_results.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        m_results.getTree().addTreeSelectionListener(this);
        m_results.getTree().addTreeExpansionListener(new TreeExpansionListener() {

            @Override
            public void treeExpanded(final TreeExpansionEvent event) {
                final Object o = event.getPath().getLastPathComponent();
                if (o instanceof WSRRResultsTreeTableModel.WSRRNode) {
                    WSRRResultsTreeTableModel.WSRRNode node = (WSRRResultsTreeTableModel.WSRRNode) o;

                    // fetch the child documents if they haven't already been done
                    if (node.getType() == ResourceType.Service && !node.isLoaded()) {
                        // If loading throws, the node stays unloaded, so the next expansion tries
                        // again.
                        loadWSDLs(node);
                    }
                }
            }

            @Override
            public void treeCollapsed(final TreeExpansionEvent event) {

            }
        });

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(m_results), BorderLayout.CENTER);
        return panel;
    }

    protected void setButtonState() {
        // With exact match on, the case box is greyed out, but its selected state is still passed
        // to the search.
        m_matchCase.setEnabled(!m_exactMatch.isSelected());
    }

    private void doSearch() {
        try {
            m_searchButton.setEnabled(false);
            // The name is trimmed, so "  Foo " searches for "Foo".
            final RegistrySearchCriteria criteria = new RegistrySearchCriteria(m_name.getText().trim(), m_matchCase.isSelected(), m_exactMatch.isSelected());
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Replaces all earlier results, dropping old service nodes along with any documents
            // loaded under them.
            m_model.setServiceData(m_queryManager.queryServices(criteria));
        } catch (final Exception e) {
            Logger.getLogger(WSRRRegistryQueryControl.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, GHMessages.WSRRRegistryQueryControl_11 + e.getMessage(), GHMessages.WSRRRegistryQueryControl_12, JOptionPane.ERROR_MESSAGE);
        } finally {
            // The finally block restores the cursor and re-enables the button whether the query
            // succeeded or failed.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            m_searchButton.setEnabled(true);
        }
    }

    protected void loadWSDLs(final WSRRResultsTreeTableModel.WSRRNode serviceNode) {
        try {
            m_searchButton.setEnabled(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // loadWSDLDocuments runs only if the query returns, and it is the step that marks the
            // node loaded.
            m_model.loadWSDLDocuments(serviceNode, m_queryManager.queryDocumentsForService(serviceNode.getResource()));

        } catch (final Exception e) {
            Logger.getLogger(WSRRRegistryQueryControl.class.getName()).log(Level.SEVERE, null, e);

            JOptionPane.showMessageDialog(this, GHMessages.WSRRRegistryQueryControl_13 + e.getMessage(), GHMessages.WSRRRegistryQueryControl_14, JOptionPane.ERROR_MESSAGE);
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            m_searchButton.setEnabled(true);
        }
    }

    @Override
    public void valueChanged(final TreeSelectionEvent e) {
        final JTree tree = (JTree) e.getSource();
        // This is null when the selection is cleared, and that case goes to the else branch.
        final WSRRNode node = (WSRRNode) tree.getLastSelectedPathComponent();
        if (node != null && node.getType() == ResourceType.WSDLDocument) {
            setServiceUrl(m_queryManager.getWSDLContentsURL(node.getResource().getBsrURI()));
            setRegistryServiceKey(node.getResource().getBsrURI());
            // The external link key is "WSRR|" followed by the document's display name, for
            // example "WSRR|orders.wsdl".
            setRegistryExternalLinkKey("WSRR|" + node.getName());
        } else {
            // Selecting the root or a service clears all three values, so only a WSDL document is
            // ever offered as the chosen service.
            setServiceUrl(null);
            setRegistryServiceKey(null);
            setRegistryExternalLinkKey(null);
        }
    }
}
