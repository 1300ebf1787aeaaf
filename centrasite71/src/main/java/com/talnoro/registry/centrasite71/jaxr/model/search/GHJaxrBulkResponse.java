/*
 * Wraps a JAXR BulkResponse as an IBulkResponse. Subclasses turn the wrapped results into core
 * model objects and record failures in the shared exceptions list, which getExceptions prefers
 * over the wrapped response's own list.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.model.core.IBulkResponse;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public abstract class GHJaxrBulkResponse implements IBulkResponse
{
    /**
     * The wrapped response, which is null when a query failed before any response existed.
     */
    protected BulkResponse br;
    protected Collection<Exception> exceptions = new ArrayList<Exception>();

    public GHJaxrBulkResponse(BulkResponse response) {
        this.br = response;
    }

    public Collection<Exception> getExceptions()  {
        // The field starts as an empty list; the wrapped response is asked while it holds no
        // failure.
        if(!exceptions.isEmpty() || br == null)
            return exceptions;
        try {
            return br.getExceptions();
        } catch (JAXRException e) {
            exceptions = new ArrayList<Exception>();
            exceptions.add(e);
            return exceptions;
        }
    }
}
