// Stand-in for the host application's model extension: declares an application-model item type and the root it belongs to.
package com.talnoro.ghTester.applicationmodel.extensions;

import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;

public class ApplicationModelPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.applicationmodel.itemType";

	private final String m_itemTypeName;
	private final ApplicationModelRoot m_root;

	public ApplicationModelPlugin(String itemTypeName, ApplicationModelRoot root) {
		m_itemTypeName = itemTypeName;
		m_root = root;
	}

	public String getItemTypeName() {
		return m_itemTypeName;
	}

	public ApplicationModelRoot getRoot() {
		return m_root;
	}
}
