// Stand-in for the host application's node helpers.
package com.talnoro.node;

import java.util.LinkedList;

public final class INodes {

	private INodes() {
	}

	/** @return the nodes from the root down to node, both included */
	public static Object[] getPath(DefaultNode<?> node) {
		final LinkedList<Object> path = new LinkedList<Object>();
		for (DefaultNode<?> n = node; n != null; n = n.getParent()) {
			path.addFirst(n);
		}
		return path.toArray();
	}
}
