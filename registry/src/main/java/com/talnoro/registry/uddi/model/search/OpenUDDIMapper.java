/*
 * Converts OpenUDDI client types into the registry's own model: business services become Service
 * objects with their bindings, tModel references become SpecificationLinks wrapping Concepts, and
 * overview documents become ExternalLinks. Both public mapping paths end in createExternalLinks,
 * so a tModel reached from a binding and a tModel mapped directly yield Concepts built the same
 * way. All methods are static and keep no state.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.registry.model.core.Concept;
import com.talnoro.registry.model.core.ExternalLink;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.registry.model.core.Service;
import com.talnoro.registry.model.core.ServiceBinding;
import com.talnoro.registry.model.core.SpecificationLink;

import dk.itst.uddi.client.types.core.BindingTemplate;
import dk.itst.uddi.client.types.core.BindingTemplates;
import dk.itst.uddi.client.types.core.BusinessService;
import dk.itst.uddi.client.types.core.Description;
import dk.itst.uddi.client.types.core.InstanceDetails;
import dk.itst.uddi.client.types.core.OverviewDoc;
import dk.itst.uddi.client.types.core.TModel;
import dk.itst.uddi.client.types.core.TModelInstanceDetails;
import dk.itst.uddi.client.types.core.TModelInstanceInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class OpenUDDIMapper {

    public static Collection<Service> mapOpenUDDIBusinessServicesTo(BusinessService[] services) {
        Collection<Service> result = new ArrayList<Service>();
        // A null array yields an empty collection rather than null, so callers can iterate the
        // result without a check.
        if (services != null) {
            for (BusinessService businessService : services) {
                result.add(mapOpenUDDIBusinessServiceTo(businessService));
            }
            return result;
        } else {
            return result;
        }
    }

    public static Service mapOpenUDDIBusinessServiceTo(BusinessService businessService) {
        BindingTemplates bindingTemplates = businessService.getBindingTemplates();
        // A service with no BindingTemplates element maps to a Service with an empty binding
        // collection.
        BindingTemplate[] btArray = bindingTemplates != null ? bindingTemplates.getBindingTemplateArray() : null;
        Collection<ServiceBinding> uddiBinding = new ArrayList<>();
        if (btArray != null) {
            for (BindingTemplate binding : btArray) {

                // The access point is the fallback label, so a binding with access point A and no
                // descriptions gets A as both its description and its address.
                String description = binding.getAccessPoint().getStringValue();
                // Only the first description is used when several are present.
                if (binding.getDescriptionArray().length > 0) {
                    description = binding.getDescriptionArray()[0].getStringValue();
                }

                Collection<SpecificationLink> specLinks = createSpecificationLinks(binding);
                uddiBinding.add(new ServiceBinding(
                        description,
                        binding.getAccessPoint().getStringValue(),
                        specLinks));
            }

        }

        Description[] descObj = businessService.getDescriptionArray();
        // A missing or empty description array gives an empty string, but the name is read as the
        // first entry, so the service must carry at least one name.
        String description = descObj != null && descObj.length > 0 ? descObj[0].getStringValue() : "";
        return new Service(businessService.getServiceKey(), businessService.getNameArray()[0].getStringValue(), description, uddiBinding);
    }

    /**
     * Returns null, not an empty collection, when the binding has no tModel instance details;
     * instances without overview documents are skipped, so the result can also be empty.
     */
    private static Collection<SpecificationLink> createSpecificationLinks(BindingTemplate binding) {
        TModelInstanceDetails tModelDetails = binding.getTModelInstanceDetails();
        TModelInstanceInfo[] tModelInfos = tModelDetails != null ? tModelDetails.getTModelInstanceInfoArray() : null;
        Collection<SpecificationLink> specLinks = null;
        if (tModelInfos != null) {
            specLinks = new ArrayList<SpecificationLink>();
            for (TModelInstanceInfo info : tModelInfos) {
                InstanceDetails instanceDetails = info.getInstanceDetails();
                OverviewDoc[] docs = instanceDetails != null ? instanceDetails.getOverviewDocArray() : null;
                if (docs != null) {
                    Collection<ExternalLink> extlinks = createExternalLinks(info.getTModelKey(), docs);
                    Concept concept = new Concept(info.getTModelKey(), extlinks);
                    specLinks.add(new SpecificationLink(concept));
                }
            }
        }
        return specLinks;
    }

    /**
     * Returns null when the tModel is null or has no overview document array; otherwise a Concept
     * keyed by the tModel key.
     */
    public static RegistryObject mapOpenUDDITModelToConcept(TModel tmodel) {
        Concept concept = null;
        OverviewDoc[] docs = tmodel != null ? tmodel.getOverviewDocArray() : null;
        if (docs != null) {
            Collection<ExternalLink> extlinks = createExternalLinks(tmodel.getTModelKey(), docs);
            concept = new Concept(tmodel.getTModelKey(), extlinks);
        }
        return concept;
    }

    /**
     * Builds one ExternalLink per overview document, each tagged with the owning tModel key; the
     * text is the first description, or the document's own toString() when it has none. Every
     * document must have an overview URL.
     */
    private static Collection<ExternalLink> createExternalLinks(String tModelKey, OverviewDoc[] docs) {
        Collection<ExternalLink> extlinks = new ArrayList<ExternalLink>();
        for (OverviewDoc doc : docs) {
            Description[] descriptionArray = doc.getDescriptionArray();
            String description = descriptionArray != null && descriptionArray.length > 0 ? descriptionArray[0].getStringValue() : doc.toString();
            extlinks.add(new ExternalLink(doc.getOverviewURL().getStringValue(), description, tModelKey));
        }
        return extlinks;
    }
}
