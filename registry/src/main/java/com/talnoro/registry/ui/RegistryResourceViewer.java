/*
 * Base viewer for registry editable resources; it adds nothing beyond passing the resource to the
 * multi-page viewer.
 */
package com.talnoro.registry.ui;

import com.talnoro.ghTester.gui.resourceviewer.MultiPageResourceViewer;
import com.talnoro.registry.model.RegistryEditableResource;

abstract public class RegistryResourceViewer<T extends RegistryEditableResource> extends MultiPageResourceViewer<T>  {
	public RegistryResourceViewer(T resource) {
		super(resource);
	}
}
