/*
 * Presents a JAXR classification-scheme search result as core ClassificationScheme objects that
 * carry only the scheme name.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.model.core.ClassificationScheme;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class GHJaxrClassificationSchemeResponse extends GHJaxrBulkResponse {

	public GHJaxrClassificationSchemeResponse(BulkResponse response) {
		super(response);
	}

	/**
	 * Each call rereads the wrapped response and maps it again. On a JAXRException the items
	 * mapped so far are kept: with three schemes and a failure on the second, the result holds
	 * only the first. The exception goes into the wrapped response's list when it has one, else
	 * into the field. A failure reading that list puts both exceptions in the field.
	 */
	public Collection<?> getCollection() {
		Collection<ClassificationScheme> result = new ArrayList<ClassificationScheme>();
		try {
			if(br.getCollection() != null)
			{
				for(Object o : br.getCollection()) {
					javax.xml.registry.infomodel.ClassificationScheme c = 
						(javax.xml.registry.infomodel.ClassificationScheme)o;
					
					result.add(new ClassificationScheme(c.getName().getValue()));
				}
				
				return result;
			}
		} catch (JAXRException e) {
			try {
				Collection exs = br.getExceptions();
				
				if(exs == null)
				{
					exceptions = new ArrayList<Exception>();
					exceptions.add(e);
				}
				else
					exs.add(e);
				
			} catch (JAXRException e1) {
				exceptions = new ArrayList<Exception>();
				exceptions.add(e);
				exceptions.add(e1);
			}
		}

		return result;
	}

}
