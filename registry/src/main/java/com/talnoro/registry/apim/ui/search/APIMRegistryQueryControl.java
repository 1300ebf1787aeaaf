/*
 * Builds a Swing panel that searches an API Management registry for services and lets the user
 * pick a WSDL or Swagger document from the results. A name field and two check boxes form a
 * RegistrySearchCriteria. The search button passes it to APIMQueryManager and hands the returned
 * services to the tree-table model as top-level nodes. Expanding a service node for the first time
 * asks the model to add its single document child. Selecting a document node copies its URL, ID
 * and request headers (and for Swagger its name) into the base class through its setters.
 */
package com.talnoro.registry.apim.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.model.search.APIMQueryManager;
import com.talnoro.registry.apim.model.search.APIMResource;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.registry.apim.ui.search.APIMResultsTreeTableModel.APIMNode;
import com.talnoro.registry.apim.ui.search.APIMResultsTreeTableModel.ResourceType;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.ui.search.RegistryQueryControlBase;
import com.talnoro.registry.ui.search.ResultsTreeTable;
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
 * This control provides the user interface to search and query APIs in an API Management registry.
 * 
 */
public class APIMRegistryQueryControl  extends RegistryQueryControlBase implements TreeSelectionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Header line prefixes: valueChanged appends the query manager's context header or the Swagger
	 * media type to form the full header lines.
	 */
	private static final String APIM_CONTEXT_HEADER = "X-IBM-APIManagement-Context: ";
	private static final String APIM_ACCEPT_HEADER = "Accept: ";
	private static final String APIM_SWAGGER_FORMAT = "application/vnd.ibm-apim.swagger2+json";

	private JTextField m_name;
	private JCheckBox m_exactMatch;
	private JCheckBox m_matchCase;
	private JButton m_searchButton;
	private JTreeTable m_results;
	
	private APIMResultsTreeTableModel m_model;
	/**
	 * Built once from the registry in the constructor and used both for service searches and for
	 * the context header set when a document is chosen.
	 */
	private final APIMQueryManager m_queryManager;

	/**
	 * Constructor
	 * @param apimRegistry the APIM registry resource to query
	 * @param resourceManager the registry resource manager
	 * @param resourceDescriptionProvider the description provider
	 * @param type the object type (wsdl or swagger)
	 */
	public APIMRegistryQueryControl(APIMRegistryResource apimRegistry, IRegistryResourceManager resourceManager,
			ResourceDescriptionProvider resourceDescriptionProvider, String type) {
		
		super(resourceManager, resourceDescriptionProvider, type);
		
		
		// Uses the same m_type that later picks the button label, the kind of document loaded on
		// expansion and the headers set on selection.
		m_queryManager = new APIMQueryManager(apimRegistry, m_type);
		
		
		
		X_initUI();
	}

	private void X_initUI() {
		setLayout(new BorderLayout());

		add(X_createSearchPanel(), BorderLayout.NORTH);
		add(X_createResultsPanel(), BorderLayout.CENTER);
	}

	private Component X_createSearchPanel() {
		// Create the panel for the search
		
		m_name = new JTextField();
		
		m_exactMatch = new JCheckBox(GHMessages.APIMRegistryQueryControl_exactNameMatch);
		
		// Ticking or unticking exact match re-evaluates whether the case option applies; see
		// setButtonState.
		m_exactMatch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setButtonState();
			}
		});
		
		m_matchCase = new JCheckBox(GHMessages.APIMRegistryQueryControl_caseSensitive);
		// Only "wsdl" and "swagger" create a button; the labels differ (SOAP or REST APIs), but
		// both buttons run the same X_doSearch.
		if (m_type.equals("wsdl")) {
			m_searchButton = new JButton(GHMessages.APIMRegistryQueryControl_findSoapAPIs);
		} else if (m_type.equals("swagger")) {
			m_searchButton = new JButton(GHMessages.APIMRegistryQueryControl_findRestAPIs);
		}
		
		if (m_searchButton != null) {
			m_searchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					X_doSearch();
				}
			});
	
		}
		
		// Columns and rows alternate 5-pixel gaps with content. The label sits in column 1 and the
		// field fills column 3. Each check box spans columns 1 to 3, on rows 3 and 5, with a
		// 1-pixel gap between them.
		double[][] layout = new double[][] {
				{5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5},
				{5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 1, TableLayout.PREFERRED, 5}
		};
		
		JPanel searchPanel = new JPanel(new TableLayout(layout));
		
		searchPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.APIMRegistryQueryControl_searchDetails));
		searchPanel.add(new JLabel(GHMessages.APIMRegistryQueryControl_name), "1,1");
		searchPanel.add(m_name, "3,1");
		searchPanel.add(m_exactMatch, "1,3,3,3");
		searchPanel.add(m_matchCase, "1,5,3,5");

		JPanel panel = new JPanel(new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5}}));

		panel.add(searchPanel, "0,0");
		// The constraint "0,2,c,c" centres the button in row 2 below the titled search box instead
		// of stretching it across the width.
		panel.add(m_searchButton, "0,2,c,c");
		
		return panel;
	}

	private Component X_createResultsPanel() {
		
		// Create the panel for the results
		m_model = new APIMResultsTreeTableModel(m_type);
		m_results = new ResultsTreeTable(m_model, new APIMResultsTreeTableRenderer());
		// Single selection suits valueChanged, which reads only the last selected node to fill in
		// the service details.
		m_results.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The control itself listens to the tree, so every selection change reaches valueChanged.
		m_results.getTree().addTreeSelectionListener(this);
		
		m_results.getTree().addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				Object o  = event.getPath().getLastPathComponent();
				if (o instanceof APIMNode) {
					APIMNode node = (APIMNode)o;
					
					// The model never reports a service as a leaf, so it can be expanded before it
					// has children. The loaded flag limits the document load to the first
					// expansion after a search.
					if (node.getType() == ResourceType.Service && !node.isLoaded()) {
						X_loadAPIs(node);
					}
				}
			}

			
			public void treeCollapsed(TreeExpansionEvent event) {
				// Do nothing
			}
		});
		

		JPanel panel = new JPanel(new BorderLayout());
		
		panel.add(new JScrollPane(m_results), BorderLayout.CENTER);

		return panel;
	}

	
	/**
	 * Enable the case sensitive option only when exact match is not selected
	 */
	protected void setButtonState() {
		// When exact match is ticked the case option is greyed out, but X_doSearch still reads its
		// ticked state.
		m_matchCase.setEnabled(!m_exactMatch.isSelected());
	}

	
	/**
	 * Searches the APIM registry for services
	 */
	private void X_doSearch() {
		try {
			// The button stays disabled and the cursor shows a wait icon while the query runs on
			// the calling thread. The finally block restores both whether the query succeeds or
			// throws.
			m_searchButton.setEnabled(false);
			// The name is trimmed, so "  orders " searches for "orders"; an empty field is passed
			// on as an empty name.
			final RegistrySearchCriteria searchCriteria = new RegistrySearchCriteria(m_name.getText().trim(), m_matchCase.isSelected(), m_exactMatch.isSelected());
			
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The returned list replaces every existing child of the root, so earlier results and
			// their loaded documents are dropped.
			m_model.setServiceData(m_queryManager.queryServices(searchCriteria));
			
		} catch (Exception e) {
			// Any exception is logged and shown with its message, and the tree keeps its previous
			// contents because setServiceData was never reached.
			Logger.getLogger(APIMRegistryQueryControl.class.getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, GHMessages.APIMRegistryQueryControl_11 + e.getMessage(), GHMessages.APIMRegistryQueryControl_12, JOptionPane.ERROR_MESSAGE);
		}finally{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_searchButton.setEnabled(true);
		}
	}
	
	/**
	 * Runs on the first expansion of a service node. It adds the node's document child through the
	 * model, choosing WSDL or Swagger by m_type, with the same busy-cursor and button handling as
	 * X_doSearch.
	 */
	protected void X_loadAPIs(APIMNode serviceNode) {
		try {
			m_searchButton.setEnabled(false);
			
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Starts empty and is filled by the model, which appends the derived document
			// resource.
			List<APIMResource> children = new ArrayList<APIMResource>();
			
			// For any other type neither branch runs, and the node stays unloaded, so it is
			// retried on the next expansion.
			if (m_type.equals("wsdl")) {
				m_model.loadWSDLDocuments(serviceNode,children);
			} else if (m_type.equals("swagger")) {
				m_model.loadSwaggerDocuments(serviceNode,children);
			}
		} catch (Exception e) {
			Logger.getLogger(APIMRegistryQueryControl.class.getName()).log(Level.SEVERE, null, e);
			JOptionPane.showMessageDialog(this, GHMessages.APIMRegistryQueryControl_13 + e.getMessage(), GHMessages.APIMRegistryQueryControl_14, JOptionPane.ERROR_MESSAGE);
		}finally{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_searchButton.setEnabled(true);
		}
	}
	
	
	/**
	 * The cast assumes every tree node is an APIMNode. A cleared selection gives null, which falls
	 * to the last branch.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		JTree tree = (JTree)e.getSource();
		APIMNode node = (APIMNode)tree.getLastSelectedPathComponent();
		
		if (node != null && node.getType() == ResourceType.WSDLDocument) {
			// Set the URL and description etc. from the artifact
			setServiceUrl(node.getResource().getURL());
			setRegistryServiceKey(node.getResource().getID());
			// The link key is "APIM|" plus the document name, e.g. "APIM|Orders.wsdl" for a
			// service named Orders.
			setRegistryExternalLinkKey("APIM|" + node.getName());
			setRegistryHeader1(APIM_CONTEXT_HEADER+ m_queryManager.getContextHeader());
			
		} else if (node != null && node.getType() == ResourceType.SwaggerDocument) {
			// Set the URL and description etc. from the artifact
			setServiceUrl(node.getResource().getURL());
			// Only Swagger documents set a service name and a second header, the Accept line built
			// from APIM_SWAGGER_FORMAT.
			setServiceName(node.getResource().getName());
			setRegistryServiceKey(node.getResource().getID());
			 
			setRegistryExternalLinkKey("APIM|" + node.getName());
			setRegistryHeader1(APIM_CONTEXT_HEADER+ m_queryManager.getContextHeader());
			setRegistryHeader2(APIM_ACCEPT_HEADER + APIM_SWAGGER_FORMAT);
		} else {
			// For a service, the root or no selection, only these three values are cleared; the
			// service name and headers are not touched here.
			setServiceUrl(null);
			setRegistryServiceKey(null);
			setRegistryExternalLinkKey(null);
		}
	}

}
