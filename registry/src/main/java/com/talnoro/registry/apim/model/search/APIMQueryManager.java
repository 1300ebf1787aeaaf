/*
 * Talks to an API portal over HTTP through Apache HttpClient on behalf of one APIMRegistryResource
 * and one content type. The constructor builds the client. If that fails, executeMethod builds it
 * again on first use. Listing calls go through get, which streams the response body into a
 * StreamReader. queryDocumentsForService instead copies a single API's body into memory. When a
 * username is set, each request carries a user header and an "org.env" context header.
 * executeMethod turns any status other than 200, 201 or 202 into a RegistryException. close
 * releases the client.
 */
package com.talnoro.registry.apim.model.search;

import com.talnoro.registry.apim.model.APIMRegistryResource;
import com.talnoro.registry.apim.nls.GHMessages;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.RegistryException;
import com.talnoro.registry.model.search.RegistrySearchCriteria;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import org.apache.hc.core5.http.io.entity.EntityUtils;

public class APIMQueryManager  implements IRegistryConnection {

	private static final String           				CONTEXT_HEADER_NAME                = "X-IBM-APIManagement-Context"; //$NON-NLS-1$
	private static final String 						USER_HEADER_NAME                   = "X-User";
    private static final String 						ACCEPT_HEADER_NAME                 = "Accept";
    private static final String 						APIM_APP_SWAGGER2_JSON             = "application/vnd.ibm-apim.swagger2+json";

    private static final Logger m_logger = Logger.getLogger(APIMQueryManager.class.getName());
    private final APIMRegistryResource m_apimRegistry;

    /**
     * Stays null if the constructor's build throws. executeMethod checks for null and retries the
     * build then.
     */
    private CloseableHttpClient                 m_client = null;
    /**
     * Either "swagger" or "wsdl", passed to every StreamReader so it keeps only APIs of that kind.
     */
    private final String m_type;


    public APIMQueryManager(final APIMRegistryResource resource,  final String type) {
    	this.m_apimRegistry = resource;
    	this.m_type = type;

        try {
        	// useSystemProperties makes the client pick up JVM settings such as proxy properties.
        	final HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties();
            if (StringUtils.isNotBlank(resource.getUsername())) {
                final BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                // any-host scope: the credentials are not tied to a particular host and port
                final UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(resource.getUsername(), resource.getPassword().toCharArray());

                credentialsProvider.setCredentials(new AuthScope(null, -1), credentials);
                builder.setDefaultCredentialsProvider(credentialsProvider);
            }

            m_client = builder.build();
        }
        catch (final Exception e) {
           // Only logs the failure, leaving m_client null for the lazy rebuild in executeMethod.
           m_logger.log(Level.SEVERE, e.getMessage());
        }
    }


	public List<APIMResource> queryAllServices() throws Exception {
    	// A null criteria makes the reader keep every API whose protocol matches m_type.
    	return queryServices(null);
    }

    public List<APIMResource> queryServices(final RegistrySearchCriteria criteria) throws Exception {
        final APIMResourceStreamReader reader = new APIMResourceStreamReader();
        this.get(X_generateServiceQueryString(), reader, this.m_type, criteria);
        return reader.getValue();
    }

