/*
 * Turns UDDI business entities from a find-business search into Organization objects. Each
 * entity's services are mapped through OpenUDDIMapper, and the result keeps the order of the
 * entity array.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.registry.model.core.BulkResponse;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.Service;

import dk.itst.uddi.client.types.core.BusinessEntity;
import dk.itst.uddi.client.types.core.BusinessServices;

import java.util.ArrayList;
import java.util.Collection;

public class BusinessBulkResponse extends BulkResponse {
	
	/**
	 * Null when the search matched no business; OpenUDDIBusinessQueryManager passes null in that
	 * case.
	 */
	private BusinessEntity[] businessEntities;
	
	public BusinessBulkResponse(BusinessEntity[] businessEntities) {
		this.businessEntities = businessEntities;
	}

	@Override
	public Collection<?> processResults() {
		Collection<Organization> result = new ArrayList<Organization>();
		// A null array skips the loop, so the result is an empty collection rather than null.
		if (businessEntities != null)
			for (BusinessEntity entity : businessEntities) {
				BusinessServices businessServices = entity.getBusinessServices();
				// Stays null, not an empty collection, when the entity has no BusinessServices
				// element.
				Collection<Service> services = null;
				if (businessServices != null)
					services = OpenUDDIMapper.mapOpenUDDIBusinessServicesTo(businessServices.getBusinessServiceArray());
				// Only the first name and first description are used. Each entity has a name; one
				// without a description gets a null description.
				result.add(new Organization(
						entity.getBusinessKey(),
						entity.getNameArray()[0].getStringValue(),
						entity.getDescriptionArray().length > 0 ? entity.getDescriptionArray()[0].getStringValue() : null,
						services));
			}
		return result;
	}

}
