/*
 * Lists every classification scheme in the registry by searching with the single wildcard name
 * pattern. A successful search's results are kept in the schemes field, which stays null until
 * then or after a failure.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.utils.throwable.GHException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A class that retrieves all classification schemes from a registry.
 */
public class RegistryClassificationSchemeSearch extends RegistrySearch
{
    Collection<?> schemes;

    public RegistryClassificationSchemeSearch(IRegistryResource resource)
    {
        super(resource);
    }

    @Override
    protected void updateDetailResults(Collection<?> results)
            throws GHException
    {
        this.schemes = results;
    }

    @Override
    protected IBulkResponse performSearch(IRegistryConnection connection)
            throws GHException
    {
        ArrayList<String> namePatterns = new ArrayList<String>(1);
        // "%" matches every scheme name, so no filtering is applied.
        namePatterns.add("%");

        return getQueryManager(connection)
                .findClassificationSchemes(namePatterns);
    }

    public Collection<?> getClassificationSchemes()
    {
        return this.schemes;
    }
}
