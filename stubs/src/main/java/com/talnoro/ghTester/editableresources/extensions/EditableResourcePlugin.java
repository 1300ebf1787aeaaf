// Stand-in for the host application's editable-resource extension: registers a resource type by a template
// (template.create(project) makes new instances), its display descriptor and a short name.
package com.talnoro.ghTester.editableresources.extensions;

import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;
import com.talnoro.ghTester.gui.EditableResource;

public class EditableResourcePlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.editableresources.resource";

	private final EditableResource m_template;
	private final EditableResourceTypeDescriptor m_descriptor;
	private final String m_shortName;

	public EditableResourcePlugin(EditableResource template, EditableResourceTypeDescriptor descriptor, String shortName) {
		m_template = template;
		m_descriptor = descriptor;
		m_shortName = shortName;
	}

	public EditableResource getTemplate() {
		return m_template;
	}

	public EditableResourceTypeDescriptor getDescriptor() {
		return m_descriptor;
	}

	public String getShortName() {
		return m_shortName;
	}
}
