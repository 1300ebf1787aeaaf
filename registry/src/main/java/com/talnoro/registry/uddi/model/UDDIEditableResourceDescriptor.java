/*
 * Supplies the display texts, group name and icon path for the UDDI server resource type. The
 * texts are taken from GHMessages, and the title type reuses the plain display type.
 */
package com.talnoro.registry.uddi.model;

import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;
import com.talnoro.registry.nls.GHMessages;

public class UDDIEditableResourceDescriptor implements EditableResourceTypeDescriptor{

	/**
	 * Path of the 16x16 service registry image returned by getIconURL.
	 */
	private static final String ICON = "com/talnoro/ghTester/images/16x16_serviceregistry.png";

	@Override
	public String getDisplayDescription() {
		return GHMessages.UDDIEditableResourceDescriptor_configureSettings;
	}

	@Override
	public String getDisplayType() {
		return GHMessages.UDDIEditableResourceDescriptor_uddiServer;
	}

	@Override
	public String getDisplayTypeForTitle() {
		return getDisplayType();
	}

	@Override
	public String getNewItemText() {
		return GHMessages.UDDIEditableResourceDescriptor_uddiServerNewText;
	}

	@Override
	public String getGroupName() {
		return "General";
	}

	@Override
	public String getIconURL() {
		return ICON;
	}

}
