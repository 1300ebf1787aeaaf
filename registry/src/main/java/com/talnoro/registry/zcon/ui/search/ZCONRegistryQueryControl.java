/*
 * Builds a Swing panel for searching a ZCON registry by name and choosing one swagger document
 * from the results. The constructor creates a ZCONQueryManager from the resource, then lays out a
 * search form above a results tree table; the tree model gets the same manager. Pressing the
 * search button runs queryAPIs and replaces the service nodes in the tree. Expanding a service
 * that has not been loaded yet fetches its swagger document as a child node. Selecting a node
 * passes the chosen document's URL, name and link key to the base class setters, or clears them
 * for any other node.
 */
package com.talnoro.registry.zcon.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.ui.search.RegistryQueryControlBase;
import com.talnoro.registry.ui.search.ResultsTreeTable;
import com.talnoro.registry.zcon.model.ZCONQueryManager;
import com.talnoro.registry.zcon.model.ZCONRegistryResource;
import com.talnoro.registry.zcon.model.ZCONResource;
import com.talnoro.utils.genericGUI.jtreetable.JTreeTable;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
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

/**
 * Implementation of the generic RegistryQueryControlBase
 * that searches for using the ZCON data model.
 */
public class ZCONRegistryQueryControl extends RegistryQueryControlBase implements TreeSelectionListener {

	private static final long serialVersionUID = 1L;

	private JTextField m_name;
	private JCheckBox m_exactMatch;
	private JCheckBox m_matchCase;
	private JButton m_searchButton;

	private JTreeTable m_results;
	private ZCONResultsTreeTableModel m_model;

	private final ZCONQueryManager m_queryManager;

	public ZCONRegistryQueryControl(ZCONRegistryResource resource, IRegistryResourceManager manager, ResourceDescriptionProvider resourceProvider, String type) {
		super(manager, resourceProvider, type);
		// Assigned before X_initUI, because X_createResultsPanel hands this manager to the tree
		// model.
		m_queryManager = new ZCONQueryManager(resource);
		
		X_initUI();
	}

