/*
 * Supplies the two-column tree table model for WSRR search results: a fixed root, services below
 * it and WSDL documents below each service. Each level is rebuilt in full from a list of
 * resources. A structure change is then fired from the rebuilt node so the view refreshes that
 * subtree. Names and descriptions come from each resource's properties.
 */
package com.talnoro.registry.wsrr.ui.search;

import com.talnoro.node.DefaultNode;
import com.talnoro.node.INodes;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.model.search.WSRRResource;
import com.talnoro.utils.genericGUI.jtreetable.AbstractTreeTableModel;
import com.talnoro.utils.genericGUI.jtreetable.TreeTableModel;

import java.util.List;

public class WSRRResultsTreeTableModel extends AbstractTreeTableModel {
    public static final int NAME_COL = 0;
    public static final int DESC_COL = 1;

    public static enum ResourceType {
        Root, Service, WSDLDocument;
    }

    public static final String[] COLUMN_NAMES = {
        GHMessages.WSRRResultsTreeTableModel_0,
        GHMessages.WSRRResultsTreeTableModel_1
    };

    /**
     * Create the model
     */
    public WSRRResultsTreeTableModel() {
        // The root wraps a resource named by a message, so it shows as a labelled results node and
        // not as a search result.
        super(new WSRRNode(ResourceType.Root, new WSRRResource(GHMessages.WSRRResultsTreeTableModel_2,"")));
    }

    public void setServiceData(final List<WSRRResource> resources) {
        final WSRRNode root = (WSRRNode)getRoot();
        // Repeated calls replace the services rather than add to them, because createChildren
        // clears the parent first.
        createChildren(root, resources, ResourceType.Service);
        fireTreeStructureChanged(this, INodes.getPath(root), null, null);
    }

    public void loadWSDLDocuments(final WSRRNode parent, final List<WSRRResource> children) {
        createChildren(parent, children, ResourceType.WSDLDocument);
        // Marking the parent loaded stops the query control from fetching its documents again on
        // later expansions; an empty list still counts as loaded.
        parent.setLoaded(true);
        fireTreeStructureChanged(this, INodes.getPath(parent), null, null);
    }

    private void createChildren(final WSRRNode parent, final List<WSRRResource> children, final ResourceType childType) {
        // Clearing first makes each call a replacement, and an empty list leaves the parent with
        // no children.
        parent.removeAllChildren();
        for (final WSRRResource resource : children) {
            parent.addChild(new WSRRNode(childType, resource));
        }
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(final int column) {
        return COLUMN_NAMES[column];
    }

    @Override
    public Object getValueAt(final Object onode, final int column) {

        if (onode instanceof WSRRNode) {
            final WSRRNode node = (WSRRNode) onode;
            switch (column) {
            case NAME_COL:
                return node.getName();
            case DESC_COL:
                return node.getDescription();
            default:
                break;
            }
        }

        // Unknown columns and objects that are not nodes show as an empty string.
        return "";
    }

    @Override
    public Object getChild(final Object parent, final int index) {
        if (parent instanceof WSRRNode) {
            return ((WSRRNode)parent).getChild(index);
        }
        return null;
    }

    @Override
    public int getChildCount(final Object parent) {
        if (parent instanceof WSRRNode) {
            return ((WSRRNode)parent).getChildCount();
        }
        return 0;
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        switch (column) {
        case NAME_COL:
            // TreeTableModel.class marks the name column as the one the tree draws.
            return TreeTableModel.class;
        case DESC_COL:
            return String.class;
        default:
            return Object.class;
        }
    }

    @Override
    public boolean isLeaf(final Object onode) {
        if (onode instanceof WSRRNode) {
            final WSRRNode node = (WSRRNode) onode;
            // Service nodes always show an expand handle, even before their documents load, so
            // expanding them can start the fetch. A service with no documents still looks
            // expandable.
            if (node.getType() == ResourceType.Service) {
                return false;
            }
            // The root with no search results counts as a leaf, and so does every WSDL document.
            if (node.getChildCount() < 1) {
                return true;
            }
            return false;
        }
        return true;
    }

    static class WSRRNode extends DefaultNode<WSRRNode> {
        private final ResourceType type;
        /**
         * Used only on Service nodes, and set once their documents have been fetched.
         */
        private boolean loaded = false;
        private final WSRRResource resource;

        public WSRRNode(final ResourceType type, final WSRRResource resource) {
            this.type = type;
            this.resource = resource;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(final boolean loaded) {
            this.loaded = loaded;
        }

        public ResourceType getType() {
            return type;
        }

        public WSRRResource getResource() {
            return resource;
        }

        public String getName() {
            // Returns null when the resource has no name property.
            return resource.getProperties().getProperty(WSRRResource.NAME_PROP);
        }

        public String getDescription() {
            return resource.getProperties().getProperty(WSRRResource.DESCRIPTION_PROP);
        }
    }
}
