package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.core.IBulkResponse;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

/**
 * Base for JAXR bulk-response adapters. Subclasses supply getCollection(). Callers may add to the
 * list returned by getExceptions().
 */
public abstract class GHJaxrBulkResponse implements IBulkResponse {

    protected BulkResponse br;

    protected Collection<Exception> exceptions = new ArrayList<Exception>();

    public GHJaxrBulkResponse(BulkResponse br) {
        this.br = br;
    }

    public Collection<Exception> getExceptions() {
    	// The local list is returned once it holds a failure, or when there is no response to ask.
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