	/**
	 * Initialise the query UI
	 */
	private void X_initUI() {
		setLayout(new BorderLayout());
		add(X_createSearchPanel(), BorderLayout.NORTH);
		add(X_createResultsPanel(), BorderLayout.CENTER);
	}
	/**
	 * Create the search panel
	 */
	private Component X_createSearchPanel() {
		m_name = new JTextField();

		m_exactMatch = new JCheckBox(GHMessages.ZCONRegistryQueryControl_exactNameMatch); 
		// Runs on each toggle, so the case-sensitive box is greyed out whenever exact matching is
		// on.
		m_exactMatch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setButtonState();
			}
		});

		m_matchCase = new JCheckBox(GHMessages.ZCONRegistryQueryControl_caseSensitive); 

		
		// The search button exists only when the type is "swagger"; for any other type no button
		// is built, and the null checks below skip its listener and its place in the layout.
		if(m_type.equals("swagger")) {
			m_searchButton = new JButton(GHMessages.ZCONRegistryQueryControl_findRestAPIs);
		}
			
		
		if(m_searchButton != null) {
			m_searchButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						X_doSearch();
					}
			});
		}

		// Columns are a 5-pixel margin, the label, a 5-pixel gap, the stretching text field and a
		// margin; the three PREFERRED rows hold the name field and then the two check boxes, which
		// span columns 1 to 3.
		JPanel searchPanel = new JPanel(new TableLayout(new double[][] { 
				{5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5}, 
				{5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 1, TableLayout.PREFERRED, 5}
		}));
		searchPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.ZCONRegistryQueryControl_searchDetails)); 
		
		searchPanel.add(new JLabel(GHMessages.ZCONRegistryQueryControl_name), "1,1"); 
		searchPanel.add(m_name, "3,1"); 
		searchPanel.add(m_exactMatch, "1,3,3,3");
		searchPanel.add(m_matchCase, "1,5,3,5"); 
		
		JPanel panel = new JPanel(new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5} }));
		panel.add(searchPanel, "0,0");
		if (m_searchButton != null) {
			// "0,2,c,c" puts the button in row 2, centred both ways rather than stretched.
			panel.add(m_searchButton, "0,2,c,c");
		}
		
		return panel;
	}

	/**
	 * @return the panel that allows the user to select an item from the search
	 *         results.
	 */
	private Component X_createResultsPanel() {
		m_model = new ZCONResultsTreeTableModel(m_queryManager, m_type);
		m_results = new ResultsTreeTable(m_model, 
				new ZCONResultsTreeTableRenderer());
		// valueChanged reads only the last selected path component, so selection is limited to one
		// row.
		m_results.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_results.getTree().addTreeSelectionListener(this);
		m_results.getTree().addTreeExpansionListener(new TreeExpansionListener() {
			
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				// Documents are loaded lazily: only a Service node whose loaded flag is still
				// false triggers a fetch. Re-expanding it later does nothing, unless the earlier
				// fetch returned no stream and so left the flag false.
				Object o = event.getPath().getLastPathComponent();
				if (o instanceof ZCONResultsTreeTableModel.ZCONNode) {
					ZCONResultsTreeTableModel.ZCONNode node = (ZCONResultsTreeTableModel.ZCONNode)o;
						
					if (node.getType() == ZCONResultsTreeTableModel.ResourceType.Service && !node.isLoaded()) {
						X_loadAPIs(node);
					} 
				}
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				// nothing to do here
			}
		});
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(m_results), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Update the state of the UI buttons etc...
	 */
	protected void setButtonState() {
		// Only the enabled state changes; a tick already in the case-sensitive box stays, and
		// X_doSearch still reads it.
		m_matchCase.setEnabled(!m_exactMatch.isSelected());
	}

	/**
	 * Do the search and update the UI
	 */
	private void X_doSearch() {
		try {
			m_searchButton.setEnabled(false);
			// The name is trimmed first, so "  orders " is searched as "orders".
			RegistrySearchCriteria criteria = new RegistrySearchCriteria(m_name.getText().trim(), 
					m_matchCase.isSelected(), 
					m_exactMatch.isSelected());
			
			// The query runs synchronously inside the button's action handler. The finally block
			// restores the cursor and re-enables the button whether the query succeeds or throws.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Replaces every service node under the root with the query results.
			m_model.setServiceData(m_queryManager.queryAPIs(criteria));
		} catch (Exception e) {
			// Any failure is logged with its stack trace and shown to the user; the tree keeps its
			// previous contents.
			Logger.getLogger(ZCONRegistryQueryControl.class.getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this,
					GHMessages.ZCONRegistryQueryControl_11+ e.getMessage(),
					GHMessages.ZCONRegistryQueryControl_12,
					JOptionPane.ERROR_MESSAGE);
		} finally {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_searchButton.setEnabled(true);
		}
	}
	
	/**
	 * Load the APIs for the given service.
	 * 
	 * @param serviceNode the parent tree node for the service
	 */
	protected void X_loadAPIs(ZCONResultsTreeTableModel.ZCONNode serviceNode) {
		try {
			m_searchButton.setEnabled(false);			
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// A new list for each call; the model adds the service's document resource to it and
			// then builds child nodes from it.
			List<ZCONResource> children = new ArrayList<ZCONResource>();
			m_model.loadSwaggerDocuments(serviceNode, children);
		} catch (Exception e) {
			Logger.getLogger(ZCONRegistryQueryControl.class.getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this,
					GHMessages.ZCONRegistryQueryControl_13+ e.getMessage(),
					GHMessages.ZCONRegistryQueryControl_14,
					JOptionPane.ERROR_MESSAGE);
		} finally {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_searchButton.setEnabled(true);			
		}
	}	
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
        // Returns the last path element of the selection.
        // This method is useful only when the selection model allows a single selection.
        JTree tree = (JTree)e.getSource();        
        // The cast relies on the model creating only ZCONNode instances.
        ZCONResultsTreeTableModel.ZCONNode node = (ZCONResultsTreeTableModel.ZCONNode)tree.getLastSelectedPathComponent();

        // A null node means the selection was cleared.
        if (node == null) {
            // Nothing is selected.     
        	setServiceUrl(null);
        	setServiceName(null);
        	setRegistryExternalLinkKey(null);
        } else if (node.getType() == ZCONResultsTreeTableModel.ResourceType.SwaggerDocument) {
        	setServiceUrl(node.getResource().getURL());
        	setServiceName(node.getResource().getName());
        	// The key is "ZCON|" plus the node name, so a document named "orders" gives
        	// "ZCON|orders".
        	setRegistryExternalLinkKey("ZCON|"+node.getName());
		} else {
			// Only swagger documents can be chosen.
			setServiceUrl(null);
			setServiceName(null);
			setRegistryExternalLinkKey(null);
		}
        
	}
}
