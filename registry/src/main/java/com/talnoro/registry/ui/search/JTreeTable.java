package com.talnoro.registry.ui.search;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;

/**
 * A table whose tree column (the column of class TreeTableModel) is drawn by a TreeTableNavigator.
 * The rows are the visible rows of the tree; selecting a row selects it in the tree.
 */
public class JTreeTable extends JTable
{
	private static final long serialVersionUID = 1L;

	private TreeTableNavigator m_tree;

	public JTreeTable(TreeTableModel treeTableModel)
	{
		super();
		m_tree = createTreeTableNavigator(treeTableModel);
		setModel(treeTableModel);

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// A cleared table selection (e.g. on a row change) leaves the tree selection alone.
				int row = getSelectedRow();
				if (!e.getValueIsAdjusting() && row >= 0) {
					m_tree.setSelectionRow(row);
				}
			}
		});
		setDefaultRenderer(TreeTableModel.class, m_tree);
		setDefaultEditor(TreeTableModel.class, new X_TreeTableCellEditor());
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		if (m_tree.getRowHeight() < 1) {
			setRowHeight(18);
		}
	}

	public TreeTableNavigator createTreeTableNavigator(TreeTableModel model)
	{
		return new TreeTableNavigator(this, model);
	}

	public JTree getTree()
	{
		return m_tree;
	}

	/**
	 * Shows a new tree table model in the same tree (its listeners stay).
	 */
	public void setModel(TreeTableModel model)
	{
		if (getModel() instanceof TreeTableModelAdapter) {
			m_tree.removeTreeExpansionListener((TreeTableModelAdapter) getModel());
		}
		m_tree.setModel(model);
		super.setModel(new TreeTableModelAdapter(model, m_tree));
	}

	@Override
	public void setRowHeight(int rowHeight)
	{
		super.setRowHeight(rowHeight);
		if (m_tree != null && m_tree.getRowHeight() != rowHeight) {
			m_tree.setRowHeight(rowHeight);
		}
	}

	@Override
	public void tableChanged(TableModelEvent e)
	{
		super.tableChanged(e);
		// The table drops its selection when the rows change; the tree keeps it.
		int[] rows = m_tree == null ? null : m_tree.getSelectionRows();
		if (rows != null && rows.length > 0) {
			getSelectionModel().setSelectionInterval(rows[0], rows[0]);
		}
	}

	/**
	 * Never edits: hands the mouse events of the tree column to the tree, so that it expands,
	 * collapses and selects.
	 */
	private class X_TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		private static final long serialVersionUID = 1L;

		@Override
		public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			return m_tree;
		}

		@Override
		public Object getCellEditorValue()
		{
			return null;
		}

		@Override
		public boolean isCellEditable(EventObject e)
		{
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				int column = columnAtPoint(me.getPoint());
				m_tree.dispatchEvent(new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiersEx(),
						me.getX() - getCellRect(0, column, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton()));
			}
			return false;
		}
	}
}
