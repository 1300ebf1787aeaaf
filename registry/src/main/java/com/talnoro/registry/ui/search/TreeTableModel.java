package com.talnoro.registry.ui.search;

import javax.swing.tree.TreeModel;

/**
 * A TreeModel with table columns added. Cell values are addressed by tree node and column rather
 * than by row index.
 */
public interface TreeTableModel extends TreeModel
{
    /**
    * Returns the number of available columns.
    */
    public int getColumnCount();

    /**
    * Returns the name for column number <code>column</code>.
    */
    public String getColumnName(int column);

    /**
    * Returns the type for column number <code>column</code>.
    */
    public Class getColumnClass(int column);

    /**
    * Returns the value to be displayed for node <code>node</code>, at column number <code>column</code>.
    */
    public Object getValueAt(Object node, int column);

    /**
    * Indicates whether the value for node <code>node</code>, at column number <code>column</code> is editable.
    */
    public boolean isCellEditable(Object node, int column);

    /**
    * Sets the value for node <code>node</code>, at column number <code>column</code>.
    */
    public void setValueAt(Object aValue, Object node, int column);

    /**
    * Sets the treetablemodel adapter used to notify this model for updates
    */
    public void setTreeTableModelAdapter(TreeTableModelAdapter treeTableModelAdapter);

    /**
    * Returns the treetablemodel adapter used to notify this model for updates
    */
    public TreeTableModelAdapter getTreeTableModelAdapter();
}
