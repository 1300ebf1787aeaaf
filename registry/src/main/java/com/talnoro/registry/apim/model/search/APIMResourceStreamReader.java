/*
 * Parses the portal's JSON listing into APIMResource objects. It walks the top-level elements,
 * keeps those whose "protocol" fits the requested type, and builds each resource from one of two
 * JSON layouts. Optional name criteria then filter the list. An element that fails to parse is
 * logged and skipped, and the remaining elements are still processed.
 */
package com.talnoro.registry.apim.model.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talnoro.registry.model.search.RegistrySearchCriteria;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generates a list of APIMs from the JSON output of a call
 * to the API Connect Portal REST API.
 *
 */
public class APIMResourceStreamReader implements APIMQueryManager.StreamReader {

	/**
	 * Results accumulate across readStream calls. queryServices creates a fresh reader per query,
	 * so each result list holds one response.
	 */
	private final List<APIMResource> value = new ArrayList<APIMResource>();

	@Override
	public void readStream(final InputStream stream, final String type, final RegistrySearchCriteria criteria) throws Exception {
		final JsonNode jsonNode = new ObjectMapper().readTree(stream);

		// With Jackson, elements yields array items, or the field values of an object. A scalar
		// root yields nothing.
		final Iterator<JsonNode> it = jsonNode.elements();

		while (it.hasNext()) {
			final JsonNode node = it.next();
			try {
				final JsonNode protocolNode = node.path("protocol");

				// Extract the protocol from JSON payload

				final String protocol = protocolNode.textValue();
				boolean shouldAdd = false;

				if (typeMatch(type, protocol)) {

					final APIMResource res = createApimResource(node, type);

					// A null or empty criteria keeps every element that matched the type.
					if (criteria != null && !criteria.isEmpty()) {

						if (criteria.isExactNameMatch()) {
							if (criteria.isCaseSensitive()) {
								// When the resource name is null, equals returns false and the
								// element is dropped.
								shouldAdd = criteria.getNamePattern().equals(res.getName());
							} else {
								shouldAdd = criteria.getNamePattern().equalsIgnoreCase(res.getName());
							}
						} else {
							if (criteria.isCaseSensitive()) {
								// Substring match. For example, the pattern "Pet" matches the name
								// "MyPetStore" here, and in the lower-cased branch below it also
								// matches "petstore".
								shouldAdd = res.getName() != null && res.getName().contains (criteria.getNamePattern());
							} else {
								shouldAdd = res.getName() != null && res.getName().toLowerCase().contains(criteria.getNamePattern().toLowerCase());
							}
						}

					} else {
						shouldAdd = true;
					}

					if (shouldAdd) {
						this.value.add(res);
					}
				}

			} catch (final Exception e) {
				Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "Could not parse element in API Connect response: " + node, e);
			}
		}
	}

	public List<APIMResource> getValue() {
		return this.value;
	}

	/**
	 * The presence of a top-level "name" selects the flat layout. Otherwise the name and
	 * description are read from the nested "info" object. In both layouts, missing fields come
	 * through as null.
	 */
	private static APIMResource createApimResource(final JsonNode node, final String type) {
		final APIMResource res;
		if (!node.has("name")) {
			res = createApimResource_50(node, type);
		} else {
			res = createApimResource_40(node, type);
		}
		return res;
	}


	private static APIMResource createApimResource_40(final JsonNode node, final String type ){
		return new APIMResource(node.path("id").textValue(),
                                node.path("name").textValue(),
                                node.path("description").textValue(),
                                node.path("url").textValue(),
                                type);
	}

	private static APIMResource createApimResource_50(final JsonNode node, final String type ){
		return new APIMResource(node.path("id").textValue(),
                                node.path("info").path("title").textValue(),
                                node.path("info").path("description").textValue(),
                                node.path("url").textValue(),
                                type);
	}

	/**
	 * "rest" in any case pairs with "swagger", and "soap" with "wsdl". Any other protocol is
	 * rejected.
	 */
	private static boolean typeMatch( final String type, final String protocol){
		if (protocol.equalsIgnoreCase("rest")){
			return type.equals("swagger");
		} else if (protocol.equalsIgnoreCase("soap")){
			return type.equals("wsdl");
		}

		return false;
	}
}
