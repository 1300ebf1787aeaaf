/*
 * Adapts a single registry object to the bulk response shape: each processResults call wraps it in
 * a new one-element list, holding a null element if the object is null.
 */
package com.talnoro.registry.model.search;

import com.talnoro.registry.model.core.BulkResponse;
import com.talnoro.registry.model.core.RegistryObject;

import java.util.ArrayList;
import java.util.Collection;

public class RegistryBulkResponse extends BulkResponse
{
    private RegistryObject registryObj;

    public RegistryBulkResponse(RegistryObject registryObj)
    {
        this.registryObj = registryObj;
    }

    @Override
    protected Collection<?> processResults()
    {
        Collection<RegistryObject> result = new ArrayList<RegistryObject>();
        result.add(this.registryObj);
        return result;
    }

}
