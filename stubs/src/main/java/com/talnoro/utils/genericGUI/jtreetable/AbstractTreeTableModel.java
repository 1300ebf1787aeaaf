// Stand-in for the host application's base tree-table model: root, listeners and change events;
// subclasses give the children, the leaves and the columns.
package com.talnoro.utils.genericGUI.jtreetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public abstract class AbstractTreeTableModel implements TreeTableModel {

	private final Object m_root;
	private final EventListenerList m_listeners = new EventListenerList();

	public AbstractTreeTableModel(Object root) {
		m_root = root;
	}

	@Override
	public Object getRoot() {
		return m_root;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		m_listeners.add(TreeModelListener.class, l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		m_listeners.remove(TreeModelListener.class, l);
	}

	/** Tells the listeners that the subtree below the last node of path has changed. */
	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		final TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		final TreeModelListener[] listeners = m_listeners.getListeners(TreeModelListener.class);
		for (int i = listeners.length - 1; i >= 0; i--) {
			listeners[i].treeStructureChanged(e);
		}
	}

	/** The tree column is "editable" so that the table hands its mouse events to the tree. */
	@Override
	public boolean isCellEditable(Object node, int column) {
		return getColumnClass(column) == TreeTableModel.class;
	}

	@Override
	public void setValueAt(Object value, Object node, int column) {
	}
}
