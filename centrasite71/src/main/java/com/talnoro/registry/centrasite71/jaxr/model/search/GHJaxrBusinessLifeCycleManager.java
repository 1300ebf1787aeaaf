/*
 * Creates registry classifications through a JAXR BusinessLifeCycleManager. The core scheme is
 * looked up by exact name in the registry, the JAXR classification is made from it, and the result
 * is copied back into core model objects. Failures are logged and reported as a null return rather
 * than thrown.
 */
package com.talnoro.registry.centrasite71.jaxr.model.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.ClassificationScheme;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;

public class GHJaxrBusinessLifeCycleManager implements IBusinessLifeCycleManager {

	private Logger logger = Logger.getLogger(GHJaxrBusinessLifeCycleManager.class.getName());
	/**
	 * The JAXR manager; its registry service also supplies the query manager used for the scheme
	 * lookup.
	 */
	private final BusinessLifeCycleManager blcm;
	
	public GHJaxrBusinessLifeCycleManager(BusinessLifeCycleManager blcm) {
		this.blcm = blcm;
	}

	public Classification createClassification(ClassificationScheme classificationScheme,
                                               String name, String value)
    {
        try {
            // Only an exact name match counts, so a name that is only a prefix or pattern of a
            // registry scheme's name finds nothing.
            javax.xml.registry.infomodel.ClassificationScheme scheme = blcm.getRegistryService().getBusinessQueryManager().findClassificationSchemeByName(
                    Arrays.asList(new String[] { FindQualifier.EXACT_NAME_MATCH}),
                    classificationScheme.getName());

            System.out.println("Scheme: " + scheme);
            // Throwing here sends a missing scheme to the same catch as registry errors, so the
            // caller sees null either way.
            if (scheme == null) {
                throw new JAXRException("No classification scheme named " + classificationScheme.getName());
            }

            javax.xml.registry.infomodel.Classification c = blcm.createClassification(scheme, name, value);
            // The result is rebuilt from the JAXR object's own name, scheme name and value. Any
            // JAXRException, as for a scheme name not in the registry, is logged and gives null.
            return new Classification(
                    c.getName().getValue(),
                    new ClassificationScheme(c.getClassificationScheme().getName().getValue()),
                    c.getValue());
        } catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to create the classification", e);
            return null;
        }
	}


}
