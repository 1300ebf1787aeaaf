// Stand-in for the CentraSite 8.0 client's JAXR provider: the registry data loaded from the stand-in
// registry server (JSON) as JAXR objects, and the rules its searches apply: name patterns with the %
// wildcard, exact and case-sensitive matching, classification filters and the four sort orders.
package com.centrasite.jaxr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;
import javax.xml.registry.infomodel.Versionable;

import com.centrasite.jaxr.infomodel.CentraSiteRegistryObject;
import com.fasterxml.jackson.databind.JsonNode;

final class RegistryContent {

	/** Every registry object by id, in data order. */
	final Map<String, Object> m_byId = new LinkedHashMap<String, Object>();
	final List<Object> m_schemes = new ArrayList<Object>();
	final List<Object> m_organizations = new ArrayList<Object>();
	final List<Object> m_services = new ArrayList<Object>();
	final List<Object> m_associations = new ArrayList<Object>();

	/**
	 * Reads classificationSchemes (with their concepts; the children of ObjectType are the asset
	 * types), concepts (with external links), organizations (with users, phones, services, bindings
	 * and specification links), assets and associations.
	 */
	RegistryContent(JsonNode data) {
		for (JsonNode s : data.path("classificationSchemes")) {
			Object scheme = X_object(s, ClassificationScheme.class);
			m_schemes.add(scheme);
			List<Object> children = new ArrayList<Object>();
			for (JsonNode c : s.path("concepts")) {
				children.add(X_object(c, Concept.class));
			}
			X_put(scheme, "getChildrenConcepts", children);
		}
		for (JsonNode c : data.path("concepts")) {
			Object concept = X_object(c, Concept.class);
			List<Object> links = new ArrayList<Object>();
			for (JsonNode l : c.path("externalLinks")) {
				Object link = X_object(l, ExternalLink.class);
				X_put(link, "getExternalURI", l.path("uri").asText(null));
				links.add(link);
			}
			X_put(concept, "getExternalLinks", links);
		}
		for (JsonNode o : data.path("organizations")) {
			X_organization(o);
		}
		for (JsonNode a : data.path("assets")) {
			X_put(X_object(a, RegistryObject.class), "getSubmittingOrganization", m_byId.get(a.path("organization").asText()));
		}
		for (JsonNode a : data.path("associations")) {
			m_associations.add(X_object(a, Association.class, "getSourceObject", m_byId.get(a.path("source").asText()), "getTargetObject",
					m_byId.get(a.path("target").asText())));
		}
	}

	private void X_organization(JsonNode o) {
		Object org = X_object(o, Organization.class);
		m_organizations.add(org);
		List<Object> users = new ArrayList<Object>();
		for (JsonNode u : o.path("users")) {
			Object user = X_object(u, User.class);
			PersonName name = (PersonName) X_leaf(u.path("personName"), PersonName.class);
			JaxrProxy.of(name).m_values.computeIfAbsent("getFullName", k -> X_fullName(u.path("personName")));
			X_put(user, "getPersonName", name, "getTelephoneNumbers", X_leaves(u.path("telephoneNumbers"), TelephoneNumber.class), "getEmailAddresses",
					X_leaves(u.path("emailAddresses"), EmailAddress.class), "getPostalAddresses", X_leaves(u.path("postalAddresses"), PostalAddress.class));
			users.add(user);
		}
		List<Object> services = new ArrayList<Object>();
		for (JsonNode s : o.path("services")) {
			Object service = X_object(s, Service.class, "getProvidingOrganization", org, "getSubmittingOrganization", org);
			List<Object> bindings = new ArrayList<Object>();
			for (JsonNode b : s.path("bindings")) {
				Object binding = X_object(b, ServiceBinding.class, "getAccessURI", b.path("accessURI").asText(null));
				List<Object> links = new ArrayList<Object>();
				for (JsonNode l : b.path("specificationLinks")) {
					links.add(JaxrProxy.object(new Class<?>[] { SpecificationLink.class }, "getSpecificationObject", m_byId.get(l.asText())));
				}
				X_put(binding, "getSpecificationLinks", links);
				bindings.add(binding);
			}
			X_put(service, "getServiceBindings", bindings);
			services.add(service);
			m_services.add(service);
		}
		X_put(org, "getUsers", users, "getPrimaryContact", m_byId.get(o.path("primaryContact").asText()), "getTelephoneNumbers",
				X_leaves(o.path("telephoneNumbers"), TelephoneNumber.class), "getServices", services);
	}

