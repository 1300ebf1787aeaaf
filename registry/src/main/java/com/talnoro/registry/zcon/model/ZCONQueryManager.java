/*
 * Connects to a z/OS Connect server over HTTP to list its APIs and services and to fetch their
 * documents. One HTTP client is built from the registry resource's host, port and credentials, and
 * is rebuilt lazily if that first build failed. The get method sends a GET and passes the open
 * response body to a StreamReader callback, so each query chooses how the body is parsed.
 * executeMethod is the single point that turns non-success status codes into a RegistryException.
 * close releases the shared client, and any later query then uses a closed client.
 */
package com.talnoro.registry.zcon.model;

import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.RegistryException;
import com.talnoro.registry.model.search.RegistrySearchCriteria;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.schema.BasicAuthenticator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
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

public class ZCONQueryManager implements IRegistryConnection {

    private static final Logger m_logger = Logger.getLogger(ZCONQueryManager.class.getName());

    private final ZCONRegistryResource m_zconRegistry;
    private CloseableHttpClient m_client = null;

    /**
     * Credentials are scoped to any host and any port. A non-blank username also needs a non-null
     * password. If the build throws, the error is only logged, m_client stays null, and
     * executeMethod builds the client again on first use.
     */
    public ZCONQueryManager(final ZCONRegistryResource zconRegistry) {
        m_zconRegistry = zconRegistry;

        try {
            HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties();

            if (StringUtils.isNotBlank(zconRegistry.getUsername())) {
                BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                credentialsProvider.setCredentials(new AuthScope(null, -1), new UsernamePasswordCredentials(zconRegistry.getUsername(), zconRegistry.getPassword().toCharArray()));

                builder.setDefaultCredentialsProvider(credentialsProvider);
            }

            m_client = builder.build();
        } catch (Exception e) {
            m_logger.log(Level.SEVERE, e.getMessage());
        }
    }

    public List<ZCONResource> queryAllServices() throws Exception {
        return queryAPIs(null);
    }

    /**
     * Passing null criteria makes the reader keep every named API. Errors from the request or from
     * parsing propagate to the caller.
     */
    public List<ZCONResource> queryAPIs(final RegistrySearchCriteria criteria) throws Exception {
        final ZCONResourceStreamReader reader = new ZCONResourceStreamReader();
        this.get(generateServiceQueryString(), reader, criteria);

        return reader.getValue();
    }


    /**
     * The whole entity is copied into memory so the returned stream still works after the response
     * is closed. On any request failure the error is logged and null is returned instead of a
     * stream.
     */
    public InputStream queryDocumentsForService(final ZCONResource service) throws Exception {
        InputStream inputStream = null;
        HttpGet method = null;

        try {
            method = new HttpGet(service.getURL());
            try (CloseableHttpResponse reply = executeMethod(method)) {
                inputStream = new ByteArrayInputStream(EntityUtils.toByteArray(reply.getEntity()));
            } catch (Exception e) {
                m_logger.log(Level.SEVERE, e.getMessage());
            }
        } finally {
            if (method != null) {
                method.reset();
            }
        }

        return inputStream;
    }

    private String generateServiceQueryString() throws UnsupportedEncodingException {
        final String serviceQuery = String.format("%s/zosConnect/apis", m_zconRegistry.getServerURL());
        m_logger.log(Level.FINE, String.format("ZCON Service query: [%s]", serviceQuery));
        return serviceQuery;
    }

    private String generateServicesURL() {
        return String.format("%s/zosConnect/services", m_zconRegistry.getServerURL());
    }

    /**
     * Called while the response is still open. The stream is closed when get returns, so
     * implementations must consume it inside readStream.
     */
    public interface StreamReader {
        public void readStream(final InputStream is, final RegistrySearchCriteria searchCriteria) throws Exception;
    }

    /**
     * The reader runs inside the try-with-resources, so the response is closed only after
     * readStream finishes. The request is reset in finally whether reading succeeded or threw.
     */
    public void get(final String uri, final StreamReader reader, final RegistrySearchCriteria searchCriteria) throws Exception {

        HttpGet method = null;

        try {
            method = new HttpGet(uri);

            try (CloseableHttpResponse reply = executeMethod(method)) {
                reader.readStream(reply.getEntity().getContent(), searchCriteria);
            } catch (Exception e) {
                m_logger.log(Level.SEVERE, e.getMessage());

                throw e;
            }
        } finally {
            if (method != null) {
                method.reset();
            }
        }
    }


