/*
 * Answers registry queries through a UDDI inquiry client. The find methods build a find-business
 * or find-service query from name patterns, converted find qualifiers and optional category
 * filters, then run it. A second call fetches the full entities or services for the returned keys,
 * and the results are wrapped in a bulk response that is processed later. Classification schemes
 * come from an approximate business-name search, and WSDL locations come from the external links
 * of a tModel fetched as a Concept. Failures inside findOrganizations, findServices and
 * findClassificationSchemes are rethrown as GHRuntimeException.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.Concept;
import com.talnoro.registry.model.core.ExternalLink;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.utils.throwable.GHRuntimeException;

import dk.itst.uddi.client.InquiryClient;
import dk.itst.uddi.client.query.FindBusinessQuery;
import dk.itst.uddi.client.query.FindBusinessResult;
import dk.itst.uddi.client.query.FindServiceQuery;
import dk.itst.uddi.client.query.FindServiceResult;
import dk.itst.uddi.client.types.core.BusinessEntity;
import dk.itst.uddi.client.types.core.BusinessInfo;
import dk.itst.uddi.client.types.core.BusinessService;
import dk.itst.uddi.client.types.core.ServiceInfo;
import dk.itst.uddi.client.types.core.TModel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @see com.talnoro.registry.model.core.IBusinessQueryManager
 *      for a description of this class.
 */
public class OpenUDDIBusinessQueryManager implements IBusinessQueryManager {

	/**
	 * Inquiry client used by every search and lookup; it is only assigned in the constructor.
	 */
	private InquiryClient connection;
	
	public OpenUDDIBusinessQueryManager(InquiryClient connection) {
		this.connection = connection;
	}

	@Override
	public IBulkResponse findOrganizations(Collection<String> findQualifiers, Collection<String> namePatterns,
			Collection<Classification> classifications) {
		IBulkResponse response = null;
		try {
			// Both namePatterns and findQualifiers are iterated without null checks, so both must
			// be non-null.
			FindBusinessQuery query = connection.findBusiness();

			for (String name : namePatterns) {
				query.addName(name);
			}

			// Qualifiers go through convertFindQualifiers, so approximateMatch is added unless an
			// exact or case-sensitive match was requested.
			for (String qualifier : convertFindQualifiers(findQualifiers)) {
				query.addQualifier(qualifier);
			}
			
			if( classifications != null && classifications.size() > 0 ) {
				for( Classification classification : classifications ) {
					// Each classification becomes a category filter built from its name, its value
					// and its scheme's name, in that order.
					query.addCategory(classification.getName(), classification.getValue(), classification.getClassificationScheme().getName());
				}
			}
						
			FindBusinessResult fbr = query.execute();
			
			Collection<String> businessKeys = new ArrayList<String>();
			// The search returns only keys; the full entities are fetched afterwards in one batch
			// call.
			for (BusinessInfo bi : fbr.getBusinessInfos()) {
				businessKeys.add(bi.getBusinessKey());
			}
			
			if (businessKeys.size() > 0) {
				BusinessEntity[] entities = connection.getBusinessEntities(businessKeys);
				response = new BusinessBulkResponse(entities);
			} else {
				// With no keys, the entity fetch is skipped, and the null array makes
				// BusinessBulkResponse return an empty result.
				response = new BusinessBulkResponse(null);
			}

		} catch (Exception ex) {
			// The wrapped exception carries only the original message text; findServices also
			// passes the cause.
			throw new GHRuntimeException("Failed to execute service Query : " + ex.getMessage());
		}
		return response;
	}

	@Override
	public IBulkResponse findServices(Collection<String> findQualifiers, Collection<String> namePatterns,
			Collection<Classification> classifications) {
		IBulkResponse response = null;
		try {
			FindServiceQuery query = connection.findService();

			for (String name : namePatterns) {
				query.addName(name);
			}

			for (String qualifier : convertFindQualifiers(findQualifiers)) {
				query.addQualifier(qualifier);
			}
			
			if (classifications != null && classifications.size() > 0) {
				for (Classification classification : classifications) {
					query.addCategory(classification.getName(), classification.getValue(), classification.getClassificationScheme().getName());
				}
			}
			
			FindServiceResult fsr = query.execute();
			
			// Same two-step flow as findOrganizations, but with service keys fetched through
			// getServices and wrapped in ServiceBulkResponse.
			Collection<String> serviceKeys = new ArrayList<String>();
			for (ServiceInfo si : fsr.getServiceInfos()) {
				serviceKeys.add(si.getServiceKey());
			}
			
			if (serviceKeys.size() > 0) {
				BusinessService[] services = connection.getServices(serviceKeys);
				response = new ServiceBulkResponse(services);
			} else {
				response = new ServiceBulkResponse(null);
			}
		} catch (Exception ex) {
			throw new GHRuntimeException("Failed to execute service Query : " + ex.getMessage(), ex);
		}
		return response;
	}

