/*
 * Looks up one registry object by id and type, for subclasses that fix the type. setId must be
 * called before execute; the object is captured inside performSearch rather than from the response
 * collection.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.utils.throwable.GHException;

import java.util.Collection;

public abstract class RegistryDetailSearch extends RegistrySearch
{

    protected RegistryObject registryObject;
    protected String id;
    private String objectType;

    public RegistryDetailSearch(IRegistryResource resource, String objectType)
    {
        super(resource);
        this.objectType = objectType;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Left empty because performSearch has already stored the object before the response is
     * processed.
     */
    @Override
    protected void updateDetailResults(Collection<?> results)
    {
    }

    @Override
    protected IBulkResponse performSearch(IRegistryConnection connection)
            throws GHException
    {

        this.registryObject = getQueryManager(connection).getRegistryObject(
                this.id, objectType);

        // This GHException is caught by execute and recorded as a failed search with this message.
        if (registryObject == null)
            throw new GHException("No objects with the ID '" + this.id
                    + "' could be found.");

        return new RegistryBulkResponse(registryObject);
    }

    public RegistryObject getRegistryObject()
    {
        return this.registryObject;
    }

}
