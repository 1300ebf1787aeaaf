// Stand-in for the API management (API Connect) developer portal REST interface the plug-in's
// APIMQueryManager calls: organizations, the API list, and each API's WSDL or Swagger document.
package com.talnoro.standin.server;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Data: apim/orgs.json, apim/apis.json (the portal's API entries, each with the server-side fields
 * "context" (providerOrg.envName) and "document" (file under apim/)). A request carrying
 * X-IBM-APIManagement-Context sees only the APIs of that context.
 */
public class APIMHandler implements HttpHandler {

	private static final String APIS = "/v1/portal/apis";
	private static final String CONTEXT_HEADER = "X-IBM-APIManagement-Context";

	private final RegistryStubServer m_server;
	private final ObjectMapper m_mapper = new ObjectMapper();

	public APIMHandler(RegistryStubServer server) {
		m_server = server;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/v1/portal/orgs")) {
			RegistryStubServer.send(ex, 200, "application/json", m_server.readData("apim/orgs.json"));
		} else if (path.equals(APIS)) {
			ArrayNode list = m_mapper.createArrayNode();
			for (JsonNode api : X_apis(ex)) {
				list.add(X_entry(ex, api));
			}
			RegistryStubServer.send(ex, 200, "application/json", list.toString());
		} else if (path.startsWith(APIS + "/")) {
			X_document(ex, path.substring(APIS.length() + 1));
		} else {
			RegistryStubServer.send(ex, 404, "text/plain", "No portal resource at " + path);
		}
	}

	/** {id}/wsdl: the WSDL of a SOAP API; {id}: the Swagger document of a REST API. */
	private void X_document(HttpExchange ex, String rest) throws IOException {
		boolean wsdl = rest.endsWith("/wsdl");
		String id = wsdl ? rest.substring(0, rest.length() - "/wsdl".length()) : rest;
		for (JsonNode api : X_apis(ex)) {
			if (id.equals(api.path("id").textValue()) && api.path("protocol").asText().equalsIgnoreCase(wsdl ? "soap" : "rest")) {
				RegistryStubServer.send(ex, 200, wsdl ? "text/xml" : "application/json", m_server.readData("apim/" + api.path("document").asText()));
				return;
			}
		}
		RegistryStubServer.send(ex, 404, "text/plain", "No " + (wsdl ? "SOAP" : "REST") + " API with id " + id);
	}

	/** The reply entry: the data entry without the server-side fields, with its url on this server. */
	private static JsonNode X_entry(HttpExchange ex, JsonNode api) {
		ObjectNode entry = ((ObjectNode) api).deepCopy();
		entry.remove("context");
		entry.remove("document");
		entry.put("url", RegistryStubServer.baseUrl(ex) + APIS + "/" + api.path("id").asText());
		return entry;
	}

	private JsonNode X_apis(HttpExchange ex) throws IOException {
		JsonNode all = m_mapper.readTree(m_server.readData("apim/apis.json"));
		String context = ex.getRequestHeaders().getFirst(CONTEXT_HEADER);
		ArrayNode apis = m_mapper.createArrayNode();
		for (JsonNode api : all) {
			if (context == null || context.equals(api.path("context").asText())) {
				apis.add(api);
			}
		}
		return apis;
	}
}