    /**
     * Status codes 200, 201 and 202 return the response still open, and the caller owns it and
     * must close it. Any other status closes the response and throws.
     */
    private CloseableHttpResponse executeMethod(HttpUriRequestBase method) throws Exception {
        if (m_client == null) {
            try {
                final HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties();

                if (StringUtils.isNotBlank(m_zconRegistry.getUsername())) {
                    BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
                    credentialsProvider.setCredentials(new AuthScope(null, -1), new UsernamePasswordCredentials(m_zconRegistry.getUsername(), m_zconRegistry.getPassword().toCharArray()));

                    builder.setDefaultCredentialsProvider(credentialsProvider);
                }

                m_client = builder.build();
            } catch (Exception e) {
                m_logger.log(Level.SEVERE, e.getMessage());
                throw e;
            }
        }

        CloseableHttpResponse reply = m_client.execute(method);
        switch (reply.getCode()) {
            case HttpStatus.SC_OK:
            case HttpStatus.SC_CREATED:
            case HttpStatus.SC_ACCEPTED:
                return reply;

            default:
                // The default message is the localized prefix followed by the status code, for
                // example prefix plus "404". A non-blank text/plain body replaces it, so the
                // server's own error text reaches the user.
                String message = GHMessages.ZCONQueryManager_8 + reply.getCode();
                try {
                    String contentType = reply.getEntity().getContentType();
                    if (contentType != null && contentType.startsWith("text/plain")) {
                        final StringStreamReader reader = new StringStreamReader();
                        reader.readStream(reply.getEntity().getContent(), null);
                        String responseBody = reader.getValue();

                        if (StringUtils.isNotBlank(responseBody)) {
                            message = responseBody;
                        }
                    }
                } catch (IOException e) {
                    m_logger.log(Level.SEVERE, e.getMessage());
                    // Closed before rethrowing, because the response is never handed back to the
                    // caller on this path.
                    reply.close();
                    throw e;
                }
                reply.close();
                throw new RegistryException(message);

        }
    }

    @Override
    public void close() {
        try {
            if (m_client != null) {
                m_client.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class StringStreamReader implements StreamReader {
        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Reads 8192-byte chunks until read returns -1, the end of the stream, and then decodes
         * all collected bytes as UTF-8.
         */
        private String readStringFromStream(InputStream inputStream) throws IOException {

            byte[] buffer = new byte[8192];
            ByteArrayOutputStream result = new ByteArrayOutputStream();

            int count = inputStream.read(buffer);
            while (count > 0) {
                result.write(buffer, 0, count);
                count = inputStream.read(buffer);
            }

            return result.toString("UTF-8");
        }

        @Override
        public void readStream(InputStream is, RegistrySearchCriteria searchCriteria) throws Exception {
            value = readStringFromStream(is);
        }

    }

    /**
     * Returns true only when the services endpoint answers with a success code and a non-empty
     * body. Failures are logged and rethrown rather than turned into false.
     */
    public Boolean queryServices() throws Exception {
        StringStreamReader reader = new StringStreamReader();
        try {
            get(generateServicesURL(), reader, null);
        } catch (Exception e) {
            m_logger.log(Level.SEVERE, e.getMessage());
            throw e;
        }

        String services = reader.getValue();
        if (services == null || services.isEmpty()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Uses the JVM-wide default Authenticator instead of the HTTP client, so for the length of the
     * call the credentials apply to every URL connection in the process. The finally block clears
     * the default again. A null username skips authentication. On a bad URL or an I/O error, the
     * error is logged and null is returned.
     */
    public InputStream loadSwaggerDocument(String url) {
        InputStream inStream = null;

        BasicAuthenticator basicAuthenticator = null;

        if (m_zconRegistry.getUsername() != null) {
            final String userName = m_zconRegistry.getUsername();
            final String userPass = m_zconRegistry.getPassword();

            basicAuthenticator = new BasicAuthenticator(userName, userPass);
            Authenticator.setDefault(basicAuthenticator);
        }

        try {
            inStream = new URL(url).openStream();
        } catch (MalformedURLException e) {
            m_logger.log(Level.SEVERE, e.getMessage());
        } catch (IOException e) {
            m_logger.log(Level.SEVERE, e.getMessage());
        } finally {
            Authenticator.setDefault(null);
        }

        return inStream;
    }

}
