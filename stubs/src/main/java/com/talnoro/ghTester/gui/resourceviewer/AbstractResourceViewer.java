// Stand-in for the host application's resource-viewer base: a panel editing one resource, with a dirty flag.
package com.talnoro.ghTester.gui.resourceviewer;

import com.talnoro.ghTester.gui.EditableResource;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class AbstractResourceViewer<T extends EditableResource> extends JPanel implements ResourceViewer<T> {

	private final T m_resource;
	private boolean m_dirty;

	public AbstractResourceViewer(T resource) {
		m_resource = resource;
	}

	@Override
	public T getResource() {
		return m_resource;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public boolean isDirty() {
		return m_dirty;
	}

	public void fireDirty() {
		m_dirty = true;
	}

	protected void clearDirty() {
		m_dirty = false;
	}

	/**
	 * Adds a message to errors for each invalid field; the base has none.
	 */
	public boolean isContentValid(List<String> errors) {
		return true;
	}
}
