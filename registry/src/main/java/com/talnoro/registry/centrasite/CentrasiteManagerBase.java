/*
 * Holds the CentraSite resource a manager works against;
 * CentrasiteManagerExtensionItem.getPluginInstance sets it on each manager right after creating
 * it.
 */
package com.talnoro.registry.centrasite;

import com.talnoro.registry.centrasite.model.CentrasiteResource;

public abstract class CentrasiteManagerBase implements ICentrasiteManager {

	private CentrasiteResource m_resource;
	
	@Override
	public void setCentrasiteResource(CentrasiteResource res) {
		m_resource = res;
	}

	@Override
	public CentrasiteResource getCentrasiteResource() {
		return m_resource;
	}
	
}
