// Stand-in for the WSRR (WebSphere Service Registry and Repository) REST interface the plug-in's
// WSRRQueryManager calls: the version root, the GraphQuery over WSDLService / WSDLDocument, and document content.
package com.talnoro.standin.server;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/** Data: wsrr/version.xml, wsrr/resources.xml (resource list of services and documents), wsrr/content/&lt;document name&gt;. */
public class WSRRHandler implements HttpHandler {

	private static final String GRAPH_QUERY = "/WSRR/6.3/Metadata/XML/GraphQuery";
	private static final String CONTENT = "/WSRR/6.3/Content/";
	private static final Pattern QUERY = Pattern.compile("/WSRR/(WSDLService|WSDLDocument)(?:\\[(.*)\\])?");
	private static final Pattern NAME_EQUALS = Pattern.compile("@name='(.*)'");
	private static final Pattern NAME_MATCHES = Pattern.compile("matches\\(@name, '(.*?)'(, 'i')?\\)");
	private static final Pattern BSR_URI = Pattern.compile("@bsrURI='(.*)'");

	private final RegistryStubServer m_server;

	public WSRRHandler(RegistryStubServer server) {
		m_server = server;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/WSRR") || path.equals("/WSRR/")) {
			RegistryStubServer.send(ex, 200, "application/xml", m_server.readData("wsrr/version.xml"));
		} else if (path.equals(GRAPH_QUERY)) {
			X_graphQuery(ex);
		} else if (path.startsWith(CONTENT)) {
			X_content(ex, path.substring(CONTENT.length()));
		} else {
			RegistryStubServer.send(ex, 404, "text/plain", "No WSRR resource at " + path);
		}
	}

	/** Answers the resources of the queried type that satisfy the predicate: terms joined by " or ". */
	private void X_graphQuery(HttpExchange ex) throws IOException {
		String query = X_queryParameter(ex, "query");
		Matcher m = query == null ? null : QUERY.matcher(query);
		if (m == null || !m.matches()) {
			RegistryStubServer.send(ex, 400, "text/plain", "Unsupported GraphQuery: " + query);
			return;
		}
		String predicate = m.group(2);
		Document data = X_resources();
		Element root = data.getDocumentElement();
		NodeList resources = data.getElementsByTagName("resource");
		for (int i = resources.getLength() - 1; i >= 0; i--) {
			Element resource = (Element) resources.item(i);
			boolean keep = m.group(1).equals(resource.getAttribute("type"));
			if (keep && predicate != null) {
				try {
					keep = X_matches(predicate, resource);
				} catch (IllegalArgumentException e) {
					RegistryStubServer.send(ex, 400, "text/plain", e.getMessage());
					return;
				}
			}
			if (!keep) {
				if (resource.getPreviousSibling() instanceof Text) {
					resource.getParentNode().removeChild(resource.getPreviousSibling());
				}
				resource.getParentNode().removeChild(resource);
			}
		}
		RegistryStubServer.send(ex, 200, "application/xml", X_toString(root));
	}

	private boolean X_matches(String predicate, Element resource) {
		String name = X_property(resource, "name");
		// Only three kinds of term are understood, joined by " or ": name equality, fn:matches on
		// the name, and bsrURI equality. Any other term, including one joined with " and ", is
		// rejected with a 400 here, whereas WSRR evaluates general XPath predicates.
		for (String term : predicate.split(" or ")) {
			term = term.trim();
			Matcher m;
			if ((m = NAME_EQUALS.matcher(term)).matches()) {
				if (X_literal(m.group(1)).equals(name)) {
					return true;
				}
			} else if ((m = NAME_MATCHES.matcher(term)).matches()) {
				// XPath fn:matches: true when the pattern matches any part of the name
				if (name != null && Pattern.compile(X_literal(m.group(1)), m.group(2) == null ? 0 : Pattern.CASE_INSENSITIVE).matcher(name).find()) {
					return true;
				}
			} else if ((m = BSR_URI.matcher(term)).matches()) {
				if (m.group(1).equals(resource.getAttribute("bsrURI"))) {
					return true;
				}
			} else {
				throw new IllegalArgumentException("Unsupported GraphQuery term: " + term);
			}
		}
		return false;
	}

	/** The text of an XPath string literal: a quote inside it is written twice. */
	private static String X_literal(String quoted) {
		return quoted.replace("''", "'");
	}

	/** The content of a WSDLDocument: the file named by its name property under wsrr/content. */
	private void X_content(HttpExchange ex, String bsrURI) throws IOException {
		NodeList resources = X_resources().getElementsByTagName("resource");
		for (int i = 0; i < resources.getLength(); i++) {
			Element resource = (Element) resources.item(i);
			if (bsrURI.equals(resource.getAttribute("bsrURI")) && "WSDLDocument".equals(resource.getAttribute("type"))) {
				RegistryStubServer.send(ex, 200, "text/xml", m_server.readData("wsrr/content/" + X_property(resource, "name")));
				return;
			}
		}
		RegistryStubServer.send(ex, 404, "text/plain", "No WSDL document with bsrURI " + bsrURI);
	}

	private Document X_resources() throws IOException {
		String xml = m_server.readData("wsrr/resources.xml");
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IOException("Cannot parse wsrr/resources.xml: " + e.getMessage(), e);
		}
	}

	private static String X_property(Element resource, String name) {
		NodeList properties = resource.getElementsByTagName("property");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			if (name.equals(property.getAttribute("name"))) {
				return property.getAttribute("value");
			}
		}
		return null;
	}

	private static String X_queryParameter(HttpExchange ex, String name) {
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static String X_toString(Element root) throws IOException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(root), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
