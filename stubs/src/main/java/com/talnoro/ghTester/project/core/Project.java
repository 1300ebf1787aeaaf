// Stand-in for the host application's project: holds the application model (the project's resources),
// the registry resource manager slot and the project's tag values.
package com.talnoro.ghTester.project.core;

import com.talnoro.ghTester.applicationmodel.ApplicationModel;
import com.talnoro.ghTester.applicationmodel.IApplicationModel;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class Project {

	private final IApplicationModel m_applicationModel = new ApplicationModel(this);
	private final Map<String, String> m_tagValues = new LinkedHashMap<String, String>();
	private IRegistryResourceManager m_registryResourceManager;

	public IApplicationModel getApplicationModel() {
		return m_applicationModel;
	}

	public IRegistryResourceManager getRegistryResourceManager() {
		return m_registryResourceManager;
	}

	public void setRegistryResourceManager(IRegistryResourceManager registryResourceManager) {
		m_registryResourceManager = registryResourceManager;
	}

	/**
	 * @return the live map of tag name to value
	 */
	public Map<String, String> getTagValues() {
		return m_tagValues;
	}
}
