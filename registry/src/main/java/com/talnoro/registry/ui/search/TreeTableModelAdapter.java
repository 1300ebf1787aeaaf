/*
 * Presents a tree table model as a Swing table model whose rows are the tree's currently visible
 * rows. A row number is turned into a tree path through the JTree, and the path's last node is
 * passed with the column to the tree table model. The constructor registers the adapter with the
 * model and as an expansion and model listener. Expanding, collapsing or changing nodes therefore
 * each announce a full data change through invokeLater.
 */
package com.talnoro.registry.ui.search;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows the visible rows of a tree as table rows; the columns come from the tree table model.
 * Changes are announced later on the event thread, once the tree has laid out its rows.
 */
public class TreeTableModelAdapter extends AbstractTableModel implements TreeExpansionListener, TreeModelListener
{
	private static final long serialVersionUID = 1L;

	private final TreeTableModel m_treeTableModel;
	private final JTree m_tree;

	public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree)
	{
		m_treeTableModel = treeTableModel;
		m_tree = tree;
		// The adapter stays registered with the tree and model until it is removed; a second
		// adapter built on the same tree adds a second set of listeners.
		treeTableModel.setTreeTableModelAdapter(this);
		tree.addTreeExpansionListener(this);
		treeTableModel.addTreeModelListener(this);
	}

	public TreeTableModel getTreeTableModel()
	{
		return m_treeTableModel;
	}

	/**
	 * Null for a row that is not shown.
	 */
	public Object nodeForRow(int row)
	{
		TreePath path = m_tree.getPathForRow(row);
		return path == null ? null : path.getLastPathComponent();
	}

	@Override
	public int getRowCount()
	{
		// Counts only visible rows, so collapsing a node shrinks the table.
		return m_tree.getRowCount();
	}

	@Override
	public int getColumnCount()
	{
		return m_treeTableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column)
	{
		return m_treeTableModel.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		return m_treeTableModel.getColumnClass(column);
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		// A row past the end gives a null node, which is passed on to the model as is.
		return m_treeTableModel.getValueAt(nodeForRow(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return m_treeTableModel.isCellEditable(nodeForRow(row), column);
	}

	private void X_fireLater()
	{
		// Deferred so that the tree has updated its row layout before the table asks for the row
		// count and values; each event in a burst queues its own full refresh.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				fireTableDataChanged();
			}
		});
	}

	@Override
	public void treeExpanded(TreeExpansionEvent event)
	{
		X_fireLater();
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event)
	{
		X_fireLater();
	}

	@Override
	public void treeNodesChanged(TreeModelEvent e)
	{
		X_fireLater();
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e)
	{
		X_fireLater();
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e)
	{
		X_fireLater();
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e)
	{
		X_fireLater();
	}
}
