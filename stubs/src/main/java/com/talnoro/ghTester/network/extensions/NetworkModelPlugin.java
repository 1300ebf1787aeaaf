// Stand-in for the host application's network-model extension: gives the host translator for a resource type.
package com.talnoro.ghTester.network.extensions;

import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

public class NetworkModelPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.network.model";

	private final String m_resourceType;
	private final EditableResourcePhysicalHostTranslator m_translator;

	public NetworkModelPlugin(String resourceType, EditableResourcePhysicalHostTranslator translator) {
		m_resourceType = resourceType;
		m_translator = translator;
	}

	public String getResourceType() {
		return m_resourceType;
	}

	public EditableResourcePhysicalHostTranslator getTranslator() {
		return m_translator;
	}
}
