package com.talnoro.registry.model.core;

import java.util.Collection;

/**
 * The standard interface from the query manager on a search. The two main
 * methods allow the retrieval of information about the results of a search.
 */
public interface IBulkResponse
{
	/**
	 * Access the result set that is returned from a search invocation.
	 * 
	 * @return A collection of objects, typically of the type being searched
	 *         for - for example an organization search would result in a
	 *         BulkResponse in which the Collection<?> is of type
	 *         <code>Organization</code>.
	 */
	public Collection<?> getCollection();

	/**
	 * Access the exceptions that were generated on the search invocation.
	 * 
	 * @return A collection of exceptions that were generated as part of
	 *         processing the search. If the result of search methods against a
	 *         query manager is valid, then this collection should be empty.
	 */
	public Collection<Exception> getExceptions();
}
