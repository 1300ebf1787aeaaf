// Stand-in for the host application's tree table: a JTable whose rows are the visible rows of an
// internal JTree, which also draws the tree column. Rows follow expand, collapse and model changes;
// selecting a row selects it in the tree, so tree listeners see the selection.
package com.talnoro.utils.genericGUI.jtreetable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class JTreeTable extends JTable {

	private final TreeTableCellRenderer m_tree;

	public JTreeTable(TreeTableModel model) {
		m_tree = new TreeTableCellRenderer(model);
		setModel(new TreeTableModelAdapter(model));
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				final int row = getSelectedRow();
				// A selection cleared by a row change leaves the tree selection as it is.
				if (!e.getValueIsAdjusting() && row >= 0) {
					m_tree.setSelectionRow(row);
				}
			}
		});
		setDefaultRenderer(TreeTableModel.class, m_tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		setRowHeight(m_tree.getRowHeight() < 1 ? 18 : m_tree.getRowHeight());
	}

	public JTree getTree() {
		return m_tree;
	}

	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (m_tree != null && m_tree.getRowHeight() != rowHeight) {
			m_tree.setRowHeight(rowHeight);
		}
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		// The table drops its selection when the rows change; the tree keeps it.
		final int[] rows = m_tree == null ? null : m_tree.getSelectionRows();
		if (rows != null && rows.length > 0) {
			getSelectionModel().setSelectionInterval(rows[0], rows[0]);
		}
	}

	/** The tree drawn one row at a time: it is as tall as the table and shifted to the row painted. */
	private class TreeTableCellRenderer extends JTree implements TableCellRenderer {
		private int m_visibleRow;

		TreeTableCellRenderer(TreeTableModel model) {
			super(model);
		}

		@Override
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		@Override
		public void paint(Graphics g) {
			g.translate(0, -m_visibleRow * getRowHeight());
			super.paint(g);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			m_visibleRow = row;
			return this;
		}
	}

	/** Never edits: hands the mouse events of the tree column to the tree, which expands, collapses and selects. */
	private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return m_tree;
		}

		@Override
		public Object getCellEditorValue() {
			return null;
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				final MouseEvent me = (MouseEvent) e;
				final int column = columnAtPoint(me.getPoint());
				m_tree.dispatchEvent(new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiersEx(),
						me.getX() - getCellRect(0, column, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton()));
			}
			return false;
		}
	}

	/** The table view of the tree: one row per visible tree row. */
	private class TreeTableModelAdapter extends AbstractTableModel {
		private final TreeTableModel m_model;

		TreeTableModelAdapter(TreeTableModel model) {
			m_model = model;
			m_tree.addTreeExpansionListener(new TreeExpansionListener() {
				@Override
				public void treeExpanded(TreeExpansionEvent event) {
					fireTableDataChanged();
				}

				@Override
				public void treeCollapsed(TreeExpansionEvent event) {
					fireTableDataChanged();
				}
			});
			model.addTreeModelListener(new TreeModelListener() {
				@Override
				public void treeNodesChanged(TreeModelEvent e) {
					X_delayedFireTableDataChanged();
				}

				@Override
				public void treeNodesInserted(TreeModelEvent e) {
					X_delayedFireTableDataChanged();
				}

				@Override
				public void treeNodesRemoved(TreeModelEvent e) {
					X_delayedFireTableDataChanged();
				}

				@Override
				public void treeStructureChanged(TreeModelEvent e) {
					X_delayedFireTableDataChanged();
				}
			});
		}

		/** After the tree has taken in the model change. */
		private void X_delayedFireTableDataChanged() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					fireTableDataChanged();
				}
			});
		}

		private Object X_nodeForRow(int row) {
			return m_tree.getPathForRow(row).getLastPathComponent();
		}

		@Override
		public int getColumnCount() {
			return m_model.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			return m_model.getColumnName(column);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return m_model.getColumnClass(column);
		}

		@Override
		public int getRowCount() {
			return m_tree.getRowCount();
		}

		@Override
		public Object getValueAt(int row, int column) {
			return m_model.getValueAt(X_nodeForRow(row), column);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return m_model.isCellEditable(X_nodeForRow(row), column);
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			m_model.setValueAt(value, X_nodeForRow(row), column);
		}
	}
}
