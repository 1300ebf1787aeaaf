/*
 * Presents a JAXR service search result as core Service objects. The query manager also builds it
 * with no wrapped response to carry the failure of any search.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.model.core.Service;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class GHJaxrServiceResponse extends GHJaxrBulkResponse {

	public GHJaxrServiceResponse(BulkResponse response) {
		super(response);
	}
 
	/**
	 * A null collection from the wrapped response gives an empty list. A mapping failure keeps the
	 * services already mapped and records the exception as the sibling classes do.
	 */
	public Collection<?> getCollection() {
		Collection<Service> result = new ArrayList<Service>();
		try {
			if(br.getCollection() != null)
			{
				for(Object so : br.getCollection()) {
					javax.xml.registry.infomodel.Service srvc = (javax.xml.registry.infomodel.Service)so;
					result.add(GHJaxrMapper.mapService(srvc));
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
