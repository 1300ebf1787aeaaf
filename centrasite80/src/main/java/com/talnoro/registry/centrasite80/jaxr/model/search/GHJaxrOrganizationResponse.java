/*
 * Turns a JAXR bulk result into a list of the registry's own Organization objects, so callers get
 * model types instead of JAXR infomodel objects. getCollection walks the collection from br,
 * unwraps associations to their targets, and passes each organization to
 * GHJaxrMapper.mapOrganization. A JAXRException while reading or mapping ends the walk and is
 * recorded, and the organizations mapped up to that point are returned.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.core.Organization;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;

public class GHJaxrOrganizationResponse extends GHJaxrBulkResponse {

    public GHJaxrOrganizationResponse(BulkResponse response) {
        super(response);
    }

    @Override
    public Collection<?> getCollection() {
        // Created first so that every exit path, the exception path included, returns a non-null
        // list; when br yields a null collection the list stays empty.
        Collection<Organization> result = new ArrayList<>();

        try {
            if (br.getCollection() != null) {
                for (Object o: br.getCollection()) {
                    // An association (related-organizations search) stands for its target; targets
                    // that are not organizations are skipped.
                    if (o instanceof Association) {
                        o = ((Association) o).getTargetObject();
                        if (!(o instanceof javax.xml.registry.infomodel.Organization)) {
                            continue;
                        }
                    }
                    // Anything that is neither an Association nor a JAXR Organization fails this
                    // cast with a ClassCastException, which the JAXRException handler below does
                    // not catch.
                    javax.xml.registry.infomodel.Organization org = (javax.xml.registry.infomodel.Organization) o;
                    result.add(GHJaxrMapper.mapOrganization(org));
                }
                return result;
            }
        } catch (JAXRException e) {
            // The error is appended to the collection from br.getExceptions when there is one;
            // otherwise the exceptions field is replaced by a new list holding it, and if
            // getExceptions itself throws, both errors go into the new list, the first one first.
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
