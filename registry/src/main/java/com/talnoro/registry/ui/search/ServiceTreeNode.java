/*
 * Tree node for one service whose children are binding nodes. When the service already lists
 * bindings, the constructor adds their nodes at once. Otherwise the first getChildCount or
 * getChildAt runs a service detail search and builds children from the bindings it loads. Either
 * way populate runs once, adding one ServiceBindingTreeNode per binding or a single "No service
 * bindings" placeholder.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Service;
import com.talnoro.registry.model.core.ServiceBinding;
import com.talnoro.registry.model.search.RegistryServiceDetailSearch;

import java.util.Collection;

import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceTreeNode extends RegistryTreeNode
{
    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(ServiceTreeNode.class);

    private Service service;

    private Collection<ServiceBinding> bindings;

    private boolean populated = false;

    public ServiceTreeNode(Service service, IRegistryResource resourceInstance)
    {
        super("server.png", resourceInstance);
        try
        {
            this.service = service;
            // If service is null or this call throws, the catch below leaves bindings null; later
            // access then tries a detail search and, if it also fails, adds the placeholder.
            this.bindings = service.getServiceBindings();
            if (this.bindings.isEmpty())
            {
                // An empty list is set to null and no children are added yet, so they are built
                // only after the detail search has run.
                this.bindings = null;
            }
            else

            {
                // Populating here sets populated, so loadServiceDetail never searches for a
                // service that arrived with bindings.
                populate();
            }

        }
        catch (Exception e)
        {
            log.warn("Error getting service bindings.", e);
        }
    }

    private void populate()
    {
        if (!populated)
        {
            populated = true;

            // bindings stay null when the service detail could not be loaded
            if(this.bindings != null && !this.bindings.isEmpty())
            {
                for(ServiceBinding binding : bindings)
                {
                    add(new ServiceBindingTreeNode(binding, resource));
                }
            }
            else
            {
                add(new NoArtifactsFoundTreeNode("No service bindings", resource));
            }
        }
    }

    /**
     * This runs only while unpopulated. It replaces the service with the detail result. If the
     * search fails or throws, the service and bindings keep their previous value.
     */
    private void loadServiceDetail()
    {
        if (!populated)
        {
            try
            {
                RegistryServiceDetailSearch search = new RegistryServiceDetailSearch(resource);
                search.setId(service.getId());
                search.execute();
                if (search.isSuccessful())
                {
                    this.service = search.getService();
                    this.bindings = service.getServiceBindings();
                }
            }
            catch(Exception e) {
                log.warn("Could not load a service detail.", e);
            }
        }
    }

    @Override
    public int getChildCount()
    {
        // Order matters: the detail search must run before populate, because populate sets
        // populated and would make loadServiceDetail skip its search.
        loadServiceDetail();
        populate();
        return super.getChildCount();
    }

    @Override
    public TreeNode getChildAt(int childIndex)
    {
        loadServiceDetail();
        populate();
        return super.getChildAt(childIndex);
    }

    @Override
    public String getName()
    {
        try
        {
            String name = service.getName();
            // A missing or empty name shows as "<Unspecified>"; an exception from the service
            // shows as an empty name.
            if(name == null || name.isEmpty())
            {
                name = UNSPECIFIED_NAME;
            }
            return name;
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    public String getDescription()
    {
        try
        {
            return service.getDescription();
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    public String getServiceKey()
    {
        try
        {
            // The service id is also the key that child binding nodes report through
            // getServiceKey.
            return service.getId();
        } catch(Exception e) {
            return "";
        }
    }
}
