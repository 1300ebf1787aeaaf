package com.talnoro.registry.ui.search;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * This is an implementation of a TreeTableModel that does nothing.
 */
public abstract class AbstractTreeTableModel extends DefaultTreeModel implements TreeTableModel {
    /**
     * Listeners for table changes are kept in this list, separate from the tree listeners that
     * DefaultTreeModel registers and notifies.
     */
    protected EventListenerList listenerList = new EventListenerList();
    protected TreeTableModelAdapter adapter = null;

    /** Creates a TreeModel with a root node. */
    public AbstractTreeTableModel(TreeNode root) {
        this(root, false);
    }

    /** Creates a TreeModel with a root node. */
    public AbstractTreeTableModel(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    //
    // Default implmentations for methods in the TreeTableModel interface.
    //

    public Class getColumnClass(int column) { return java.lang.Object.class; }

    /** By default, make the column with the Tree in it the only editable one.
     *  Making this column editable causes the JTable to forward mouse
     *  and keyboard events in the Tree column to the underlying JTree.
     */
    public boolean isCellEditable(Object node, int column) {
         // A column counts as the tree column when its class is TreeTableModel.class, and only
         // that column is editable. Subclasses mark the tree column by returning that class from
         // getColumnClass.
         return getColumnClass(column) == TreeTableModel.class;
    }
 
    /*
     * getColumnCount, getColumnName and getValueAt must be provided.
     */

    public void setValueAt(Object aValue, Object node, int column) {}
 
    //
    //  Adapter/Listener implementation.
    //
    
    public void setTreeTableModelAdapter(TreeTableModelAdapter adapter) {
        // The adapter can be set only once. A second call throws, even when it passes the same
        // adapter. If the first call passes null, the field stays unset and a later call still
        // succeeds.
        if (this.adapter == null) {
          this.adapter = adapter;
        } else {
          throw new IllegalStateException("The tree table model adapter associated with this tree already exists");
        }
    }

    public TreeTableModelAdapter getTreeTableModelAdapter() {
        return adapter;
    }
}
