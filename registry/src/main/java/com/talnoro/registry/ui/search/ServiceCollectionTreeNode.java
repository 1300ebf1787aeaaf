/*
 * Root node listing services; its constructor builds one ServiceTreeNode child per service right
 * away, and its name shows the service count.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ServiceCollectionTreeNode extends RegistryTreeNode
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared unmodifiable empty list used when null is passed, so populate and getName need no
     * null checks.
     */
    private static final Collection<Service> EMPTY = Collections.unmodifiableList(new ArrayList<Service>(0));

    Collection<Service> services;

    public ServiceCollectionTreeNode(Collection<Service> services, IRegistryResource resourceInstance)
    {
        super("servers.png", resourceInstance);
        this.services = (services == null) ? EMPTY : services;
        populate();
    }

    private void populate()
    {
        this.setAllowsChildren(true);

        for (Service service : services)
        {
            add(new ServiceTreeNode(service, resource));
        }
    }

    @Override
    public String getName()
    {
        // Counts the stored collection, so three services give "Services (3)".
        return "Services (" + services.size() + ")";
    }

    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public String getDescription()
    {
        return "";
    }


}
