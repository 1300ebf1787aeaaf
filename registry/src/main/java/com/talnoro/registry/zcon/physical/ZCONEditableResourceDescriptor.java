/*
 * Supplies the fixed display texts, group name and icon path that present ZCON as a resource type.
 * Every value is a constant or a message lookup.
 */
package com.talnoro.registry.zcon.physical;

import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;
import com.talnoro.registry.nls.GHMessages;

public class ZCONEditableResourceDescriptor implements EditableResourceTypeDescriptor
{

    /**
     * Classpath-relative location of the 16x16 icon, returned as is by getIconURL.
     */
    private static final String ICON = "com/talnoro/registry/16x16_zcon.png"; //$NON-NLS-1$

    @Override
    public String getDisplayDescription()
    {
        return GHMessages.ZCONEditableResourceDescriptor;
    }

    @Override
    public String getDisplayType()
    {
        return GHMessages.ZCONResource;
    }

    @Override
    public String getDisplayTypeForTitle()
    {
        // Title text reuses the plain display type.
        return getDisplayType();
    }

    @Override
    public String getNewItemText()
    {
        return GHMessages.ZCONEditableResourceDescriptor_newText;
    }

    @Override
    public String getGroupName()
    {
        // Places this type in the "External Resources" group. This literal is not taken from
        // GHMessages.
        return "External Resources";
    }

    @Override
    public String getIconURL()
    {
        return ICON;
    }

}
