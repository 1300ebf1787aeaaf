/*
 * Holds the tree behind the results tree-table: a fixed root, one Service node per search result,
 * and under each service a single WSDL or Swagger document node created when the service is first
 * loaded. Each APIMNode wraps an APIMResource and a ResourceType, and the table shows its name and
 * description in two columns. Each change rebuilds one node's children and fires a
 * structure-changed event for that node's path, so the view refreshes that subtree.
 */
package com.talnoro.registry.apim.ui.search;

import com.talnoro.node.DefaultNode;
import com.talnoro.node.INodes;
import com.talnoro.registry.apim.model.search.APIMResource;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.utils.genericGUI.jtreetable.AbstractTreeTableModel;
import com.talnoro.utils.genericGUI.jtreetable.TreeTableModel;

import java.util.List;

/**
 * This class represents the underlying model for a treetable (collapsible) component and allows the user to
 * create and set raw data for construction.
 * 
 */
public class APIMResultsTreeTableModel extends AbstractTreeTableModel {

	public static final int NAME_COL = 0;
	public static final int DESC_COL = 1;
	private final String m_type;

	public static enum ResourceType {
		Root,
		Service,
		WSDLDocument,
		SwaggerDocument
	}
	
	public static final String[] COLUMN_NAMES = new String[] { GHMessages.APIMResultsTreeTableModel_0,
		GHMessages.APIMResultsTreeTableModel_1 };

	public APIMResultsTreeTableModel(String type) {
		// The root wraps a placeholder resource whose display name comes from the message bundle;
		// the renderer and the name column show only that name.
		super(new APIMNode(ResourceType.Root, new APIMResource("[]", GHMessages.APIMResultsTreeTableModel_2, "","URL",type))); //$NON-NLS-2$
		m_type = type;
	}

	/**
	 * Set the service data on the model.
	 * @param data a list of APIMResource objects.
	 */
	public void setServiceData(List<APIMResource> data) {
		APIMNode root = (APIMNode)getRoot();

		// Children are typed Service, so isLeaf treats every one of them as expandable.
		X_createChildren(root, data, ResourceType.Service);
		
		// Firing from the root's path makes the view rebuild the whole tree.
		fireTreeStructureChanged(this, INodes.getPath(root), null, null);
	}
	
	/**
	 * Appends to the caller's list rather than a fresh one, so any resources already in children
	 * also become document nodes.
	 */
	public void loadWSDLDocuments(APIMNode parent, List<APIMResource> children) {
		
		APIMResource parentRes = parent.getResource();
		
		// Add a single WSDL document child that keeps the service ID and points to the service URL with "/wsdl" appended
		children.add(new APIMResource(parentRes.getID(), parentRes.getName() + ".wsdl",null,parentRes.getURL()+"/wsdl",m_type));
		
		X_createChildren(parent, children, ResourceType.WSDLDocument);
		
		// Marking the node loaded stops the expansion listener from reloading it. Nodes made by a
		// new search start with the flag false.
		parent.setLoaded(true);
		
		fireTreeStructureChanged(this, INodes.getPath(parent), null, null);
	}
	
	private void X_createChildren(APIMNode parent, List<APIMResource> children, ResourceType childType) {
		// Clearing first makes every call replace rather than append, so repeating a search or a
		// load leaves no duplicates.
		parent.removeAllChildren();
		
		for (APIMResource child : children) {
			parent.addChild(new APIMNode(childType, child));
		}
	}
		
	
	/**
	 * @see TreeTableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}
	
	/**
	 * @see TreeTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		// Column must be NAME_COL or DESC_COL; any other index throws
		// ArrayIndexOutOfBoundsException.
		return COLUMN_NAMES[column];
	}
	
	/**
	 * @see TreeTableModel#getValueAt(Object, int)
	 */
	public Object getValueAt(Object onode, int column) {

		if (onode instanceof APIMNode) {
			APIMNode node = (APIMNode)onode;
			
			switch (column) {
				case NAME_COL:
					return node.getName();
				case DESC_COL:
					return node.getDescription();
					
				default:
			}
		}

		// Values that are not APIMNode, and columns other than the two known ones, show an empty
		// string.
		return "";
	}
	
	/**
	 * @see TreeModel#getChild(Object, int)
	 */
	public Object getChild(Object parent, int index) {
		
		if (parent instanceof APIMNode) {
			APIMNode node = (APIMNode)parent;
			
			return node.getChild(index);
		}
		
		return null;
	}
	
	/**
	 * @see TreeModel#getChildCount(Object)
	 */
	public int getChildCount(Object parent) {
		if (parent instanceof APIMNode) {
			APIMNode node = (APIMNode)parent;
			
			return node.getChildCount();
		}
		
		return 0;
	}
	
	/**
	 * @see TreeTableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case NAME_COL:
			return TreeTableModel.class;
			
		case DESC_COL:
			return String.class;
			
		default:
			return Object.class;
		}
	}
	
	/**
	 * @see TreeModel#isLeaf(Object)
	 */
	public boolean isLeaf(Object onode) {
		if (onode instanceof APIMNode) {
			APIMNode node = (APIMNode)onode;
			
			// Services always report non-leaf. Other nodes are leaves exactly when they have no
			// children, so the root stays a leaf until a search returns at least one service.
			if (node.getType() == ResourceType.Service) {
				return false;
			}
			
			if (node.getChildCount() < 1) {
				return true;
			} else {
				return false;
			}
		}
		
		return true;
	}
	
	static class APIMNode extends DefaultNode<APIMNode> {
		/**
		 * Set only by the two load methods.
		 */
		private boolean loaded = false;
	    private final ResourceType type;
	    private final APIMResource resource;
	    
	    public APIMNode(ResourceType type, APIMResource resource) {
	    		this.type	= type;
	    		this.resource	= resource;
	    }
	    
		public boolean isLoaded() {
			return loaded;
		}

		public void setLoaded(boolean loaded) {
			this.loaded = loaded;
		}
				
	    public ResourceType getType() {
	    		return type;
	    }
	    
	    public APIMResource getResource() {
	    		return resource;
	    }


		public String getName() {
			return resource.getName();
		}


		public String getDescription() {
			return resource.getDescription();
		}
	}

	public void loadSwaggerDocuments(APIMNode parent, List<APIMResource> children) {
		APIMResource parentRes = parent.getResource();
		
		// Add a single Swagger document child that keeps the service ID and URL
		children.add(new APIMResource(parentRes.getID(), parentRes.getName() + ".swagger",null,parentRes.getURL(),m_type));
		
		X_createChildren(parent, children, ResourceType.SwaggerDocument);
		
		parent.setLoaded(true);
		
		fireTreeStructureChanged(this, INodes.getPath(parent), null, null);
		
		
	}
}
