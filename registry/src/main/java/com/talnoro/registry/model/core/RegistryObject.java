/*
 * Base of registry model objects, holding only an immutable identifier.
 */
package com.talnoro.registry.model.core;

public class RegistryObject
{
	private String id;

	public RegistryObject(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
