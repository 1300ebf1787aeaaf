/*
 * Builds WSRR REST URLs from the registry resource's server URL and runs them as HTTP GETs,
 * handing each response body to a StreamReader that parses it. Each public query method creates a
 * reader, builds a URL with one of the X_generate methods, calls get, then returns what the reader
 * collected. The HTTP client is built once in the constructor with system properties and optional
 * basic credentials, and every call shares it until close. executeMethod lets only status 200, 201
 * or 202 through and turns any other status into a RegistryException.
 */
package com.talnoro.registry.wsrr.model.search;

import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.RegistryException;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.registry.wsrr.model.WSRRRegistryResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.impl.auth.BasicCredentialsProvider;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.core5.http.HttpStatus;

public class WSRRQueryManager implements IRegistryConnection
{
	private static final Logger	logger = Logger.getLogger(WSRRQueryManager.class.getName());

	/**
	 * Every query URL has the form server URL, then /WSRR/, this version, then one of the query
	 * constants below.
	 */
	private static final String COMPATIBILITY_VERSION = "6.3"; //$NON-NLS-1$
	/**
	 * The graph query constants end in an open query parameter, so the generators append a
	 * bracketed predicate to them, URL-encoded, to narrow the match.
	 */
	private static final String QUERY_WSDL_METADATA = "Metadata/XML/GraphQuery?query=/WSRR/WSDLDocument"; //$NON-NLS-1$
	private static final String QUERY_SERVICE_METADATA = "Metadata/XML/GraphQuery?query=/WSRR/WSDLService"; //$NON-NLS-1$
	private static final String QUERY_CONTENTS = "Content"; //$NON-NLS-1$
	private static final String QUERY_CONTENTS_SUFFIX = "?type=relative"; //$NON-NLS-1$
	private static final String WSDL_DOCUMENT = "WSDLDocument"; //$NON-NLS-1$
	
	/**
	 * This header carries the URL-encoded username on each request, separately from the basic
	 * credentials set on the client.
	 */
	private static final String USER_HEADER_NAME = "X-User"; //$NON-NLS-1$
	
	private final WSRRRegistryResource resource;
	private final CloseableHttpClient client;

	public WSRRQueryManager(WSRRRegistryResource resource)
	{
		this.resource = resource;
		
		// useSystemProperties makes the client pick up the JVM's standard proxy and TLS system
		// properties.
		final HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties();
		// Credentials are set only for a non-blank username. A missing password is sent as empty.
		if (StringUtils.isNotBlank(resource.getUsername())) {
			final BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
			// any host, any port
			credentialsProvider.setCredentials(new AuthScope(null, -1), new UsernamePasswordCredentials(resource.getUsername(), StringUtils.defaultString(resource.getPassword()).toCharArray()));
			builder.setDefaultCredentialsProvider(credentialsProvider);
		}
		this.client = builder.build();
	}
 	
	/**
	 * A null criteria adds no predicate, so every WSDLService entry comes back.
	 */
	public List<WSRRResource> queryAllServices() throws Exception
	{
		return queryServices(null);
	}
	
	/**
	 * The reader sorts the list by name before it returns.
	 */
	public List<WSRRResource> queryServices(RegistrySearchCriteria criteria) throws Exception
	{
		WSRRResourceStreamReader reader = new WSRRResourceStreamReader();
		get(X_generateServiceQueryString(criteria), reader);
		return reader.getValue();
	}
	
	public List<WSRRResource> queryDocumentsForService(WSRRResource service) throws Exception
	{
		WSRRResourceStreamReader reader = new WSRRResourceStreamReader();
		// A null query means the service has no WSDLDocument relationship with a non-blank target
		// bsrURI.
		String query = X_generateWSDLQueryString(service);
		// No WSDL document relationships: nothing to ask for.
		if (query == null)
		{
			return new ArrayList<WSRRResource>();
		}
		get(query, reader);
		return reader.getValue();
	}
	
	public boolean wsdlDocumentExists(String bsrURI) throws Exception
	{
		WSRRResourceStreamReader reader = new WSRRResourceStreamReader();
		get(X_generateSingleWSDLQueryString(bsrURI), reader);
		List<WSRRResource> results = reader.getValue();
		// The reader drops resources without a bsrURI, so this is true only when at least one
		// resource with a bsrURI matched.
		if (results != null && results.size() > 0)
			return true;
		return false;
	}
	
