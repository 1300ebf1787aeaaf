/*
 * Turns calls on the registry model's query interface into JAXR queries and wraps each JAXR result
 * in a model bulk response. Classification filters go through GHJaxrMapper first, which needs the
 * registry's life-cycle manager, reached from this same query manager. Any JAXRException is logged
 * at SEVERE and becomes either a null result or a response built over null whose exception list
 * holds that exception. findWSDLForService builds on getRegistryObject and walks the mapped
 * service's bindings, specification links and concepts.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.Concept;
import com.talnoro.registry.model.core.ExternalLink;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.registry.model.core.Service;
import com.talnoro.registry.model.core.ServiceBinding;
import com.talnoro.registry.model.core.SpecificationLink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;

/**
 * Adapts a JAXR BusinessQueryManager to the registry model. Find methods never throw.
 */
public class GHJaxrBusinessQueryManager implements IBusinessQueryManager {

    private Logger logger = Logger.getLogger(GHJaxrBusinessQueryManager.class.getName());

    private BusinessQueryManager bqm;

    public GHJaxrBusinessQueryManager(BusinessQueryManager bqm) {
        this.bqm = bqm;
    }

    /**
     * Qualifiers, classifications and sort order are passed as null, so only namePatterns narrows
     * the search.
     */
    public IBulkResponse findClassificationSchemes(Collection<String> namePatterns) {
        try {
			return new GHJaxrClassificationSchemeResponse(bqm.findClassificationSchemes(null, namePatterns, null, null));
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to find classification schemes", e);
			// Every find method reports failure with this same GHJaxrServiceResponse type over
			// null, whatever result type success would give, so callers should check getExceptions
			// before reading the collection.
			GHJaxrServiceResponse resp = new GHJaxrServiceResponse(null);
			resp.getExceptions().add(e);
			return resp;
		}
    }

    public IBulkResponse findOrganizations(Collection<String> findQualifiers, Collection<String> namePatterns, Collection<Classification> classifications) {
		// Mapping the classifications runs one exact-name scheme lookup per classification before
		// the search itself, and a failure there ends up in this same catch.
		try {
			// Null classifications pass through as null, so no classification filter is applied.
			return new GHJaxrOrganizationResponse(bqm.findOrganizations(findQualifiers, namePatterns, GHJaxrMapper.mapClassifications(classifications, bqm.getRegistryService().getBusinessLifeCycleManager()), null, null, null));
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to find organizations", e);
			GHJaxrServiceResponse resp = new GHJaxrServiceResponse(null);
			resp.getExceptions().add(e);
			return resp;
		}
	}

	public IBulkResponse findServices(Collection<String> findQualifiers, Collection<String> namePatterns, Collection<Classification> classifications) {
		try {
			// No organization is given, so services from every organization are searched.
			return new GHJaxrServiceResponse(bqm.findServices(null, findQualifiers, namePatterns, GHJaxrMapper.mapClassifications(classifications, bqm.getRegistryService().getBusinessLifeCycleManager()), null));
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to find services", e);
			GHJaxrServiceResponse resp = new GHJaxrServiceResponse(null);
			resp.getExceptions().add(e);
			return resp;
		}
	}

	/**
	 * Success gives an organization response over the association query; failure gives a service
	 * response carrying the exception.
	 */
	public IBulkResponse findRelatedOrganizations(String organizationId) {
		try {
			// The associations whose source is the organization; the response lists their targets.
			return new GHJaxrOrganizationResponse(bqm.findAssociations(null, organizationId, null, null));
		} catch (JAXRException e) {
			logger.log(Level.SEVERE, "Failed to find related organizations", e); //$NON-NLS-1$
			GHJaxrServiceResponse resp = new GHJaxrServiceResponse(null);
			resp.getExceptions().add(e);
			return resp;
		}
	}

	public RegistryObject getRegistryObject(String id, String objectType) {
        try {
        	javax.xml.registry.infomodel.RegistryObject jaxrObj = bqm.getRegistryObject(id, objectType);

            // Only Service and Concept objects map to a model object. Any other type, or a
            // JAXRException, yields null.
            return GHJaxrMapper.mapRegistryObject(jaxrObj);
        } catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to get registry object", e);
            return null;
        }
    }

	@Override
	public Collection<String> findWSDLForService(String serviceKey, String externalLinkKey) {
		Collection<String> wsdls = new ArrayList<String>();
		// getRegistryObject maps only Service and Concept objects; the cast relies on the
		// "Service" type argument making the result a Service.
		Service service = (Service) getRegistryObject(serviceKey, "Service");
		// A service the registry no longer holds has no WSDL.
		if (service == null) {
			return wsdls;
		}
		// Nested walk: bindings, then their specification links, then each Concept's external
		// links. No duplicates are removed, so two bindings pointing at the same concept with one
		// matching link give the same URI twice.
		for (ServiceBinding b : service.getServiceBindings()) {
			for (SpecificationLink l : b.getSpecificationLinks()) {
				if (l.getSpecificationObject() instanceof Concept) {
					Concept concept = (Concept) l.getSpecificationObject();
					if (concept.getExternalLinks() != null) {
						for (ExternalLink exlink : concept.getExternalLinks()) {
							// The match uses String.equals, so keys differing only in case do not
							// match.
							if (exlink.getExternalLinkKey().equals(externalLinkKey)) {
								wsdls.add(exlink.getExternalURI());
							}
						}
					}
				}
			}
		}

		return wsdls;
	}


}
