/*
 * Declares what a CentraSite manager plugin must offer: connecting to and disconnecting from a
 * registry, exposing that connection and its factory along with the resource it was built for, and
 * searching or bulk-editing asset types. The search and bulk methods declare Exception, so callers
 * must handle any failure type.
 */
package com.talnoro.registry.centrasite;

import com.talnoro.ghTester.resources.registry.GovernanceAsset;
import com.talnoro.registry.centrasite.model.CentrasiteResource;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;

import java.util.List;

/**
 * Plugin contract. The extension item creates an instance for each request and calls
 * setCentrasiteResource before returning it.
 */
public interface ICentrasiteManager {

	void connect();
	
	void disconnect();
	
	IRegistryConnection getConnection();
	
	void setCentrasiteResource(CentrasiteResource res);
	
	CentrasiteResource getCentrasiteResource();
	
	IRegistryConnectionFactory getConnectionFactory();

	boolean isConnected();

	/**
	 * The asset type to search for is passed as a GovernanceAsset, not as a name string.
	 */
	List<GovernanceAsset> searchAssets(String organizationKey, String namePattern, boolean caseSensitive, boolean exactMatch, GovernanceAsset assetType) throws Exception;

	/**
	 * Each result entry is a String array.
	 */
	List<String[]> getAssetTypesByProfileExists(boolean exists) throws Exception;

	List<String> addRemoveAttributesBulk(List<String[]> types, boolean doAdd) throws Exception;
}
