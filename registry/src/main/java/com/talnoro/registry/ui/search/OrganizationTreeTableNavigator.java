/*
 * Sets up the tree side of an organization tree table: not editable, rows 20 percent taller, and
 * drawn by OrganizationTreeCellRenderer.
 */
package com.talnoro.registry.ui.search;

public class OrganizationTreeTableNavigator
	extends TreeTableNavigator
{
	private static final long serialVersionUID = 1L;

	public OrganizationTreeTableNavigator(OrganizationTreeTable treeTable, ArtifactTreeTableModel model)
	{
		super(treeTable, model);
		setEditable(false);

		// The cast truncates toward zero; a height of 16 becomes 19.2 and then 19.
		setRowHeight((int) (getRowHeight() * 1.2));

		OrganizationTreeCellRenderer renderer = new OrganizationTreeCellRenderer();
		setCellRenderer(renderer);
	}
}