    /**
	 * @param service
	 *            identifies the service whose document is required
	 * @return an input stream containing the document of the indicated
	 *         service, or null if the request failed.
	 *         <p>
	 *         The consumer of the input stream is responsible for closing it
	 *         once the streamed data is processed.
	 */
	public InputStream queryDocumentsForService(final APIMResource service) throws Exception {

		// Stays null when the request or the read fails, because the inner catch logs the error
		// and does not rethrow it.
		InputStream inputStream = null;
		HttpGet method = null;

		try {
			method = new HttpGet(service.getURL());

			// The test here is non-null, while the client builder tests for non-blank. An empty
			// username therefore still gets the headers, but no credentials provider.
			if (this.m_apimRegistry.getUsername() != null) {
				try {
					final String encodedUsername = URLEncoder.encode(this.m_apimRegistry.getUsername(), "utf-8");
					final String encodedPassword = URLEncoder.encode(this.m_apimRegistry.getPassword(), "utf-8");
					// Each part is URL-encoded separately, so a username of "a b" is sent as "a+b"
					// before the colon.
					method.addHeader(USER_HEADER_NAME, encodedUsername + ":" + encodedPassword);
					method.addHeader(CONTEXT_HEADER_NAME, this.m_apimRegistry.getProviderOrg() + "." + this.m_apimRegistry.getEnvName());

		        	// Only swagger documents ask for the swagger2 JSON media type. WSDL requests
		        	// keep the default Accept.
		        	if (service.getType().equals("swagger")){
		            	method.addHeader(ACCEPT_HEADER_NAME, APIM_APP_SWAGGER2_JSON);
		            }
				}
				catch (final UnsupportedEncodingException e) {
					final String message = GHMessages.APIMQueryManager_cannotEncodeUsername + this.m_apimRegistry.getUsername() + '\"';
					m_logger.log(Level.SEVERE, message, e);
				}
			}

			try (CloseableHttpResponse reply = executeMethod(method)) {
				// Copies the whole body into memory so the response can be closed here while the
				// caller still reads the returned stream.
				inputStream = new ByteArrayInputStream(EntityUtils.toByteArray(reply.getEntity()));
			}
			catch (final Exception e) {
				m_logger.log(Level.SEVERE, e.getMessage());
			}

		} finally {
			if (method != null) {
				// Runs on every path, including after an exception.
				method.reset();
			}
		}

		return inputStream;

	}

	/**
	 * True when the portal lists an API of this manager's type with the id serviceKey.
	 */
	public boolean wsdlDocumentExists(final String serviceKey) throws Exception {
		// Runs a full listing query on every call. The match is exact and case-sensitive on the
		// id, and only APIs of this manager's type are searched.
		for (final APIMResource api : queryAllServices()) {
			if (StringUtils.equals(serviceKey, api.getID())) {
				return true;
			}
		}
		return false;
	}

	public String getWSDLContentsURL(final String bsruri) {
		return X_generateWSDLContentsURL(bsruri);
    }

    private String X_generateServiceQueryString() throws UnsupportedEncodingException {

		// API Connect APIs as Rest services
		final String serviceQuery = String.format("%s/v1/portal/apis", this.m_apimRegistry.getServerURL());

		m_logger.log(Level.FINE, String.format("APIM Service query: [%s]", serviceQuery));
		return serviceQuery;
    }

    private String X_generateWSDLContentsURL(final String bsruri) {
    	return String.format("%s/v1/portal/apis", this.m_apimRegistry.getServerURL());
    }

    private String X_generateQueryOrgsURL() {
    	// Same base as the service query, with "/v1/portal/orgs" appended.
    	return String.format("%s/v1/portal/orgs", this.m_apimRegistry.getServerURL());
    }

    // Requests the URI and hands the response body to the reader
    public void get(final String uri, final StreamReader reader, final String type, final RegistrySearchCriteria criteria) throws Exception {
        // Unlike queryDocumentsForService, failures here are logged and then rethrown to the
        // caller.
        HttpGet method = null;

        try {
            method = new HttpGet( uri );

			if (this.m_apimRegistry.getUsername() != null) {
				try {
					final String encodedUsername = URLEncoder.encode(this.m_apimRegistry.getUsername(), "utf-8");
					final String encodedPassword = URLEncoder.encode(this.m_apimRegistry.getPassword(), "utf-8");
					method.addHeader(USER_HEADER_NAME, encodedUsername + ":" + encodedPassword);
					method.addHeader(CONTEXT_HEADER_NAME, this.m_apimRegistry.getProviderOrg() + "." + this.m_apimRegistry.getEnvName());
				}
				catch (final UnsupportedEncodingException e) {
					final String message = GHMessages.APIMQueryManager_cannotEncodeUsername + this.m_apimRegistry.getUsername() + '\"';
					m_logger.log(Level.SEVERE, message, e);
				}
			}

			// fire the request off and get the response
			try (CloseableHttpResponse reply = executeMethod(method)) {
				// The reader must consume the stream before this block ends, because
				// try-with-resources closes the response right afterwards.
				reader.readStream(reply.getEntity().getContent(), type, criteria);
            }
            catch (final Exception e) {
            	m_logger.log(Level.SEVERE, e.getMessage());
                throw e;
            }

        }
        finally {
            if (method != null) {
                method.reset();
            }
        }
    }

