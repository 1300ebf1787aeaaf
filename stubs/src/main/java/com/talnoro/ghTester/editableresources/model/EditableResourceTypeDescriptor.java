// Stand-in for the host application's resource-type descriptor: display metadata for the "new resource" menu and palette.
package com.talnoro.ghTester.editableresources.model;

public interface EditableResourceTypeDescriptor {

	String getDisplayDescription();

	String getDisplayType();

	String getDisplayTypeForTitle();

	String getNewItemText();

	String getGroupName();

	/**
	 * @return a classpath path of the type's icon
	 */
	String getIconURL();
}
