/*
 * Fetches one object by id as a SERVICE type. getService casts the stored object, returning null
 * before a successful search.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;
import com.talnoro.registry.model.core.Service;

public class RegistryServiceDetailSearch extends RegistryDetailSearch {

	public RegistryServiceDetailSearch(IRegistryResource resource) {
		super(resource, IBusinessLifeCycleManager.SERVICE);
	}
	
	public Service getService() {
		return (Service)getRegistryObject();
	}
	
}
