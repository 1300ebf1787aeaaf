/*
 * Finds the organizations related to one organization: performSearch sends the id from
 * setOrganizationId to the query manager's findRelatedOrganizations, and the collection later
 * given to updateDetailResults is kept for getOrganizations.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.utils.throwable.GHException;

import java.util.Collection;

public class RegistryFindRelatedOrganizationSearch extends RegistrySearch
{

	String organizationId;
	/**
	 * Stays null until updateDetailResults runs.
	 */
	Collection<Organization> organizations;

	public RegistryFindRelatedOrganizationSearch(IRegistryResource resource)
	{
		super(resource);
	}

	public void setOrganizationId(String id)
	{
		this.organizationId = id;
	}

	@Override
	protected IBulkResponse performSearch(IRegistryConnection connection)
			throws GHException
	{
		// The id must be set first; otherwise the null default is passed as it stands.
		return getQueryManager(connection).findRelatedOrganizations(this.organizationId);
	}

	@Override
	protected void updateDetailResults(Collection<?> results)
			throws GHException
	{
		// Unchecked cast: elements are assumed to be Organization, and a wrong element type fails
		// only when an element is read.
		this.organizations = (Collection<Organization>) results;
	}

	public Collection<Organization> getOrganizations()
	{
		return this.organizations;
	}

}
