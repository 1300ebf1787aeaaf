// Stand-in for the CentraSite 8.0 client's JAXR provider: a connection to the stand-in registry server
// at the javax.xml.registry.queryManagerURL. open() logs in there (HTTP GET with Basic authentication)
// and loads the registry data; the connection is its own registry service, and its public find and
// create methods serve the query and life-cycle manager proxies. saveObjects sends the slots of the
// saved objects back to the server, which keeps them.
package com.centrasite.jaxr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.CapabilityProfile;
import javax.xml.registry.Connection;
import javax.xml.registry.DeclarativeQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class ConnectionImpl implements Connection, CentraSiteRegistryService {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final String m_url;
	private Set<?> m_credentials = new HashSet<Object>();
	private boolean m_closed;
	private RegistryContent m_content;
	private final BusinessQueryManager m_queryManager = (BusinessQueryManager) JaxrProxy.create(this, CentraSiteQueryManager.class);
	private final BusinessLifeCycleManager m_lifeCycleManager = (BusinessLifeCycleManager) JaxrProxy.create(this, CentraSiteLifeCycleManager.class);

	ConnectionImpl(Properties properties) {
		m_url = properties.getProperty("javax.xml.registry.queryManagerURL");
	}

	/** Logs in to the registry server and loads its data; a refused login fails with "java.io.IOException: HTTP 401" in the message. */
	public void open() throws JAXRException {
		try {
			m_content = new RegistryContent(MAPPER.readTree(X_request("GET", null)));
		} catch (IOException e) {
			throw new JAXRException("Cannot open the registry at " + m_url + ": " + e, e);
		}
	}

	private String X_request(String method, String body) throws IOException {
		HttpURLConnection http = (HttpURLConnection) URI.create(m_url).toURL().openConnection();
		http.setRequestMethod(method);
		for (Object c : m_credentials) {
			PasswordAuthentication pa = (PasswordAuthentication) c;
			if (pa.getUserName() != null) {
				String user = pa.getUserName() + ":" + new String(pa.getPassword());
				http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
			}
		}
		if (body != null) {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = http.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = http.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + status);
		}
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// Connection

	@Override
	public RegistryService getRegistryService() {
		return this;
	}

	@Override
	public void close() {
		m_closed = true;
	}

	@Override
	public boolean isClosed() {
		return m_closed;
	}

	@Override
	public boolean isSynchronous() {
		return true;
	}

	@Override
	public void setSynchronous(boolean sync) {
		throw new UnsupportedOperationException("setSynchronous");
	}

	@Override
	public void setCredentials(Set credentials) {
		m_credentials = credentials;
	}

	@Override
	public Set getCredentials() {
		return m_credentials;
	}

	// RegistryService

	@Override
	public BusinessLifeCycleManager getBusinessLifeCycleManager() {
		return m_lifeCycleManager;
	}

	@Override
	public BusinessQueryManager getBusinessQueryManager() {
		return m_queryManager;
	}

	@Override
	public CapabilityProfile getCapabilityProfile() {
		throw new UnsupportedOperationException("getCapabilityProfile");
	}

	@Override
	public DeclarativeQueryManager getDeclarativeQueryManager() {
		throw new UnsupportedOperationException("getDeclarativeQueryManager");
	}

	@Override
	public BulkResponse getBulkResponse(String requestId) {
		throw new UnsupportedOperationException("getBulkResponse");
	}

	@Override
	public ClassificationScheme getDefaultPostalScheme() {
		throw new UnsupportedOperationException("getDefaultPostalScheme");
	}

	@Override
	public String makeRegistrySpecificRequest(String request) {
		throw new UnsupportedOperationException("makeRegistrySpecificRequest");
	}

	// CentraSiteQueryManager

	public BulkResponse findOrganizations(Collection<?> findQualifiers, Collection<?> namePatterns, Collection<?> classifications,
			Collection<?> specifications, Collection<?> externalIdentifiers, Collection<?> externalLinks) throws JAXRException {
		return RegistryContent.find(m_content.m_organizations, findQualifiers, namePatterns, classifications);
	}

	/** The services (of the organization, when a key is given). */
	public BulkResponse findServices(Key orgKey, Collection<?> findQualifiers, Collection<?> namePatterns, Collection<?> classifications,
			Collection<?> specifications) throws JAXRException {
		List<Object> services = new ArrayList<Object>();
		for (Object s : m_content.m_services) {
			if (orgKey == null || orgKey.getId().equals(((javax.xml.registry.infomodel.Service) s).getProvidingOrganization().getKey().getId())) {
				services.add(s);
			}
		}
		return RegistryContent.find(services, findQualifiers, namePatterns, classifications);
	}

	public BulkResponse findClassificationSchemes(Collection<?> findQualifiers, Collection<?> namePatterns, Collection<?> classifications,
			Collection<?> externalLinks) throws JAXRException {
		return RegistryContent.find(m_content.m_schemes, findQualifiers, namePatterns, classifications);
	}

	/** The first scheme whose name matches, or null. */
	public ClassificationScheme findClassificationSchemeByName(Collection<?> findQualifiers, String namePattern) throws JAXRException {
		Collection<?> found = findClassificationSchemes(findQualifiers, Collections.singletonList(namePattern), null, null).getCollection();
		return found.isEmpty() ? null : (ClassificationScheme) found.iterator().next();
	}

	/** The associations from the source object; the callers give no target and no association types. */
	public BulkResponse findAssociations(Collection<?> findQualifiers, String sourceObjectId, String targetObjectId, Collection<?> associationTypes)
			throws JAXRException {
		List<Object> found = new ArrayList<Object>();
		for (Object o : m_content.m_associations) {
			if (sourceObjectId.equals(((Association) o).getSourceObject().getKey().getId())) {
				found.add(o);
			}
		}
		return JaxrProxy.response(found, null);
	}

	/** The registry objects whose object type is the asset type with that key. */
	public BulkResponse findObjects(Collection<?> findQualifiers, String objectType, Collection<?> namePatterns, Collection<?> classifications,
			Collection<?> externalIdentifiers, Collection<?> externalLinks, Object extra) throws JAXRException {
		List<Object> found = new ArrayList<Object>();
		for (Object o : m_content.m_byId.values()) {
			Object type = JaxrProxy.of(o).m_values.get("getObjectType");
			if (type != null && objectType.equals(((RegistryObject) type).getKey().getId())) {
				found.add(o);
			}
		}
		return RegistryContent.find(found, findQualifiers, namePatterns, classifications);
	}

	/** The object with that id if it is of that JAXR type (Service, Concept, Organization, ...), else null. */
	public RegistryObject getRegistryObject(String id, String objectType) {
		Object o = m_content.m_byId.get(id);
		return o != null && RegistryContent.type(o).equals(objectType) ? (RegistryObject) o : null;
	}

	// CentraSiteLifeCycleManager

	/** A classification made locally (not saved): it echoes the scheme, name and value. */
	public Classification createClassification(ClassificationScheme scheme, String name, String value) {
		return (Classification) JaxrProxy.object(new Class<?>[] { Classification.class }, "getClassificationScheme", scheme, "getName",
				JaxrProxy.string(name), "getValue", value);
	}

	public Slot createSlot(String name, String value, String slotType) {
		return JaxrProxy.slot(name, Collections.singletonList(value));
	}

	/** Sends the slots of each object to the registry server, which keeps them; the response holds the keys saved or the failure. */
	public BulkResponse saveObjects(Collection<?> objects) throws JAXRException {
		ArrayNode body = MAPPER.createArrayNode();
		List<Key> keys = new ArrayList<Key>();
		for (Object o : objects) {
			RegistryObject ro = (RegistryObject) o;
			ObjectNode slots = body.addObject().put("id", ro.getKey().getId()).putObject("slots");
			for (Object s : ro.getSlots()) {
				ArrayNode values = slots.putArray(((Slot) s).getName());
				((Slot) s).getValues().forEach(v -> values.add(String.valueOf(v)));
			}
			keys.add(ro.getKey());
		}
		try {
			X_request("POST", MAPPER.writeValueAsString(body));
			return JaxrProxy.response(keys, null);
		} catch (IOException e) {
			return JaxrProxy.response(new ArrayList<Object>(), new JAXRException("Cannot save to the registry at " + m_url + ": " + e, e));
		}
	}
}
