/*
 * Turns the classification schemes in a JAXR bulk response into model schemes that carry only
 * their name. A failure while reading is recorded for getExceptions, and the schemes converted so
 * far are still returned.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.core.ClassificationScheme;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class GHJaxrClassificationSchemeResponse extends GHJaxrBulkResponse {

    public GHJaxrClassificationSchemeResponse(BulkResponse br) {
        super(br);
    }

    public Collection<?> getCollection() {

    	Collection<ClassificationScheme> resultCollection = new ArrayList<ClassificationScheme>();

    	try {
            // A response with no collection yields an empty list.
            if(br.getCollection() != null)
            {
            	for(Object o : br.getCollection())
            	{
            		javax.xml.registry.infomodel.ClassificationScheme c = (javax.xml.registry.infomodel.ClassificationScheme) o;
            		resultCollection.add(new ClassificationScheme(InternationalStringUtil.getValue(c.getName())));
            	}

            	return resultCollection;
            }
    	}
    	catch(JAXRException e) {

			// The error goes into the response's own exception collection when it has one,
			// otherwise into the local list that getExceptions returns once it is non-empty.
			try {

				Collection jaxrExceptions = br.getExceptions();

				if(jaxrExceptions == null) {
					exceptions = new ArrayList<Exception>();
					exceptions.add(e);
				}else {
					jaxrExceptions.add(e);
				}

			} catch (JAXRException e2) {

				// If even the exception collection cannot be read, both errors are kept locally.
				exceptions = new ArrayList<Exception>();
				exceptions.add(e);
				exceptions.add(e2);
			}
		}

    	// Schemes converted before a failure remain in this list.
    	return resultCollection;
    }

}
