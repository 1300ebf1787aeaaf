// Stand-in for the host application's tree-table model: a tree model whose nodes also have column
// values. The column whose class is TreeTableModel.class draws the tree.
package com.talnoro.utils.genericGUI.jtreetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {

	int getColumnCount();

	String getColumnName(int column);

	Class<?> getColumnClass(int column);

	Object getValueAt(Object node, int column);

	boolean isCellEditable(Object node, int column);

	void setValueAt(Object value, Object node, int column);
}
