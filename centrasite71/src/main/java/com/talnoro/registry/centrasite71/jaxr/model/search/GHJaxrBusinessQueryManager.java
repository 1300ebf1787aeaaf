/*
 * Runs registry searches through a JAXR BusinessQueryManager and hands the results back as
 * core-model responses. The classification searches convert core classifications to JAXR ones via
 * GHJaxrMapper, using the life-cycle manager of the same registry service. Each find method wraps
 * the JAXR BulkResponse in a response class that maps items in getCollection. A JAXRException is
 * logged and returned inside a response rather than thrown. findWSDLForService builds on
 * getRegistryObject and walks the mapped service's bindings.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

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

public class GHJaxrBusinessQueryManager implements IBusinessQueryManager {

    private Logger logger = Logger.getLogger(GHJaxrBusinessQueryManager.class.getName());

	private BusinessQueryManager bqm;

	public GHJaxrBusinessQueryManager(BusinessQueryManager bqm) {
		this.bqm = bqm;
	}
	
	public IBulkResponse findClassificationSchemes(Collection<String> namePatterns) {
		try {
			// Only name patterns filter this search; qualifiers, classifications and external
			// links are passed as null.
			return new GHJaxrClassificationSchemeResponse(bqm.findClassificationSchemes(null, namePatterns, null, null));
		} catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to find classification schemes", e);
			// The caller still gets an IBulkResponse, whatever was searched for. With no wrapped
			// response, getExceptions returns the empty field list, so the add stores e there and
			// later calls return it.
			GHJaxrServiceResponse response = new GHJaxrServiceResponse(null);
			response.getExceptions().add(e);
			return response;
		}
	}

	public IBulkResponse findOrganizations(Collection<String> findQualifiers,
			Collection<String> namePatterns,
			Collection<Classification> classifications) {
		try {
			// Qualifiers, name patterns and classifications filter the search, while
			// specifications, external identifiers and external links are null. A null
			// classifications collection stays null through the mapper.
			return new GHJaxrOrganizationResponse(bqm.findOrganizations(findQualifiers,
					namePatterns,
					GHJaxrMapper.mapClassifications(
							classifications,
							bqm.getRegistryService().getBusinessLifeCycleManager())
					, null, null, null));
		} catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to find organizations", e);
            GHJaxrServiceResponse response = new GHJaxrServiceResponse(null);
			response.getExceptions().add(e);
			return response;
		}
	}

	public IBulkResponse findServices(Collection<String> findQualifiers,
			Collection<String> namePatterns, 
			Collection<Classification> classifications) {
		try {
			// The organization key and the specifications are passed as null.
			return new GHJaxrServiceResponse(bqm.findServices(null,
					findQualifiers,
					namePatterns,
					GHJaxrMapper.mapClassifications(
							classifications,
							bqm.getRegistryService().getBusinessLifeCycleManager())
					, null));
		} catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to find services", e);
            GHJaxrServiceResponse response = new GHJaxrServiceResponse(null);
			response.getExceptions().add(e);
			return response;
		}
	}

	public RegistryObject getRegistryObject(String id, String objectType) {
		try {
			// The mapper gives a core Service or Concept and null for any other type, so an object
			// that exists but is of another kind also comes back as null.
			javax.xml.registry.infomodel.RegistryObject jaxrObj = bqm.getRegistryObject(id, objectType);
			return GHJaxrMapper.mapRegistryObject(jaxrObj);			
		} catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to get registry object", e);
            return null;
		}
	}
    
    /**
     * Collects the external URIs of each external link whose key equals externalLinkKey, found on
     * Concepts that are specification objects of the service's bindings. Example: a service with
     * two bindings, each with a concept holding one link with key K, gives two URIs for K and an
     * empty list for any other key.
     */
    public Collection<String> findWSDLForService(String serviceKey, String externalLinkKey) {
        Collection<String> wsdls = new ArrayList<String>();
        Service service = (Service)getRegistryObject(serviceKey, "Service");
        // A service the registry does not hold, or could not look up, has no WSDL.
        if (service == null) {
            return wsdls;
        }
        for (ServiceBinding binding : service.getServiceBindings()) {
            for (SpecificationLink link : binding.getSpecificationLinks()) {
                if(link.getSpecificationObject() instanceof Concept) {
	                Concept concept = (Concept)link.getSpecificationObject();
	                if(concept.getExternalLinks() != null)
	                {
	                    for (ExternalLink exlink : concept.getExternalLinks()) {
	                        if(exlink.getExternalLinkKey().equals(externalLinkKey)) {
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
