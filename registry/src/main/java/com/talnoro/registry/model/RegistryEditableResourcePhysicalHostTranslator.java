/*
 * Gives the physical host of a registry editable resource as its registry resource's host name;
 * one shared instance is exposed.
 */
package com.talnoro.registry.model;

import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

public class RegistryEditableResourcePhysicalHostTranslator implements EditableResourcePhysicalHostTranslator {
	
	public static final EditableResourcePhysicalHostTranslator INSTANCE = new RegistryEditableResourcePhysicalHostTranslator();
	
	@Override
	public String getHost(EditableResource editableResource) {
		// Any resource that is not a RegistryEditableResource fails here with ClassCastException.
		RegistryEditableResource registryEditableResource = (RegistryEditableResource) editableResource;
		return registryEditableResource.getRegistryResource().getHostName();
	}
}
