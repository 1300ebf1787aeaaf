// Stand-in for the host application's resource viewer: the editor of one editable resource.
package com.talnoro.ghTester.gui.resourceviewer;

import com.talnoro.ghTester.gui.EditableResource;

import java.awt.Component;

public interface ResourceViewer<T extends EditableResource> {

	T getResource();

	Component getComponent();

	/**
	 * Applies the editor to the resource and stores the resource in its project.
	 *
	 * @return false when the editor could not be applied
	 */
	boolean doSave();

	boolean isDirty();
}
