package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;
import com.talnoro.registry.model.core.IBusinessQueryManager;

/**
 * Creates connections to a registry and the query and life cycle managers
 * that operate on them.
 */
public interface IRegistryConnectionFactory
{
	/**
	 * Create a new connection for the specified resource.
	 * 
	 * @param resource
	 *            The registry resource.
	 * 
	 * @throws RegistryException
	 *             Problem with establishing the connection to the registry
	 *             service.
	 */
	public IRegistryConnection createConnection(IRegistryResource resource)
			throws RegistryException;

	/**
	 * RegistrySearch asks for a new query manager on each getQueryManager call and closes the
	 * connection after the search, so managers are not kept between searches.
	 */
	public IBusinessQueryManager createQueryManager(
			IRegistryConnection connection);

	/**
	 * @return The associated Business LifeCycle Manager for this connection.
	 */
	public IBusinessLifeCycleManager createBusinessLifeCyleManager(
			IRegistryConnection connection);
}
