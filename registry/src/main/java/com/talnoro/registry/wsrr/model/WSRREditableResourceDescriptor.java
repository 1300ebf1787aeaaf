/*
 * Describes the WSRR resource type to the editable-resource framework: its display text, new-item
 * text, group General and icon path. The display description and the display type are the same
 * message, and the title text reuses the display type.
 */
package com.talnoro.registry.wsrr.model;

import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;
import com.talnoro.registry.nls.GHMessages;

public class WSRREditableResourceDescriptor implements EditableResourceTypeDescriptor {
    
    private static final String ICON = "com/talnoro/registry/16x16_wsrr.png"; //$NON-NLS-1$
    private static final String DISPLAY_DESCRIPTION = GHMessages.WSRREditableResourceDescriptor_1;

    public String getDisplayDescription() {
        return DISPLAY_DESCRIPTION;
    }

    public String getDisplayType() {
        return DISPLAY_DESCRIPTION;
    }

	public String getDisplayTypeForTitle() {
        return getDisplayType();
    }

	public String getNewItemText() {
        return GHMessages.WSRREditableResourceDescriptor_newText;
    }

	public String getGroupName() {
        return "General"; //$NON-NLS-1$
    }

	public String getIconURL() {
        return ICON;
    }
}
