/*
 * Converts between JAXR info-model objects and the core registry model. Reading goes from
 * organization to services to bindings to specification links, whose targets pass through
 * mapRegistryObject to become services or concepts with external links. Writing turns core
 * classifications into JAXR ones; each needs a scheme lookup in the registry and a
 * BusinessLifeCycleManager to create it. The methods are static and let JAXRException propagate to
 * the response or manager that called them.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.registry.model.core.ServiceBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

public class GHJaxrMapper {
	
	/**
	 * Maps the organization's services in order, then builds the organization from its key string
	 * and its name and description values.
	 */
	public static Organization mapOrganization(javax.xml.registry.infomodel.Organization jaxrOrganization) throws JAXRException {
		
		Collection<com.talnoro.registry.model.core.Service> services = new ArrayList<com.talnoro.registry.model.core.Service>(jaxrOrganization.getServices().size());
		
		for(Object so : jaxrOrganization.getServices()) {
			javax.xml.registry.infomodel.Service srvc = (javax.xml.registry.infomodel.Service)so;
			services.add(mapService(srvc));
		}

		return new com.talnoro.registry.model.core.Organization(
				jaxrOrganization.getKey().toString(),
				jaxrOrganization.getName().getValue(),
				jaxrOrganization.getDescription().getValue(), 
				services);
	}

    /**
     * For each binding, every specification link is mapped through mapRegistryObject. A link whose
     * target is neither a service nor a concept therefore becomes a SpecificationLink holding
     * null.
     */
    public static com.talnoro.registry.model.core.Service mapService(javax.xml.registry.infomodel.Service jaxrService) throws JAXRException {
		Collection<ServiceBinding> bindings = new ArrayList<ServiceBinding>();
		
		for(Object bo : jaxrService.getServiceBindings()) {
			javax.xml.registry.infomodel.ServiceBinding binding = (javax.xml.registry.infomodel.ServiceBinding)bo;
			Collection<com.talnoro.registry.model.core.SpecificationLink> specLinks = new ArrayList<com.talnoro.registry.model.core.SpecificationLink>();
			for (Object spo : binding.getSpecificationLinks()) {
				javax.xml.registry.infomodel.SpecificationLink link = (javax.xml.registry.infomodel.SpecificationLink)spo;
                specLinks.add(new com.talnoro.registry.model.core.SpecificationLink(mapRegistryObject(link.getSpecificationObject())));
			}

            bindings.add(new com.talnoro.registry.model.core.ServiceBinding(
					binding.getDescription().getValue(),
					binding.getAccessURI(),
					specLinks));
		}
		
		return new com.talnoro.registry.model.core.Service(
				jaxrService.getKey().toString(),
				jaxrService.getName().getValue(),
				jaxrService.getDescription().getValue(),
				bindings);
	}

	/**
	 * Service is tested before Concept. A null object, like any other type, yields null because
	 * instanceof is false for null.
	 */
	public static RegistryObject mapRegistryObject(javax.xml.registry.infomodel.RegistryObject jaxrObj)
			throws JAXRException
	{
		if(jaxrObj instanceof javax.xml.registry.infomodel.Service)
			return mapService((javax.xml.registry.infomodel.Service)jaxrObj); 
		if(jaxrObj instanceof javax.xml.registry.infomodel.Concept)
			return mapConcept((Concept)jaxrObj);
		return null;
	}

	/**
	 * Each external link keeps its URI, description value and key string; that key string is what
	 * findWSDLForService compares against.
	 */
	public static com.talnoro.registry.model.core.Concept mapConcept(
			Concept jaxrConcept) throws JAXRException {
		Collection<com.talnoro.registry.model.core.ExternalLink> links =
			new ArrayList<com.talnoro.registry.model.core.ExternalLink>(jaxrConcept.getExternalLinks().size());

		for(Object o : jaxrConcept.getExternalLinks()) {
			javax.xml.registry.infomodel.ExternalLink link = (javax.xml.registry.infomodel.ExternalLink) o;
			links.add(new com.talnoro.registry.model.core.ExternalLink(
					link.getExternalURI(),
					link.getDescription().getValue(),
					link.getKey().toString()));
		}
		
		return new com.talnoro.registry.model.core.Concept( jaxrConcept.getKey().toString(), links);
	}
	
	/**
	 * Null in gives null out, so a search gets no classification filter. Otherwise the list holds
	 * one JAXR classification per input, in iteration order, at the cost of one registry scheme
	 * lookup each.
	 */
	public static Collection<javax.xml.registry.infomodel.Classification> mapClassifications(
			Collection<Classification> classifs, BusinessLifeCycleManager blcm)
			throws JAXRException 
	{
		if(classifs == null)
			return null;
		
		ArrayList<javax.xml.registry.infomodel.Classification> newClassifs = 
			new ArrayList<javax.xml.registry.infomodel.Classification>(classifs.size());
		
		for(Classification classif : classifs) {
			newClassifs.add(mapClassification(classif, blcm));
		}
		
		return newClassifs;
	}

	public static javax.xml.registry.infomodel.Classification mapClassification(
			Classification classif, BusinessLifeCycleManager blcm)
			throws JAXRException 
	{
		// The scheme found, or null when no scheme has exactly that name, is handed straight to
		// createClassification.
		javax.xml.registry.infomodel.ClassificationScheme scheme = 
			blcm.getRegistryService().getBusinessQueryManager().findClassificationSchemeByName(
					Arrays.asList(new String[] { FindQualifier.EXACT_NAME_MATCH}),
					classif.getClassificationScheme().getName());
		
		
		return blcm.createClassification(scheme, classif.getName(), classif.getValue());
	}
}
