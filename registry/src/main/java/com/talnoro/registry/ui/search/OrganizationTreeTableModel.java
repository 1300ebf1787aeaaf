/*
 * Tree table model whose root is an OrganizationCollectionTreeNode built from a collection of
 * organizations and a registry resource. setArtifacts rebuilds that root from a new collection and
 * keeps the current resource.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.Organization;

import java.util.Collection;

public class OrganizationTreeTableModel
	extends ArtifactTreeTableModel
{
	private static final long serialVersionUID = 1L;
	
	public OrganizationTreeTableModel(final Collection<Organization> organizations, IRegistryResource resource)
	{
		super( new OrganizationCollectionTreeNode(organizations, resource), resource);
	}
	
	@Override
	public void setArtifacts(Collection<?> artifacts)
	{
		// The cast is unchecked, so a collection holding non-Organization elements fails only
		// later, when those elements are used as organizations.
		setRoot(new OrganizationCollectionTreeNode((Collection<Organization>)artifacts, getRegistryResource()));
	}
}
