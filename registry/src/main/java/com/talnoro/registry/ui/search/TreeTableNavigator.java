package com.talnoro.registry.ui.search;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;

/**
 * The tree of a JTreeTable; it also renders the tree column, drawing itself shifted so that the
 * cell's row shows.
 */
public class TreeTableNavigator extends JTree implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	private final JTreeTable m_treeTable;
	private int m_visibleRow;

	public TreeTableNavigator(JTreeTable treeTable, TreeTableModel model)
	{
		super(model);
		m_treeTable = treeTable;
	}

	/**
	 * Rows keep one fixed height, the same as the table's.
	 */
	@Override
	public void setRowHeight(int rowHeight)
	{
		if (rowHeight > 0) {
			super.setRowHeight(rowHeight);
			if (m_treeTable != null && m_treeTable.getRowHeight() != rowHeight) {
				m_treeTable.setRowHeight(rowHeight);
			}
		}
	}

	@Override
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, 0, w, m_treeTable.getHeight());
	}

	@Override
	public void paint(Graphics g)
	{
		g.translate(0, -m_visibleRow * getRowHeight());
		super.paint(g);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		m_visibleRow = row;
		return this;
	}
}
