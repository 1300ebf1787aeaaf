/*
 * Fetches one object by id as a CONCEPT type. getConcept casts the stored object, returning null
 * before a successful search.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Concept;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;

public class RegistryConceptDetailSearch extends RegistryDetailSearch {

	public RegistryConceptDetailSearch(IRegistryResource resource) {
		super(resource, IBusinessLifeCycleManager.CONCEPT);
	}
	
	public Concept getConcept() {
		return (Concept)getRegistryObject();
	}
	
}
