// Stand-in for the CentraSite 8.0 registry server: at the JAXR query manager URL (/CentraSite/CentraSite)
// a GET answers the registry data of centrasite/registry.json to the stand-in JAXR provider, and a POST
// of saved objects ([{"id": ..., "slots": {name: [values]}}]) replaces the slots of those objects, which
// the server keeps in memory so that the next GET shows them. /CentraSite/documents/<file> serves the
// documents (WSDLs) the external links point to. "${server}" in the data is this server's base URL as the client reached it.
package com.talnoro.standin.server;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class CentrasiteHandler implements HttpHandler {

	private static final String DATA = "centrasite/registry.json";
	private static final String QUERY_MANAGER = "/CentraSite/CentraSite";
	private static final String DOCUMENTS = "/CentraSite/documents/";

	private final RegistryStubServer m_server;
	private final ObjectMapper m_mapper = new ObjectMapper();
	private JsonNode m_data;

	public CentrasiteHandler(RegistryStubServer server) {
		m_server = server;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith(DOCUMENTS)) {
			RegistryStubServer.send(ex, 200, "text/xml", m_server.readData("centrasite/" + path.substring(path.lastIndexOf('/') + 1)));
			return;
		}
		if (!path.equals(QUERY_MANAGER)) {
			RegistryStubServer.send(ex, 404, "text/plain", "Not found: " + path);
			return;
		}
		if (m_data == null) {
			m_data = m_mapper.readTree(m_server.readData(DATA));
		}
		if ("POST".equals(ex.getRequestMethod())) {
			for (JsonNode saved : m_mapper.readTree(ex.getRequestBody())) {
				ObjectNode target = X_find(m_data, saved.path("id").asText());
				if (target == null) {
					RegistryStubServer.send(ex, 404, "text/plain", "No registry object " + saved.path("id").asText());
					return;
				}
				target.set("slots", saved.path("slots"));
			}
		}
		RegistryStubServer.send(ex, 200, "application/json", m_mapper.writeValueAsString(m_data).replace("${server}", RegistryStubServer.baseUrl(ex)));
	}

	/** The object with that id anywhere in the data, or null. */
	private static ObjectNode X_find(JsonNode node, String id) {
		if (node.isObject() && id.equals(node.path("id").asText())) {
			return (ObjectNode) node;
		}
		for (JsonNode child : node) {
			ObjectNode found = X_find(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
