/*
 * Adapts a JAXR BusinessLifeCycleManager to the program's life-cycle interface.
 * createClassification finds the JAXR scheme by exact name through the query manager of the same
 * registry service. It creates the JAXR classification there, then converts the result back into
 * the model's Classification with plain-string names. Any JAXR failure is logged and yields null.
 */
package com.talnoro.registry.centrasite80.jaxr.model.search;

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

	private final Logger logger = Logger.getLogger(GHJaxrBusinessLifeCycleManager.class.getName());

    private final BusinessLifeCycleManager blcm;

    public GHJaxrBusinessLifeCycleManager(BusinessLifeCycleManager blcm) {
        this.blcm = blcm;
    }

    public Classification createClassification(ClassificationScheme classificationScheme, String name, String value) {
        try {
            // The lookup uses an exact name match, so a scheme is only found when its registry
            // name equals the model scheme's name.
            javax.xml.registry.infomodel.ClassificationScheme scheme = blcm.getRegistryService().getBusinessQueryManager().findClassificationSchemeByName(Arrays.asList(new String[]{FindQualifier.EXACT_NAME_MATCH}), classificationScheme.getName());
            // A scheme name not in the registry fails like any other JAXR error.
            if (scheme == null) {
                throw new JAXRException("No classification scheme named " + classificationScheme.getName());
            }
            javax.xml.registry.infomodel.Classification c = blcm.createClassification(scheme, name, value);
            // The result is built from the created JAXR object's own name and scheme, not from the
            // arguments.
            return new Classification(InternationalStringUtil.getValue(c.getName()),
                    new ClassificationScheme(InternationalStringUtil.getValue(c.getClassificationScheme().getName())),
                    c.getValue());
        } catch (JAXRException e) {
            logger.log(Level.SEVERE, "Failed to create the classification", e);
            // Callers receive null on any failure and must check for it.
            return null;
        }
    }
}
