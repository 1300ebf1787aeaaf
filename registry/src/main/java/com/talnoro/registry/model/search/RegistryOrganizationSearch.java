/*
 * Searches for organizations using the inherited find qualifiers, a single name pattern and any
 * set classifications.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.utils.throwable.GHException;

public class RegistryOrganizationSearch extends ArtifactSearch {

	public RegistryOrganizationSearch(IRegistryResource resource) {
		super(resource);
	}

    @Override
	protected IBulkResponse performSearch(IRegistryConnection connection)
			throws GHException {
    	
        return getQueryManager(connection)
                .findOrganizations(getFindQualifiers(), getNamePatterns(), getClassifications());
	}

}