	/**
	 * A registry object of the given JAXR type (also a CentraSite registry object, and Versionable when
	 * it has a version) from its id, name, description, date, version, type (the id of its asset type),
	 * classifications and slots, with the given further getter answers.
	 */
	private Object X_object(JsonNode n, Class<?> type, Object... values) {
		List<Class<?>> types = new ArrayList<Class<?>>(Arrays.asList(type, CentraSiteRegistryObject.class));
		if (n.has("version")) {
			types.add(Versionable.class);
		}
		Object o = JaxrProxy.create(null, types.toArray(new Class<?>[types.size()]));
		String id = n.path("id").asText(null);
		X_put(o, "getKey", JaxrProxy.key(id), "getName", JaxrProxy.string(n.path("name").asText("")), "getDescription",
				JaxrProxy.string(n.path("description").asText("")), "type", type.getSimpleName(), "date", n.path("date").asText(""));
		if (n.has("version")) {
			String[] version = n.get("version").asText().split("\\.");
			X_put(o, "getMajorVersion", Integer.valueOf(version[0]), "getMinorVersion", Integer.valueOf(version.length > 1 ? version[1] : "0"));
		}
		if (n.has("type")) {
			X_put(o, "getObjectType", m_byId.get(n.get("type").asText()));
		}
		List<Object> classifications = new ArrayList<Object>();
		for (JsonNode c : n.path("classifications")) {
			classifications.add(JaxrProxy.object(new Class<?>[] { Classification.class }, "getClassificationScheme", X_scheme(c.path("scheme").asText()),
					"getName", JaxrProxy.string(c.path("name").asText("")), "getValue", c.path("value").asText("")));
		}
		X_put(o, "getClassifications", classifications);
		for (Iterator<Map.Entry<String, JsonNode>> i = n.path("slots").fields(); i.hasNext();) {
			Map.Entry<String, JsonNode> slot = i.next();
			List<String> slotValues = new ArrayList<String>();
			slot.getValue().forEach(v -> slotValues.add(v.asText()));
			JaxrProxy.of(o).m_slots.put(slot.getKey(), JaxrProxy.slot(slot.getKey(), slotValues));
		}
		X_put(o, values);
		if (id != null) {
			m_byId.put(id, o);
		}
		return o;
	}

	/** The scheme of that name; one not in the data is made for the name. */
	private Object X_scheme(String name) {
		for (Object s : m_schemes) {
			if (name.equals(name(s))) {
				return s;
			}
		}
		return JaxrProxy.object(new Class<?>[] { ClassificationScheme.class }, "getName", JaxrProxy.string(name));
	}

	/** A value object (telephone number, e-mail or postal address, person name) answering getX with the text of its field x. */
	private static Object X_leaf(JsonNode n, Class<?> type) {
		Object o = JaxrProxy.create(null, type);
		for (Iterator<Map.Entry<String, JsonNode>> i = n.fields(); i.hasNext();) {
			Map.Entry<String, JsonNode> field = i.next();
			JaxrProxy.of(o).m_values.put("get" + Character.toUpperCase(field.getKey().charAt(0)) + field.getKey().substring(1), field.getValue().asText());
		}
		return o;
	}

	private static List<Object> X_leaves(JsonNode array, Class<?> type) {
		List<Object> leaves = new ArrayList<Object>();
		array.forEach(n -> leaves.add(X_leaf(n, type)));
		return leaves;
	}

