/*
 * Searches for services by passing the inherited find qualifiers, name pattern and classifications
 * to the query manager.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.utils.throwable.GHException;

public class RegistryServiceSearch extends ArtifactSearch {

	public RegistryServiceSearch(IRegistryResource resource) {
		super(resource);
	}

    @Override
	protected IBulkResponse performSearch(IRegistryConnection connection)
			throws GHException {
        
        return getQueryManager(connection).findServices(getFindQualifiers(), getNamePatterns(), getClassifications());
	}

}
