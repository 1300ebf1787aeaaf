/*
 * Converts between JAXR infomodel objects and the program's registry model in both directions,
 * using static methods only. Reading starts at an organization and goes down through its services,
 * their bindings and specification links. Each link's target goes back through mapRegistryObject,
 * which handles services and concepts. Users and telephone numbers are mapped alongside. Writing
 * maps model classifications to JAXR ones by finding each scheme by exact name and creating the
 * classification through the given life-cycle manager. Model keys are stored in the JAXR key's
 * toString() form.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.EmailAddress;
import com.talnoro.registry.model.core.ExternalLink;
import com.talnoro.registry.model.core.Organization;
import com.talnoro.registry.model.core.PostalAddress;
import com.talnoro.registry.model.core.RegistryObject;
import com.talnoro.registry.model.core.Service;
import com.talnoro.registry.model.core.ServiceBinding;
import com.talnoro.registry.model.core.SpecificationLink;
import com.talnoro.registry.model.core.TelephoneNumber;
import com.talnoro.registry.model.core.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

public class GHJaxrMapper {

	public static Organization mapOrganization(javax.xml.registry.infomodel.Organization jaxrOrganization) throws JAXRException {

		// The list is sized to the organization's service count before each service is mapped.
		Collection<Service> services = new ArrayList<Service>(jaxrOrganization.getServices().size());

		for(Object so : jaxrOrganization.getServices()) {
			javax.xml.registry.infomodel.Service srvc = (javax.xml.registry.infomodel.Service)so;
			services.add(mapService(srvc));
		}

		Organization organization = new Organization(jaxrOrganization.getKey().toString(),
				InternationalStringUtil.getValue(jaxrOrganization.getName()),
				InternationalStringUtil.getValue(jaxrOrganization.getDescription()),
				services);
		// The null argument asks for telephone numbers of every type; they are added to the model
		// organization's own list after construction.
		organization.getTelephoneNumbers(null).addAll(X_mapTelephoneNumbers(jaxrOrganization.getTelephoneNumbers(null)));
		for(Object uo : jaxrOrganization.getUsers()) {
			User user = X_mapUser((javax.xml.registry.infomodel.User) uo, organization);
			organization.getUsers().add(user);
			// The primary contact is found by comparing each JAXR user to the organization's
			// primary contact with equals. If none matches, no primary contact is set.
			if (uo.equals(jaxrOrganization.getPrimaryContact())) {
				organization.setPrimaryContact(user);
			}
		}
		return organization;
	}

	/**
	 * Email and postal addresses are copied field by field, and the new user points back to the
	 * organization being built.
	 */
	private static User X_mapUser(javax.xml.registry.infomodel.User jaxrUser, Organization organization) throws JAXRException {

		Collection<EmailAddress> emailAddresses = new ArrayList<EmailAddress>();
		for(Object eo : jaxrUser.getEmailAddresses()) {
			emailAddresses.add(new EmailAddress(((javax.xml.registry.infomodel.EmailAddress) eo).getAddress()));
		}
		Collection<PostalAddress> postalAddresses = new ArrayList<PostalAddress>();
		for(Object po : jaxrUser.getPostalAddresses()) {
			javax.xml.registry.infomodel.PostalAddress a = (javax.xml.registry.infomodel.PostalAddress) po;
			postalAddresses.add(new PostalAddress(a.getStreetNumber(), a.getStreet(), a.getCity(), a.getStateOrProvince(), a.getPostalCode(), a.getCountry()));
		}
		return new User(organization, jaxrUser.getPersonName().getFullName(),
				X_mapTelephoneNumbers(jaxrUser.getTelephoneNumbers(null)), emailAddresses, postalAddresses);
	}

	/**
	 * The number is prefixed by the country code (with "+") and the area code where the registry
	 * gives them.
	 */
	private static Collection<TelephoneNumber> X_mapTelephoneNumbers(Collection<?> jaxrNumbers) throws JAXRException {
		Collection<TelephoneNumber> numbers = new ArrayList<TelephoneNumber>();
		for(Object to : jaxrNumbers) {
			javax.xml.registry.infomodel.TelephoneNumber t = (javax.xml.registry.infomodel.TelephoneNumber) to;
			StringBuilder number = new StringBuilder();
			if (t.getCountryCode() != null) {
				number.append('+').append(t.getCountryCode()).append(' ');
			}
			if (t.getAreaCode() != null) {
				number.append(t.getAreaCode()).append(' ');
			}
			// For example, country code "1", area code "555" and number "0100" give "+1 555 0100";
			// without both codes the number stands alone.
			numbers.add(new TelephoneNumber(t.getType(), number.append(t.getNumber()).toString()));
		}
		return numbers;
	}

	public static Service mapService(javax.xml.registry.infomodel.Service jaxrService)  throws JAXRException {

		Collection<ServiceBinding> serviceBindings = new ArrayList<ServiceBinding>();

		for(Object bo : jaxrService.getServiceBindings()) {

			javax.xml.registry.infomodel.ServiceBinding b = (javax.xml.registry.infomodel.ServiceBinding)bo;

			Collection<SpecificationLink> specLinks = new ArrayList<SpecificationLink>();

			// Each link's target is mapped by mapRegistryObject, so a target that is itself a
			// service is mapped recursively along with its own bindings.
			for(Object spo : b.getSpecificationLinks()) {
				javax.xml.registry.infomodel.SpecificationLink spec = (javax.xml.registry.infomodel.SpecificationLink) spo;
				// A target that is neither a service nor a concept gives a SpecificationLink
				// holding null.
				specLinks.add(new SpecificationLink(mapRegistryObject(spec.getSpecificationObject())));
			}

			serviceBindings.add(new ServiceBinding(
					InternationalStringUtil.getValue(b.getDescription()),
					b.getAccessURI(),
					specLinks));
		}

		return new Service(jaxrService.getKey().toString(),
				InternationalStringUtil.getValue(jaxrService.getName()),
				InternationalStringUtil.getValue(jaxrService.getDescription()),
				serviceBindings);

	}

	public static RegistryObject mapRegistryObject(javax.xml.registry.infomodel.RegistryObject jaxrObj)  throws JAXRException {

		// Only services and concepts are mapped; any other object, or null, gives null.
		if (jaxrObj instanceof javax.xml.registry.infomodel.Service)
			return mapService((javax.xml.registry.infomodel.Service) jaxrObj);
		if (jaxrObj instanceof Concept)
			return mapConcept((Concept) jaxrObj);

		return null;
	}

	public static com.talnoro.registry.model.core.Concept mapConcept(Concept c)  throws JAXRException {

		Collection<ExternalLink> extLinks = new ArrayList<ExternalLink>(c.getExternalLinks().size());

		for(Object o : c.getExternalLinks()) {

			javax.xml.registry.infomodel.ExternalLink l = (javax.xml.registry.infomodel.ExternalLink) o;

			extLinks.add(new ExternalLink(l.getExternalURI(),
					InternationalStringUtil.getValue(l.getDescription()),
					l.getKey().toString()));
		}

		// The model concept keeps only the key and the external links, not the concept's name.
		return new com.talnoro.registry.model.core.Concept(c.getKey().toString(), extLinks);
	}

	public static Collection<javax.xml.registry.infomodel.Classification> mapClassifications(Collection<Classification> classifs, BusinessLifeCycleManager blcm) throws JAXRException
    {
		// A null input gives null, while an empty collection gives an empty list.
		if (classifs == null) {
			return null;
		}
        ArrayList<javax.xml.registry.infomodel.Classification> newClassifs = new ArrayList<javax.xml.registry.infomodel.Classification>(classifs.size());

        for(Classification classif : classifs){
            // Each classification runs its own scheme lookup in mapClassification, so n
            // classifications mean n registry queries.
            newClassifs.add(mapClassification(classif, blcm));
        }

        return newClassifs;
    }

	public static javax.xml.registry.infomodel.Classification mapClassification (Classification classif, BusinessLifeCycleManager blcm) throws JAXRException
    {
        // The scheme is matched by exact name against the model classification's scheme name and
        // passed on as found.
        ClassificationScheme scheme = blcm.getRegistryService().getBusinessQueryManager().findClassificationSchemeByName(Arrays.asList(new String[]{FindQualifier.EXACT_NAME_MATCH}), classif.getClassificationScheme().getName());

        // createClassification only builds the JAXR object; saving it to the registry is left to
        // the caller.
        return blcm.createClassification(scheme, classif.getName(), classif.getValue());
    }

}
