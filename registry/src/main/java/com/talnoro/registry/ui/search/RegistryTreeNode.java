/*
 * Base for the registry result tree nodes: each loads its icon once from a resource name, keeps
 * the registry resource it passes on to children, and displays through getName.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class RegistryTreeNode extends DefaultMutableTreeNode
{
    protected static final String UNSPECIFIED_NAME = "<Unspecified>";

    Icon icon;

    protected IRegistryResource resource;


    public RegistryTreeNode(String iconResource, IRegistryResource resourceInstance)
    {
        this.icon = ImageUtil.getIcon(iconResource);
        this.resource = resourceInstance;
    }

    public Icon getIcon()
    {
        return icon;
    }

    public IRegistryResource getRegistryResource()
    {
        return resource;
    }

    abstract public String getName();

    abstract public String getDescription();

    /**
     * Null unless a subclass overrides it; ServiceBindingTreeNode returns its access URI here.
     */
    public String getURL()
    {
        return null;
    }

    public String getServiceKey()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
