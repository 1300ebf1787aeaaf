// Stand-in for the z/OS Connect EE administration REST interface the plug-in's ZCONQueryManager
// calls: the service list, the API list, each API's detail (adminUrl) and its Swagger document.
package com.talnoro.standin.server;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Data: zcon/services.json, zcon/apis.json ({"apis":[...]} with name, version, description and the
 * server-side "document", a Swagger file under zcon/). adminUrl and the swagger URL point back at this server.
 */
public class ZCONHandler implements HttpHandler {

	private static final String APIS = "/zosConnect/apis";
	private static final String API_DOCS = "/api-docs";

	private final RegistryStubServer m_server;
	private final ObjectMapper m_mapper = new ObjectMapper();

	public ZCONHandler(RegistryStubServer server) {
		m_server = server;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/zosConnect/services")) {
			RegistryStubServer.send(ex, 200, "application/json", m_server.readData("zcon/services.json"));
		} else if (path.equals(APIS)) {
			ArrayNode list = m_mapper.createArrayNode();
			for (JsonNode api : X_apis()) {
				list.add(X_entry(ex, api));
			}
			RegistryStubServer.send(ex, 200, "application/json", m_mapper.createObjectNode().set("apis", list).toString());
		} else if (path.startsWith(APIS + "/")) {
			String rest = path.substring(APIS.length() + 1);
			boolean docs = rest.endsWith(API_DOCS);
			String name = docs ? rest.substring(0, rest.length() - API_DOCS.length()) : rest;
			for (JsonNode api : X_apis()) {
				if (name.equals(api.path("name").textValue())) {
					if (docs) {
						RegistryStubServer.send(ex, 200, "application/json", m_server.readData("zcon/" + api.path("document").asText()));
					} else {
						ObjectNode detail = X_entry(ex, api);
						detail.putObject("documentation").put("swagger", detail.path("adminUrl").asText() + API_DOCS);
						RegistryStubServer.send(ex, 200, "application/json", detail.toString());
					}
					return;
				}
			}
			RegistryStubServer.send(ex, 404, "text/plain", "No API named " + name);
		} else {
			RegistryStubServer.send(ex, 404, "text/plain", "No z/OS Connect resource at " + path);
		}
	}

	/** The reply entry: the data entry without "document", with its adminUrl on this server. */
	private static ObjectNode X_entry(HttpExchange ex, JsonNode api) {
		ObjectNode entry = ((ObjectNode) api).deepCopy();
		entry.remove("document");
		entry.put("adminUrl", RegistryStubServer.baseUrl(ex) + APIS + "/" + api.path("name").asText());
		return entry;
	}

	private JsonNode X_apis() throws IOException {
		return m_mapper.readTree(m_server.readData("zcon/apis.json")).path("apis");
	}
}
