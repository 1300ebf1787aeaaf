/*
 * Describes the APIM resource type to the resource framework. Its display texts come from
 * GHMessages, its group name is a fixed literal, and its icon is given as a resource path. The
 * title form of the display type is the same text as the plain display type.
 */
package com.talnoro.registry.apim.physical;

import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;
import com.talnoro.registry.apim.nls.GHMessages;

public class APIMEditableResourceDescriptor implements EditableResourceTypeDescriptor {
	private final static String ICON = "com/talnoro/registry/16x16_apim.png"; //$NON-NLS-1$

	public String getDisplayDescription() {
		return GHMessages.APIMEditableResourceDescriptor;
	}

	public String getDisplayType() {
		return GHMessages.APIMResource;
	}

	public String getDisplayTypeForTitle() {
		return getDisplayType();
	}

	public String getNewItemText() {
		return GHMessages.APIMEditableResourceDescriptor_newText;
	}

	public String getGroupName() {
		return "External Resources"; //$NON-NLS-1$
	}

	public String getIconURL() {
		return ICON;
	}
}
