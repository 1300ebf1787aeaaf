/*
 * A registry service with an id, name, description and bindings. Each binding may hold
 * specification links, and each link points at a registry object. This class walks that chain to
 * pick out the concepts that specify the service.
 */
package com.talnoro.registry.model.core;

import java.util.ArrayList;
import java.util.Collection;

public class Service extends RegistryObject
{
    private String name;
    private String description;
    private Collection<ServiceBinding> bindings;

    public Service(String id, String name, String description,
            Collection<ServiceBinding> bindings)
    {
        super(id);
        this.name = name;
        this.description = description;
        this.bindings = bindings;
    }

    public Collection<ServiceBinding> getServiceBindings()
    {
        return this.bindings;
    }

    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.description;
    }

    /**
     * Builds a fresh list on each call by walking bindings, then each binding's specification
     * links, keeping only link targets that are Concept instances. A null bindings collection or a
     * null link collection is skipped, so the result can be empty but is never null. The same
     * concept reached through two links appears twice.
     */
    public Collection<Concept> getServiceConceptObjects()
    {
        Collection<Concept> serviceConcepts = new ArrayList<Concept>();

        if (this.bindings != null)
        {
            for (ServiceBinding binding : this.bindings)
            {
                if (binding.getSpecificationLinks() == null)
                {
                    continue;
                }
                for (SpecificationLink link : binding.getSpecificationLinks())
                {
                    if (link.getSpecificationObject() != null
                            && link.getSpecificationObject() instanceof Concept)
                    {
                        Concept concept = (Concept) link.getSpecificationObject();
                        serviceConcepts.add(concept);
                    }

                }

            }
        }

        return serviceConcepts;
    }
}
