/*
 * Names the object type strings that detail searches pass to the query manager.
 */
package com.talnoro.registry.model.core;

public interface IBusinessLifeCycleManager
{
	public static String SERVICE = "Service";
	public static String CONCEPT = "Concept";

	public Classification createClassification(ClassificationScheme scheme,
			String name, String value);
}
