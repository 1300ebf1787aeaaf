/*
 * Abstract two-column tree-table model over registry tree nodes. Column 0 holds the tree itself
 * and shows each node's name, and column 1 shows its description. Subclasses load their content
 * through setArtifacts.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.nls.GHMessages;

import java.util.Collection;

import javax.swing.tree.TreeNode;

public abstract class ArtifactTreeTableModel extends AbstractTreeTableModel
{
	protected static String[] cNames = {GHMessages.ArtifactTreeTableModel_service, GHMessages.ArtifactTreeTableModel_description};
	/**
	 * Column 0's class is TreeTableModel, so the inherited isCellEditable treats it as the one
	 * editable column.
	 */
	protected static Class<?>[] cTypes = {TreeTableModel.class, String.class};
	
	protected IRegistryResource resource;

	/**
	 * 
	 * @param root - root node for the tree model
	 * @param resource - the registry resource
	 */
	public ArtifactTreeTableModel(TreeNode root, IRegistryResource resource) 
	{
		// With asksAllowsChildren true, a node counts as a leaf from getAllowsChildren, so nodes
		// that call setAllowsChildren(false) show as leaves.
		super(root, true );
		this.resource = resource;
	}

	public abstract void setArtifacts(Collection<?> artifacts);
	
	public IRegistryResource getRegistryResource() { return this.resource; }
	
    
	public int getColumnCount() { return cTypes.length; }

	public String getColumnName(int column) { 
		if (column >=0 && column < cNames.length) return cNames[column];
		else return null; }
	
	public Class<?> getColumnClass(int column) { 
		if (column >=0 && column < cTypes.length) return cTypes[column];
		else return null; }

    public Object getValueAt(Object node, int column) 
    {
    	// Nodes that aren't RegistryTreeNode fall back to toString in column 0 and an empty string
    	// in column 1; any other column gives null.
    	switch (column)
    	{
    	case 0 :
    		if (node instanceof RegistryTreeNode) return ((RegistryTreeNode)node).getName();
    		else return node.toString();
    	case 1 :
    		if (node instanceof RegistryTreeNode) return ((RegistryTreeNode)node).getDescription();
    		else return "";
    	}
		return null;
	}

}
