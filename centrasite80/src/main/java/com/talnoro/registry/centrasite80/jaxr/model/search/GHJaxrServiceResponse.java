/*
 * Converts a JAXR bulk result of services into the registry's own Service objects through
 * GHJaxrMapper.mapService. A JAXRException ends the walk and is recorded, and the services mapped
 * so far are returned.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.core.Service;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class GHJaxrServiceResponse extends GHJaxrBulkResponse {

    public GHJaxrServiceResponse(BulkResponse response) {
        super(response);
    }

    @Override
    public Collection<?> getCollection() {
        // Never null: an absent collection or an early failure leaves it empty.
        Collection<Service> result = new ArrayList<>();

        try {
            if (br.getCollection() != null) {
                for(Object so: br.getCollection()) {
                    // Every element must be a JAXR Service; associations are not unwrapped here,
                    // and any other type raises a ClassCastException that leaves this method.
                    javax.xml.registry.infomodel.Service srvc = (javax.xml.registry.infomodel.Service) so;
                    result.add(GHJaxrMapper.mapService(srvc));
                }
                return result;
            }
        } catch (JAXRException e) {
            // The error joins the collection from br.getExceptions when present; otherwise a fresh
            // exceptions list is started.
            try {
                Collection exs = br.getExceptions();
                if (exs == null) {
                    exceptions = new ArrayList<>();
                    exceptions.add(e);
                } else {
                    exs.add(e);
                }
            } catch (JAXRException e1) {
                exceptions = new ArrayList<>();
                exceptions.add(e);
                exceptions.add(e1);
            }
        }
        return result;
    }

}
