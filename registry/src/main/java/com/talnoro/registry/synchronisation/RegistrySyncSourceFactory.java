/*
 * Builds both halves of a registry sync: a fetcher bound to a project and resource ID, and a sync
 * source that wraps that fetcher. The fetcher produces configuration on demand. It asks the
 * project's application model for the resource by ID and lets the resource save its state into a
 * fresh XML config, so each call reflects the resource's current state.
 */
package com.talnoro.registry.synchronisation;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.synchronisation.model.SyncConfigurationFetcher;
import com.talnoro.ghTester.synchronisation.model.SyncSource;
import com.talnoro.ghTester.synchronisation.model.SyncSourceFactory;
import com.talnoro.registry.uddi.model.UDDIEditableResource;

import java.util.Collections;
import java.util.List;

/**
 * Factory for the Registry SyncSource extension point.
 */
public class RegistrySyncSourceFactory implements SyncSourceFactory {

	@Override
	public SyncSource createSource(String syncSourceID, SyncConfigurationFetcher fetcher) {
		return new RegistrySyncSource(syncSourceID, fetcher);
	}

	@Override
	public SyncConfigurationFetcher createFetcher(Project project, String resourceID) {
		return new RegistryConfigFetcher(project, resourceID);
	}

	private class RegistryConfigFetcher implements SyncConfigurationFetcher {

		private final Project m_project;
		private final String m_resourceID;

		public RegistryConfigFetcher(Project project, String resourceID) {
			m_project = project;
			m_resourceID = resourceID;
		}

		@Override
		public List<ResourceReference> getDependencies() {
			return Collections.emptyList();
		}

		@Override
		public Config getConfiguration() {
			Config config = new SimpleXMLConfig();
			// The cast requires the ID to name a UDDI resource; a resource of any other type
			// throws ClassCastException here.
			UDDIEditableResource resource = (UDDIEditableResource) m_project.getApplicationModel().getEditableResource(m_resourceID);
			// When the lookup yields null, the new config is returned with nothing written into
			// it.
			if (resource != null) {
				resource.saveState(config);
			}
			return config;
		}

		@Override
		public Project getProject() {
			return m_project;
		}

	}
}
