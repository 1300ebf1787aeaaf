package com.talnoro.registry.model.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base for search responses. Results are built on demand by processResults() on every
 * getCollection() call, so subclasses may build them lazily.
 */
public abstract class BulkResponse implements IBulkResponse
{
	private Collection<Exception> exceptions = new ArrayList<Exception>();
	protected Collection<?> results;

	/**
	 * The BulkResponse class uses a processResults() method to provide the
	 * results objects to the caller. This provides the sub-class with the
	 * opportunity to build (or attach to) the results objects lazily - which
	 * may be desirable if these are expensive.
	 */
	@Override
	public Collection<?> getCollection()
	{
		// A failure is recorded in getExceptions() rather than thrown, and the results from any
		// earlier call are returned unchanged.
		try
		{
			this.results = this.processResults();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Exception nex = new RuntimeException(
					"Error Processing Search Results : " + ex.getMessage());

			this.exceptions.add(nex);
		}
		return this.results;
	}

	@Override
	public Collection<Exception> getExceptions()
	{
		return this.exceptions;
	}

	/**
	 * This method allows sub-classes to build and return the objects which will
	 * make up the result set. The process of building and returning this might
	 * typically involve retrieving externalised remote artifacts and so on.
	 * 
	 * @return The results.
	 */
	abstract protected Collection<?> processResults();
}
