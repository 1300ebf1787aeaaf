/*
 * Collects classification scheme keys from UDDI business entities. For each entity, it reads the
 * category bag of each of its services and then the entity's own bag. Every keyed reference
 * becomes a ClassificationScheme named by its tModel key, and so does every keyed reference group
 * together with each of its members. Duplicates are not removed, so a tModel key used twice
 * appears twice.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.registry.model.core.BulkResponse;
import com.talnoro.registry.model.core.ClassificationScheme;

import dk.itst.uddi.client.types.core.BusinessEntity;
import dk.itst.uddi.client.types.core.BusinessService;
import dk.itst.uddi.client.types.core.BusinessServices;
import dk.itst.uddi.client.types.core.CategoryBag;
import dk.itst.uddi.client.types.core.KeyedReference;
import dk.itst.uddi.client.types.core.KeyedReferenceGroup;

import java.util.ArrayList;
import java.util.Collection;

public class ClassificationBulkResponse extends BulkResponse {

	private BusinessEntity[] entities;
	
	public ClassificationBulkResponse(BusinessEntity[] entities) {
		this.entities = entities;
	}

	@Override
	public Collection<?> processResults() {
		Collection<ClassificationScheme> result = new ArrayList<ClassificationScheme>();
		// no entities are passed when the search found no businesses
		if (entities == null) {
			return result;
		}
		for (BusinessEntity entity : entities) {
			BusinessServices businessServices = entity.getBusinessServices();
			if (businessServices != null) {
				// Service schemes are added before the entity's own. For an entity with one
				// service, the order is the service's keys, then the entity's keys.
				result.addAll(extractClassificationsForServices(businessServices.getBusinessServiceArray()));
			}
			CategoryBag category = entity.getCategoryBag();
			result.addAll(processCategoryBag(category));
		}
		return result;
	}

	private Collection<ClassificationScheme> extractClassificationsForServices(BusinessService[] businessServices) {
		Collection<ClassificationScheme> result = new ArrayList<ClassificationScheme>();
		for (BusinessService service : businessServices) {
			CategoryBag category = service.getCategoryBag();
			result.addAll(processCategoryBag(category));
		}
		return result;
	}

	/**
	 * A null bag, or a null reference or group array, adds nothing. For a group with key G holding
	 * references A and B, the output is G, A, B in that order.
	 */
	private Collection<ClassificationScheme> processCategoryBag(CategoryBag category) {
		Collection<ClassificationScheme> result = new ArrayList<ClassificationScheme>();
		if (category != null) {
			if (category.getKeyedReferenceArray() != null)
				for (KeyedReference ref : category.getKeyedReferenceArray()) {
					result.add(new ClassificationScheme(ref.getTModelKey()));
				}
			if (category.getKeyedReferenceGroupArray() != null)
				for (KeyedReferenceGroup krg : category.getKeyedReferenceGroupArray()) {
					result.add(new ClassificationScheme(krg.getTModelKey()));
					for (KeyedReference ref : krg.getKeyedReferenceArray()) {
						result.add(new ClassificationScheme(ref.getTModelKey()));
					}
				}
		}
		return result;
	}
	
}