	/**
	 * Builds the URL only; no request is sent.
	 */
	public String getWSDLContentsURL(String bsruri)
	{
		return X_generateWSDLContentsURL(bsruri);
	}
	
	public String queryVersion() throws Exception
	{
		WSRRVersionStreamReader reader = new WSRRVersionStreamReader();
		get(X_generateVersionURL(), reader);
		String version = reader.getValue();
		// A null version means the response had no property named version with a value.
		if (version == null)
		{
			throw new RegistryException(GHMessages.WSRRQueryManager_4);
		}
		return version;
	}
	
	private String X_generateServiceQueryString(RegistrySearchCriteria criteria) throws UnsupportedEncodingException
	{
		String graphQuery = String.format("%s/WSRR/%s/%s", //$NON-NLS-1$
				resource.getServerURL(),
				COMPATIBILITY_VERSION,
				QUERY_SERVICE_METADATA);
		String suffix = ""; //$NON-NLS-1$
		// Both branches double single quotes so the name cannot close the quoted literal early;
		// for example O'Hara becomes 'O''Hara'.
		if (criteria != null && !criteria.isEmpty()) {
			if (criteria.isExactNameMatch()) {
				suffix = String.format("[@name='%s']", criteria.getNamePattern().replace("'", "''"));  //$NON-NLS-1$
			}
			else {
				// Example: pattern Acc, not exact and case-insensitive, gives [matches(@name,
				// 'Acc.*', 'i')] before encoding.
				String name = X_doWildcardSubstitution(criteria.getNamePattern()).replace("'", "''");
				suffix = String.format("[matches(@name, '%s'%s)]", name, criteria.isCaseSensitive() ? "" : ", 'i'");   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			
			// Only the predicate is encoded; the base URL already holds ?query= and must stay as
			// it is.
			suffix = URLEncoder.encode(suffix, "UTF-8"); //$NON-NLS-1$
		}
		logger.log(Level.FINE, String.format("WSRR Service query: [%s%s]", graphQuery, suffix)); //$NON-NLS-1$
		return graphQuery + suffix;
	}
	
	private String X_generateWSDLQueryString(WSRRResource service) throws UnsupportedEncodingException
	{
		String graphQuery = String.format("%s/WSRR/%s/%s", //$NON-NLS-1$
				resource.getServerURL(),
				COMPATIBILITY_VERSION,
				QUERY_WSDL_METADATA);
		String suffix = ""; //$NON-NLS-1$
		
		List<String> bsrURIs = new ArrayList<String>();
		List<WSRRRelationship> relationships = service.getRelationships();
		if (relationships != null)
		{
			for (WSRRRelationship relationship : relationships)
			{
				String targetType = relationship.getTargetType();
				// The type match ignores case, and relationships with blank target bsrURIs are
				// skipped below.
				if (targetType != null && targetType.equalsIgnoreCase(WSDL_DOCUMENT))
				{
					String bsrURI = relationship.getTargetBsrURI();
					if (StringUtils.isNotBlank(bsrURI)) {
						bsrURIs.add(bsrURI);
					}
				}
			}
		}
		
		// Example: targets a and b give [@bsrURI='a' or @bsrURI='b'] before encoding.
		if (bsrURIs.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("["); //$NON-NLS-1$
			int size = bsrURIs.size();
			for (int i = 0; i < size; ++i) {
				String bsrURI = bsrURIs.get(i);
				sb.append("@bsrURI='").append(bsrURI).append('\''); //$NON-NLS-1$
				if (i < size - 1) {
					sb.append(" or "); //$NON-NLS-1$
				}
			}
			sb.append(']');
			
			suffix = URLEncoder.encode(sb.toString(), "UTF-8"); //$NON-NLS-1$
			logger.log(Level.FINE, String.format("WSRR WSDL query: [%s%s]", graphQuery, suffix)); //$NON-NLS-1$
			return graphQuery + suffix;
		}
		return null;
	}
	
	private String X_generateSingleWSDLQueryString(String bsrURI) throws UnsupportedEncodingException
	{
		String graphQuery = String.format("%s/WSRR/%s/%s", //$NON-NLS-1$
				resource.getServerURL(),
				COMPATIBILITY_VERSION,
				QUERY_WSDL_METADATA);

		// Same WSDL document path as the multi-target query, but with a single bsrURI predicate.
		String suffix = String.format("[@bsrURI='%s']", bsrURI); //$NON-NLS-1$
		
		suffix = URLEncoder.encode(suffix, "UTF-8"); //$NON-NLS-1$
		logger.log(Level.FINE, String.format("WSRR single WSDL query: [%s%s]", graphQuery, suffix)); //$NON-NLS-1$
		return graphQuery + suffix;
	}
	
	/**
	 * Turns the user's glob into a regex that matches any suffix. Example: Acc becomes Acc* and
	 * then Acc.*, and A*B becomes A.*B.*; other regex characters pass through unchanged.
	 */
	private String X_doWildcardSubstitution(String namePattern)
	{
		String pattern = namePattern;
		if (!namePattern.endsWith("*")) //$NON-NLS-1$
		{
			pattern += '*';
		}
		return pattern.replace("*", ".*"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Produces server URL, then /WSRR/6.3/Content/, the bsruri and ?type=relative.
	 */
	private String X_generateWSDLContentsURL(String bsruri)
	{
		return String.format("%s/WSRR/%s/%s/%s%s", //$NON-NLS-1$
				resource.getServerURL(),
				COMPATIBILITY_VERSION,
				QUERY_CONTENTS,
				bsruri,
				QUERY_CONTENTS_SUFFIX);
	}

	private String X_generateVersionURL()
	{
		// The version is read from the bare /WSRR path, which has no compatibility version in it.
		return String.format("%s/WSRR", //$NON-NLS-1$
				resource.getServerURL());
	}

	/**
	 * The response stays open only while reader.readStream runs, so a reader must consume the
	 * stream inside that call and not keep it. Exceptions from the request or the reader propagate
	 * to the caller after the request is reset.
	 */
	public void get(String uri, StreamReader reader) throws Exception
	{
		HttpGet method = null;
		try
		{
			method = new HttpGet(uri);
			// The header is sent for any non-null username, even a blank one, while credentials
			// need a non-blank username. An encoding failure is logged and the request goes out
			// without the header.
			if (resource.getUsername() != null) {
				try {
					String encodedUsername = URLEncoder.encode(resource.getUsername(), "utf-8"); //$NON-NLS-1$
					method.addHeader(USER_HEADER_NAME, encodedUsername);
				}
				catch (UnsupportedEncodingException e) {
					String message = new StringBuilder(GHMessages.WSRRQueryManager_cannotEncodeUsername).append(resource.getUsername()).append("\"").toString(); //$NON-NLS-1$
					logger.log(Level.SEVERE, message, e);
				}
			}
			
			// executeMethod has already closed and thrown for failure statuses, so this block only
			// sees success responses and closes them when the reader finishes.
			try (CloseableHttpResponse reply = executeMethod(method)) {
				InputStream responseStream = reply.getEntity().getContent();
				reader.readStream(responseStream);
			}
		}
		finally
		{
			if (method != null)
			{
				method.reset();
			}
		}
	}

	/**
	 * Returns the response still open for the caller to close. For any other status the message is
	 * the localized text plus the code, or a non-blank text/plain body when the server sent one.
	 */
	private CloseableHttpResponse executeMethod(HttpUriRequestBase method) throws Exception
	{
		CloseableHttpResponse reply = client.execute(method);
		switch (reply.getCode())
		{
			case HttpStatus.SC_OK:
			case HttpStatus.SC_CREATED:
			case HttpStatus.SC_ACCEPTED:
				// success
				return reply;

			default:
				String message = new StringBuilder(GHMessages.WSRRQueryManager_8).append(reply.getCode()).toString();
				try {
					String contentType = reply.getEntity().getContentType();
					// startsWith also accepts a text/plain type that carries parameters such as a
					// charset, although StringStreamReader always decodes the body as UTF-8.
					if (contentType != null && contentType.startsWith("text/plain")) { //$NON-NLS-1$
						StringStreamReader reader = new StringStreamReader();
						reader.readStream(reply.getEntity().getContent());
						String responseBody = reader.getValue();
						if (StringUtils.isNotBlank(responseBody)) {
							message = responseBody;
						}
					}
				} catch (IOException e) {
				}
				// The reply is closed before throwing because the caller never receives it.
				reply.close();
				throw new RegistryException(message);
		}
	}

	@Override
	public void close() {
		try {
			// A failure to close is printed and not rethrown, so close never throws.
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Implementations parse one response body. get calls readStream once per request while the
	 * response is open, and the stream is closed right after.
	 */
	public interface StreamReader
	{
		public void readStream(InputStream stream) throws Exception;
	}
}
