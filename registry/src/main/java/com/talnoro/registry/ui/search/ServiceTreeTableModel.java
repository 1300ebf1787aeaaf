/*
 * Tree table model whose root is a ServiceCollectionTreeNode built from a collection of services.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Service;

import java.util.Collection;

public class ServiceTreeTableModel extends ArtifactTreeTableModel
{
    private static final long serialVersionUID = 1L;

    public ServiceTreeTableModel(Collection<Service> services, IRegistryResource resourceInstance)
    {
        super(new ServiceCollectionTreeNode(services, resourceInstance), resourceInstance);
    }

    @Override
    public void setArtifacts(Collection<?> items)
    {
        dumpArtifacts(items);

        // Replaces the whole tree with a new root; items must hold Service objects, since the
        // unchecked cast fails only when the new node iterates them.
        setRoot(new ServiceCollectionTreeNode(
                (Collection<Service>) items,
                getRegistryResource()));
    }

    private void dumpArtifacts(Collection<?> items) {}
}