	@Override
	public RegistryObject getRegistryObject(String id, String objectType) {
		RegistryObject registryObj = null;
		// Only the types Service and Concept are handled; any other type returns null. A null
		// objectType throws NullPointerException.
		if (objectType.equals("Service")) {
			BusinessService service = connection.getService(id);
			registryObj = OpenUDDIMapper.mapOpenUDDIBusinessServiceTo(service);
		} else if (objectType.equals("Concept")) {
			TModel tmodel = connection.getTModel(id);
			registryObj = OpenUDDIMapper.mapOpenUDDITModelToConcept(tmodel);
		}
		return registryObj;
	}

	@Override
	public IBulkResponse findClassificationSchemes(Collection<String> namePatterns) {
		IBulkResponse response = null;
		try {
			// Searches business entities, not tModels; ClassificationBulkResponse then pulls the
			// tModel keys from their category bags.
			BusinessEntity[] entities = findBusinessesForClassifications(namePatterns);

			response = new ClassificationBulkResponse(entities);

		} catch (Exception ex) {
			throw new GHRuntimeException("Failed to execute service Query : " + ex.getMessage());
		}
		return response;
	}

	// find WSDL operates in a slightly different manner, as we have access to the
	// concept when searching for it.
	@Override
	public Collection<String> findWSDLForService(String serviceKey, String externalLinkKey) {
		Collection<String> wsdls = new ArrayList<String>();
		// if we have no access to the external links at all, then no point in continuing.
		Concept concept = (Concept) getRegistryObject(externalLinkKey, "Concept");
		// Each external link contributes its URI in link order; a concept with no links gives an
		// empty list.
		if (concept.getExternalLinks() != null) {
			for (ExternalLink link : concept.getExternalLinks()) {
				wsdls.add(link.getExternalURI());
			}
		}
		return wsdls;
	}

	private BusinessEntity[] findBusinessesForClassifications(Collection<String> namePatterns) {

			 FindBusinessQuery query = connection.findBusiness();
				
				for (String name : namePatterns) {
					query.addName(name);
				}
				
				// approximateMatch is always set here, and it is the only qualifier, whatever the
				// caller asked for elsewhere.
				query.addQualifier("approximateMatch");
				
				FindBusinessResult fbr = query.execute();
				
				Collection<String> businessKeys = new ArrayList<String>();
				for (BusinessInfo bi : fbr.getBusinessInfos()) {
					businessKeys.add(bi.getBusinessKey());
				}
				
				BusinessEntity[] entities = null;
				// Returns null rather than an empty array when nothing matched, and the entity
				// fetch is skipped; ClassificationBulkResponse treats null as no results.
				if (businessKeys.size() > 0) {
					entities = connection.getBusinessEntities(businessKeys);
				}
				return entities;
	}

	/**
	 * approximateMatch is appended unless an exact or case-sensitive qualifier is present. For
	 * example, [sortByNameAsc] becomes [sortByNameAsc, approximateMatch], while [exactNameMatch]
	 * becomes [exactMatch]. A qualifier that is not mapped is left out.
	 */
	private Collection<String> convertFindQualifiers(Collection<String> qualifiers) {
		Collection<String> retList = new ArrayList<String>();

		boolean addFindQualifier = true;
		for (String qualifier : qualifiers) {
			final String mappedQualifier = mapFindQualifier(qualifier);
			// The check uses the mapped name, so exactNameMatch from the caller disables
			// approximateMatch through its mapping to exactMatch.
			if (mappedQualifier.equals("exactMatch") || mappedQualifier.equals("caseSensitiveMatch"))
				addFindQualifier = false;
			// Duplicates are kept: [exactNameMatch, exactNameMatch] yields [exactMatch,
			// exactMatch].
			if (mappedQualifier.length() > 0)
				retList.add(mappedQualifier);
		}

		if (addFindQualifier)
			retList.add("approximateMatch");

		return retList;
	}

	/**
	 * Only exactNameMatch is renamed; the five other known qualifiers pass through unchanged.
	 * Anything else, including the same words in different case, becomes the empty string, and a
	 * null qualifier throws NullPointerException.
	 */
	private String mapFindQualifier(String qualifier) {
		String matchString = "";

		if (qualifier.equals("exactNameMatch")) {
			matchString = "exactMatch";
		} else if (qualifier.equals("caseSensitiveMatch")) {
			matchString = "caseSensitiveMatch";
		} else if (qualifier.equals("sortByDateAsc")) {
			matchString = "sortByDateAsc";
		} else if (qualifier.equals("sortByDateDesc")) {
			matchString = "sortByDateDesc";
		} else if (qualifier.equals("sortByNameAsc")) {
			matchString = "sortByNameAsc";
		} else if (qualifier.equals("sortByNameDesc")) {
			matchString = "sortByNameDesc";
		}

		return matchString;
	}
	
}
