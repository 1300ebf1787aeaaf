package com.talnoro.registry.model.core;

/**
 * A classification scheme identified only by its name.
 */
public class ClassificationScheme
{
	private String name;

	public ClassificationScheme(String n)
	{
		name = n;
	}

	public String getName()
	{
		return name;
	}
}
