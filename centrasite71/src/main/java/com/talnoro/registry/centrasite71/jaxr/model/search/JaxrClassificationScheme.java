/*
 * Adapts a core ClassificationScheme to the JAXR ClassificationScheme interface so it can be
 * handed to JAXR code that expects one. Only getName carries data, and it is built from the core
 * scheme's name on each call. Every other accessor returns null, 0 or false, and every mutator
 * does nothing. The object therefore holds no state beyond the wrapped scheme, and changes made
 * through the interface are not kept.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import java.util.Collection;
import java.util.Date;

import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Slot;

public class JaxrClassificationScheme implements ClassificationScheme {

	/**
	 * The wrapped core scheme; its name is the only value this adapter exposes.
	 */
	private final com.talnoro.registry.model.core.ClassificationScheme scheme;

	/**
	 * The scheme is stored as given, with no null check; getName is the only method that reads it.
	 */
	public JaxrClassificationScheme(com.talnoro.registry.model.core.ClassificationScheme scheme)
	{
		this.scheme = scheme;
	}



	/**
	 * Child concepts passed in are discarded, so getChildConceptCount stays 0 afterwards.
	 */
	@Override
	public void addChildConcept(Concept childConcept) throws JAXRException {
	}

	@Override
	public void addChildConcepts(Collection childConcepts) throws JAXRException {
	}

	@Override
	public int getChildConceptCount() throws JAXRException {
		return 0;
	}

	/**
	 * Returns null rather than an empty collection, so callers that iterate the children must test
	 * for null first.
	 */
	@Override
	public Collection getChildrenConcepts() throws JAXRException {
		return null;
	}

	@Override
	public Collection getDescendantConcepts() throws JAXRException {
		return null;
	}

	/**
	 * The value type is fixed at 0, and setValueType below does not change it.
	 */
	@Override
	public int getValueType() throws JAXRException {
		return 0;
	}

	/**
	 * Reports false whatever the wrapped scheme holds.
	 */
	@Override
	public boolean isExternal() throws JAXRException {
		return false;
	}

	@Override
	public void removeChildConcept(Concept childConcept) throws JAXRException {
	}

	@Override
	public void removeChildConcepts(Collection childConcepts) throws JAXRException {
	}

	@Override
	public void setValueType(int valueType) throws JAXRException {
	}

	/**
	 * Expiration, stability and status read as null or 0, and the matching setters ignore their
	 * arguments.
	 */
	@Override
	public Date getExpiration() throws JAXRException {
		return null;
	}

	@Override
	public int getStability() throws JAXRException {
		return 0;
	}

	@Override
	public int getStatus() throws JAXRException {
		return 0;
	}

	@Override
	public void setExpiration(Date expiration) throws JAXRException {
	}

	@Override
	public void setStability(int stability) throws JAXRException {
	}

	@Override
	public void addAssociation(Association association) throws JAXRException {
	}

	@Override
	public void addAssociations(Collection associations) throws JAXRException {
	}

	/**
	 * Additions of associations, classifications, identifiers and links are dropped, and the
	 * matching getters return null.
	 */
	@Override
	public void addClassification(Classification classification) throws JAXRException {
	}

	@Override
	public void addClassifications(Collection classifications) throws JAXRException {
	}

	@Override
	public void addExternalIdentifier(ExternalIdentifier externalIdentifier) throws JAXRException {
	}

	@Override
	public void addExternalIdentifiers(Collection externalIdentifiers) throws JAXRException {
	}

	@Override
	public void addExternalLink(ExternalLink externalLink) throws JAXRException {
	}

	@Override
	public void addExternalLinks(Collection externalLinks) throws JAXRException {
	}

	@Override
	public Collection getAssociatedObjects() throws JAXRException {
		return null;
	}

	@Override
	public Collection getAssociations() throws JAXRException {
		return null;
	}

	@Override
	public Collection getAuditTrail() throws JAXRException {
		return null;
	}

	@Override
	public Collection getClassifications() throws JAXRException {
		return null;
	}

	/**
	 * Null here, unlike getName, so code that reads a scheme's description must allow for it.
	 */
	@Override
	public InternationalString getDescription() throws JAXRException {
		return null;
	}

	@Override
	public Collection getExternalIdentifiers() throws JAXRException {
		return null;
	}

	@Override
	public Collection getExternalLinks() throws JAXRException {
		return null;
	}

	/**
	 * Returns null because the adapter has no registry key.
	 */
	@Override
	public Key getKey() throws JAXRException {
		return null;
	}

	/**
	 * No life-cycle manager is attached, so this returns null.
	 */
	@Override
	public LifeCycleManager getLifeCycleManager() throws JAXRException {
		return null;
	}

	/**
	 * A new JaxrInternationalString is built from the core name on every call, so two calls give
	 * distinct objects holding the same name.
	 */
	@Override
	public InternationalString getName() throws JAXRException {
		return new JaxrInternationalString(scheme.getName());
	}

	@Override
	public Concept getObjectType() throws JAXRException {
		return null;
	}

	@Override
	public Collection getRegistryPackages() throws JAXRException {
		return null;
	}

	@Override
	public Organization getSubmittingOrganization() throws JAXRException {
		return null;
	}

	/**
	 * Removals have nothing to remove, since additions are never stored.
	 */
	@Override
	public void removeAssociation(Association association) throws JAXRException {
	}

	@Override
	public void removeAssociations(Collection associations) throws JAXRException {
	}

	@Override
	public void removeClassification(Classification classification) throws JAXRException {
	}

	@Override
	public void removeClassifications(Collection classifications) throws JAXRException {
	}

	@Override
	public void removeExternalIdentifier(ExternalIdentifier externalIdentifier) throws JAXRException {
	}

	@Override
	public void removeExternalIdentifiers(Collection externalIdentifiers) throws JAXRException {
	}

	@Override
	public void removeExternalLink(ExternalLink externalLink) throws JAXRException {
	}

	@Override
	public void removeExternalLinks(Collection externalLinks) throws JAXRException {
	}

	@Override
	public void setAssociations(Collection associations) throws JAXRException {
	}

	@Override
	public void setClassifications(Collection classifications) throws JAXRException {
	}

	@Override
	public void setDescription(InternationalString description) throws JAXRException {
	}

	@Override
	public void setExternalIdentifiers(Collection externalIdentifiers) throws JAXRException {
	}

	@Override
	public void setExternalLinks(Collection externalLinks) throws JAXRException {
	}

	@Override
	public void setKey(Key key) throws JAXRException {
	}

	/**
	 * Renaming is ignored; getName keeps reflecting the wrapped core scheme.
	 */
	@Override
	public void setName(InternationalString name) throws JAXRException {
	}

	/**
	 * No XML form is produced, so the result is null.
	 */
	@Override
	public String toXML() throws JAXRException {
		return null;
	}

	/**
	 * Slots are neither stored nor returned: getSlot and getSlots give null.
	 */
	@Override
	public void addSlot(Slot slot) throws JAXRException {
	}

	@Override
	public void addSlots(Collection slots) throws JAXRException {
	}

	@Override
	public Slot getSlot(String name) throws JAXRException {
		return null;
	}

	@Override
	public Collection getSlots() throws JAXRException {
		return null;
	}

	@Override
	public void removeSlot(String name) throws JAXRException {
	}

	@Override
	public void removeSlots(Collection slots) throws JAXRException {
	}

	/**
	 * The version accessors read 0 or null, and their setters ignore the value.
	 */
	public int getMajorVersion() throws JAXRException {
		return 0;
	}

	public int getMinorVersion() throws JAXRException {
		return 0;
	}

	public String getUserVersion() throws JAXRException {
		return null;
	}

	public void setMajorVersion(int majorVersion) throws JAXRException {
	}

	public void setMinorVersion(int minorVersion) throws JAXRException {
	}

	public void setUserVersion(String userVersion) throws JAXRException {
	}
}
