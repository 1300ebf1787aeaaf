/*
 * Presents a JAXR organization search result as core Organization objects, each mapped with its
 * services, bindings and specification links.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.model.core.Organization;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class GHJaxrOrganizationResponse extends GHJaxrBulkResponse {

	public GHJaxrOrganizationResponse(BulkResponse response) {
		super(response);
	}

	/**
	 * Maps again on every call. A JAXRException keeps the organizations mapped before it and is
	 * recorded as in the sibling response classes: in the wrapped response's list if there is one,
	 * otherwise in the field, with both exceptions in the field if that list can't be read.
	 */
	public Collection<?> getCollection() {
		Collection<Organization> result = new ArrayList<Organization>();
		try {
			if(br.getCollection() != null)
			{
				for(Object o : br.getCollection()) {
					javax.xml.registry.infomodel.Organization org =
						(javax.xml.registry.infomodel.Organization)o;
					result.add(GHJaxrMapper.mapOrganization(org));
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
