/*
 * Creates Classification objects locally by constructing them directly from a scheme, a name and a
 * value. Note that createClassification passes name first, matching the Classification
 * constructor's order of name, scheme, value.
 */
package com.talnoro.registry.uddi.model.search;

import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.ClassificationScheme;
import com.talnoro.registry.model.core.IBusinessLifeCycleManager;

import dk.itst.uddi.client.InquiryClient;

public class OpenUDDIBusinessLifeCycleManager implements IBusinessLifeCycleManager {

	public OpenUDDIBusinessLifeCycleManager(InquiryClient connection) {
	}

	@Override
	public Classification createClassification(ClassificationScheme classificationScheme, String name,
			String value) {
		return new Classification(name, classificationScheme, value);
	}
}
