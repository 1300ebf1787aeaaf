/*
 * A tree-table model with three levels: a root, the service nodes from a search and, beneath each
 * service, its swagger document nodes. setServiceData rebuilds the root's children.
 * loadSwaggerDocuments reads a JSON document through the query manager, takes its
 * documentation.swagger path, replaces the service's children and marks the service loaded. Both
 * then fire a structure change from the node they altered, so the tree redraws that subtree. Each
 * ZCONNode pairs a ZCONResource with a ResourceType, which decides leaf status, icons and what can
 * be selected.
 */
package com.talnoro.registry.zcon.ui.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talnoro.node.DefaultNode;
import com.talnoro.node.INodes;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.zcon.model.ZCONQueryManager;
import com.talnoro.registry.zcon.model.ZCONResource;
import com.talnoro.utils.genericGUI.jtreetable.AbstractTreeTableModel;
import com.talnoro.utils.genericGUI.jtreetable.TreeTableModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ZCONResultsTreeTableModel extends AbstractTreeTableModel {

	/**
	 * Represents the different types of resources within the ZCON model.
	 */
	public enum ResourceType {
		Root,
		Service,
		SwaggerDocument
	}
	
	/**
	 * Column indexes used by getValueAt and getColumnClass; COLUMN_NAMES must list the headers in
	 * this same order.
	 */
	public static final int NAME_COL = 0;
	public static final int DESC_COL = 1;	

	public static final String[] COLUMN_NAMES = new String[] {GHMessages.ZCONResultsTreeTableModel_0, GHMessages.ZCONResultsTreeTableModel_1};
	  	
	private final ZCONQueryManager m_queryManager;
	
	public ZCONResultsTreeTableModel(ZCONQueryManager queryManager, String type) {
		super(new ZCONNode(ResourceType.Root, new ZCONResource(GHMessages.ZCONServices, GHMessages.ZCONResultsTreeTableModel_2, "Description", "URL"))); //$NON-NLS-1$ //$NON-NLS-2$ 
		m_queryManager = queryManager;
	}

	public void setServiceData(List<ZCONResource> resources) {
		ZCONNode root = (ZCONNode)getRoot();
		X_createChildren(root, resources, ResourceType.Service);
		// Firing from the root path with no child indexes tells the tree that the whole structure
		// below the root has changed.
		fireTreeStructureChanged(this, INodes.getPath(root), null, null);
	}
			
	private void X_createChildren(ZCONNode parent, List<ZCONResource> children, ResourceType childType) {
		// Existing children are removed first, so a repeated search or load replaces nodes instead
		// of appending to them; a resource that appears twice in the list gives two nodes.
		parent.removeAllChildren();
		for (ZCONResource resource : children) {
			parent.addChild(new ZCONNode(childType, resource));
		}	
	}
	
	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		// A column outside 0..1 throws ArrayIndexOutOfBoundsException.
		return COLUMN_NAMES[column];
	}
	
	@Override
	public Object getValueAt(Object onode, int column) {
		if(onode instanceof ZCONNode) {
			ZCONNode node = (ZCONNode) onode;
			switch (column) {
				case NAME_COL: return node.getName();
				case DESC_COL: return node.getDescription();
			}
		}
		
		// Objects that are not ZCONNode, and columns other than the two known ones, show an empty
		// string.
		return "";
	}
	
	@Override
	public Object getChild(Object parent, int index) {
		if(parent instanceof ZCONNode) {
			return ((ZCONNode) parent).getChild(index);
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent) {
		if(parent instanceof ZCONNode) {
			return ((ZCONNode) parent).getChildCount();
		}
		return 0;
	}
	
	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		// TreeTableModel.class marks the name column as the one that draws the tree itself.
		case NAME_COL: return TreeTableModel.class;
		case DESC_COL: return String.class;
		default: return Object.class;
		}
	}	
	
	static class ZCONNode extends DefaultNode<ZCONNode>{
		private final ResourceType type;
		/**
		 * Stays false until loadSwaggerDocuments has built this node's children.
		 */
		private boolean loaded = false;
		private final ZCONResource resource;

		public ZCONNode(ResourceType type, ZCONResource resource) {
			this.type = type;
			this.resource = resource;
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
		
		public ZCONResource getResource() {
			return resource;
		}
			
		public String getName() {
			return resource.getName();
		}
		
		public String getDescription() {
			// Returns null when the resource has no "description" property.
			return resource.getProperties().getProperty("description");
		}
	}

	@Override
	public boolean isLeaf(Object onode) {
		if (onode instanceof ZCONNode) {
			ZCONNode node = (ZCONNode)onode;			
			// A service is never a leaf, even with no children, so the user can always expand it.
			if (node.getType() == ResourceType.Service) {
				// services are never leaves, so they can be expanded to load their documents
				return false;	
			} else if (node.getChildCount() < 1) {
				// other nodes are leaf nodes unless they have children
				return true;
			} else {
				return false;
			}
		}
		
		// Any object that is not a ZCONNode is treated as a leaf.
		return true;
	}

	/**
	 * Load the swagger API documents that belong to the given service.
	 *
	 * @param parent the parent service
	 * @param children the swagger documents that belong to the service
	 * @throws IOException IO error
	 */
	public void loadSwaggerDocuments(ZCONNode parent, List<ZCONResource> children) throws IOException {
		ZCONResource parentRes = parent.getResource();
		// When no stream comes back, the method returns without setting loaded, so the next
		// expansion tries again.
		InputStream inStream = m_queryManager.loadSwaggerDocument(parentRes.getURL());
		if (inStream == null) {		
			return;
		}
		
		JsonNode apiNode = new ObjectMapper().readTree(inStream);
		JsonNode docNode = apiNode.path("documentation");
		// path() yields a missing node instead of null, and textValue() then gives null; so
		// {"documentation":{"swagger":"/x.json"}} gives "/x.json", while a document without those
		// keys gives a null path.
		String docPath = docNode.path("swagger").textValue();			
	  	// The document resource copies the service's name, version and description and uses the
	  	// extracted path as its URL.
	  	children.add(new ZCONResource(parentRes.getName(), parentRes.getVersion(), parentRes.getDescription(), docPath));	
		
		X_createChildren(parent, children, ResourceType.SwaggerDocument);
		parent.setLoaded(true);
		fireTreeStructureChanged(this, INodes.getPath(parent), null, null);
	}
}
