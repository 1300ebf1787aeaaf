/*
 * Represents a registry sync source by pairing an ID with the configuration fetcher it was built
 * with. Its dependencies come from that fetcher, and its type is always the registry sync source
 * type constant.
 */
package com.talnoro.registry.synchronisation;

import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.synchronisation.model.SyncConfigurationFetcher;
import com.talnoro.ghTester.synchronisation.model.SyncSource;
import com.talnoro.ghTester.synchronisation.model.SyncSourceParser;

import java.util.List;

/**
 * Implementation of the Registry SyncSource extension point.
 */
public class RegistrySyncSource implements SyncSource {
	
	private final String m_syncSourceID;
	private final SyncConfigurationFetcher m_fetcher;

	public RegistrySyncSource(String syncSourceID, SyncConfigurationFetcher fetcher) {
		m_syncSourceID = syncSourceID;
		m_fetcher = fetcher;
		
	}

	@Override
	public SyncSourceParser createParser() {
		return null;
	}

	@Override
	public List<ResourceReference> getDependencies() {
		// Delegates to the fetcher given at construction. For fetchers made by
		// RegistrySyncSourceFactory, this is always an empty list.
		return m_fetcher.getDependencies();
	}

	@Override
	public String getID() {
		return m_syncSourceID;
	}

	@Override
	public String getType() {
		return RegistrySyncConstants.REGISTRY_SYNC_SOURCE_TYPE;
	}

	@Override
	public boolean requiresInternalPathMatching() {
		return false;
	}
}
