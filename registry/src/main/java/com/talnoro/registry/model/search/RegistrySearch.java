/*
 * Template for a registry search. execute unwraps the resource, gets a connection factory, opens a
 * connection, runs the subclass's performSearch, then updateResults records success or failure. A
 * failure comes either from the response's exceptions or from any exception thrown along the way.
 * The connection is closed in every case. Callers then read isSuccessful, getErrorSummary and
 * getErrors, plus the subclass's own results. One instance keeps its outcome fields between runs,
 * so reusing it shows the last run's state.
 */
package com.talnoro.registry.model.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.registry.model.core.IBulkResponse;
import com.talnoro.registry.model.core.IBusinessQueryManager;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class RegistrySearch
{
	protected static final Log log = LogFactory.getLog(RegistrySearch.class);

	private final IRegistryResource resource;
	private boolean success = false;
	private String errorSummary = null;
	private Collection<Exception> errors;

	public RegistrySearch(IRegistryResource resource)
	{
		
		// Forwarding resources are unwrapped once, so the rest of the class works on the delegate.
		this.resource = (resource instanceof IRegistryResource.ForwardingRegistryResource) ?
				((IRegistryResource.ForwardingRegistryResource) resource).delegate() : resource;
	}

	public Collection<Exception> getErrors()
	{
		return this.errors;
	}

	public String getErrorSummary()
	{
		return this.errorSummary;
	}

	public boolean isSuccessful()
	{
		return this.success;
	}

	public void execute()
	{
		// A missing resource sets only the summary; errors stays null and success stays false.
		if (this.resource == null)
		{
			this.errorSummary = GHMessages.RegistrySearch_noUDDIInquiryURLSupplied;
			return;
		}

		IRegistryConnection connection = null;

		try
		{

			// The factory is null for resources other than Centrasite ones; the resulting
			// NullPointerException is caught below and reported as a failure.
			IRegistryConnectionFactory factory = RegistryConnectionFactoryCreator
					.getInstance(this.resource);

			// open a connection to the registry.
			connection = factory.createConnection(this.resource);

			IBulkResponse response = performSearch(connection);

			updateResults(response);
		}
		catch (Exception e)
		{
			log.error("A problem occurred performing the UDDI search.", e);
			// Assume that the UDDI inquiry URL is incorrect or that the
			// server is down
			this.errorSummary = GHMessages.RegistrySearch_inquiryURLOccurredProblem
					+ "the inquiry URL is incorrect or the server is down.";

			Collection<Exception> errors = new ArrayList<Exception>(1);
			errors.add(e);
			markFailure(errors);
		}
		finally
		{
			// Always be sure that the connection is closed down.
			disconnectFromUDDIServer(connection);
		}
	}

	/**
	 * A null response returns early, leaving success false and no summary. Success is marked
	 * before updateDetailResults, so if that throws, execute catches it and markFailure sets
	 * success back to false.
	 */
	protected void updateResults(IBulkResponse response) throws GHException
	{

		if (response == null)
			return;

		if (response.getExceptions() == null
				|| response.getExceptions().size() == 0)
		{
			markSuccess();
			updateDetailResults(response.getCollection());
		}
		else
		{
			markFailure(response.getExceptions());
		}
	}

	/**
	 * The factory is looked up again on each call rather than reused from execute.
	 */
	protected IBusinessQueryManager getQueryManager(
			IRegistryConnection connection) throws GHException
	{
		IRegistryConnectionFactory factory = RegistryConnectionFactoryCreator
				.getInstance(this.resource);

		return factory.createQueryManager(connection);
	}

	abstract protected void updateDetailResults(Collection<?> results)
			throws GHException;

	abstract protected IBulkResponse performSearch(
			IRegistryConnection connection) throws GHException;

	protected void markSuccess()
	{
		this.success = true;
	}

	/**
	 * Builds the summary from the localized prefix followed by the messages joined with ", ". For
	 * example, two exceptions with messages "a" and "b" give prefix + "a, b". The summary is
	 * assigned inside the loop, so an empty collection leaves any earlier summary in place.
	 */
	protected void markFailure(Collection<Exception> exceptions)
	{
		this.success = false;
		this.errors = exceptions;

		StringBuilder buffer = new StringBuilder(
				GHMessages.RegistrySearch_errorsOccurredDuringTheSearch);

		Iterator<Exception> iter = this.errors.iterator();
		while (iter.hasNext())
		{
			Throwable error = iter.next();
			log.error("Remote exception invoking UDDI.", error);

			buffer.append(error.getMessage());
			if (iter.hasNext())
				buffer.append(", ");

			this.errorSummary = buffer.toString();
		}
	}

	/**
	 * Close the registry connection, logging any failure.
	 */
	protected void disconnectFromUDDIServer(IRegistryConnection connection)
	{
		// Close failures are only logged, so they cannot replace the outcome already recorded.
		try
		{
			if (connection != null)
				connection.close();
		}
		catch (Exception e)
		{
			log.warn("Error closing JAXR connection.", e);
		}
	}
}
