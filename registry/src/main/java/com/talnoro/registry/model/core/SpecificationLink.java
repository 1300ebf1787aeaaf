/*
 * Points at a single registry object that specifies a binding.
 */
package com.talnoro.registry.model.core;

public class SpecificationLink
{

	private RegistryObject object;

	public SpecificationLink(RegistryObject registryObject)
	{
		this.object = registryObject;

	}

	public RegistryObject getSpecificationObject()
	{
		return this.object;
	}
}
