/*
 * Supplies the localised labels, group name and icon path that describe the CentraSite server
 * resource type. The title form of the type name is the same text as the plain type name.
 */
package com.talnoro.registry.centrasite.model;

import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;
import com.talnoro.registry.nls.GHMessages;

public class CentrasiteEditableResourceDescriptor implements EditableResourceTypeDescriptor
{
	/**
	 * Classpath-style path to the 16x16 icon returned by getIconURL.
	 */
	private static final String ICON = "com/talnoro/registry/16x16_centrasiteserver.png"; //$NON-NLS-1$

	public String getDisplayDescription() {
		return GHMessages.CentrasiteEditableResourceDescriptor_centrasiteServerDescription;
	}

	public String getNewItemText() {
		return GHMessages.CentrasiteEditableResourceDescriptor_newItemText;
	}

	public String getDisplayType() {
		return GHMessages.CentrasiteEditableResourceDescriptor_centrasiteServer;
	}

	public String getDisplayTypeForTitle() {
		return getDisplayType();	
	}

	public String getGroupName() {
		return "General";
	}
	
	public String getIconURL() {
		return ICON;
	}
}
