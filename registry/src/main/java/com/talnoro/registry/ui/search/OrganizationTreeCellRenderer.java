/*
 * Draws a tree node in the default renderer's style, then swaps in the node's own icon and name
 * when it is a RegistryTreeNode; other values keep the default label.
 */
package com.talnoro.registry.ui.search;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a registry tree node with its own icon and name.
 */
public class OrganizationTreeCellRenderer extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Called first so that selection and focus styling are set before the icon and text are
		// replaced.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof RegistryTreeNode) {
			RegistryTreeNode node = (RegistryTreeNode) value;
			setIcon(node.getIcon());
			setText(node.getName());
		}
		return this;
	}
}
