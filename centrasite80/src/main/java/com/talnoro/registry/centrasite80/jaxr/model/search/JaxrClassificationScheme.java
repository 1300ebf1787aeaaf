/*
 * Presents a registry model ClassificationScheme as a JAXR ClassificationScheme, so it can be
 * handed to code that expects the JAXR type. Only getName draws on the wrapped scheme, and it
 * wraps the name in a new JaxrInternationalString on every call. All other getters return null, 0
 * or false, and every add, remove and set method returns without changing anything, so the
 * object's state never changes after construction.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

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
     * The only state; final, set once in the constructor and read solely by getName.
     */
    private final com.talnoro.registry.model.core.ClassificationScheme scheme;

    /**
     * The scheme is stored as given; a null scheme is accepted here and fails only when getName is
     * called.
     */
    public JaxrClassificationScheme(com.talnoro.registry.model.core.ClassificationScheme scheme) {
        this.scheme = scheme;
    }
    
    /**
     * Child concepts are not kept; the add and remove concept methods leave the scheme unchanged.
     */
    @Override
    public void addChildConcept(Concept concept) throws JAXRException {
    }

    @Override
    public void addChildConcepts(Collection concepts) throws JAXRException {
    }

    @Override
    public int getChildConceptCount() throws JAXRException {
        return 0;
    }

    @Override
    public Collection getChildrenConcepts() throws JAXRException {
        return null;
    }

    @Override
    public Collection getDescendantConcepts() throws JAXRException {
        return null;
    }

    @Override
    public int getValueType() throws JAXRException {
        return 0;
    }

    @Override
    public boolean isExternal() throws JAXRException {
        return false;
    }

    @Override
    public void removeChildConcept(Concept concept) throws JAXRException {
    }

    @Override
    public void removeChildConcepts(Collection concepts) throws JAXRException {
    }

    @Override
    public void setValueType(int valueType) throws JAXRException {
    }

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

    /**
     * The association, classification, external identifier and external link adders all discard
     * their argument.
     */
    @Override
    public void addAssociation(Association association) throws JAXRException {
    }

    @Override
    public void addAssociations(Collection associations) throws JAXRException {
    }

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

    @Override
    public Key getKey() throws JAXRException {
        return null;
    }

    @Override
    public LifeCycleManager getLifeCycleManager() throws JAXRException {
        return null;
    }

    @Override
    public InternationalString getName() throws JAXRException {
        return new JaxrInternationalString(scheme.getName());
    }

    @Override
    public Organization getSubmittingOrganization() throws JAXRException {
        return null;
    }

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
     * The name argument is dropped, so getName always reflects the wrapped model scheme.
     */
    @Override
    public void setName(InternationalString name) throws JAXRException {
    }

    @Override
    public String toXML() throws JAXRException {
        return null;
    }

    /**
     * Slots are not stored: getSlot returns null for any name and getSlots returns null.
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

    @Override
    public int getMajorVersion() throws JAXRException {
        return 0;
    }

    @Override
    public int getMinorVersion() throws JAXRException {
        return 0;
    }

    @Override
    public String getUserVersion() throws JAXRException {
        return null;
    }

    @Override
    public void setMajorVersion(int majorVersion) throws JAXRException {
    }

    @Override
    public void setMinorVersion(int minorVersion) throws JAXRException {
    }

    @Override
    public void setUserVersion(String userVersion) throws JAXRException {
    }

    @Override
    public javax.xml.registry.infomodel.Concept getObjectType() throws JAXRException {
        return null;
    }

    @Override
    public Collection getRegistryPackages() throws JAXRException {
        return null;
    }

}
