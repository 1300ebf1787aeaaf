// Stand-in for the host application's generic tree node: ordered children with parent links.
package com.talnoro.node;

import java.util.ArrayList;
import java.util.List;

public class DefaultNode<T extends DefaultNode<T>> {

	private DefaultNode<T> m_parent;
	private final List<T> m_children = new ArrayList<T>();

	public DefaultNode<T> getParent() {
		return m_parent;
	}

	public void addChild(T child) {
		((DefaultNode<T>) child).m_parent = this;
		m_children.add(child);
	}

	public T getChild(int index) {
		return m_children.get(index);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public void removeAllChildren() {
		for (T child : m_children) {
			((DefaultNode<T>) child).m_parent = null;
		}
		m_children.clear();
	}
}