	private static String X_fullName(JsonNode personName) {
		return Arrays.asList("firstName", "middleName", "lastName").stream().map(f -> personName.path(f).asText("")).filter(s -> !s.isEmpty())
				.collect(Collectors.joining(" "));
	}

	private static void X_put(Object o, Object... values) {
		for (int i = 0; i < values.length; i += 2) {
			JaxrProxy.of(o).m_values.put((String) values[i], values[i + 1]);
		}
	}

	/** The name of a registry object of the data. */
	static String name(Object o) {
		return (String) JaxrProxy.of(JaxrProxy.of(o).m_values.get("getName")).m_values.get("getValue");
	}

	/** The JAXR type name (Organization, Service, Concept, ...) of a registry object of the data. */
	static String type(Object o) {
		return (String) JaxrProxy.of(o).m_values.get("type");
	}

	/**
	 * The candidates whose name matches one of the patterns (% matches any text; with exactNameMatch
	 * the name equals the pattern; without caseSensitiveMatch case is ignored) and that have each of
	 * the classifications (the same scheme name, and the same name and value where those are given),
	 * sorted as the qualifiers ask (else in data order).
	 */
	static BulkResponse find(Collection<?> candidates, Collection<?> qualifiers, Collection<?> namePatterns, Collection<?> classifications)
			throws JAXRException {
		Collection<?> q = qualifiers == null ? Collections.emptyList() : qualifiers;
		int flags = q.contains(FindQualifier.CASE_SENSITIVE_MATCH) ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		List<Pattern> patterns = new ArrayList<Pattern>();
		if (namePatterns != null) {
			for (Object p : namePatterns) {
				patterns.add(Pattern.compile(q.contains(FindQualifier.EXACT_NAME_MATCH) ? Pattern.quote(String.valueOf(p))
						: Arrays.stream(String.valueOf(p).split("%", -1)).map(Pattern::quote).collect(Collectors.joining(".*")), flags));
			}
		}
		List<Object> found = new ArrayList<Object>();
		for (Object o : candidates) {
			if ((patterns.isEmpty() || patterns.stream().anyMatch(p -> p.matcher(name(o)).matches())) && X_classified(o, classifications)) {
				found.add(o);
			}
		}
		Comparator<Object> byName = Comparator.comparing(RegistryContent::name, String.CASE_INSENSITIVE_ORDER);
		Comparator<Object> byDate = Comparator.comparing(o -> (String) JaxrProxy.of(o).m_values.get("date"));
		if (q.contains(FindQualifier.SORT_BY_NAME_ASC)) {
			found.sort(byName);
		} else if (q.contains(FindQualifier.SORT_BY_NAME_DESC)) {
			found.sort(byName.reversed());
		} else if (q.contains(FindQualifier.SORT_BY_DATE_ASC)) {
			found.sort(byDate);
		} else if (q.contains(FindQualifier.SORT_BY_DATE_DESC)) {
			found.sort(byDate.reversed());
		}
		return JaxrProxy.response(found, null);
	}

	private static boolean X_classified(Object o, Collection<?> classifications) throws JAXRException {
		if (classifications == null) {
			return true;
		}
		for (Object wanted : classifications) {
			Classification w = (Classification) wanted;
			boolean has = false;
			for (Object c : (Collection<?>) JaxrProxy.of(o).m_values.get("getClassifications")) {
				Classification h = (Classification) c;
				has |= X_text(h.getClassificationScheme().getName()).equals(X_text(w.getClassificationScheme().getName()))
						&& (X_text(w.getName()).isEmpty() || X_text(w.getName()).equals(X_text(h.getName())))
						&& (X_text(w.getValue()).isEmpty() || w.getValue().equals(h.getValue()));
			}
			if (!has) {
				return false;
			}
		}
		return true;
	}

	private static String X_text(Object s) throws JAXRException {
		String text = s instanceof InternationalString ? ((InternationalString) s).getValue() : (String) s;
		return text == null ? "" : text;
	}
}