    /**
     * Receives a response body while it is still open, along with the type and the optional
     * criteria used for filtering.
     */
    public static interface StreamReader {
        public void readStream(final InputStream stream, String type, final RegistrySearchCriteria criteria) throws Exception;
    }

    /**
     * On success the caller owns the returned response and must close it, as both callers do with
     * try-with-resources. On error this method closes it itself before throwing.
     */
    private CloseableHttpResponse executeMethod(final HttpUriRequestBase method) throws Exception {

        if ( m_client == null ) {
            try {

                final HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties();

                if (StringUtils.isNotBlank(this.m_apimRegistry.getUsername())) {
                    final BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                    // any-host scope: the credentials are not tied to a particular host and port
                    final UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(this.m_apimRegistry.getUsername(), this.m_apimRegistry.getPassword().toCharArray());

                    credentialsProvider.setCredentials(new AuthScope(null, -1), credentials);
                    builder.setDefaultCredentialsProvider(credentialsProvider);
                }

                m_client = builder.build();
            }
            catch (final Exception e) {
           	 m_logger.log(Level.SEVERE, e.getMessage());
           	 throw e;
            }
        }

        final CloseableHttpResponse reply = m_client.execute(method);

        // Only 200, 201 and 202 pass through. Every other code, including redirects, becomes an
        // exception.
        switch (reply.getCode()) {
        case HttpStatus.SC_OK:
        case HttpStatus.SC_CREATED:
        case HttpStatus.SC_ACCEPTED:
            break;
        default:
            // The default message is the bundle text followed by the numeric code. A non-blank
            // plain-text body from the server replaces it.
            String message = GHMessages.APIMQueryManager_8 + reply.getCode();
            try {
                final String contentType = reply.getEntity().getContentType();
                if (contentType != null && contentType.startsWith("text/plain")) {
                    final StringStreamReader streamReader = new StringStreamReader();
                    streamReader.readStream(reply.getEntity().getContent(), this.m_type, null);
                    final String responseBody = streamReader.getValue();
                    if (StringUtils.isNotBlank(responseBody)) {
                        message = responseBody;
                    }
                }
            }
            catch (final IOException e) {
            	m_logger.log(Level.SEVERE, e.getMessage());
            	// The response is closed before the IOException is rethrown, because the caller
            	// never receives it on this path.
            	reply.close();
				throw e;
            }

            reply.close();
            // Reached after a non-success status whose body was not read, or was read without an
            // IOException.
            throw new RegistryException(message);

        }

        return reply;
    }

	@Override
	public void close() {
		// An IOException on close is printed and not propagated.
		try {
			if (m_client != null) {
				m_client.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public String getContextHeader() {
		// Builds the same "org.env" value that the request headers send.
		return this.m_apimRegistry.getProviderOrg() + "." + this.m_apimRegistry.getEnvName();
	}

	   public Boolean queryOrganizations() throws Exception {
	        // Returns true when the organisations endpoint answers with a non-empty body. Errors
	        // from get are logged by get, logged again here, and then rethrown.
	        final StringStreamReader reader = new StringStreamReader();
	        try {
	        	this.get(X_generateQueryOrgsURL(), reader, this.m_type, null);
	        }
	        catch (final Exception e){
	        	m_logger.log(Level.SEVERE, e.getMessage());
	        	throw e;
	        }
	        final String organizations = reader.getValue();

	        return organizations != null && !organizations.isEmpty();
	    }

	    /**
	     * Holds the last body read as text. getValue is null until readStream has run.
	     */
	    class StringStreamReader implements APIMQueryManager.StreamReader {
	        private String value;

	        public String getValue() {
	            return this.value;
	        }

	        private String readStringFromStream(final InputStream stream) throws IOException {
	            final byte[] buffer = new byte[8192];
	            int count;
	            final ByteArrayOutputStream result = new ByteArrayOutputStream();

	            // read returns -1 at end of stream, which ends the loop. The buffer is never
	            // zero-length, so a return of 0 cannot occur.
	            while ((count = stream.read(buffer)) > 0) {
	                result.write(buffer, 0, count);
	            }

	            // Decodes the collected bytes as UTF-8, whatever charset the response declared.
	            return result.toString("UTF-8");
	        }

	        @Override
	        public void readStream(final InputStream stream, final String type, final RegistrySearchCriteria criteria) throws Exception {
	            this.value = readStringFromStream(stream);

	        }

	    }

}
